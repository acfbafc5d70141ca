/*
 * Collects save results and shows the saved-details success toast in the current context for each
 * true value. Delegating to a FlowCollector built from a lambda means emit just runs that block.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import kotlinx.coroutines.flow.FlowCollector

internal class AdditionalMachineDetailsActivitySaveSuccessCollector(
    private val activity: AdditionalMachineDetailsActivity
) : FlowCollector<Boolean> by FlowCollector({
    /**
     * False values give no feedback at all.
     */
    if (it) {
        ToastHelper.success(
            activity.currentContext,
            activity.getString(R.string.md_success_save)
        )
    }
})
