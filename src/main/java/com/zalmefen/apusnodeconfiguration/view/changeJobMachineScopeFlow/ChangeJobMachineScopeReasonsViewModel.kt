/*
 * Drives the screen where a user gives a reason for changing a machine's place in a field job's
 * scope. On load it dispatches separate fetches for the job and the machine. The fetched models
 * arrive through onEvent, which keeps the loading flag on until both are present. onSaveToJob then
 * dispatches the scope-change action carrying both models, the reason, the action description, the
 * hierarchy id and the survey flag, keyed by the shared key constants. The outcome comes back as
 * EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED through onEvent or onEventFailure and is forwarded to the
 * view events.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

import androidx.databinding.Bindable
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.FieldJobModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.stores.model.dto.FieldJobDTO
import java.util.concurrent.ConcurrentHashMap

class ChangeJobMachineScopeReasonsViewModel(
    dispatcher: Dispatcher,
    logger: LoggerActions,
    coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents,
    changeJobMachineScopeEvents: ChangeJobMachineScopeEvents,
    action: ChangeJobMachineScopeAction,
    jobId: String,
    machineId: String?,
    hierarchyId: String,
    surveyFlow: Boolean
) : BaseViewModel(dispatcher, logger) {
    private var fieldJobModel: FieldJobModel? = null
    private var machineMetadataModel: MachineMetadataModel? = null
    private val changeJobMachineScopeEvents: ChangeJobMachineScopeEvents
    private val action: ChangeJobMachineScopeAction
    private val jobId: String
    private val machineId: String?
    private val hierarchyId: String
    private val surveyFlow: Boolean
    private val changeJobMachineScopeAction = action
    private var reason = ""

    init {
        this.changeJobMachineScopeEvents = changeJobMachineScopeEvents
        this.action = action
        this.jobId = jobId
        this.machineId = machineId
        this.hierarchyId = hierarchyId
        this.surveyFlow = surveyFlow
        setCoordinatorEvents(coordinatorEvents)
        // Subscribes to the three events that onEvent and onEventFailure handle below; the fetch
        // results and the save outcome arrive only through these.
        registerForegroundEvents(
            listOf(
                EventType.EVENT_FIELD_JOB_FETCHED,
                EventType.EVENT_MACHINE_FETCHED,
                EventType.EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED
            )
        )
    }

    /**
     * Returns early on an unchanged value, so typing the same text again changes no state and
     * sends no property notification.
     */
    fun setReason(value: String) {
        if (reason == value) {
            return
        }
        reason = value
        notifyPropertyChanged(218)
    }

    @Bindable
    fun getReason() = reason

    fun getAction(): ChangeJobMachineScopeAction {
        return action
    }

    fun getChangeJobMachineScopeAction(): ChangeJobMachineScopeAction {
        return changeJobMachineScopeAction
    }

    fun getHierarchyId(): String {
        return hierarchyId
    }

    fun getJobId(): String {
        return jobId
    }

    fun getMachineId(): String? {
        return machineId
    }

    @Bindable
    fun getMachineMetadataModel(): MachineMetadataModel? {
        return machineMetadataModel
    }

    fun setMachineMetadataModel(value: MachineMetadataModel?) {
        machineMetadataModel = value
    }

    @Bindable
    fun getFieldJobModel(): FieldJobModel? {
        return fieldJobModel
    }

    fun setFieldJobModel(value: FieldJobModel?) {
        fieldJobModel = value
    }

    /**
     * Does nothing until both fetched models are set, so a tap before the fetches finish
     * dispatches no action. Loading stays on until the scope-updated event or its failure arrives.
     */
    fun onSaveToJob() {
        if (machineMetadataModel == null || fieldJobModel == null) {
            return
        }
        setLoadingData(true)
        val eventParams = ConcurrentHashMap<String, Any?>()
        eventParams[MACHINE_MODEL_KEY] = machineMetadataModel
        eventParams[FIELD_JOB_MODEL_KEY] = fieldJobModel
        eventParams[REASON_KEY] = reason
        eventParams[ACTION_TYPE_KEY] = action.description
        eventParams[HIERARCHY_ID_KEY] = hierarchyId
        eventParams["surveyFlow"] = surveyFlow
        mDispatcher.dispatchAction(
            ActionType.ACTION_CHANGE_FIELD_JOB_MACHINE_SCOPE,
            eventParams
        )
        // Only the action description and the reason are sent to analytics, not the job or machine
        // models.
        Analytics.getInstance(currentContext).trackEvent(
            "ADD_MACHINE_TO_JOB_REASONS_SAVE_CLICKED",
            hashMapOf(
                ACTION_TYPE_KEY to
                        action.description,
                REASON_KEY to reason
            )
        )
    }

    /**
     * Loading is turned on before fetching, and onEvent turns it off once both models are set.
     * With a null or empty machine id there is nothing to fetch, so the screen reports a general
     * error and navigates back.
     */
    override fun onViewModelLoaded() {
        super.onViewModelLoaded()
        setLoadingData(true)

        if (!machineId.isNullOrEmpty()) {
            val eventParams = object : ConcurrentHashMap<String, Any>() {
                init {
                    put("jobId", jobId)
                    put("surveyFlow", false)
                }
            }
            // The two fetches are independent and their events may arrive in either order; onEvent
            // copes with this by checking both models after each event.
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_FIELD_JOB, eventParams)
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MACHINE, machineId)
        } else {
            viewEvents?.onFailure(EventError.EVENT_ERROR_GENERAL)
            mLogger.report("No machine ID in Add/Remove machine from job ${fieldJobModel?._id}")
            backClicked(currentContext)
        }
    }

    /**
     * Narrows the base view events to this screen's interface; a non-null view events object of
     * another type would throw ClassCastException here.
     */
    override fun getViewEvents(): IChangeJobMachineScopeViewEvents? {
        return if (super.getViewEvents() != null)
            super.getViewEvents() as IChangeJobMachineScopeViewEvents
        else null
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        super.onEvent(eventType, arguments)
        when (eventType) {
            EventType.EVENT_MACHINE_FETCHED -> {
                val map = ArgumentCaster.cast(
                    arguments,
                    ConcurrentHashMap::class.java,
                    mLogger
                )

                // The machine payload is a map whose "machineMetadata" entry holds the model.
                machineMetadataModel = map!!["machineMetadata"] as MachineMetadataModel
                notifyPropertyChanged(150)
            }
            EventType.EVENT_FIELD_JOB_FETCHED -> {
                // The job payload is a DTO that wraps the job model.
                fieldJobModel = ArgumentCaster.cast(arguments, FieldJobDTO::class.java, mLogger)
                    .fieldJob
                notifyPropertyChanged(67)
            }
            EventType.EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED -> {
                val resultData = ArgumentCaster.cast(
                    arguments,
                    ChangeJobMachineScopeData::class.java,
                    mLogger
                )
                // On success, the result goes to the view first, and then the flow-level events
                // are told that the scope changed.
                viewEvents?.onChangeJobMachineScopeResult(resultData)
                changeJobMachineScopeEvents.onJobScopeMachineChanged(this.currentContext)
                setLoadingData(false)
            }
            else -> {}
        }

        // Recomputed after every event. For example, if the machine has arrived but the job is
        // still pending, loading stays true. Once both are set, it becomes false.
        setLoadingData(machineMetadataModel == null || fieldJobModel == null)
    }

    /**
     * A failed scope update still delivers its result data to the view and stays on this screen.
     * Any other failure, such as a failed fetch, goes through base handling, reports an
     * unsuccessful save and navigates back.
     */
    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        setLoadingData(false)
        if(eventType == EventType.EVENT_FIELD_JOB_MACHINE_SCOPE_UPDATED) {
            val resultData = ArgumentCaster.cast(
                arguments,
                ChangeJobMachineScopeData::class.java,
                mLogger
            )
            viewEvents?.onChangeJobMachineScopeResult(resultData)
            return
        }

        super.onEventFailure(eventType, errorType, arguments)
        viewEvents?.onSaveResult(false)
        backClicked(this.currentContext)
    }

    /**
     * Callbacks the hosting view implements; onChangeJobMachineScopeResult receives results from
     * both successful and failed updates.
     */
    interface IChangeJobMachineScopeViewEvents : BaseViewModel.IBaseViewEvents {
        fun onSave()
        fun onChangeJobMachineScopeResult(resultData: ChangeJobMachineScopeData)
        fun onSaveResult(isSuccess: Boolean)
    }
}
