/*
 * Sets the action bar title to the nameplate text plus the emitted count over totalFields. For
 * example, 2 with a total of 3 appends " (2/3)", and with no view model the total reads null.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

import com.zalmefen.apusnodeconfiguration.R

import kotlinx.coroutines.flow.FlowCollector

class LookAtTheNameplateActivityFieldCounterCollector(private val activity: LookAtTheNameplateActivity) :
    FlowCollector<Int> {
    override suspend fun emit(value: Int) {
        activity.supportActionBar?.title =
            "${activity.getString(R.string.look_at_the_nameplate)} ($value/${activity.viewModel?.totalFields.toString()})"
    }
}
