package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.MutableState

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog

internal class LookAtTheMachineActivityBodyClosure1x1x1x9x1(private val showInfoAlert: MutableState<ShowDialog>): () -> Unit {
    override fun invoke() {
        showInfoAlert.value = ShowDialog(false, "" , "")
    }
}
