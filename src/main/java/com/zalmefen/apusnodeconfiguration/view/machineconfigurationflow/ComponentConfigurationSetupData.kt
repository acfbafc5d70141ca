/*
 * Wraps one component's editable state in the machine configuration flow and enforces its
 * definition's rules in property setters. A bearing count outside the allowed range is stored as
 * null and reported. Setting REMOVED on a mandatory type is refused and reported. The data can be
 * filled from a stored model and mapped back into one.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.ComponentSelectionStatus.REMOVED
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.ComponentSelectionStatus.SELECTED
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.ComponentSelectionStatus.UNSELECTED
import com.zalmefen.model.ComponentConfigurationModel
import com.zalmefen.model.MachineConfigurationComponentType

class ComponentConfigurationSetupData(
    val machineId: String,
    val type: MachineConfigurationComponentType,
    bearingCount: Int?,
    selectionStatus: ComponentSelectionStatus
) {
    /**
     * The setter checks the value against the definition's range. For example, MOTOR allows 2..2,
     * so setting 3 stores null and reports it, while setting 2 is kept.
     */
    var bearingCount: Int? = null
        set(value) {
            when (value) {
                null -> field = null
                else -> {
                    val definition =
                        findDefinitionByType(this.machineId, this.type)
                    when (definition.bearingCountRange.contains(value)) {
                        true -> field = value
                        else -> {
                            field = null
                            loggerActions.report("Trying to set a bearing count value of $value which is outside of the allowed range for MachineConfigurationComponentType of $type for machineId: $machineId")
                        }
                    }
                }
            }
        }

    /**
     * After the value is SELECTED or REMOVED, setting UNSELECTED is ignored. REMOVED on a
     * mandatory type is reported and keeps the previous value.
     */
    var selectionStatus = UNSELECTED
        set(value) {
            when (value) {
                //Trying to return to unselected is not allowed. It is only allowed when constructing the object
                UNSELECTED -> return

                else -> {
                    val definition =
                        findDefinitionByType(machineId, type)

                    when (definition.mandatory && value == REMOVED) {
                        true -> loggerActions.report("Trying to set a ComponentSelectionStatus.REMOVED value which is not allowed for a MachineConfigurationComponentType of $type for machineId: $machineId")
                        else -> field = value
                    }
                }
            }
        }


    //Properties
    val allowRemove =
        findDefinitionByType(machineId, type).mandatory.not() && selectionStatus != REMOVED


    /**
     * Constructor arguments go through the setters so that they are validated. allowRemove is a
     * val computed once, before this block runs, and later status changes do not update it.
     */
    init {
        this.bearingCount = bearingCount
        this.selectionStatus = selectionStatus

    }

    //Mappers
    fun updateAllSetupData(componentModel: ComponentConfigurationModel) {

        // Loading from a model always marks the component SELECTED. The model's bearing count
        // still passes through the range check.
        this.bearingCount = componentModel.numOfBearings()
        this.selectionStatus = SELECTED

    }

    /**
     * Maps back with the current bearing count, which is null if it was never set or was rejected.
     */
    fun toComponentConfigurationModel() = ComponentConfigurationModel(
        type = type, numBearings = bearingCount
    )

}
