/*
 * Callback the reasons screen uses to report a finished job machine scope change.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

import android.content.Context

interface ChangeJobMachineScopeEvents {
    fun onJobScopeMachineChanged(context: Context)
}
