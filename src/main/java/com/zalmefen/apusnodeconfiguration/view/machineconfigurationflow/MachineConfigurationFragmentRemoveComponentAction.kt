/*
 * Turns a remove click into a call to the fragment's view model, passing the stored component name
 * and the item's type, both read when invoked.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

class MachineConfigurationFragmentRemoveComponentAction(
    private val fragment: MachineConfigurationFragment,
    private val componentName: String,
    private val item: ComponentConfigurationSetupData
) : Function0<Unit> {
    override fun invoke() = fragment.viewModel.handleRemoveComponent(componentName, item.type)
}
