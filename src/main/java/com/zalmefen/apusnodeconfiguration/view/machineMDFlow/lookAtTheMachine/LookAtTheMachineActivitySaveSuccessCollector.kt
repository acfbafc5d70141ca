/*
 * Shows the saved-details success toast in the activity's current context whenever true is
 * emitted, and ignores false.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.ToastHelper

import kotlinx.coroutines.flow.FlowCollector

internal class LookAtTheMachineActivitySaveSuccessCollector(
    private val activity: LookAtTheMachineActivity
) : FlowCollector<Boolean> {
    override suspend fun emit(value: Boolean) {
        if (value) {
            ToastHelper.success(activity.currentContext, activity.getString(R.string.md_success_save))
        }
    }
}
