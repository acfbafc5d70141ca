/*
 * Holds the state for a screen that sets the bearing counts of a machine's motor, gearbox and
 * driven component, then saves them through the dispatcher. onResume dispatches a fetch, and the
 * fetched event fills setupDataList from the saved model and records each component's saved
 * bearing count in originalBearingCounts. User edits replace list entries, recompute
 * configurationIsValid and hasDataChanged, and onUserSave writes the list back into
 * machineConfigurationModel and dispatches the update. The update event then tells the view and
 * the coordinator. Saving before any fetch has set machineConfigurationModel reaches the upsert's
 * catch block and reports an internal error.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineConfigurationComponentType
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.MachineData
import com.zalmefen.model.MachineDeploymentComponentType
import com.zalmefen.model.MachineDeploymentComponentTypeLegacy

/**
 * When componentsWithEps is null, no component is protected, because every check compares against
 * true.
 */
class MachineConfigurationViewModel(
    coordinatorEvents: MachineConfigurationCoordinatorEvents,
    val dispatcher: Dispatcher,
    private val loggerActions: LoggerActions,
    val analytics: Analytics,
    val machineId: String,
    val newConfiguration: Boolean,
    private val componentsWithEps: List<MachineConfigurationComponentType>? = null,
    val statusInJob: FieldJobItemStatus?
) : BaseViewModel(dispatcher, loggerActions), HeaderHandler {

    // Interfaces
    interface MachineConfigurationViewEvents : BaseViewModel.IBaseViewEvents {
        /**
         * Called when the machine configuration was upserted successfully
         */
        fun onMachineConfigurationUpserted(newConfiguration: Boolean)
        /**
         * Raised when the gearbox bearing count is set to 0; the 0 is still stored.
         */
        fun onGearBoxZero()
        fun onRemoveComponent(componentName: String, type: MachineConfigurationComponentType)
        /**
         * Raised instead of applying a change when, while editing, the user tries to remove or
         * lower the bearings of a component listed in componentsWithEps.
         */
        fun onComponentWithEpChanged()
        /**
         * Raised when a needed list entry is missing or building or applying a model throws; most
         * such paths also navigate back.
         */
        fun onInternalErrorOccurred()
    }

    // Members
    private var machineData: MachineData? = null
    /**
     * Assigned only in onMachineConfigurationFetched and read when saving.
     */
    private lateinit var machineConfigurationModel: MachineConfigurationModel

    /**
     * Whether or not the components data has changed and needs to be saved.
     * Setting it to true only keeps it true if at least one listed component actually changed.
     */
    var hasDataChanged: Boolean = false
        set(value) {
            // A true value is kept only if some type that has an entry in the list reports a
            // change. For example, moving a motor from its saved 2 bearings to 3 and back to 2
            // leaves the flag false.
            field = if (value) {
                // Types with no entry in the list are skipped before hasComponentChanged runs, so
                // getDataForType's error path is not triggered from here.
                enumValues<MachineConfigurationComponentType>().any { type ->
                    setupDataList.find { it.type == type } != null
                            && hasComponentChanged(type)
                }
            } else {
                false
            }
        }

    /**
     * Starts with default motor and gearbox entries; the driven entry is appended once the machine
     * type is known from the fetched model.
     */
    val setupDataList = mutableStateListOf(
        createDefaultInstanceDataForType(machineId, MachineConfigurationComponentType.MOTOR),
        createDefaultInstanceDataForType(machineId, MachineConfigurationComponentType.GEARBOX),
    )

    /**
     * Map from a machine type to its driven component type.
     * For example, for a pump, the driven type is DRIVEN_PUMP and for a fan, it's DRIVEN_FAN.
     * This is used for adding the corresponding driven component data.
     */
    private val drivenComponentTypeForMachineType: Map<String, MachineConfigurationComponentType> =
        mapOf(
            "pump" to MachineConfigurationComponentType.DRIVEN_PUMP,
            "fan" to MachineConfigurationComponentType.DRIVEN_FAN,
            "chiller" to MachineConfigurationComponentType.COMPRESSOR,
            "compressor_machine" to MachineConfigurationComponentType.COMPRESSOR,
            "other" to MachineConfigurationComponentType.DRIVEN_EQUIPMENT
        )

    /**
     * True when no entry is UNSELECTED; recomputed after every fetch, bearing update and removal.
     */
    val configurationIsValid: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Mirrors the loading state of the base view model for the UI
     */
    val isLoading = mutableStateOf(isLoadingData)

    /**
     * Holds saved bearing counts keyed by type. A type with no key was not part of the saved
     * configuration, and a stored null value is kept as null.
     */
    private val originalBearingCounts =
        mutableMapOf<MachineConfigurationComponentType, Int?>()

    /**
     * Empty until the first fetched MachineData is stored.
     */
    val surveyNotes: String get() = machineData?.machineInfoModel?.note ?: ""

    //---------------
    // Initialization
    //---------------

    /**
     * @param newConfiguration is true if configuration is being initialized/saved for the first time.
     * @param componentsWithEps: the components that have EPs.
     *  When editing, these components can't be removed and their bearing count can't be lowered.
     */
    init {
        setCoordinatorEvents(coordinatorEvents)

        // These are the events that onEvent and onEventFailure handle.
        registerLifetimeEvents(
            listOf(
                EventType.EVENT_MACHINE_CONFIGURATION_DATA_FETCHED,
                EventType.EVENT_MACHINE_CONFIGURATION_UPDATED,
                EventType.EVENT_PENDING_MACHINE_EDIT_STARTED
            )
        )

        if (newConfiguration) {
            analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_CREATION_DISPLAYED")
        } else {
            analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_EDITING_DISPLAYED")
        }
    }

    //---------------------
    // Overriding Functions
    //---------------------

    override fun getViewEvents(): MachineConfigurationViewEvents? {
        // The safe cast returns null instead of throwing when the registered events object has
        // another type.
        return super.getViewEvents() as? MachineConfigurationViewEvents
    }

    override fun getCoordinatorEvents(): MachineConfigurationCoordinatorEvents? {
        return super.getCoordinatorEvents() as? MachineConfigurationCoordinatorEvents
    }

    /**
     * Refetches on every resume, so edits not yet saved are overwritten by the stored
     * configuration. Loading is cleared again in onEvent or onEventFailure.
     */
    override fun onResume(context: Context) {
        super.onResume(context)
        fetchConfiguration()
        setLoadingData(true)
    }

    fun onMachineInfo(context: Context) {
        getCoordinatorEvents()?.onMachineInfoTriggered(context, machineId, statusInJob, true)
    }

    //-----------------------
    // Private methods
    //-----------------------

    private fun getDataForType(type: MachineConfigurationComponentType): ComponentConfigurationSetupData? {
        // A missing type is treated as fatal for the screen: it is logged, an internal error is
        // reported and the screen navigates back, and null is still returned to the caller.
        val data = setupDataList.find { it.type == type }
        if (data == null) {
            loggerActions.report("Could not find type $type when getting MachineConfigurationComponentType $type")
            viewEvents?.onInternalErrorOccurred()
            backClicked(currentContext)
        }

        return data
    }

    private fun onMachineConfigurationFetched(model: MachineConfigurationModel) {
        machineConfigurationModel = model

        // add the driven component based on the machine type
        val type = drivenComponentTypeForMachineType[model.type]
        // For example, a "chiller" machine gets a COMPRESSOR entry, added only once across
        // repeated fetches. An unmapped type adds nothing.
        if (type != null && setupDataList.none { it.type == type }) {
            setupDataList.add(createDefaultInstanceDataForType(machineId, type))
        }

        try {
            // set data for all the existing components
            for (componentModel in model.components) {
                // Throwing sends control to the catch below, so one unknown component aborts
                // applying the whole model.
                val data = getDataForType(componentModel.type)
                    ?: throw IllegalArgumentException()
                // A driven component saved without a bearing count keeps its default entry and
                // gets no original count.
                if (componentModel.numBearings == null && data.type == drivenComponentTypeForMachineType[model.type]) {
                    continue  // In case of unselected driven component
                }
                data.updateAllSetupData(componentModel)
                // This original count is what later lets hasComponentChanged and the
                // bearing-lowering guard compare against the saved state.
                originalBearingCounts[componentModel.type] = componentModel.numOfBearings()
            }

            // remove the components that were added to the list before
            // even though they don't belong to the machine
            for (componentType in getMachineConfigurationComponentType(machineConfigurationModel.type)) {
                val types = model.components.map { it.type }
                val isNotPartOfMachine = !types.contains(componentType)
                // Each known type that is absent from the saved components is marked REMOVED,
                // without flagging a change, and its original count is dropped. The gearbox is the
                // exception while it is not acknowledged: for a pump saved with only MOTOR and
                // DRIVEN_PUMP, the gearbox keeps its default entry until acknowledged.
                if (isNotPartOfMachine &&
                    !(componentType == MachineConfigurationComponentType.GEARBOX && !model.gearboxComponentAcknowledged)
                ) {
                    removeComponent(componentType, false)
                    originalBearingCounts.remove(componentType)
                }
            }

            // re-add the items so observers pick up the updated setup data
            refreshSetupDataList()
            calculateIfConfigurationIsValid()
        } catch (throwable: Exception) {
            // The message interpolates model.name.
            loggerActions.report(
                throwable,
                "Error processing fetched machine configuration model " +
                        "[machine ID = ${model.name}"
            )
            viewEvents?.onInternalErrorOccurred()
            backClicked(currentContext)
        }
    }

    /**
     * For "fan" this returns GEARBOX, MOTOR and DRIVEN_FAN. An unmapped machine type is logged and
     * only the first two are returned.
     */
    private fun getMachineConfigurationComponentType(machineType: String): List<MachineConfigurationComponentType> {
        val componentTypes = mutableStateListOf<MachineConfigurationComponentType>(
            MachineConfigurationComponentType.GEARBOX, MachineConfigurationComponentType.MOTOR
        )
        val type = drivenComponentTypeForMachineType[machineType]
        if (type != null) {
            componentTypes.add(type)
        } else {
            loggerActions.report("couldn't find componentType for machine type $machineType")
        }
        return componentTypes
    }

    private fun refreshSetupDataList() {
        // The snapshot copy is required because clear() would otherwise empty the source before
        // addAll reads it.
        val prevSetupDataList = setupDataList.toList()
        setupDataList.clear()
        setupDataList.addAll(prevSetupDataList)
    }

    private fun upsertMachineConfiguration() {
        try {
            // The helper writes the current list entries into the fetched model in place, and the
            // same model object is then wrapped for the update action.
            MachineConfigurationFromSetupDataHelper().updateMachineConfigurationModelFromComponentList(
                setupDataList, machineConfigurationModel
            )

            mDispatcher.dispatchAction(
                ActionType.ACTION_UPDATE_MACHINE_CONFIGURATION,
                ControlMachineConfigurationModel(machineConfigurationModel)
            )

            // Loading stays on until the update event or its failure arrives.
            setLoadingData(true)
        } catch (throwable: Exception) {
            mLogger.report(
                throwable,
                "error building MachineConfigurationModel payload before upserting it"
            )
            viewEvents?.onInternalErrorOccurred()
        }
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        // Loading is cleared for every event, including event types this class ignores.
        setLoadingData(false)

        when (eventType) {
            EventType.EVENT_MACHINE_CONFIGURATION_DATA_FETCHED -> {
                // Arguments of any other type are dropped without a report.
                if (arguments !is MachineData) return
                val machineData = arguments
                onMachineConfigurationFetched(machineData.machineConfigurationModel)
                // Assigned after the model is applied, so surveyNotes reflects the new data only
                // once processing has finished.
                this.machineData = machineData
            }

            EventType.EVENT_MACHINE_CONFIGURATION_UPDATED -> {
                // Both receivers get the same flag, so they can tell a first save from an edit.
                viewEvents?.onMachineConfigurationUpserted(newConfiguration)
                getCoordinatorEvents()?.onMachineConfigurationSave(currentContext, newConfiguration)
            }

            else -> {
            }
        }
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        setLoadingData(false)
        // Failures of any other event get only the base class handling and stay on the screen.
        super.onEventFailure(eventType, errorType, arguments)

        when (eventType) {
            EventType.EVENT_MACHINE_CONFIGURATION_DATA_FETCHED -> {
                // Without fetched data the screen can't be edited, so it closes.
                backClicked(currentContext)
            }

            else -> {
            }
        }
    }

    /**
     * Called from view when a Bearing Count has been updated.
     */
    fun updateComponentBearingCount(
        type: MachineConfigurationComponentType, bearingCount: Int
    ) {
        // This only notifies; execution continues and the 0 is stored.
        if (type == MachineConfigurationComponentType.GEARBOX && bearingCount == 0) {
            viewEvents?.onGearBoxZero()
        }

        // Example: the original count is 4 and MOTOR has EPs. Choosing 3 raises the event and
        // leaves the list and hasDataChanged untouched, while choosing 5 proceeds. New
        // configurations skip this check.
        if (!newConfiguration && componentsWithEps?.contains(type) == true) {
            val originalBearingCount = originalBearingCounts[type]
            // A null original, meaning the component is not in the saved configuration, never
            // blocks the change.
            if (originalBearingCount != null && bearingCount < originalBearingCount) { // lowering bearings
                viewEvents?.onComponentWithEpChanged()
                return // keep the current count
            }
        }

        // Replacing the entry at its index, rather than mutating it, makes the state list signal
        // observers. Any update marks the component SELECTED, even if it was REMOVED.
        getDataForType(type)?.let { data ->
            setupDataList[setupDataList.indexOf(data)] =
                ComponentConfigurationSetupData(
                    data.machineId, type, bearingCount, ComponentSelectionStatus.SELECTED
                )
        }

        calculateIfConfigurationIsValid()
        // The setter then decides whether a real difference remains.
        hasDataChanged = true
    }

    /**
     * A type with no original key compares against null, so a REMOVED entry whose count is null
     * counts as unchanged.
     */
    private fun isCurrentBearingCountDifferentFromOriginal(
        type: MachineConfigurationComponentType
    ) =
        getDataForType(type)?.bearingCount != originalBearingCounts[type]


    /**
     * An entry counts as unchanged when its count matches the original and it either was saved
     * originally or is REMOVED. Traces: saved 2 and now 2 gives false; saved 2 and now 3 gives
     * true; not saved and now SELECTED with 2 gives true; not saved and REMOVED with null gives
     * false. A saved component that is now removed has a null count, which differs from 2, so it
     * gives true.
     */
    private fun hasComponentChanged(type: MachineConfigurationComponentType): Boolean {
        if (getDataForType(type) != null || !originalBearingCounts.containsKey(type)) {
            // a removed or originally saved component is unchanged while its bearing count matches the original
            if ((getDataForType(type)?.selectionStatus == ComponentSelectionStatus.REMOVED
                        || originalBearingCounts.containsKey(type))
                && !isCurrentBearingCountDifferentFromOriginal(type)
            ) {
                return false
            }
        }
        return true
    }

    fun removeComponent(
        type: MachineConfigurationComponentType,
        hasDataChanged: Boolean = true  // false when removing while applying the fetched configuration
    ) {
        // The bearing count is cleared to null so that a later hasComponentChanged compares null
        // with the original.
        getDataForType(type)?.let { data ->
            setupDataList[setupDataList.indexOf(data)] = ComponentConfigurationSetupData(
                data.machineId,
                type,
                null,
                ComponentSelectionStatus.REMOVED
            )
        }

        calculateIfConfigurationIsValid()
        // Passing false clears the flag outright, whatever other edits exist. Passing true
        // re-evaluates all components through the setter.
        this.hasDataChanged = hasDataChanged
    }

    fun handleRemoveComponent(componentName: String, type: MachineConfigurationComponentType) {
        // This is the same EP protection as for lowering bearings: while editing, a protected
        // component cannot reach the removal request.
        if (!newConfiguration && componentsWithEps?.contains(type) == true) {
            viewEvents?.onComponentWithEpChanged()
        } else {
            viewEvents?.onRemoveComponent(componentName, type)
        }
    }

    private fun calculateIfConfigurationIsValid() {
        // Both REMOVED and SELECTED entries pass. For example, a fetched driven entry that is left
        // untouched at its defaults keeps the screen invalid, if its default status is UNSELECTED.
        configurationIsValid.value = setupDataList.none { setupData ->
            setupData.selectionStatus == ComponentSelectionStatus.UNSELECTED
        }
    }

    fun onUserSave() {
        upsertMachineConfiguration()
    }

    override fun setLoadingData(enabled: Boolean) {
        // The base flag is mirrored into Compose state so the UI recomposes.
        super.setLoadingData(enabled, false)
        isLoading.value = isLoadingData
    }

    private fun fetchConfiguration() {
        // The result comes back as EVENT_MACHINE_CONFIGURATION_DATA_FETCHED or its failure.
        dispatcher.dispatchAction(ActionType.ACTION_MACHINE_CONFIGURATION_START, machineId)
    }

    companion object {
        /**
         * Converts [MachineDeploymentComponentType] to [MachineDeploymentComponentTypeLegacy].
         * MOTOR and GEARBOX map directly, any other type maps to [DRIVEN_EQUIPMENT]
         */
        fun modernToLegacy(type: MachineDeploymentComponentType): MachineDeploymentComponentTypeLegacy {
            // A round trip through legacyTypeToModern turns every non-motor, non-gearbox type into
            // DRIVEN_EQUIPMENT, so the specific driven kind is lost.
            return when (type) {
                MachineDeploymentComponentType.MOTOR -> MachineDeploymentComponentTypeLegacy.MOTOR
                MachineDeploymentComponentType.GEARBOX -> MachineDeploymentComponentTypeLegacy.GEARBOX
                else -> MachineDeploymentComponentTypeLegacy.DRIVEN_EQUIPMENT
            }
        }

        fun legacyTypeToModern(type: MachineDeploymentComponentTypeLegacy): MachineDeploymentComponentType {
            // Used as an expression, this when must cover every legacy constant, so adding a
            // legacy value stops compilation until it is mapped here.
            return when (type) {
                MachineDeploymentComponentTypeLegacy.MOTOR -> MachineDeploymentComponentType.MOTOR
                MachineDeploymentComponentTypeLegacy.GEARBOX -> MachineDeploymentComponentType.GEARBOX
                MachineDeploymentComponentTypeLegacy.DRIVEN_EQUIPMENT -> MachineDeploymentComponentType.DRIVEN_EQUIPMENT
            }
        }
    }

    /**
     * This header callback has no effect on this screen.
     */
    override fun onChangeImage(context: Context) {

    }

    /**
     * This header callback also has no effect here.
     */
    override fun onProgressSelected(context: Context) {

    }
}
