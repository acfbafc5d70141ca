/*
 * Sets the action bar title to the look-at-the-machine text plus the emitted count over
 * totalFields. For example, an emitted 3 with totalFields 8 appends " (3/8)".
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.apusnodeconfiguration.R

import kotlinx.coroutines.flow.FlowCollector

internal class LookAtTheMachineActivityFieldCounterCollector(
    private val activity: LookAtTheMachineActivity
) : FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.supportActionBar?.title =
            "${activity.getString(R.string.look_at_the_machine)} ($value/${activity.viewModel?.totalFields})"
    }
}
