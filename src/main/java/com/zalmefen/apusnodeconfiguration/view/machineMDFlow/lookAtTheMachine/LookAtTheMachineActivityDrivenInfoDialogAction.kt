/*
 * Opens the info dialog by writing a visible ShowDialog with the driven title and text into the
 * shared showInfoAlert state, which recomposes every reader of that state.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.MutableState

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog

internal class LookAtTheMachineActivityDrivenInfoDialogAction(private val showInfoAlert: MutableState<ShowDialog>,
                                    private val titleInfoDriven: String,
                                    private val infoDriven: String): () -> Unit {
    override fun invoke() {
        showInfoAlert.value = ShowDialog(true,  titleInfoDriven , infoDriven)
    }
}
