package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.mainMetadata

import android.content.Context

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.DrivenType
import com.zalmefen.model.MachineMetaDataCollectModel
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.extension.completedAdditionalFields
import com.zalmefen.model.extension.completedMachineFields
import com.zalmefen.model.extension.completedNameplateFields

import java.util.concurrent.ConcurrentHashMap

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * This holds one MachineMetaDataPostModel and hands that same reference to each sub-screen through
 * the coordinator. A fetch can replace it, and onResume then rebuilds the counters from whichever
 * instance is current.
 */
class MainMetadataViewModel(
        val context: Context,
        val dispatcher: Dispatcher,
        val loggerActions: LoggerActions,
        val machineId: String?,
        val machineType: String?,
        val surveyFlow: Boolean,
        coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents
) : BaseViewModel(dispatcher, loggerActions) {

    /**
     * Coordinator events of the main metadata screen
     */
    override fun getCoordinatorEvents(): IMainMainMetadataCoordinatorEvents? =
        super.getCoordinatorEvents() as? IMainMainMetadataCoordinatorEvents

    /**
     * Each callback receives the current machineMDPost at the moment of the click. A screen opened
     * before a fetch completes keeps the older instance.
     */
    interface IMainMainMetadataCoordinatorEvents : IBaseCoordinatorEvents {
        fun onLookAtMachineSelected(context: Context, machineMDPost: MachineMetaDataPostModel)
        fun onLookAtNameplateSelected(context: Context, machineMDPost: MachineMetaDataPostModel)
        fun onConfirmWithCustomerSelected(context: Context, machineMDPost: MachineMetaDataPostModel)
    }

    /**
     * This is resolved once from machineType. It is re-applied to every model a fetch delivers, so
     * the server's type never overrides it.
     */
    private val drivenType: DrivenType = DrivenType.fromMachineConfigurationType(machineType)
    /**
     * The initial model uses an empty machineId when none is given, so the counters start from an
     * empty model until a fetch replaces it.
     */
    private var machineMDPost: MachineMetaDataPostModel = MachineMetaDataPostModel(
        machineId = machineId ?: "",
        type = drivenType
    )
    /**
     * This guards fetchMachineMetaData against duplicate dispatches. Both the success path and the
     * failure path must clear it, or later fetches are ignored.
     */
    private var isMdFetching = false
    /**
     * This is invoked only when the metadata fetch fails. Success has no matching callback and is
     * observed through fieldsCounters and isLoading.
     */
    var machineMdFailedListener: (()->Unit)? = null

    /**
     * Holds three integers:
     * the first int represent the amount of completed fields in the machine details screen.
     * the second int represent the amount of completed fields in the nameplate screen.
     * the third int represent the amount of completed additional fields.
     */
    data class FieldsCounters(
        val machineCount: Int = 0,
        val nameplateCount: Int = 0,
        val additionalCount: Int = 0
    )
    /**
     * This starts at all zeros. It is recomputed only on resume and on a successful fetch.
     */
    private val _fieldsCounters = MutableStateFlow(FieldsCounters())
    /**
     * Exposed instance of the private dataFlow to allow access
     * from outside the ViewModel.
     */
    val fieldsCounters: StateFlow<FieldsCounters> get() = _fieldsCounters
    /**
     * Used to determine whether or not to show a fit loading animation
     * in the case that it takes time to get info from the backend server:
     */
    private val _isLoading = MutableStateFlow(false)
    val isLoading: StateFlow<Boolean> get() = _isLoading

/********************************* ViewModel Lifecycle Functions: ********************************/

    /**
     * Updates the fieldsCounters so that when the user returns to the view,
     * it updates according to what the user has been entering
     * @param context the context.
     */
    override fun onResume(context: Context) {
        super.onResume(context)
        // Sub-screens write into the shared machineMDPost, so the counters are recomputed here to
        // reflect edits made while away.
        _fieldsCounters.value = getCounters(machineMDPost)
    }

    init {
        registerForegroundEvents(
            object : java.util.ArrayList<EventType?>() {
                init {
                    // Only the metadata-fetched event is handled here. Other events fall through
                    // to the base class.
                    add(EventType.EVENT_MACHINE_MD_FETCHED)
                }
            })
        // This is set after registration. The coordinatorEvents getter casts it and returns null
        // if the given object is not an IMainMainMetadataCoordinatorEvents, which makes the click
        // handlers no-ops.
        this.setCoordinatorEvents(coordinatorEvents)
    }

/******************************************* On Events: ******************************************/

    override fun onEvent(eventType: EventType?, data: Any?) {
        when (eventType) {
            EventType.EVENT_MACHINE_MD_FETCHED -> {
                // The result can be a collect model, which is converted through toMetadataPost, or
                // an already-built post model. Any other payload leaves the model untouched but
                // still clears the loading state below.
                if (data is MachineMetaDataCollectModel) {
                    val collectModel = ArgumentCaster.cast(data,
                        MachineMetaDataCollectModel::class.java,
                        mLogger)
                    collectModel?.getToMetadataPost()?.let {
                        machineMDPost = it
                        // Type and machineId are forced back to the local values, whatever the
                        // fetched data says.
                        machineMDPost.type = drivenType
                        machineMDPost.machineId = machineId ?: ""
                        _fieldsCounters.value = getCounters(machineMDPost)
                    }
                } else if (data is MachineMetaDataPostModel) {
                    val metadataPostModel = ArgumentCaster.cast(data,
                        MachineMetaDataPostModel::class.java,
                        mLogger)
                    metadataPostModel?.let {
                        machineMDPost = it
                        machineMDPost.type = drivenType
                        machineMDPost.machineId = machineId ?: ""
                        _fieldsCounters.value = getCounters(machineMDPost)
                    }
                }
                // This runs even when the payload was not usable, so a fetch can never leave the
                // spinner or the guard stuck.
                setIsLoading(false)
                isMdFetching = false
                // The handled event returns early and skips super.onEvent.
                return
            }
            else -> {}
        }
        super.onEvent(eventType, data)
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, data: Any?) {
        // Here the base class sees the failure first, which differs from onEvent, where the
        // handled event skips super.
        super.onEventFailure(eventType, errorType, data)
        when (eventType) {
            EventType.EVENT_MACHINE_MD_FETCHED -> {
                setIsLoading(false)
                isMdFetching = false
                machineMdFailedListener?.invoke()
            }
            else -> {}
        }
    }


    /************************************ On Click Functions: *************************************/

    /**
     * Initializes an event where the activity coordinator
     * will navigate to the look at the machine screen.
     */
    fun onLookAtTheMachineSelected() {
        coordinatorEvents?.onLookAtMachineSelected(context, machineMDPost)
    }

    /**
     * Initializes an event where the activity coordinator
     * will navigate to the look at the nameplate screen.
     */
    fun onLookAtNameplateSelected(){
        coordinatorEvents?.onLookAtNameplateSelected(context, machineMDPost)
    }

    /**
     * Initializes an event where the activity coordinator
     * will navigate to the confirm with customer screen.
     */
    fun onConfirmWithCustomerSelected(){
        coordinatorEvents?.onConfirmWithCustomerSelected(context, machineMDPost)
    }

/********************************** Update MetaData Functions: ***********************************/

    /**
     * Attempts to collect the machine's metadata from the server
     */
    fun fetchMachineMetaData() {
        // A second call while a fetch is pending is dropped silently, not queued.
        if (isMdFetching) {
            return
        }

        setIsLoading(true)
        isMdFetching = true

        val data = object : ConcurrentHashMap<String, Any>() {
            init {
                put("surveyFlow", surveyFlow)
                // A missing machineId is sent as an empty string rather than being omitted.
                put("simpleRouteData", machineId ?: "")
            }
        }
        // The result arrives asynchronously through onEvent or onEventFailure for
        // EVENT_MACHINE_MD_FETCHED.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MACHINE_METADATA, data)
    }

    /**
     * Creates the fields counters from the given machine MD
     * @param machineMDPost the machine MD to read counters from
     */
    private fun getCounters(machineMDPost: MachineMetaDataPostModel): FieldsCounters =
        FieldsCounters(machineMDPost.completedMachineFields,
        machineMDPost.completedNameplateFields,
        machineMDPost.completedAdditionalFields)

    /**
     * Updates the loading state for showing the loading UI indicator,
     * ignored in the survey flow
     * @param isLoading boolean. Should the loading indicator be shown
     */
    private fun setIsLoading(isLoading: Boolean) {
        // In the survey flow, isLoading stays false permanently, even during a fetch. isMdFetching
        // still guards against duplicate fetches.
        if (!surveyFlow) {
            _isLoading.value = isLoading
        }
    }
}
