package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineLocationFragmentMainViewClosure1x1x1x1x4x1(
    private val fragment: MachineLocationFragment
) : (String) -> Unit {
    override fun invoke(selected: String) {
        fragment.viewModel.onRoomSelected(selected)
    }
}
