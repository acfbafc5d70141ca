/*
 * Callback that forwards a floor chosen in the location form dropdown to the fragment view model's
 * onFloorSelected.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineLocationFragmentFloorSelectAction(
    private val fragment: MachineLocationFragment
) : (String) -> Unit {
    override fun invoke(selected: String) {
        fragment.viewModel.onFloorSelected(selected)
    }

}
