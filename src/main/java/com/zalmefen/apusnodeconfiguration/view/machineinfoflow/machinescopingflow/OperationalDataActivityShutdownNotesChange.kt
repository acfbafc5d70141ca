/*
 * Writes each edited shutdown-notes text into the activity's view model; the write is skipped
 * while the view model is null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

internal class OperationalDataActivityShutdownNotesChange(
        private val activity: OperationalDataActivity
) : (String) -> Unit {
    override fun invoke(shutdownNotes: String) {
        activity.viewModel?.shutdownNotes = shutdownNotes
    }
}
