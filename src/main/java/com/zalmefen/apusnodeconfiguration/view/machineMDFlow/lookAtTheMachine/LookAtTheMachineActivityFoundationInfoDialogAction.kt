/*
 * Opens the info dialog by writing a visible ShowDialog with the foundation title and text into
 * the shared showInfoAlert state, which recomposes every reader of that state.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.MutableState

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog

internal class LookAtTheMachineActivityFoundationInfoDialogAction(private val showInfoAlert: MutableState<ShowDialog>,
                                        private val titleInfoFoundation: String,
                                        private val infoFoundation: String) : () -> Unit {
    override fun invoke() {
        showInfoAlert.value = ShowDialog(true, titleInfoFoundation, infoFoundation)
    }
}
