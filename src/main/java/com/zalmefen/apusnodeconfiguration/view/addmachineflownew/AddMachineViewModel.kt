/*
 * Runs a three-step add-machine wizard (offering, machine info, location) by holding one child
 * view model per step and pointing currentViewModel at the active one. moveState moves forward or
 * back through the steps. Moving forward from the last step builds a
 * ControlMachineConfigurationModel from all three children and dispatches a create action. The
 * next action is enabled only while the current step reports valid and the network status from
 * dispatcher events is online. A create-machine event ends loading, tells the view, then passes
 * the new machine id to the coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import android.content.Context

import androidx.databinding.Bindable

import com.zalmefen.apusnodeconfiguration.BR
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.ConnectionState
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerManager
import com.zalmefen.model.ContainedInModel
import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.OfferingType
import com.zalmefen.stores.state.InstallationStoreState

import java.lang.ref.WeakReference

class AddMachineViewModel(dispatcher: Dispatcher, val hierarchy: String?, coordinatorEvents: IAddMachineCoordinatorEvents) : BaseViewModel(dispatcher, LoggerManager.logger) {

    val offeringViewModel: OfferingViewModel = OfferingViewModel(dispatcher)
    val machineInfoViewModel: MachineInfoViewModel = MachineInfoViewModel(dispatcher)
    val machineLocationViewModel: MachineLocationViewModel = MachineLocationViewModel(dispatcher, hierarchy)

    /**
     * These two start at the first step and must change together: notifyValidChanged reads
     * currentViewModel, while moveState switches on addMachineState.
     */
    private var currentViewModel: BaseAddMachineViewModel = offeringViewModel
    private var addMachineState: AddMachineState = AddMachineState.Offering

    private var isNextActionEnabled: Boolean = false
    /**
     * Replaced only by the network status events handled in onEvent.
     */
    private var connectionState : ConnectionState = ConnectionState.NONE

    init {
        // Hooks the first step so its data changes re-check the next action, then computes the
        // initial enablement.
        currentViewModel.onDataChange = WeakReference { notifyValidChanged() }.get()
        notifyValidChanged()
        registerForegroundEvents(object : ArrayList<EventType?>() {
            init {
                add(EventType.EVENT_CREATE_MACHINE)
                add(EventType.EVENT_NETWORK_STATUS_FETCHED)
                add(EventType.EVENT_NETWORK_STATUS_UPDATED)
            }
        })
        coordinatorEvents.let {
            setCoordinatorEvents(it)
        }
    }

    /**
     * True if any of the three steps has changes, not only the current one.
     */
    fun isDataChanged(): Boolean {
        return offeringViewModel.isDataChanged || machineInfoViewModel.isDataChanged || machineLocationViewModel.isDataChanged
    }

    /**
     * Going back from Offering stays on Offering, and going forward from Location saves the
     * machine and stays on Location. After the switch, the new current step gets the change
     * callback and enablement is recomputed, because only the new step's isValid counts.
     */
    fun moveState(next: Boolean) {
        when(addMachineState) {
            AddMachineState.Offering -> {
                if (next) {
                    addMachineState = AddMachineState.Info
                    currentViewModel = machineInfoViewModel

                } else {
                    addMachineState = AddMachineState.Offering
                    currentViewModel = offeringViewModel
                }
            }
            AddMachineState.Info -> {
                if (next) {
                    addMachineState = AddMachineState.Location
                    currentViewModel = machineLocationViewModel
                } else {
                    addMachineState = AddMachineState.Offering
                    currentViewModel = offeringViewModel
                }
            }
            AddMachineState.Location -> {
                if (next) {
                    currentViewModel = machineLocationViewModel
                    saveMachine()
                    addMachineState = AddMachineState.Location
                } else {
                    addMachineState = AddMachineState.Info
                    currentViewModel = machineInfoViewModel
                }
            }
        }
        currentViewModel.onDataChange = WeakReference { notifyValidChanged() }.get()
        notifyValidChanged()
    }

    override fun onResume(context: Context?) {
        super.onResume(context)
        // Requests the network status on every resume, through the dispatcher instance for this
        // context rather than mDispatcher.
        Dispatcher.getInstance(context).dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null)
    }

    private fun saveMachine() {
        // Room is always present, as an empty string when none is picked, while floor and wing are
        // added only when selected. For example, room null and floor "2" give {room="",
        // floor="2"}.
        val applicationMetaData = mutableMapOf("room" to (machineLocationViewModel.selectedRoom ?: ""))

        machineLocationViewModel.selectedFloor?.let {
            applicationMetaData["floor"] = it
        }

        machineLocationViewModel.selectedWing?.let {
            applicationMetaData["wing"] = it
        }

        // Loading is turned off again by the create event or by onEventFailure.
        setLoadingData(true)

        mDispatcher.dispatchAction(
            ActionType.ACTION_CREATE_MACHINE,
            ControlMachineConfigurationModel(
                machineConfiguration = MachineConfigurationModel(
                    name = machineInfoViewModel.machineName ?: "",
                    type = machineInfoViewModel.machineType ?: "",
                    components = arrayListOf(),
                    location = applicationMetaData,
                    offeringType = offeringViewModel.continuousMonitoring ?: OfferingType.CriticalRotating,
                    containedIn = ContainedInModel().apply {
                        this._id = machineLocationViewModel.selectedBuildingId
                    },
                    technicalSpecs = machineInfoViewModel.assetId?.let {
                        mapOf("an" to it)
                    }
                ))
        )
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        when (eventType) {
            EventType.EVENT_CREATE_MACHINE -> {
                // The view is told of success before the coordinator gets the id of the machine
                // from the event's model.
                setLoadingData(false)
                this.viewEvents?.onCreateMachineSuccess()
                val model = ArgumentCaster.cast(arguments, ControlMachineConfigurationModel::class.java, mLogger)
                this.coordinatorEvents?.onAddMachineDone(model.machineConfiguration._id)
            }

            EventType.EVENT_NETWORK_STATUS_FETCHED,
            EventType.EVENT_NETWORK_STATUS_UPDATED -> {
                // Each status event replaces connectionState from the cast connectivity status,
                // then re-checks whether next may be enabled.
                connectionState = connectionState.toConnectionState(
                    ArgumentCaster.cast(
                        arguments,
                        InstallationStoreState.ConnectivityStatus::class.java,
                        mLogger,
                    ),
                    false
                )
                notifyValidChanged()
            }
            else -> {}
        }
    }

    private fun notifyValidChanged() {
        // For example, a valid step while offline still gives false.
        isNextActionEnabled = currentViewModel.isValid() && connectionState.isOnline
        notifyPropertyChanged(BR.nextActionAvailable)
    }

    @Bindable
    fun isNextActionAvailable(): Boolean = isNextActionEnabled

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        // Clears loading before the base handling, so a failed create does not leave loading set.
        setLoadingData(false)
        super.onEventFailure(eventType, errorType, arguments)
    }

    override fun getCoordinatorEvents(): IAddMachineCoordinatorEvents? {
        // Safe cast that returns null if the registered coordinator does not implement this
        // interface.
        return super.getCoordinatorEvents() as? IAddMachineCoordinatorEvents
    }

    override fun getViewEvents(): IAddMachineEvents? {
        return super.getViewEvents() as IAddMachineEvents?
    }

    interface IAddMachineEvents: IBaseViewEvents {
        fun onCreateMachineSuccess()
    }

    interface IAddMachineCoordinatorEvents: IBaseCoordinatorEvents {
        // Flow finished successfully with a new machine created
        fun onAddMachineDone(machineId: String)
    }

    /**
     * Declared in wizard order: moveState walks forward Offering, Info, Location and back in
     * reverse.
     */
    enum class AddMachineState {
        Offering,
        Info,
        Location
    }
}
