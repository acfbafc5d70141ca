/*
 * Defines a fixed table of per-type component rules and a lookup by type.
 * createDefaultInstanceDataForType and the setters of ComponentConfigurationSetupData both go
 * through findDefinitionByType. When no entry matches, findDefinitionByType reports the failure
 * through the shared loggerActions and then rethrows it. loggerActions is lateinit, so it must be
 * assigned before any lookup fails or any setter reports, or the access itself throws.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MachineConfigurationComponentType

lateinit var loggerActions: LoggerActions

private val motorComponentDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.MOTOR,
    mandatory = true,
    bearingCountRange = IntRange(2, 2)
)
private val gearboxComponentDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.GEARBOX,
    mandatory = false,
    bearingCountRange = IntRange(0, 30)
)
private val drivenEquipmentComponentDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.DRIVEN_EQUIPMENT,
    mandatory = true,
    bearingCountRange = IntRange(0, 30)
)

private val compressorDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.COMPRESSOR,
    mandatory = true,
    bearingCountRange = IntRange(0, 30)
)

private val drivenPumpComponentDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.DRIVEN_PUMP,
    mandatory = true,
    bearingCountRange = IntRange(0, 30)
)
private val drivenFanComponentDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.DRIVEN_FAN,
    mandatory = true,
    bearingCountRange = IntRange(0, 30)
)

//The Default Is always Driven Equipment
private val otherComponentDefinition = ComponentConfigurationDefinition(
    componentType = MachineConfigurationComponentType.DRIVEN_EQUIPMENT,
    mandatory = true,
    bearingCountRange = IntRange(0, 30)
)

/**
 * Order matters: the lookup returns the first entry whose type matches, so an earlier entry wins
 * over a later one with the same type.
 */
val machineConfigurationDefinitions =
    listOf(
        motorComponentDefinition, gearboxComponentDefinition,
        drivenEquipmentComponentDefinition, drivenFanComponentDefinition, drivenPumpComponentDefinition, compressorDefinition, otherComponentDefinition
    )

/**
 * The returned data has a null bearing count and UNSELECTED status. Both pass through the class
 * setters unchanged, because null skips the range check and UNSELECTED returns early.
 */
fun createDefaultInstanceDataForType(
    machineId: String,
    type: MachineConfigurationComponentType
): ComponentConfigurationSetupData {
    // Fails (and reports) early when the type has no definition
    findDefinitionByType(machineId, type)
    return ComponentConfigurationSetupData(
        machineId = machineId,
        type = type,
        bearingCount = null,
        selectionStatus = ComponentSelectionStatus.UNSELECTED
    )
}

fun findDefinitionByType(
    machineId: String,
    type: MachineConfigurationComponentType
): ComponentConfigurationDefinition {

    try {
        // firstOrNull yields null when no entry has the type, and !! turns that into a
        // NullPointerException. The catch reports it with the type and machineId, then rethrows it
        // to the caller.
        return machineConfigurationDefinitions.firstOrNull { it.componentType == type }!!
    } catch (e: NullPointerException) {
        loggerActions.report(e, "Could not find MachineConfigurationComponentType $type for machineId: $machineId")
        throw e
    }
}
