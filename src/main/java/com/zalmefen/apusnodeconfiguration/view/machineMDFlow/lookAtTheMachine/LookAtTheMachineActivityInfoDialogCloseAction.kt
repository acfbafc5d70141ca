/*
 * Hides the info dialog by writing a ShowDialog with shouldShow false and empty title and text
 * into the shared state.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.MutableState

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog

internal class LookAtTheMachineActivityInfoDialogCloseAction(private val showInfoAlert: MutableState<ShowDialog>): () -> Unit {
    override fun invoke() {
        showInfoAlert.value = ShowDialog(false, "" , "")
    }
}
