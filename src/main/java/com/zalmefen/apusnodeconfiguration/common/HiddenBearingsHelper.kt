/*
 * Toggles the epNotRequired flag on one bearing of a machine's deployment, editing the MachineData
 * in place. Both methods find the component whose _id equals componentId, then the bearing whose
 * bearingNum equals bearingIndex. Only the first match at each step is changed.
 */
package com.zalmefen.apusnodeconfiguration.common

import com.zalmefen.model.Bearing
import com.zalmefen.model.ComponentDeploymentModel
import com.zalmefen.model.MachineData

class HiddenBearingsHelper {

    companion object
    {
        // Returns true once the flag is set. It returns false for a null machineData, deployment,
        // component list or bearing list, or when nothing matches.
        fun hideBearing(machineData: MachineData?, componentId: String, bearingIndex: Int): Boolean {
            return machineData?.machineDeployment?.components
                ?.firstOrNull { it._id == componentId   }
                ?.bearings
                ?.firstOrNull { it.bearingNum == bearingIndex }
                ?.let {
                    it.epNotRequired = true
                    return true
                }
                ?: run {
                    return false
                }
        }

        fun revealBearing(
            machineData: MachineData?,
            componentId: String,
            bearingIndex: Int
        ): Boolean {
            return machineData?.machineDeployment?.components
                ?.firstOrNull { it._id == componentId }
                ?.bearings
                ?.firstOrNull { it.bearingNum == bearingIndex }
                ?.let {
                    it.epNotRequired = false
                    return true
                }
                ?: run {
                    return false
                }

        }
    }
}
