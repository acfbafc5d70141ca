/*
 * Callback that forwards each received machine name string to the fragment view model's
 * onMachineNameChange.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineInfoFragmentMachineNameChangeHandler(
    private val fragment: MachineInfoFragment
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        fragment.viewModel.onMachineNameChange(it)
    }
}
