package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

import com.zalmefen.apusnodeconfiguration.R
import kotlinx.coroutines.flow.FlowCollector

/**
 * Collects the flow of confirmed field counts and shows it in the action bar title.
 *
 * @property activity The activity instance.
 * @constructor Creates an instance of [AdditionalMachineDetailsActivityFieldCounterCollector] within an activity.
 */
internal class AdditionalMachineDetailsActivityFieldCounterCollector(
    private val activity: AdditionalMachineDetailsActivity
) : FlowCollector<Int> by FlowCollector({
    activity.supportActionBar?.title =
        "${activity.getString(R.string.confirm_with_customer)} ($it/${activity.viewModel?.totalFields})"
})
