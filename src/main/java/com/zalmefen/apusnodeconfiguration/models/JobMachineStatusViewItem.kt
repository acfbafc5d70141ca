/*
 * Holds the status flags for one machine in a job and derives from them whether an action is still
 * missing, along with which serviceability icon to show; a null serviceability hides the icon and
 * selects the pending drawable.
 */
package com.zalmefen.apusnodeconfiguration.models

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability

data class JobMachineStatusViewItem(
        val isReady: Boolean,
        val isMissingNode: Boolean,
        val isMissingEp: Boolean,
        val isCompleted: Boolean,
        val serviceability: Serviceability?
) {
    /**
     * True only for a machine that is not ready and lacks a node or an endpoint; a ready machine
     * never reports a missing action.
     */
    val isMissingAction: Boolean = !isReady && (isMissingNode || isMissingEp)
    val isServiceabilityVisible: Boolean = serviceability != null
    fun getServiceabilityIcon(): Int {
        if (serviceability != null) {
            when (serviceability) {
                Serviceability.SERVICEABLE -> return R.drawable.serviceability_ok
                else -> {}
            }
        }
        return R.drawable.serviceability_pending
    }
}
