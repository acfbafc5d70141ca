package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineInfoFragmentMainViewClosure1x1x1x1x4x1(
    private val fragment: MachineInfoFragment
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        fragment.viewModel.assetId = it
    }
}
