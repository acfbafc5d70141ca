package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.MutableState

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog

internal class LookAtTheMachineActivityBodyClosure1x1x1x3x1(private val showInfoAlert: MutableState<ShowDialog>,
                                    private val titleInfoDriven: String,
                                    private val infoDriven: String): () -> Unit {
    override fun invoke() {
        showInfoAlert.value = ShowDialog(true,  titleInfoDriven , infoDriven)
    }
}
