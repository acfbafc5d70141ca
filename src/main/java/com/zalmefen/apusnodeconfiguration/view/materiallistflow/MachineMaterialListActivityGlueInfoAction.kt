/*
 * Sets the shared info mode to GLUE, which makes the page content show the glue stud types dialog.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import androidx.compose.runtime.MutableState

internal class MachineMaterialListActivityGlueInfoAction(
    private val showInfoAlert: MutableState<MachineMaterialListActivity.InfoMode>
) : () -> Unit {
    override fun invoke() {
        showInfoAlert.value = MachineMaterialListActivity.InfoMode.GLUE
    }
}
