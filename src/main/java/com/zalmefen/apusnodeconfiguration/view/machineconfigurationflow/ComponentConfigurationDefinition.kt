/*
 * Holds the fixed rules for one component type: whether it is mandatory and how many bearings it
 * allows.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import com.zalmefen.model.MachineConfigurationComponentType

data class ComponentConfigurationDefinition(
    val componentType: MachineConfigurationComponentType,
    val mandatory: Boolean,
    val bearingCountRange: IntRange
)
