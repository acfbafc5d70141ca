package com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow

import com.zalmefen.model.MachineDeploymentComponentTypeLegacy
import kotlin.ranges.IntRange

/**
 * Whether a machine component type is mandatory and which bearing counts it allows
 * when setting up machine components.
 */
data class ComponentDeploymentDefinition(val componentType : MachineDeploymentComponentTypeLegacy, val mandatory : Boolean, val bearingCountRange : IntRange)
