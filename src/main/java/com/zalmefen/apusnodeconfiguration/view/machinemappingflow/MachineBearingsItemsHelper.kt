/*
 * Turns a machine's configured components, its deployment record and its current endpoint mapping
 * into a flat list of recycler-view rows: one header row per component, followed by one row per
 * bearing. Components are ordered motor, gearbox, then driven equipment and compressors. Each
 * bearing row joins the deployment bearing, the captured images, the planned endpoint type and any
 * mapped endpoint found by component type and bearing number. Bearing labels and endpoint
 * serviceability come from helper methods called per row, and all display text comes from a
 * MachineViewItemsLabels passed in by the caller. A separate check compares required bearings
 * against an endpoint count.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import com.zalmefen.apusnodeconfiguration.common.Tools
import com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability
import com.zalmefen.model.MachineConfigurationComponentType
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineDeploymentComponentType
import com.zalmefen.model.MachineDeploymentModel
import com.zalmefen.model.EndpointModel
import com.zalmefen.model.MachineComponentProperties
import com.zalmefen.model.enums.EPInventoryType

import java.util.Locale

class MachineBearingsItemsHelper {
    companion object {
        /**
         * Returns the rows with the total bearing count and the count flagged as not requiring an
         * endpoint. For example, components with 2 and 3 bearings, one of them flagged, give two
         * header rows and five bearing rows, with counts 5 and 1.
         */
        fun populateMachineBearingsItems(
            machineData: MachineData,
            isNodeActivated: Boolean,
            viewItemsLabels: MachineViewItemsLabels
        ): Triple<List<MachineRecyclerViewItem>, Int, Int> {
            val newMachineBearingsItems = mutableListOf<MachineRecyclerViewItem>()

            var numOfBearings = 0
            var numOfBearingsNotRequiringEp = 0

            // sortedBy is stable, so components of the same rank, such as a pump and a fan both
            // ranked 2, keep their configuration order.
            machineData.machineConfigurationModel.components
                .sortedBy { componentTypesSorter(it.type) }
                .forEach { machineComponent ->

                    val machineDeploymentComponent =
                        machineData.machineDeployment.components.firstOrNull {
                            it._id == machineComponent._id
                        }

                    // valueOf throws IllegalArgumentException if the uppercased type string names
                    // no enum constant, so an unknown type aborts building the whole list.
                    val componentType =
                        MachineConfigurationComponentType.valueOf(machineComponent.type().uppercase(Locale.ROOT))

                    // Add component item
                    newMachineBearingsItems += MachineRecyclerViewItem(
                        viewItemsLabels.componentDesc[componentType],
                        machineComponent.numOfBearings()
                    )

                    // Bearing indexes are zero-based and are compared directly with bearingNum in
                    // images, deployment bearings and endpoints.
                    for (bearingIdx in 0 until machineComponent.numOfBearings()) {
                        numOfBearings++
                        val withCapturedImages =
                            machineDeploymentComponent?.images()?.
                            any { it.bearingNum == bearingIdx } ?: false

                        val deploymentBearing =
                            machineDeploymentComponent?.bearings?.find {
                                it.bearingNum == bearingIdx
                            }

                        val epNotRequired = deploymentBearing?.epNotRequired ?: false
                        if (epNotRequired)
                            numOfBearingsNotRequiringEp++

                        var bearingLabel = getBearingLabel(machineComponent, bearingIdx, viewItemsLabels)
                        val recommendedEp = machineDeploymentComponent?.bearings?.getOrNull(bearingIdx)
                        val recommendedEpType = recommendedEp?.planning?.epType?.displayName
                        // The title starts as the not-required text, the recommended type, or the
                        // not-mapped text, in that priority. It is overwritten further down when
                        // an endpoint is mapped to this bearing.
                        var epTitle =
                            if (epNotRequired)
                                viewItemsLabels.epNotRequired
                            else {
                                recommendedEpType?.let {
                                    viewItemsLabels.epRecommendation + " : $it"
                                } ?: viewItemsLabels.epNotMapped
                            }

                        // The endpoint lookup reads the current mapping, not the deployment; the
                        // !! means any endpoint with no machine reference throws a
                        // NullPointerException here.
                        val endpoint = machineData.currentMachineMapping.endpoints.find {
                            machineComponent.typeEquals(it.machine!!.componentType) &&
                                    it.machine!!.bearingNum == bearingIdx
                        }

                        val endpointSerialNumber: String
                        val epPartNumber: String
                        val epServiceability: Serviceability?

                        var endpointInventoryType: EPInventoryType? = null

                        val hasEp = endpoint != null

                        // A mapped endpoint wins over the not-required flag for the title, and a
                        // missing part number becomes an empty string.
                        if (endpoint != null) {
                            endpointSerialNumber = endpoint.serialNum
                            epPartNumber = endpoint.partNumber ?: ""
                            epServiceability =
                                getEpServiceability(endpoint.state, endpoint.lastSample, isNodeActivated)
                            epTitle = "${viewItemsLabels.serialPrefix} $endpointSerialNumber"
                            endpointInventoryType = endpoint.info?.type
                        } else {
                            epServiceability = null
                            endpointSerialNumber = ""
                            epPartNumber = ""
                        }

                        val machineBearingItem = MachineRecyclerViewItem(
                            bearingLabel,
                            epTitle,
                            hasEp,
                            withCapturedImages,
                            machineData.machineId,
                            machineData.machineMetaData.name,
                            machineComponent._id,
                            machineComponent.type(),
                            bearingIdx,
                            epNotRequired,
                            endpointSerialNumber,
                            epPartNumber,
                            epServiceability,
                            recommendedEpType,
                            recommendedEp,
                            endpointInventoryType
                        )
                        newMachineBearingsItems += machineBearingItem
                    }
                }

            return Triple(newMachineBearingsItems, numOfBearings, numOfBearingsNotRequiringEp)
        }

        /**
         * Ranks motors 0, gearboxes 1 and every driven or compressor type 2. The when has no else
         * branch, so a new enum constant stops compilation until it is ranked here.
         */
        private fun componentTypesSorter(componentType: MachineDeploymentComponentType): Int {
            return when (componentType) {
                MachineDeploymentComponentType.MOTOR -> 0
                MachineDeploymentComponentType.GEARBOX -> 1
                MachineDeploymentComponentType.DRIVEN_EQUIPMENT,
                MachineDeploymentComponentType.DRIVEN_PUMP,
                MachineDeploymentComponentType.DRIVEN_FAN,
                MachineDeploymentComponentType.COMPRESSOR -> 2
            }
        }

        /**
         * Same ranking as the overload above, applied to configuration component types.
         */
        private fun componentTypesSorter(componentType: MachineConfigurationComponentType): Int {
            return when (componentType) {
                MachineConfigurationComponentType.MOTOR -> 0
                MachineConfigurationComponentType.GEARBOX -> 1
                MachineConfigurationComponentType.DRIVEN_EQUIPMENT,
                MachineConfigurationComponentType.DRIVEN_PUMP,
                MachineConfigurationComponentType.DRIVEN_FAN,
                MachineConfigurationComponentType.COMPRESSOR -> 2
            }
        }

        /**
         * Builds a one-based number, then the component description with underscores turned into
         * spaces, then the bearing position, with both text parts passed through
         * Tools.firstLetterCaps.
         */
        fun getBearingLabel(
            component: MachineComponentProperties,
            bearingIdx: Int,
            viewItemsLabels: MachineViewItemsLabels
        ): String {

            val componentTypeEnum = MachineConfigurationComponentType.valueOf(component.type().uppercase(Locale.ROOT))

            // For non-motor components, the last bearing of several is the non-driven end, and
            // every other bearing, including a lone one, is the driven end. For example, a
            // two-bearing gearbox gives driven end for index 0 and non-driven end for index 1.
            var bearingPosition: String =
                if (component.numOfBearings() > 1 &&
                    component.numOfBearings() - 1 == bearingIdx
                ) viewItemsLabels.nonDrivenEnd else viewItemsLabels.drivenEnd

            // Motors reverse this: the last or only bearing is the driving end, so a two-bearing
            // motor gives non-driving end for index 0 and driving end for index 1.
            bearingPosition =
                if (componentTypeEnum == MachineConfigurationComponentType.MOTOR) {
                    val isLastBearing = (component.numOfBearings() == 1) ||
                            (component.numOfBearings() - 1 == bearingIdx)
                    if (isLastBearing) viewItemsLabels.drivingEnd else viewItemsLabels.nonDrivingEnd
                }
                else
                    bearingPosition

            // Driven equipment uses the short label; other types read componentDesc, which yields
            // null when the map lacks that type.
            val componentLabel =
                if (componentTypeEnum == MachineConfigurationComponentType.DRIVEN_EQUIPMENT)
                    viewItemsLabels.drivenEqShort
                else
                    viewItemsLabels.componentDesc[componentTypeEnum]

            return "${bearingIdx + 1}. ${Tools.firstLetterCaps(componentLabel?.replace("_", " "))} " +
                    Tools.firstLetterCaps(bearingPosition)
        }

        private fun getEpServiceability(
            state: EndpointModel.State?,
            lastSample: EndpointModel.EndpointLastSample?,
            isNodeActivated: Boolean
        ): Serviceability? {
            // Serviceability is reported only for endpoints mapped to the node while the node is
            // activated. In that case, a non-null sentToCloud on the last sample means
            // serviceable, and anything else means pending.
            return if (state != EndpointModel.State.MAPPED_TO_NODE || !isNodeActivated)
                null
            else
                if (lastSample?.sentToCloud != null) Serviceability.SERVICEABLE else Serviceability.PENDING
        }

        /**
         * Returns true when there are fewer endpoints than bearings that need one.
         */
        fun isMissingEp(machineDeployment: MachineDeploymentModel?, epsCount: Int): Boolean {
            return when {
                // Zero endpoints counts as missing even when the deployment is null or has no
                // bearings.
                epsCount == 0 ->
                    true
                machineDeployment == null ->
                    false
                else -> {
                    // Required bearings are each component's numBearings minus those flagged
                    // epNotRequired. With components of 3 and 2 bearings and one flagged, 4 are
                    // required, so epsCount 3 gives true and 4 gives false.
                    var numBearings = 0
                    machineDeployment.components.forEach { component ->
                        numBearings += component.numBearings
                        numBearings -= component.bearings?.count { it.epNotRequired } ?: 0
                    }
                    numBearings > epsCount
                }
            }
        }

    }

    /**
     * Display strings supplied by the caller; componentDesc maps each configuration component type
     * to the name used in header rows and bearing labels.
     */
    data class MachineViewItemsLabels(
        val epNotRequired: String,
        val epNotMapped: String,
        val drivenEqShort: String,
        val drivenEnd: String,
        val nonDrivenEnd: String,
        val drivingEnd: String,
        val nonDrivingEnd: String,
        val serialPrefix: String,
        val epRecommendation: String,
        val componentDesc: Map<MachineConfigurationComponentType, String>
    )
}
