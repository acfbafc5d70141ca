/*
 * Reconciles a machine's component list with a new set of components, matching entries by type and
 * editing the list in place. One method applies selection setup data and marks the gearbox as
 * acknowledged. The other merges an updated component list into an original one.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import com.zalmefen.model.ComponentConfigurationModel
import com.zalmefen.model.MachineConfigurationModel

class MachineConfigurationFromSetupDataHelper {
    fun updateMachineConfigurationModelFromComponentList(
        setupDataList: MutableList<ComponentConfigurationSetupData>,
        machineConfigurationModel: MachineConfigurationModel
    ) {
        // Example: setup [A selected with 4 bearings, B unselected] and components [B with 2
        // bearings, C with 1 bearing] give [C with 1, A with 4]. A is appended, B is removed, and
        // C is kept because the setup does not mention it.
        setupDataList.filter { it.selectionStatus == ComponentSelectionStatus.SELECTED }.forEach { newItem ->
            machineConfigurationModel.components.firstOrNull { it.type == newItem.type }.let { exsistsItem ->
                if (exsistsItem != null)
                    exsistsItem.numBearings = newItem.bearingCount
                else //its new item - need to add it
                    (machineConfigurationModel.components as MutableList).add(newItem.toComponentConfigurationModel())
            }
        }
        // Removal runs after the selected pass and deletes every component whose type matches an
        // unselected entry.
        setupDataList.filter { it.selectionStatus != ComponentSelectionStatus.SELECTED }.forEach { secondUnseletedItem ->
            (machineConfigurationModel.components as MutableList).removeAll { it.type == secondUnseletedItem.type }
        }
        // The flag is set even when the setup list is empty.
        machineConfigurationModel.gearboxComponentAcknowledged = true
    }

    fun mergeMachineConfigurationComponentsLists(
        original: MutableList<ComponentConfigurationModel>,
        updated: List<ComponentConfigurationModel>
    ) {
        updated.forEach { newItem ->
            val exists =
                original.find { oldItem -> newItem.type == oldItem.type }
            if (exists != null)
                exists.numBearings = newItem.numOfBearings()
            else {
                // A new model is built from the id, type and specs of the updated item rather than
                // adding that item itself.
                original.add(ComponentConfigurationModel(newItem._id, newItem.type, newItem.technicalSpecs,numBearings = newItem.numOfBearings()))
            }
        }
        // Runs after the additions, so the original keeps only types present in updated. For
        // example, original [A, B] merged with updated [B, C] ends as [B, C].
        original.removeAll { oldItem ->
            !updated.map { newItem -> newItem.type }.contains(oldItem.type)
        }
    }

}
