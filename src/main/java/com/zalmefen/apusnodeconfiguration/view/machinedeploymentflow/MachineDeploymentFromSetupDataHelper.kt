/*
 * Merges an updated list of component models into an existing mutable list in place, matching
 * components by type. Matched components take the new bearing count and keep their existing
 * bearings by position; unmatched ones are appended with new bearings, and originals whose type is
 * absent from the update are removed last.
 */
package com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow

import com.zalmefen.model.Bearing
import com.zalmefen.model.ComponentDeploymentModel

class MachineDeploymentFromSetupDataHelper {
    fun mergeMachineDeploymentComponentsLists(
        original: MutableList<ComponentDeploymentModel>,
        updated: List<ComponentDeploymentModel>
    ) {
        updated.forEach { updatedComponentModel ->
            val originalComponent = original
                .firstOrNull { componentModel ->
                    componentModel.type == updatedComponentModel.type
                }

            if (originalComponent != null){
                originalComponent.numBearings = updatedComponentModel.numBearings
                val updatedBearingsList = mutableListOf<Bearing>()
                // Keeps bearings by index up to the new count: shrinking 4 to 2 keeps indices 0
                // and 1, while growing 1 to 3 keeps index 0 and adds new bearings at 1 and 2.
                for (i in 0 until originalComponent.numBearings) {
                    val originalBearing = originalComponent.bearings?.getOrNull(i) ?: Bearing(false, i, null, null)
                    updatedBearingsList.add(originalBearing)
                }
                originalComponent.bearings = updatedBearingsList
            }
            else {
                val bearings =
                    (0 until updatedComponentModel.numBearings).map { Bearing(false, it, null, null) }
                        .toMutableList()

                original.add(
                    ComponentDeploymentModel(
                        _id = updatedComponentModel._id,
                        type = updatedComponentModel.type,
                        numBearings = updatedComponentModel.numBearings,
                        bearings = bearings
                    )
                )
            }
        }
        // Runs after the loop, so components appended above survive because their type is in the
        // updated list.
        original.removeAll { originalComponent ->
            !updated.map { it.type }.contains(originalComponent.type)
        }
    }
}
