/*
 * Unit-tests the machine configuration view model with recording fakes in place of the
 * coordinator, view and dispatcher. Each test builds a machine model, feeds it to a new view model
 * as fetched data, and then reads the rows of its setup list as "type count status" strings.
 * Callbacks go into the shared `told` list, and configuration updates sent to the dispatcher go
 * into `sent`. Both lists belong to the test instance, so each test starts with them empty.
 */
package com.zalmefen.apusnodeconfiguration.machines

import android.content.Context
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationCoordinatorEvents
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationViewModel
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.loggerActions
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ComponentConfigurationModel
import com.zalmefen.model.ContainedInModel
import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineConfigurationComponentType
import com.zalmefen.model.MachineConfigurationComponentType.DRIVEN_FAN
import com.zalmefen.model.MachineConfigurationComponentType.DRIVEN_PUMP
import com.zalmefen.model.MachineConfigurationComponentType.GEARBOX
import com.zalmefen.model.MachineConfigurationComponentType.MOTOR
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.MachineData
import com.zalmefen.model.OfferingType
import com.zalmefen.stores.model.dto.PhotoGalleryDTO
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Rules of the machine configuration screen: the parts a machine gets, what may change, what is saved. */
@RunWith(RobolectricTestRunner::class)
class MachineConfigurationRulesTest {

    /**
     * A logger that discards everything; it is also set as the flow's shared logger in the init
     * block.
     */
    private val logger = object : LoggerActions {
        override fun log(message: String) {}
        override fun setUserEmail(email: String) {}
        override fun clearUserEmail() {}
        override fun report(message: String) {}
        override fun report(throwable: Throwable) {}
        override fun report(throwable: Throwable, message: String) {}
    }
    /**
     * Holds the data of every ACTION_UPDATE_MACHINE_CONFIGURATION dispatch and nothing else, so a
     * save can be read back as a single entry.
     */
    private val sent = mutableListOf<Any?>()
    /**
     * Coordinator and view callbacks go in here as short strings, in call order, so tests can
     * check both which prompts appeared and their order.
     */
    private val told = mutableListOf<String>()
    private val coordinator = object : MachineConfigurationCoordinatorEvents {
        override fun onBackClicked(context: Context?) { told += "back" }
        override fun onMachineConfigurationSave(context: Context, newConfiguration: Boolean) {}
        override fun onPhotoItemTriggered(context: Context?, photoGalleryDTO: PhotoGalleryDTO) {}
        override fun onMachineInfoTriggered(context: Context, machineId: String, statusInJob: FieldJobItemStatus?, hideMachineMapping: Boolean) {}
    }
    /**
     * Only the gearbox-zero, remove, endpoints and error callbacks are recorded. getCurrentContext
     * returns the Robolectric application so the view model has a real Context.
     */
    private val view = object : MachineConfigurationViewModel.MachineConfigurationViewEvents {
        override fun onMachineConfigurationUpserted(newConfiguration: Boolean) {}
        override fun onGearBoxZero() { told += "gearbox 0" }
        override fun onRemoveComponent(componentName: String, type: MachineConfigurationComponentType) { told += "remove $componentName?" }
        override fun onComponentWithEpChanged() { told += "has endpoints" }
        override fun onInternalErrorOccurred() { told += "error" }
        override fun onFailure(eventError: EventError?) {}
        override fun onFailure(eventError: EventError?, err: String?) {}
        override fun onLoadingState(value: Boolean) {}
        override fun getCurrentContext(): Context = RuntimeEnvironment.getApplication()
    }

    init {
        // This must happen before any view model is built, because the flow code logs through this
        // shared property.
        loggerActions = logger
    }

    /**
     * Builds a view model for machine "m1". withEps lists the component types that already have
     * mapped endpoints, and the dispatcher passed in keeps only configuration updates.
     */
    private fun screen(newConfiguration: Boolean, withEps: List<MachineConfigurationComponentType>? = null, machine: MachineConfigurationModel) =
        MachineConfigurationViewModel(coordinator, object : Dispatcher(logger) {
            override fun dispatchAction(action: ActionType, data: Any?) { if (action == ActionType.ACTION_UPDATE_MACHINE_CONFIGURATION) sent += data }
        }, logger, Analytics.getInstance(null), "m1", newConfiguration, withEps, null).apply {
            // The view events must be set before the fetch event below, or the callbacks raised
            // while loading would not be recorded.
            setViewEvents(view)
            // This feeds the model in as if it had just been fetched, which fills setupDataList.
            onEvent(EventType.EVENT_MACHINE_CONFIGURATION_DATA_FETCHED, MachineData("m1").apply { machineConfigurationModel = machine })
        }

    /**
     * Each part becomes a component with id "<type>-id" and the given bearing count, where null
     * means the part was saved without a count; for example, MOTOR to 2 gives "motor-id" with 2
     * bearings.
     */
    private fun machine(type: String, gearboxAcknowledged: Boolean, vararg parts: Pair<MachineConfigurationComponentType, Int?>) =
        MachineConfigurationModel(name = "M", type = type, offeringType = OfferingType.CriticalRotating, containedIn = ContainedInModel(),
            gearboxComponentAcknowledged = gearboxAcknowledged,
            components = parts.mapTo(mutableListOf()) { ComponentConfigurationModel("${it.first}-id", it.first, numBearings = it.second) })

    /**
     * Row formatting: a motor with 2 bearings that is selected reads "motor 2 SELECTED"; a missing
     * count prints "null".
     */
    private fun MachineConfigurationViewModel.parts() = setupDataList.map { "${it.type} ${it.bearingCount} ${it.selectionStatus}" }

    @Test
    fun fetchedMachineGetsItsDrivenPartAndLeavesOpenWhatIsNotDecided() {
        // A pump: its driven part joins the list, the gearbox it lacks was acknowledged as absent.
        val pump = screen(true, machine = machine("pump", true, MOTOR to 2, DRIVEN_PUMP to 3))
        // Rows always come in the order motor, gearbox, driven part. Because the gearbox was
        // acknowledged as absent, it shows as a REMOVED row with no count rather than being left
        // out.
        assertEquals(listOf("motor 2 SELECTED", "gearbox null REMOVED", "driven_pump 3 SELECTED"), pump.parts())
        assertTrue(pump.configurationIsValid.value)
        // Loading the fetched data does not count as a change.
        assertFalse(pump.hasDataChanged)

        // A fan without a motor (mandatory: not removable), an unacknowledged gearbox and a fan part saved without a count:
        // the installer decides all three before saving.
        val fan = screen(true, machine = machine("fan", false, DRIVEN_FAN to null))
        // All three rows are UNSELECTED: the missing motor, the unacknowledged gearbox, and the
        // driven fan with a null count. This makes the configuration invalid.
        assertEquals(listOf("motor null UNSELECTED", "gearbox null UNSELECTED", "driven_fan null UNSELECTED"), fan.parts())
        assertFalse(fan.configurationIsValid.value)
    }

    @Test
    fun editingKeepsPartsWithEndpointsAndCountsOnlyRealChanges() {
        // This opens an existing configuration (false), with the driven pump marked as already
        // having endpoints.
        val s = screen(false, listOf(DRIVEN_PUMP), machine("pump", true, MOTOR to 2, GEARBOX to 2, DRIVEN_PUMP to 3))
        s.updateComponentBearingCount(DRIVEN_PUMP, 2) // fewer bearings than its endpoints were mapped on
        s.handleRemoveComponent("Pump", DRIVEN_PUMP)
        // Both the lower count and the removal are refused, with one "has endpoints" notice each,
        // so the pump row below keeps its saved 3.
        assertEquals(listOf("has endpoints", "has endpoints"), told)
        assertEquals("driven_pump 3 SELECTED", s.parts()[2])
        // Refused edits leave nothing changed.
        assertFalse(s.hasDataChanged)

        s.updateComponentBearingCount(DRIVEN_PUMP, 4)
        // hasDataChanged compares the rows with the saved values instead of remembering that an
        // edit happened: 3 to 4 sets it, and 4 back to 3 clears it again.
        assertTrue(s.hasDataChanged)
        s.updateComponentBearingCount(DRIVEN_PUMP, 3) // back to the saved count
        assertFalse(s.hasDataChanged)

        // Removing a part with no endpoints first asks for confirmation ("remove Gearbox?") and
        // does not remove it yet.
        s.handleRemoveComponent("Gearbox", GEARBOX)
        s.updateComponentBearingCount(GEARBOX, 0)
        // drop(2) skips the two endpoint notices from earlier. A count of 0 raises the
        // gearbox-zero prompt, yet the row stays SELECTED with 0 bearings, which differs from the
        // saved 2.
        assertEquals(listOf("remove Gearbox?", "gearbox 0"), told.drop(2))
        assertEquals("gearbox 0 SELECTED", s.parts()[1])
        assertTrue(s.hasDataChanged)
    }

    @Test
    fun savingSendsSelectedPartsDropsRemovedOnesAndAcknowledgesTheGearbox() {
        val s = screen(false, machine = machine("pump", false, MOTOR to 2, GEARBOX to 2, DRIVEN_PUMP to 3))
        // removeComponent acts directly, without going through the confirmation step.
        s.removeComponent(GEARBOX)
        s.updateComponentBearingCount(DRIVEN_PUMP, 5)
        s.onUserSave()
        // single() fails unless the save sent exactly one configuration update.
        val saved = (sent.single() as ControlMachineConfigurationModel).machineConfiguration
        // The REMOVED gearbox is left out of the saved components, while the pump carries its
        // edited count of 5.
        assertEquals(listOf("motor-id 2", "driven_pump-id 5"), saved.components.map { "${it._id} ${it.numBearings}" })
        // The model was loaded with the gearbox unacknowledged; saving with the gearbox removed
        // marks it as acknowledged.
        assertTrue(saved.gearboxComponentAcknowledged)
    }
}
