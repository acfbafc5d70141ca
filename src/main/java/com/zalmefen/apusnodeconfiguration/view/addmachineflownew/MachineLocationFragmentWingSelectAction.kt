/*
 * Forwards each selected wing string unchanged to the fragment's view model through
 * onWingSelected.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineLocationFragmentWingSelectAction(
    private val fragment: MachineLocationFragment
) : (String) -> Unit {
    override fun invoke(selected: String) {
        fragment.viewModel.onWingSelected(selected)
    }
}
