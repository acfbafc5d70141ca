/*
 * Holds the quality check form state for one machine and keeps it in step with a dispatcher. Once
 * loaded, it dispatches a fetch of the machine's service info, and the fetched event copies the
 * stored flag and note into the bindable fields. Each field change compares the form with the
 * model to set hasDataChanges and saveEnabled. In the survey flow each change is sent as an update
 * at once; otherwise updates go out only on save. A successful update clears the change flag and,
 * outside the survey flow, navigates back; a failed fetch also navigates back.
 */
package com.zalmefen.apusnodeconfiguration.view.qualitycheckflow

import androidx.databinding.Bindable
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.model.QualityCheckModel
import java.util.concurrent.ConcurrentHashMap

class QualityCheckViewModel(
        val dispatcher: Dispatcher,
        val logger: LoggerActions,
        coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents,
        val machineId: String,
        private val machineServiceInfoNotes: String,
        machineServiceInfoModel: MachineServiceInfoModel,
        surveyFlow: Boolean
) : BaseViewModel(dispatcher, logger), IFormEvents {

    // Property ids passed to notifyPropertyChanged are generated data binding ids
    @get:Bindable
    var flag: Boolean? = null
        set(value) {
            if (field == value)
                return
            field = value
            notifyPropertyChanged(69)
            // Every real change re-evaluates the pending-change state, including changes made when
            // fetched data is copied in.
            onFormValueChanged()
        }

    @get:Bindable
    var note: String? = null
        set(value) {
            if (field == value)
                return
            field = value
            notifyPropertyChanged(195)
            onFormValueChanged()
        }

    @get:Bindable
    var hasDataChanges: Boolean = false
        private set(value) {
            if (field != value) {
                field = value
                notifyPropertyChanged(76)
            }
        }

    var machineServiceInfoModel: MachineServiceInfoModel = machineServiceInfoModel

    var surveyFlow = surveyFlow

    @get:Bindable
    var saveEnabled: Boolean = surveyFlow

    interface IQualityCheckViewEvents : IBaseViewEvents {
        fun onSave()
        fun onSaveResult(isSuccess: Boolean)
    }

    init {
        setCoordinatorEvents(coordinatorEvents)
        registerForegroundEvents(listOf(
                EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED,
                EventType.EVENT_QUALITY_CHECK_UPDATED))
        // Stays true until the first dispatcher result or failure arrives.
        isLoadingData = true
    }

    override fun onViewModelLoaded() {
        super.onViewModelLoaded()
        val contextData = ConcurrentHashMap<String, Any>().apply {
            put("machineId", machineId)
            put("surveyFlow", surveyFlow)
        }
        dispatcher.dispatchAction(ActionType.ACTION_FETCH_MACHINE_SERVICE_INFO, contextData)
    }

    /*
     * form events overrides
     */

    override fun onFormValueChanged() {
        // Ensures later reads of qualityCheck here and in updateQualityValues have an object to
        // work on.
        if (machineServiceInfoModel.qualityCheck == null) {
            machineServiceInfoModel.qualityCheck = QualityCheckModel()
        }
        // Example: the model holds flag true and note "ok". Setting flag to false makes this true;
        // setting it back to true makes it false again.
        hasDataChanges = machineServiceInfoModel.qualityCheck.flag != flag
                || machineServiceInfoModel.qualityCheck.note != note
        saveEnabled = surveyFlow || hasDataChanges
        notifyPropertyChanged(228)

        // Survey mode has no explicit save, so each change is written through straight away.
        if (surveyFlow) {
            updateQualityValues()
        }
    }

    /*
     * business logic
     */

    fun onQualityValuesSave() {
        if (!surveyFlow) {
            isLoadingData = true
            updateQualityValues()
        } else {
            // In survey mode, values were already sent on each change, so save only leaves the
            // screen.
            backClicked(currentContext)
        }
    }

    private fun updateQualityValues() {
        // Returns without dispatching only when both flag and note are null; a note alone is still
        // saved.
        flag?.let {
            machineServiceInfoModel.qualityCheck.flag = it
        } ?: let {
            if (note == null)
                return@updateQualityValues
        }

        note?.let {
            machineServiceInfoModel.qualityCheck.note = it
        }

        val contextData = ConcurrentHashMap<String, Any>().apply {
            put("machineInfo", machineServiceInfoModel)
            put("contextText", machineServiceInfoNotes)
            put("surveyFlow", surveyFlow)
        }
        dispatcher.dispatchAction(ActionType.ACTION_UPDATE_QUALITY_CHECK, contextData)
        if (!surveyFlow) {
            viewEvents?.onSave()
        }
    }

    override fun getViewEvents(): IQualityCheckViewEvents? {
        return super.getViewEvents() as IQualityCheckViewEvents?
    }

    /*
     * dispatcher results listeners
     */

    override fun onEvent(eventType: EventType?, data: Any?) {
        // Any event, including the initial fetch, ends loading and hides the progress dialog as a
        // success.
        super.onEvent(eventType, data)
        isLoadingData = false
        viewEvents?.onSaveResult(true)

        when (eventType) {
            EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED -> {
                if (data is MachineServiceInfoModel) {
                    // Assigning flag and note runs their setters, which compare against the new
                    // model. Once both match, hasDataChanges ends false. If the model has no
                    // quality check, the fields keep their current values.
                    hasDataChanges = false
                    machineServiceInfoModel = data
                    machineServiceInfoModel.qualityCheck?.let {
                        flag = it.flag
                        note = it.note
                    }
                }
            }
            EventType.EVENT_QUALITY_CHECK_UPDATED -> {
                hasDataChanges = false
                // Outside the survey flow this event finishes an explicit save, so the screen
                // closes.
                if (!surveyFlow) {
                    backClicked(currentContext)
                }
            }
            else -> {}
        }
    }

    override fun onEventFailure(eventType: EventType?, eventError: EventError?, data: Any?) {
        isLoadingData = false
        super.onEventFailure(eventType, eventError, data)
        eventType?.let {
            when (it) {
                // Without fetched data the form cannot be shown, so it leaves and skips the
                // failed-save callback.
                EventType.EVENT_MACHINE_SERVICE_INFO_FETCHED -> {
                    backClicked(currentContext)
                    return@onEventFailure
                }
                else -> {}
            }
        }

        // Any other failure is reported to the view as a failed save, which hides the progress
        // dialog.
        viewEvents?.onSaveResult(false)
    }
}
