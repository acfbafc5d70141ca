/*
 * Callback that forwards a building chosen in the location form dropdown to the fragment view
 * model's onBuildingSelected.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineLocationFragmentBuildingSelectAction(
    private val fragment: MachineLocationFragment
) : (String) -> Unit {
    override fun invoke(selected: String) {
        fragment.viewModel.onBuildingSelected(selected)
    }
}
