package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import android.content.Context
import android.view.View
import androidx.databinding.Bindable
import com.zalmefen.apusnodeconfiguration.BR
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.CertificationRestrictionType
import com.zalmefen.designsystem.widgets.taskItem.TaskListItem
import com.zalmefen.designsystem.widgets.taskItem.TaskStatus
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerActions
import com.zalmefen.logging.LoggerManager
import com.zalmefen.model.Bearing
import com.zalmefen.model.DeploymentData
import com.zalmefen.model.DeploymentImage
import com.zalmefen.model.EPDeployment
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.model.MediaItem
import com.zalmefen.model.PartCatalog
import com.zalmefen.model.PartCatalog.Endpoint
import com.zalmefen.model.Protection
import com.zalmefen.model.Reason
import com.zalmefen.model.SearchEndpointInventoryResult
import com.zalmefen.model.Task
import com.zalmefen.model.Validation
import com.zalmefen.model.Validation.Method
import com.zalmefen.model.dto.EPMachineData
import com.zalmefen.model.enums.EPDeploymentReasonType
import com.zalmefen.model.enums.EPInventoryType
import com.zalmefen.model.enums.StudType
import com.zalmefen.stores.InstallationStore
import com.zalmefen.stores.model.dto.EpRequirementsDTO
import com.zalmefen.stores.model.dto.PhotoGalleryDTO
import com.zalmefen.stores.routes.EPDataAndConfig
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

/**
 * Subclasses supply onApplyButtonClick, getEndpointToAdd and machineName. The primary constructor
 * receives dispatcher, logger and analytics directly. The secondary constructor resolves them from
 * a Context and marks the instance as a new endpoint.
 */
abstract class BaseEndpointMappingViewModel protected constructor(
    dispatcher: Dispatcher?,
    logger: LoggerActions?,
    coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents?,
    private val machineId: String?,
    val componentId: String?,
    val bearingIndex: Int,
    epSerial: String,
    selectedInstallationPlane: Int,
    selectedXOrientation: Int,
    partNumber: String?,
    deploymentData: DeploymentData,
    bearing: Bearing? = null,
    epInventoryType: EPInventoryType? = null,
    analytics: Analytics
) : BaseViewModel(dispatcher, logger) {
    /**
     * Source of the planning recommendations and of previously saved tasks in epDeployment, which
     * getTaskList merges. When it is null, every recommendation getter yields null.
     */
    var bearing: Bearing? = bearing
        set(value) { field = value }
    var epInventoryType: EPInventoryType? = epInventoryType
        set(value) { field = value }
    /**
     * Read only during init, for validation, protection and notes, and by updateReasons.
     */
    private val deploymentData: DeploymentData = deploymentData
    val planningNotes: String?
        get() = bearing?.planning?.note
    val recommendedMountingMethod: Validation.Method?
        get() = bearing?.planning?.mountingMethod
    val recommendedStudType: StudType?
        get() = bearing?.planning?.studType

    /**
     * Empty until EVENT_EP_DATA_AND_CONFIG_FETCHED stores epDataAndConfig, which is why
     * updateStudList skips notifying the view while it is empty.
     */
    val studMappingMapping: Map<PartCatalog.Endpoint, Map<Validation.Method, List<StudType>>>
        get() = epDataAndConfig?.studMapping.orEmpty()

    val recommendedEP: String?
        get() =  bearing?.planning?.epType?.displayName

    /**
     * Both maps are lateinit and are filled by initTranslationMaps in onViewModelLoaded. Any
     * getTaskList or updateBearingWithTaskList call before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var taskKeyToTranslation: Map<String, String>
    private lateinit var taskTranslationToKey: Map<String, String>
    /**
     * Set to true only by the secondary constructor. It forces isDataChanged to false for the
     * whole life of the instance.
     */
    private var isNewEP: Boolean = false
    private var epImages: List<DeploymentImage> = emptyList()
    val epMediaItems: List<MediaItem>
        get() = epImages.map { MediaItem(it.imageUrl, it.index) }

    /**
     * Changed only through setSerial, which sets dataChanged and notifies the binding.
     */
    @get:Bindable
    var epSerial: String = epSerial
        protected set

    /**
     * The three reason fields are seeded by updateReasons from the deployment data and collected
     * by the reasons getter. checkRecommendation also clears reasonEP once the chosen part matches
     * the plan.
     */
    @get:Bindable
    var reasonEP: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.reasonEP)
        }

    @get:Bindable
    var reasonStud: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.reasonStud)
        }

    @get:Bindable
    var reasonMountingMethod: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.reasonMountingMethod)
        }

    /**
     * Recomputed only by setHasPhotos. That method also issues the notification, because this
     * setter does not.
     */
    @get:Bindable
    var isHasPhotos = false
        private set

    @get:Bindable
    var confirmButtonLabel: String? = null
        protected set(value) {
            field = value
            notifyPropertyChanged(BR.confirmButtonLabel)
        }

    @get:Bindable
    var componentAndBearingLabel: String? = null
        protected set(value) {
            field = value
            notifyPropertyChanged(BR.componentAndBearingLabel)
        }

    /**
     * Position of the current orientation inside xOrientationOptions. For example, with plane 1
     * the options are [0, 2], so orientation 2 gives index 1. The value is -1 when orientation
     * equals plane, which is the state onResume repairs.
     */
    val selectedXOrientationOptionIndex: Int
        get() = xOrientationOptions.indexOf(selectedXOrientation)

    /**
     * Converts a UI index back to an orientation. With plane 0 the options are [1, 2], so index 0
     * stores 1. dataChanged only ever turns on here, so picking the initial value again does not
     * clear it. An index outside the options throws.
     */
    fun setSelectedXOrientation(selectedXOrientationOptionIndex: Int) {
        val selectedXOrientationOption = xOrientationOptions[selectedXOrientationOptionIndex]
        dataChanged = dataChanged || initSelectedXOrientation != selectedXOrientationOption
        selectedXOrientation = selectedXOrientationOption
    }

    var selectedXOrientation: Int = selectedXOrientation
        private set

    var selectedInstallationPlane: Int = selectedInstallationPlane
        private set

    /**
     * The plane is assigned before the reset because defaultXOrientation reads the new plane.
     * Plane 0 or 1 resets the orientation to 2, and plane 2 resets it to 1, so the two never
     * coincide afterwards.
     */
    fun setSelectedInstallationPlane(selectedInstallationPlane: Int) {
        dataChanged = dataChanged || initSelectedInstallationPlane != selectedInstallationPlane
        this.selectedInstallationPlane = selectedInstallationPlane
        selectedXOrientation = defaultXOrientation
        viewEvents?.onInstallationPlaneSelected()
    }

    val installationPlaneOptions: ArrayList<Int>
        get() = BaseEndpointMappingViewModelInstallationPlaneOptionsClosure()

    // Every orientation except the one used as the installation plane
    val xOrientationOptions: ArrayList<Int>
        get() {
            // Appends every index below ORIENTATION_COUNT except the plane to whatever list the
            // closure returns. For example, with plane 1 the loop adds 0 and 2.
            val options: ArrayList<Int> = BaseEndpointMappingViewModelXOrientationOptionsOptionsClosure()
            for (i in 0 until ORIENTATION_COUNT) {
                if (i != selectedInstallationPlane) {
                    options.add(i)
                }
            }
            return options
        }

    @get:Bindable
    var partNumber: String? = partNumber
        private set

    /**
     * isCanaryEp compares the stored part number against this list exactly, with no case folding.
     * epPart, by contrast, uppercases its input.
     */
    private val canaryEPPartNumber = listOf(
        Endpoint.AC00004.partNumber,
        Endpoint.AC00004_PROTO3.partNumber,
        Endpoint.AC00004_PROTO4.partNumber,
        Endpoint.AA00004_NHZ.partNumber
    )

    val isCanaryEp: Boolean
        get() = canaryEPPartNumber.contains(partNumber)

    /**
     * Null when no part number is set or when no Endpoint entry matches.
     */
    val partNumberType: PartCatalog.Endpoint?
        get() = partNumber?.let { epPart(it) }

    /**
     * Captured in init after the -1 defaults are applied, so substituting defaults alone never
     * counts as a change.
     */
    private val initSelectedInstallationPlane: Int
    private val initSelectedXOrientation: Int
    /**
     * When the deployment data carries them, these are the same objects as
     * deploymentData.validation and deploymentData.protection, so edits through this class mutate
     * those objects as well.
     */
    private val validation: Validation
    private val protection: Protection

    /**
     * The getter turns the stored lowercase key into display text. Every occurrence of the first
     * character is uppercased, underscores become spaces, " m6" and " m8" move to a new line, and
     * a three-word result gets its last word on a new line. For example, "wide_flat_base" becomes
     * "Wide flat\nbase".
     */
    var studType: String?
        get() = validation.studType
            ?.let { it.replace(it[0], it[0].uppercaseChar()) }
            ?.replace("_", " ")
            ?.replace(" m6", "\nM6")
            ?.replace(" m8", "\nM8")
            ?.let { studType ->
                val parts = studType.split(" ").dropLastWhile { it.isEmpty() }.toTypedArray()
                // Only exactly three space-separated parts are split. Text already broken by the
                // m6 or m8 rule usually has fewer parts and stays unchanged.
                if (parts.size == 3) "${parts[0]} ${parts[1]}\n${parts[2]}" else studType
            }
        set(value) {
            // Reverses the display form: newlines and spaces become underscores, then the text is
            // lowercased, so "Wide flat\nbase" is stored as "wide_flat_base". A null value never
            // sets dataChanged.
            val stored = value?.replace("\n", "_")?.replace(" ", "_")?.lowercase(Locale.getDefault())
            dataChanged = dataChanged || (stored != null && stored != validation.studType)
            // A null value is still written, which clears the stud type. The analytics event fires
            // only for a non-null value.
            validation.studType =
                stored?.also {
                    trackEvent("EP_VALIDATION_STUD_TYPE_CHANGED")
                }
            // getTaskList looks up tasks by stud type, so the list and isValid must be rebuilt
            // after every change.
            refreshTaskListState()
        }

    @get:Bindable
    var notes: String
        private set

    /**
     * Reads as GLUE when no method is stored, but does not write GLUE into validation.
     */
    val mountingMethod: Method
        get() = validation.method ?: Method.GLUE

    /**
     * Unlike the other editors, this never touches dataChanged. It always tracks the event and
     * rebuilds the task list, because tasks are also keyed by method.
     */
    fun setMountingMethod(isGlue: Boolean) {
        validation.method = if (isGlue) Method.GLUE else Method.D_AND_T
        trackEvent("EP_VALIDATION_MOUNTING_METHOD_CHANGED")
        refreshTaskListState()
    }

    /**
     * Writes straight into protection. The analytics event fires even when the value does not
     * change.
     */
    var isTether: Boolean
        get() = protection.tether
        set(value) {
            dataChanged = dataChanged || value != protection.tether
            protection.tether = value
            trackEvent("EP_PROTECTION_TETHER_SELECTED")
        }

    /**
     * Stays 0 until refreshSerialValidationIcon runs for the first time.
     */
    @get:Bindable
    var serialValidationResId = 0
        private set

    /**
     * Recomputed by updateTaskList and refreshTaskListState. onSaveAnyway refuses to apply while
     * this is false.
     */
    @get:Bindable
    var isValid = false
        protected set(value) {
            field = value
            notifyPropertyChanged(BR.valid)
        }

    @get:Bindable
    var isApplying = false
        protected set(value) {
            field = value
            notifyPropertyChanged(BR.applying)
        }

    /**
     * Holds tasks with their translated text, as shown to the user. updateBearingWithTaskList maps
     * that text back to keys.
     */
    private var currentTaskList: List<TaskListItem> = emptyList()

    /**
     * Sticky: once any editor sets it, nothing in this class resets it.
     */
    private var dataChanged = false

    /**
     * Null until the config event arrives. Until then getTaskList builds the list only from tasks
     * saved on the bearing.
     */
    private var epDataAndConfig: EPDataAndConfig? = null

    @JvmField
    protected var mAnalytics: Analytics = analytics

    /**
     * Set on EVENT_MACHINE_FETCHED. validateAccessibility does nothing without it, and onResume
     * skips checkRecommendation until it is present.
     */
    private var machineServiceInfoModel: MachineServiceInfoModel? = null

    var machineLocation = ""
        private set
    /**
     * -1 means no stud has been picked yet. It is updated only by updateStudType or by direct
     * assignment.
     */
    var selectedStudIndex = -1

    /**
     * The two alerts are combined by refreshSerialValidationIcon. Either one being set shows the
     * issues icon.
     */
    private var inventoryAlert = false
    private var certificationAlert = false

    /**
     * Set by validateAndApply and cleared after a requirements result or a failure. If machine
     * info has not arrived yet, the check is never dispatched and the flag stays set until a later
     * result.
     */
    private var pendingApply = false

    init {
        setCoordinatorEvents(coordinatorEvents)
        // Validation must be assigned before the recommendation fallbacks below, which write into
        // it. The fallbacks fill only missing fields and keep stored values.
        validation = deploymentData.validation ?: Validation()
        if (validation.method == null) {
            updateMethodBasedOnRecommendation()
        }
        if (validation.studType == null) {
            updateStudTypeBasedOnRecommendation()
        }
        protection = deploymentData.protection ?: Protection()
        notes = deploymentData.notes ?: ""
        // Goes through the reason setters, so binding notifications already fire during
        // construction.
        updateReasons()
        registerForegroundEvents(BaseEndpointMappingViewModelClosure())
        // -1 means no plane was chosen. The defaults then give plane 0 and orientation 2.
        if (this.selectedInstallationPlane == -1) {
            this.selectedInstallationPlane = defaultInstallationPlane
            this.selectedXOrientation = defaultXOrientation
        }
        initSelectedInstallationPlane = this.selectedInstallationPlane
        initSelectedXOrientation = this.selectedXOrientation
        // Answered by EVENT_MACHINE_FETCHED in onEvent. That handler may in turn start the
        // accessibility check.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_MACHINE, machineId)
        // A missing bearing is only reported. Recommendation checks then behave as if nothing was
        // planned.
        if (this.bearing == null) {
            mLogger.report(
                "Bearing is null for machineId: $machineId, componentId: $componentId, bearingIndex: $bearingIndex"
            )
        }
    }

    /**
     * Stores the list and recomputes isValid from it.
     */
    fun updateTaskList(taskList: List<TaskListItem>) {
        currentTaskList = taskList
        isValid = isValidData()
    }

    // Update the bearing's epDeployment with the current task list state
    protected fun updateBearingWithTaskList() {
        // With the guided task list disabled, the bearing's epDeployment is left untouched.
        if (!InstallationStore.isGuidedTaskListEnabled()) return
        
        // Pending tasks are dropped. Displayed text is mapped back to its untranslated key when
        // known and kept as-is otherwise.
        val tasks = currentTaskList.filterNot { it.status == TaskStatus.PENDING }.map {
            Task(
                text = taskTranslationToKey[it.task] ?: it.task,
                note = it.reason,
                status = when (it.status) {
                    TaskStatus.DONE -> com.zalmefen.model.enums.TaskStatus.DONE
                    // Both REJECTED and any other non-pending status are saved as NOT_DONE.
                    // getTaskList reads NOT_DONE back as REJECTED.
                    TaskStatus.REJECTED -> com.zalmefen.model.enums.TaskStatus.NOT_DONE
                    else -> com.zalmefen.model.enums.TaskStatus.NOT_DONE
                }
            )
        }

        // Replaces the bearing's deployment with a new EPDeployment that carries the serial and
        // tasks. Nothing happens when bearing is null.
        bearing?.epDeployment = EPDeployment(epSerial, tasks = tasks)
    }

    /**
     * Unlike updateBearingWithTaskList, this keeps pending tasks, stored as NOT_DONE, and keeps
     * the translated text. It does not check the feature flag or write to the bearing.
     */
    fun getCurrentEPDeployment(): EPDeployment {
        return EPDeployment(
            epSerial,
            tasks = currentTaskList.map {
                Task(
                    text = it.task,
                    note = it.reason,
                    status = when (it.status) {
                        TaskStatus.DONE -> com.zalmefen.model.enums.TaskStatus.DONE
                        TaskStatus.REJECTED -> com.zalmefen.model.enums.TaskStatus.NOT_DONE
                        else -> com.zalmefen.model.enums.TaskStatus.NOT_DONE
                    }
                )
            }
        )
    }

    /**
     * Goes through the studType setter, so conversion, dataChanged tracking, analytics and task
     * refresh all apply before the index is recorded.
     */
    fun updateStudType(studType: String, index: Int) {
        this.studType = studType
        selectedStudIndex = index
    }

    abstract fun onApplyButtonClick()

    /**
     * Always false for instances built with the Context constructor.
     */
    val isDataChanged: Boolean
        get() = !isNewEP && dataChanged

    abstract fun getEndpointToAdd(macOrSerial: String)

    abstract val machineName: String?

    private fun fetchEPImages() {
        setHasPhotos()
        if (machineId != null && componentId != null) {
            mDispatcher.dispatchAction(
                ActionType.ACTION_FETCH_EP_IMAGES,
                EPMachineData(machineId, componentId, bearingIndex)
            )
        }
    }

    private fun fetchEPData() {
        setHasPhotos()
        if (machineId != null && componentId != null) {
            mDispatcher.dispatchAction(
                ActionType.ACTION_FETCH_EP_DATA_AND_CONFIG,
                EPMachineData(machineId, componentId, bearingIndex)
            )
            // Loading is cleared when the config event arrives, or by onEventFailure, which clears
            // it for every failure.
            setLoadingData(true)
        }
    }

    private fun handleMachineDataFetched(
        machineMetaData: MachineMetadataModel,
        machineServiceInfo: MachineServiceInfoModel
    ) {
        // Passes ">" as the separator. The resulting location is used as the photo gallery
        // subtitle.
        machineLocation = machineMetaData.getLocation(">")
        machineServiceInfoModel = machineServiceInfo
    }

    /**
     * Does nothing until machine service info is known. partNumber may still be null here. The
     * answer arrives as EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT.
     */
    private fun validateAccessibility() {
        machineServiceInfoModel?.let {
            mDispatcher.dispatchAction(
                ActionType.ACTION_CHECK_EP_SUPPORTED_REQUIREMENTS,
                EpRequirementsDTO(it.accessibilityInfo, partNumber)
            )
        }
    }

    /**
     * @return true when the state of alert icon should be alerted, and false otherwise
     */
    private fun handleSupportedRequirementsResult(result: CertificationRestrictionType): Boolean {
        return when (result) {
            CertificationRestrictionType.ALLOWED -> {
                certificationAlert = false
                refreshSerialValidationIcon()

                // Completes an apply started by validateAndApply. The caller in onEvent clears
                // pendingApply after this returns.
                if (pendingApply) {
                    onApplyButtonClick()
                }

                false
            }

            else -> {
                // FORBIDDEN_HAZARDOUS and WARNING_EP_IS_HIGH_G each get their own message, and
                // every other restriction gets the general one.
                val warningCertificationResId = when (result) {
                    CertificationRestrictionType.FORBIDDEN_HAZARDOUS -> {
                        R.string.unsupportedHZMessage
                    }
                    CertificationRestrictionType.WARNING_EP_IS_HIGH_G -> {
                        R.string.unsupportedHGMessage
                    }
                    else -> {
                        R.string.unsupportedEPGeneralMessage
                    }
                }
                certificationAlert = true
                refreshSerialValidationIcon()
                // allowSave is true only for the high-G warning. The other restrictions pass
                // false.
                viewEvents?.onUnsupportedEp(
                    result == CertificationRestrictionType.WARNING_EP_IS_HIGH_G,
                    warningCertificationResId
                )
                true
            }
        }
    }

    /**
     * The body runs after the primary constructor's init block, so the label and isNewEP are set
     * only once construction work such as the machine fetch has already been dispatched.
     */
    protected constructor(
        context: Context,
        coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents?,
        machineId: String?,
        componentId: String?,
        bearingIndex: Int,
        epSerial: String,
        selectedInstallationPlane: Int,
        selectedXOrientation: Int,
        partNumber: String?,
        deploymentData: DeploymentData,
        bearing: Bearing?,
        epType: EPInventoryType?
    ) : this(
        Dispatcher.getInstance(context),
        LoggerManager.getLogger(),
        coordinatorEvents,
        machineId,
        componentId,
        bearingIndex,
        epSerial,
        selectedInstallationPlane,
        selectedXOrientation,
        partNumber,
        deploymentData,
        bearing,
        epType,
        Analytics.getInstance(context)
    ) {
        confirmButtonLabel = context.getString(R.string.apply).uppercase(Locale.getDefault())
        isNewEP = true
    }

    /**
     * initTranslationMaps must have run before getTaskList is used, because getTaskList reads
     * taskKeyToTranslation.
     */
    override fun onViewModelLoaded() {
        super.onViewModelLoaded()
        fetchEPData()
        initTranslationMaps()
    }

    /**
     * Images are refetched on every resume. A plane equal to the orientation is reset to the
     * default and the view is warned; this path does not touch dataChanged.
     */
    override fun onResume(context: Context) {
        super.onResume(context)
        fetchEPImages()
        if (selectedInstallationPlane == selectedXOrientation) {
            selectedXOrientation = defaultXOrientation
            viewEvents?.onWrongEPSetup()
        }
        // Check if the machine data was fetched already and then check the recommendations
        if (machineServiceInfoModel != null) {
            checkRecommendation()
        }
    }

    /**
     * Returns null when the coordinator does not implement IBaseEndpointMappingCoordinatorEvents.
     */
    override fun getCoordinatorEvents(): IBaseEndpointMappingCoordinatorEvents? =
        super.getCoordinatorEvents() as? IBaseEndpointMappingCoordinatorEvents

    /**
     * A plain cast: view events of any other type throw ClassCastException. Null still passes
     * through.
     */
    override fun getViewEvents(): ISelectOrientationBaseViewModelEvents? =
        super.getViewEvents() as ISelectOrientationBaseViewModelEvents?

    fun onChangeButtonClick(view: View?) {
        viewEvents?.onChangeButtonClick()
    }

    /**
     * Does nothing without a coordinator. The gallery opens at the tapped position with the
     * current images.
     */
    fun onPhotoSelected(position: Int) {
        if (getCoordinatorEvents() != null) {
            val photoGalleryDTO = toPhotoGalleryDTO()
            photoGalleryDTO.position = position
            getCoordinatorEvents()?.onPhotoItemClick(currentContext, photoGalleryDTO)
            trackEvent("EP_PHOTO_CLICK")
        }
    }

    /**
     * Proceeds only when no unresolved part-number mismatch remains and the data is valid. It then
     * calls onApplyButtonClick directly, without the accessibility check that validateAndApply
     * performs.
     */
    fun onSaveAnyway() {
        if (!checkRecommendation()) {
            if (isValid) {
                machineServiceInfoModel?.isHighG?.takeIf { it }?.let {
                    mAnalytics.trackEvent("WRONG_EP_ON_HG_MACHINE_OK")
                }

                onApplyButtonClick()
            }
        }
    }

    /**
     * With no recommended method, any method counts as matching.
     */
    fun isMountingMethodAccordingToRecommendation(mountingMethod: Method) =
        recommendedMountingMethod.let {
            it == null || it == mountingMethod
        }

    /**
     * The stud recommendation only counts when the current method and part type match the
     * planning. Otherwise any stud passes. The selected display text has its newlines turned into
     * spaces before it is compared with the recommended value.
     */
    fun isStudTypeAccordingToRecommendation(selectedStudType: String): Boolean {
        if (recommendedStudType == null || recommendedMountingMethod != validation.method
            || bearing?.planning?.epType != partNumberType
        ) return true
        return recommendedStudType?.value == selectedStudType.toStudType()
    }

    /**
     * A missing stud type stops the apply before any request is made. Otherwise the apply is
     * deferred until the requirements result arrives.
     */
    fun validateAndApply() {
        if (validation.studType == null) {
            viewEvents?.onMissingStudType()
            return
        }

        pendingApply = true
        validateAccessibility()
    }

    override fun onEvent(eventType: EventType, response: Any) {
        when (eventType) {
            EventType.EVENT_EP_DATA_AND_CONFIG_FETCHED -> {
                // A failed cast leaves the config null, so images become empty and the stud and
                // task lists stay empty.
                epDataAndConfig = ArgumentCaster.cast(
                    response,
                    EPDataAndConfig::class.java,
                    mLogger
                )
                epImages = epDataAndConfig?.images.orEmpty()
                viewEvents?.onEpImageUpdate()
                // Both lists depend on the new config, so they are rebuilt before loading ends.
                updateStudList()
                refreshTaskListState()
                setLoadingData(false)
                setHasPhotos()
            }
            EventType.EVENT_EP_IMAGES_FETCHED -> {
                val epImagesArray =
                    ArgumentCaster.cast(
                        response,
                        Array<DeploymentImage>::class.java,
                        mLogger
                    ).toList()
                epImages = epImagesArray
                viewEvents?.onEpImageUpdate()
                setHasPhotos()
            }
            // Any image add or delete triggers a full image reload.
            EventType.EVENT_SINGLE_IMAGE_ADDED, EventType.EVENT_IMAGE_DELETED -> fetchEPImages()
            EventType.EVENT_MACHINE_FETCHED -> {
                // The response is expected as a map holding "machineMetadata" and
                // "machineServiceInfo". A failed cast throws at the non-null assertion.
                val machineDataMap =
                    ArgumentCaster.cast(
                        response,
                        ConcurrentHashMap::class.java,
                        mLogger
                    )!! as Map<String, Any?>
                val machineMetaData =
                    machineDataMap["machineMetadata"] as MachineMetadataModel?
                val machineServiceInfo =
                    machineDataMap["machineServiceInfo"] as MachineServiceInfoModel?
                if (machineMetaData != null && machineServiceInfo != null) {
                    handleMachineDataFetched(machineMetaData, machineServiceInfo)
                    if (partNumber != null) validateAccessibility()
                }
            }
            EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED -> {
                // A successful search clears the inventory alert before the payload is read.
                inventoryAlert = false
                refreshSerialValidationIcon()

                ArgumentCaster
                    .cast(response, SearchEndpointInventoryResult::class.java, mLogger)
                    ?.let {
                        // Copies type, part number and, when present, serial. setSerial marks
                        // dataChanged only when the serial differs.
                        epInventoryType = it.type
                        setPartNumber(it.partNumber)
                        it.serialNum?.let { serial -> setSerial(serial) }

                        validateAccessibility()
                    }?: Unit

                // The part number may have changed, so the task and stud lists are rebuilt even
                // when the payload was null.
                refreshTaskListState()
                updateStudList()
            }

            EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT -> {
                val result = ArgumentCaster.cast(
                    response,
                    CertificationRestrictionType::class.java,
                    mLogger
                )!!

                // The EP recommendation is checked only when the part is allowed. When an apply
                // was pending, it has already run inside the handler at that point.
                if (!handleSupportedRequirementsResult(result)) checkRecommendation()

                // Cleared whether the part was allowed or not, so a refused apply needs a new
                // validateAndApply.
                pendingApply = false
            }
            else -> mLogger.log(String.format("%s success is not handled in %s", eventType, this))
        }
    }

    /**
     * Fetch and image failures map to specific errors for the view. Every failure also ends
     * loading.
     */
    override fun onEventFailure(eventType: EventType, errorType: EventError, errorObject: Any?) {
        when (eventType) {
            EventType.EVENT_EP_DATA_AND_CONFIG_FETCHED -> viewEvents?.onFailure(
                EventError.EVENT_ERROR_ENDPOINT_DATA_FETCH
            )
            EventType.EVENT_EP_IMAGES_FETCHED -> viewEvents?.onFailure(
                EventError.EVENT_ERROR_BEARING_DATA_FETCH
            )
            EventType.EVENT_SINGLE_IMAGE_ADDED -> viewEvents?.onFailure(
                EventError.EVENT_ERROR_IMAGE_UPLOAD
            )
            EventType.EVENT_IMAGE_DELETED -> viewEvents?.onFailure(
                EventError.EVENT_ERROR_IMAGE_DELETE
            )
            // A failed inventory search marks the serial with the issues icon and cancels any
            // pending apply.
            EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED -> {
                inventoryAlert = true
                refreshSerialValidationIcon()
                super.onEventFailure(eventType, errorType, errorObject)
                pendingApply = false
            }
            // A failed requirements check is treated as an alert and cancels the pending apply.
            EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT -> {
                pendingApply = false
                certificationAlert = true
                refreshSerialValidationIcon()
                super.onEventFailure(eventType, errorType, errorObject)
            }
            else -> super.onEventFailure(eventType, errorType, errorObject)
        }
        setLoadingData(false)
    }

    /**
     * An identical serial is ignored, so no change is flagged and no notification is sent.
     */
    fun setSerial(serial: String) {
        if (serial != epSerial) {
            epSerial = serial
            dataChanged = true
            notifyPropertyChanged(BR.epSerial)
        }
    }

    /**
     * Only called from the inventory result. It does not set dataChanged.
     */
    private fun setPartNumber(partNumber: String?) {
        this.partNumber = partNumber
        notifyPropertyChanged(BR.partNumber)
    }

    /**
     * Stores the notes and flags a change only when the text differs from the current notes.
     */
    fun setNotes(notes: String) {
        dataChanged = dataChanged || notes != this.notes
        this.notes = notes
        notifyPropertyChanged(BR.notes)
    }

    /**
     * Returns null rather than an empty list when no reason is set. Reasons are ordered EP type,
     * stud type, mounting method.
     */
    val reasons: List<Reason>?
        get() {
            val reasons =
                mutableListOf<Reason>()
            reasonEP?.let {
                reasons.add(
                    Reason(
                        it,
                        EPDeploymentReasonType.EP_TYPE
                    )
                )
            }
            reasonStud?.let {
                reasons.add(
                    Reason(
                        it,
                        EPDeploymentReasonType.STUD_TYPE
                    )
                )
            }
            reasonMountingMethod?.let {
                reasons.add(
                    Reason(
                        it,
                        EPDeploymentReasonType.MOUNTING_METHOD
                    )
                )
            }
            return if (reasons.isEmpty()) null else reasons
        }

    /**
     * Shows the issues icon when either alert is set and the checked icon otherwise.
     */
    protected fun refreshSerialValidationIcon() {
        serialValidationResId =
            if (certificationAlert || this.inventoryAlert) R.drawable.ic_iot_issues
            else R.drawable.big_checked
        notifyPropertyChanged(BR.serialValidationResId)
    }

    protected fun setHasPhotos() {
        // With MIN_EP_IMAGES_TO_SAVE at 1, a single image is enough.
        isHasPhotos = imagesSize >= MIN_EP_IMAGES_TO_SAVE
        notifyPropertyChanged(BR.hasPhotos)
    }

    private val imagesSize: Int
        get() = epImages.size

    /**
     * Formats the text with totalAvailableImages, which is 3.
     */
    val takePhotoText: String
        get() = currentContext.getString(
            R.string.add_ep_image_text, totalAvailableImages
        )

    val titleText: Int
        get() = R.string.add_ep_image_title

    val missingPhotosText: Int
        get() = R.string.missing_endpoint_photos

    /**
     * Attaches machine, component and bearing identifiers to every event. Null ids are stored as
     * null values.
     */
    private fun trackEvent(eventName: String) {
        val params = HashMap<String, String?>()
        params["MACHINE_ID"] = machineId
        params["COMPONENT_ID"] = componentId
        params["BEARING_NUM"] = bearingIndex.toString()
        mAnalytics.trackEvent(eventName, params)
    }

    private val defaultInstallationPlane: Int
        get() = 0

    /**
     * With ORIENTATION_COUNT at 3, the default always differs from any plane from 0 to 2: plane 0
     * or 1 gives 2, plane 2 gives 1.
     */
    private val defaultXOrientation: Int
        get() = when (selectedInstallationPlane) {
            0, 1 -> 2
            else -> 1
        }

    /**
     * Builds one map from keys to localized text and one map back. Both read string resources
     * through currentContext, so this needs a live context.
     */
    private fun initTranslationMaps() {
        taskKeyToTranslation = mapOf(
            TASK1 to currentContext.getString(R.string.task1),
            TASK2 to currentContext.getString(R.string.task2),
            TASK3 to currentContext.getString(R.string.task3),
            TASK4 to currentContext.getString(R.string.task4),
            TASK5 to currentContext.getString(R.string.task5),
            TASK6 to currentContext.getString(R.string.task6),
            TASK7 to currentContext.getString(R.string.task7),
            TASK8 to currentContext.getString(R.string.task8),
            TASK9 to currentContext.getString(R.string.task9),
            TASK10 to currentContext.getString(R.string.task10),
            TASK11 to currentContext.getString(R.string.task11)
        )
        taskTranslationToKey = mapOf(
            currentContext.getString(R.string.task1) to TASK1,
            currentContext.getString(R.string.task2) to TASK2,
            currentContext.getString(R.string.task3) to TASK3,
            currentContext.getString(R.string.task4) to TASK4,
            currentContext.getString(R.string.task5) to TASK5,
            currentContext.getString(R.string.task6) to TASK6,
            currentContext.getString(R.string.task7) to TASK7,
            currentContext.getString(R.string.task8) to TASK8,
            currentContext.getString(R.string.task9) to TASK9,
            currentContext.getString(R.string.task10) to TASK10,
            currentContext.getString(R.string.task11) to TASK11
        )
    }
    /**
     * When several reasons share a type, the last one wins. Types other than the three handled are
     * ignored.
     */
    private fun updateReasons() {
        deploymentData.reasons?.forEach { reason ->
            when (reason.type) {
                EPDeploymentReasonType.EP_TYPE -> reasonEP = reason.text
                EPDeploymentReasonType.STUD_TYPE -> reasonStud = reason.text
                EPDeploymentReasonType.MOUNTING_METHOD -> reasonMountingMethod = reason.text
                else -> {}
            }
        }
    }

    /**
     * Gives the gallery the current images, machine name and location, the image limit and the
     * bearing address used for uploads.
     */
    private fun toPhotoGalleryDTO(): PhotoGalleryDTO {
        val photoGalleryDTO = PhotoGalleryDTO()
        photoGalleryDTO.mediaItemList = epMediaItems
        photoGalleryDTO.addPhotoButtonVisible = true
        photoGalleryDTO.title = machineName
        photoGalleryDTO.subtitle = machineLocation
        photoGalleryDTO.maxImagesLimit = totalAvailableImages
        photoGalleryDTO.photosContext = PhotosViewModel.PhotoContext.EP
        photoGalleryDTO.setPhotosElementDTO(
            PhotoGalleryDTO.PhotosElementDTO(machineId, componentId, bearingIndex)
        )

        return photoGalleryDTO
    }

    /**
     * Config tasks for the part, method and stud type start as PENDING. Tasks saved on the bearing
     * then override or add entries by their key text. The insertion-ordered map keeps config order
     * and appends saved extras, and keys are translated last.
     */
    private fun getTaskList(): List<TaskListItem> {
        val partNumber = partNumber
        val studType = studType

        // Without a part number or stud type there is nothing to look up, so the list is empty.
        if (partNumber == null || studType == null) return emptyList()

        // The getter's display form may contain newlines, and they become spaces before
        // StudType.from is called.
        val sanitizedStudType = studType.replace("\n", " ")

        val taskList = epDataAndConfig?.taskMapping?.get(partNumber)?.get(mountingMethod)?.get(
            StudType.from(sanitizedStudType)
        ).orEmpty()

        val result = taskList.map {
            TaskListItem(it, TaskStatus.PENDING)
        }.associateBy { it.task }.toMutableMap()

        // Saved texts are the untranslated keys written by updateBearingWithTaskList, so they line
        // up with config entries. NOT_DONE is restored as REJECTED.
        bearing?.epDeployment?.tasks?.forEach {
            result[it.text] = TaskListItem(
                it.text, when (it.status) {
                    com.zalmefen.model.enums.TaskStatus.DONE -> TaskStatus.DONE
                    com.zalmefen.model.enums.TaskStatus.NOT_DONE -> TaskStatus.REJECTED
                    else -> TaskStatus.PENDING
                },
                it.note ?: ""
            )
        }

        return result.values.map {
            TaskListItem(taskKeyToTranslation[it.task] ?: it.task, it.status, it.reason)
        }
    }


    private fun String.toStudType(): String {
        return replace("\n", " ")
    }

    private fun updateMethodBasedOnRecommendation() {
        recommendedMountingMethod?.let { validation.method = it }
    }

    private fun updateStudTypeBasedOnRecommendation() {
        recommendedStudType?.let { validation.studType = it.value }
    }

    /**
     * With the flag on, the view receives the list before it is stored and validated. With the
     * flag off, validity depends only on the stud type.
     */
    private fun refreshTaskListState() {
        // Refresh current task list with updated list
        if (InstallationStore.isGuidedTaskListEnabled()) {
            getTaskList().let {
                viewEvents?.onUpdateTaskList(it)
                updateTaskList(it)
            }
        } else isValid = isValidData()
    }

    /**
     * With guided tasks, the list must be non-empty and every task must be DONE, or REJECTED with
     * a reason. For example, [DONE, REJECTED with reason ""] is invalid until a reason is entered.
     */
    private fun isValidData(): Boolean {
        if (!InstallationStore.isGuidedTaskListEnabled()) return studType != null

        val isTasksAreDoneOrRejected = currentTaskList.count {
            it.status == TaskStatus.PENDING || (it.status == TaskStatus.REJECTED && it.reason.isEmpty())
        } == 0

        return currentTaskList.isNotEmpty() && isTasksAreDoneOrRejected && studType != null
    }

    /**
     * Returns true only when the chosen and planned parts are both known, differ, and no EP reason
     * has been given; the mismatch dialog is raised in that case. A matching part clears any
     * earlier reason.
     */
    private fun checkRecommendation(): Boolean {
        val epRecommendationType = bearing?.planning?.epType
        val currentEPSelectionType = partNumber?.let { epPart(it) }

        if (epRecommendationType != null && currentEPSelectionType != null) {
            if (epRecommendationType.partNumber != partNumber) {
                if (reasonEP == null) {
                    viewEvents?.selectedEPTypeNotAccordingToRecommendation(
                        epSelected = currentEPSelectionType.displayName,
                        epRecommended = epRecommendationType.displayName
                    )
                    return true
                }
            } else {
                reasonEP = null
            }
        }

        return false
    }

    /**
     * Notifies the view only once a part number and the stud mapping are both available.
     */
    private fun updateStudList() {
        if (partNumber == null || studMappingMapping.isEmpty()) return

        viewEvents?.onUpdateStudList()
    }

    interface IBaseEndpointMappingCoordinatorEvents : BaseViewModel.IBaseCoordinatorEvents {
        fun onPhotoItemClick(context: Context, photoGalleryDTO: PhotoGalleryDTO)
    }

    /**
     * Callbacks the screen implements. onUnsupportedEp and
     * selectedEPTypeNotAccordingToRecommendation drive the warning dialogs raised by this class.
     */
    interface ISelectOrientationBaseViewModelEvents : BaseViewModel.IBaseViewEvents {
        fun onReplaceEndpointResult(success: Boolean)
        fun onSearchEpResult(endpointSerial: String)
        fun onEditEndpointResult(success: Boolean)
        fun onChangeButtonClick()
        fun onInstallationPlaneSelected()
        fun onApplyButtonClick()
        fun onEpImageUpdate()
        fun onWrongEPSetup()
        fun onUpdateTaskList(taskList: List<TaskListItem>)
        fun onUpdateStudList()
        fun selectedEPTypeNotAccordingToRecommendation(epSelected: String, epRecommended: String)
        fun onMissingStudType()
        fun onUnsupportedEp(allowSave: Boolean, dialogMessageResId: Int)
    }

    companion object {
        private const val ORIENTATION_COUNT = 3
        private const val MIN_EP_IMAGES_TO_SAVE = 1
        private const val DEFAULT_IMAGE_COUNT = 3

        /**
         * Used both as the gallery's image limit and as the argument in the take-photo text.
         */
        @JvmStatic
        val totalAvailableImages: Int = DEFAULT_IMAGE_COUNT

        private const val TASK1 = "Strip all paint and epoxy to the bare metal at the mounting location using site/environment-approved tools."
        private const val TASK2 = "For Flat mounts - clean off a diameter of ~1.5-2 inches (40-50mm)/ For Fin mounts - clean off the motor fin top, side, and bottom where the mount will make contact."
        private const val TASK3 = "Clean the surface with a degreaser and lint-free rags/ Alchohol wipe"
        private const val TASK4 = "Verify authorization with customer for exact position"
        private const val TASK5 = "Strip all paint and epoxy to the bare metal at the mounting location using site/environment-approved tools."
        private const val TASK6 = "drill pilot hole (small drillbit of your choice / recommended carbide tip)"
        private const val TASK7 = "Use a 6.8 mm drill bit or equivalent 17/64 drill bit"
        private const val TASK8 = "Clean out hole with canned air"
        private const val TASK9 = "Tap the hole with M8x1.25mm tap"
        private const val TASK10 = "Apply medium strenght treadlocker (Loctite 242) onto the mount thread"
        private const val TASK11 = "Use a 22mm open-end wrench to tightly fasten the mount onto the machine thred you just drilled"

        /**
         * Null or empty input gives null. Otherwise the input is uppercased with the default
         * locale and matched exactly against each entry's part number.
         */
        fun epPart(partNumber: String?): PartCatalog.Endpoint? =
            if (partNumber.isNullOrEmpty()) null else
                Endpoint.entries.find {
                    partNumber.uppercase(Locale.getDefault()) == it.partNumber
                }

        @JvmStatic
        fun getEPIcon(partNumber: String?): Int {
            val endpoint = epPart(partNumber) ?: return 0
            return when (endpoint) {
                Endpoint.AC00009, Endpoint.AC00009_LA, Endpoint.AC00009_GF -> R.drawable.ic_tag_e1_black
                Endpoint.AC00009_E2 -> R.drawable.ic_tag_e2_black
                Endpoint.AC00009_HZ -> R.drawable.ic_tag_hz_black
                Endpoint.AC00009_EX -> R.drawable.ic_tag_ex_black
                Endpoint.AA00004_NHZ -> R.drawable.ic_tag_ca2_black
                Endpoint.AA00013 -> R.drawable.ic_tag_r1_black
                Endpoint.AC00004, Endpoint.AC00004_PROTO3, Endpoint.AC00004_PROTO4 -> R.drawable.ic_tag_ca_black
            }
        }
    }

}
