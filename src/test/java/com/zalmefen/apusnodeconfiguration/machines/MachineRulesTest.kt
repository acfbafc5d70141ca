/*
 * Plain JUnit tests, with no Android runner, for machine-job rules: component setup data, merging
 * edited deployment components into the saved ones, how many metadata fields count as completed,
 * and machine serviceability. The init block swaps in a logger that records every reported message
 * in `reports`, so refused changes can be counted.
 */
package com.zalmefen.apusnodeconfiguration.machines

import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.ServiceabilityHelper
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.ComponentDeploymentSetupData
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.ComponentSelectionStatus
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.MachineDeploymentFromSetupDataHelper
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.createDefaultInstanceDataForType
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.loggerActions
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.Bearing
import com.zalmefen.model.ComponentDeploymentModel
import com.zalmefen.model.EndpointModel
import com.zalmefen.model.GearboxConfigurationType
import com.zalmefen.model.MachineDeploymentComponentType
import com.zalmefen.model.MachineDeploymentComponentTypeLegacy
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MotorType
import com.zalmefen.model.extension.completedAdditionalFields
import com.zalmefen.model.extension.completedMachineFields
import com.zalmefen.model.extension.completedNameplateFields
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

/** Rules the machine jobs rest on: component deployment set-up, metadata completion counts, serviceability. */
class MachineRulesTest {

    /**
     * Collects the messages passed to either report overload that takes a message.
     */
    private val reports = mutableListOf<String>()

    init {
        loggerActions = object : LoggerActions {
            override fun log(message: String) {}
            override fun setUserEmail(email: String) {}
            override fun clearUserEmail() {}
            override fun report(message: String) { reports += message }
            override fun report(throwable: Throwable) {}
            override fun report(throwable: Throwable, message: String) { reports += message }
        }
    }

    @Test
    fun componentSetupKeepsMotorMandatoryAndBearingCountsInRange() {
        // A motor's default setup has no count and cannot be removed.
        val motor = createDefaultInstanceDataForType(MachineDeploymentComponentTypeLegacy.MOTOR)
        assertNull(motor.bearingCount)
        assertFalse(motor.allowRemove)
        motor.bearingCount = 3 // a motor has exactly two bearings
        // The out-of-range 3 is rejected and the count stays null rather than being changed.
        assertNull(motor.bearingCount)
        motor.bearingCount = 2
        motor.selectionStatus = ComponentSelectionStatus.REMOVED // refused for a mandatory part
        assertEquals(ComponentSelectionStatus.UNSELECTED, motor.selectionStatus)
        // The two refused assignments above, the count of 3 and REMOVED on the motor, are matched
        // by two reports.
        assertEquals(2, reports.size)

        // A gearbox with 8 bearings that is selected; unlike the motor, it can be removed.
        val gearbox = ComponentDeploymentSetupData(MachineDeploymentComponentTypeLegacy.GEARBOX, 8, ComponentSelectionStatus.SELECTED)
        assertTrue(gearbox.allowRemove)
        gearbox.selectionStatus = ComponentSelectionStatus.REMOVED
        gearbox.selectionStatus = ComponentSelectionStatus.UNSELECTED // never goes back
        assertEquals(ComponentSelectionStatus.REMOVED, gearbox.selectionStatus)
        // The conversion maps the legacy GEARBOX type to the current GEARBOX type and keeps the 8
        // bearings.
        val model = gearbox.toComponentDeploymentModel()
        assertEquals(MachineDeploymentComponentType.GEARBOX, model.type)
        assertEquals(8, model.numBearings)
    }

    @Test
    fun editedComponentsKeepTheirBearingsAndDroppedOnesGo() {
        val kept = Bearing(true, 0, null, null)
        val original = mutableListOf(
            ComponentDeploymentModel("m", MachineDeploymentComponentType.MOTOR, 1, bearings = listOf(kept)),
            ComponentDeploymentModel("g", MachineDeploymentComponentType.GEARBOX, 2))
        // Merges the edited list into original in place, matching components by type, since the
        // edited entries have null ids.
        MachineDeploymentFromSetupDataHelper().mergeMachineDeploymentComponentsLists(original, listOf(
            ComponentDeploymentModel(null, MachineDeploymentComponentType.MOTOR, 2),
            ComponentDeploymentModel(null, MachineDeploymentComponentType.DRIVEN_EQUIPMENT, 3)))

        // The gearbox, which is not in the edited list, is dropped; the motor keeps its place and
        // the driven equipment is appended.
        assertEquals(listOf(MachineDeploymentComponentType.MOTOR, MachineDeploymentComponentType.DRIVEN_EQUIPMENT), original.map { it.type })
        // The motor grows from 1 to 2 bearings: the existing bearing object is kept and one new
        // bearing is added with number 1.
        assertEquals(listOf(kept, Bearing(false, 1, null, null)), original[0].bearings)
        // A new component gets bearings numbered from 0, here 0 to 2 for its count of 3.
        assertEquals(listOf(0, 1, 2), original[1].bearings!!.map { it.bearingNum })
    }

    @Test
    fun metadataCompletionCountsOnlyMeaningfulValues() {
        val md = MachineMetaDataPostModel(machineId = "m1")
        assertEquals(0, md.completedMachineFields)
        md.motor = MotorType.Electrical
        md.gearboxConfiguration = GearboxConfigurationType.GearboxDriven
        md.drivenType = "" // empty text is not an answer
        // Of the three values set, the two enum answers count and the empty text does not.
        assertEquals(2, md.completedMachineFields)

        md.motorHP = 0 // zero horsepower or RPM is not an answer, zero Hz is
        md.motorRPM = 1480
        md.motorHZ = 0
        // HP 0 does not count, while RPM 1480 and Hz 0 do, so the total is 2.
        assertEquals(2, md.completedNameplateFields)

        md.variableFrequency = false // a "no" answer counts
        assertEquals(1, md.completedAdditionalFields)
    }

    @Test
    fun serviceabilityFollowsMappedEndpointsAndActivatedNodes() {
        // Makes an endpoint mapped to a node, with id "ep-<machine>-<node>". A null `sent` leaves
        // it with no last sample at all.
        fun ep(machine: String, node: String, sent: Long?) = EndpointModel("ep-$machine-$node", machine).apply {
            state = EndpointModel.State.MAPPED_TO_NODE
            nodeUuid = node
            lastSample = sent?.let { EndpointModel.EndpointLastSample().apply { sentToCloud = it } }
        }
        val unmapped = ep("m4", "n9", 1L).apply { state = EndpointModel.State.MAPPED_TO_MACHINE }
        // Only n2 is in the activated-node list, and m4's one endpoint is mapped to the machine
        // only.
        val result = object : ServiceabilityHelper {}.getServiceablity(
            listOf("m1", "m2", "m3", "m4"),
            arrayOf(ep("m1", "n1", 1L), ep("m2", "n2", null), ep("m3", "n3", 5L), ep("m3", "n2", null), ep("m2", "n1", 2L), unmapped),
            listOf("n2"))

        // m1 has a single endpoint, on n1, which is not activated, and it has a sample sent to the
        // cloud.
        assertEquals(Serviceability.SERVICEABLE, result["m1"])
        // m2 first meets an endpoint with no sample on the activated node n2; its later endpoint
        // on n1, which has a sample, does not change the result.
        assertEquals(Serviceability.PENDING, result["m2"]) // pending stays pending
        // m3's first endpoint has a sample, but a later endpoint on n2 with no sample turns it
        // PENDING.
        assertEquals(Serviceability.PENDING, result["m3"]) // a later endpoint on an activated node
        // A machine whose only endpoint is not mapped to a node gets no entry at all.
        assertFalse(result.containsKey("m4"))
    }
}
