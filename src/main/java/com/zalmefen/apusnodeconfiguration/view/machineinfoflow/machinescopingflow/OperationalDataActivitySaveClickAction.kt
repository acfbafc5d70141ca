/*
 * Forwards a save click to the activity's onSaveButtonClick, so a no-argument callback can trigger
 * saving.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivitySaveClickAction(private val activity: OperationalDataActivity) :
    Function0<Unit> {
    override fun invoke() {
        activity.onSaveButtonClick()
    }
}
