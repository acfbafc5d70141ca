package com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow

import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationViewModel
import com.zalmefen.model.ComponentDeploymentModel
import com.zalmefen.model.MachineDeploymentComponentTypeLegacy

/**
 * This class is used for data written by the User in the GUI
 */
class ComponentDeploymentSetupData(val type: MachineDeploymentComponentTypeLegacy, bearingCount : Int?, selectionStatus: ComponentSelectionStatus) {
    /**
     * Fixed at construction; later changes to selectionStatus do not update it.
     */
    val allowRemove : Boolean

    var bearingCount : Int? = null
        set(value) {
            when {
                value == null -> field = null
                // Out-of-range counts are not clamped; e.g. 9 for a gearbox (0..8) clears the
                // value to null.
                findDefinitionByType(type = type).bearingCountRange.contains(value) -> field = value
                else -> {
                    //the flow should have prevented this case!
                    field = null
                    loggerActions.report("Trying to set a bearing count value of $value which is outside of the allowed range for MachineDeploymentComponentTypeLegacy of $type")
                }
            }
        }

    var selectionStatus : ComponentSelectionStatus = ComponentSelectionStatus.UNSELECTED
            set(value) {
                when {
                    // UNSELECTED is never written, so once SELECTED or REMOVED the status cannot
                    // go back to UNSELECTED.
                    value == ComponentSelectionStatus.UNSELECTED -> Unit
                    // REMOVED is dropped for mandatory types, leaving the previous status in
                    // place.
                    findDefinitionByType(type).mandatory && value == ComponentSelectionStatus.REMOVED -> {
                        //the flow should have prevented this case!
                        loggerActions.report("Trying to set a ComponentSelectionStatus.REMOVED value which is not allowed for a MachineDeploymentComponentTypeLegacy of $type")
                    }
                    else -> field = value
                }
            }

    init {
        // Computed from the constructor argument before the setters run, so it reflects the
        // requested status, not the stored one.
        allowRemove = !findDefinitionByType(type).mandatory && selectionStatus != ComponentSelectionStatus.REMOVED
        this.bearingCount = bearingCount
        this.selectionStatus = selectionStatus
    }

    /**
     * Throws if bearingCount is null, including when an out-of-range value was rejected.
     */
    fun toComponentDeploymentModel() = ComponentDeploymentModel(type = MachineConfigurationViewModel.legacyTypeToModern(type), numBearings = bearingCount!!)

    /**
     * Update the bearing count and selection status
     * Only ever set the selection status to SELECTED from an updated model (never REMOVED or UNSELECTED)
     */
    fun updateAllSetupData(componentModel : ComponentDeploymentModel) {
        bearingCount = componentModel.numBearings
        selectionStatus = ComponentSelectionStatus.SELECTED
    }
}
