/*
 * Callback that writes each received string into the fragment view model's assetId property.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

internal class MachineInfoFragmentAssetIdChangeHandler(
    private val fragment: MachineInfoFragment
) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        fragment.viewModel.assetId = it
    }
}
