/*
 * Closes the info dialog by setting the shared info mode to NONE, which makes the page content
 * draw no dialog.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.runtime.MutableState

internal class MachineMaterialListActivityDrillAndTapDialogCloseAction(
    private val showInfoAlert: MutableState<MachineMaterialListActivity.InfoMode>
) : () -> Unit {
    override fun invoke() {
        showInfoAlert.value = MachineMaterialListActivity.InfoMode.NONE
    }
}
