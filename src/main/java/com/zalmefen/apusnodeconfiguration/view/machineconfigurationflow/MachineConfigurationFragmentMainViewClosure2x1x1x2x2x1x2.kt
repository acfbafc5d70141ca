package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

class MachineConfigurationFragmentMainViewClosure2x1x1x2x2x1x2(
    private val fragment: MachineConfigurationFragment,
    private val componentName: String,
    private val item: ComponentConfigurationSetupData
) : Function0<Unit> {
    override fun invoke() = fragment.viewModel.handleRemoveComponent(componentName, item.type)
}
