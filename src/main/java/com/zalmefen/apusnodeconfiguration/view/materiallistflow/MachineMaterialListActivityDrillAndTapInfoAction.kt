/*
 * Sets the shared info mode to DRILL_AND_TAP, which makes the page content show the drill-and-tap
 * stud types dialog.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.runtime.MutableState

internal class MachineMaterialListActivityDrillAndTapInfoAction(
    private val showInfoAlert: MutableState<MachineMaterialListActivity.InfoMode>
) : () -> Unit {
    override fun invoke() {
        showInfoAlert.value = MachineMaterialListActivity.InfoMode.DRILL_AND_TAP
    }
}
