package com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow

import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MachineDeploymentComponentTypeLegacy

/**
 * Defines the logic and rules for machine deployment components (motor, gearbox, driven equipment) in the create new machine flow
 */
lateinit var loggerActions: LoggerActions

/**
 * The motor must always report exactly two bearings and can never be removed.
 */
private val motorComponentDefinition =
    ComponentDeploymentDefinition(MachineDeploymentComponentTypeLegacy.MOTOR,true, 2..2)

/**
 * The gearbox is the only optional component, so only it can be marked REMOVED.
 */
private val gearboxComponentDefinition =
    ComponentDeploymentDefinition(MachineDeploymentComponentTypeLegacy.GEARBOX,false, 0..8)

private val drivenEquipmentComponentDefinition =
    ComponentDeploymentDefinition(
        MachineDeploymentComponentTypeLegacy.DRIVEN_EQUIPMENT,
        true,
        0..8)

/**
 * List of all component definitions
 */
val machineDeploymentDefinitions = listOf(
    motorComponentDefinition,
    gearboxComponentDefinition,
    drivenEquipmentComponentDefinition)

/**
 * Throws NullPointerException for a type with no definition, after reporting it; callers rely on
 * this to reject unknown types.
 */
internal fun findDefinitionByType(type : MachineDeploymentComponentTypeLegacy) : ComponentDeploymentDefinition  {
    try {
        return machineDeploymentDefinitions.firstOrNull { it.componentType == type }!!
    }
    catch (e : NullPointerException){
        loggerActions.report(e, "Could not find MachineDeploymentComponentType $type")
        throw e
    }
}

/**
 * When creating a new machine, we want to set up initial values for the three components displayed on screen.
 */
fun createDefaultInstanceDataForType(type : MachineDeploymentComponentTypeLegacy) : ComponentDeploymentSetupData{
    // Fails (and reports) if the type has no definition
    findDefinitionByType(type = type)

    // Bearing count starts null so the user must pick one before toComponentDeploymentModel can be
    // called.
    return ComponentDeploymentSetupData(type = type, bearingCount = null, selectionStatus = ComponentSelectionStatus.UNSELECTED)
}
