/*
 * Forwards each selected room string unchanged to the fragment's view model through
 * onRoomSelected.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineLocationFragmentRoomSelectAction(
    private val fragment: MachineLocationFragment
) : (String) -> Unit {
    override fun invoke(selected: String) {
        fragment.viewModel.onRoomSelected(selected)
    }
}
