/*
 * Backs a node screen opened from a job, in one of three flows (PAGE, ADD, EDIT). Each resume
 * dispatches a fetch for the node UUID; the fetched-node event stores the model in
 * fetchedNodeModel, copies its fields into bindable properties, chooses the building and the
 * editability, and notifies the view. User edits go through the bindable setters, and
 * onNodeActionClick validates the name and building before dispatching either an edit or a mount
 * carrying a NodeData. Results come back through onEvent and onEventFailure, which forward them to
 * the view events and the coordinator events. Most reads of fetchedNodeModel check first that it
 * has been set.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.content.Context
import android.view.View
import androidx.databinding.Bindable
import com.zalmefen.apusnodeconfiguration.BR
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.HeaderHandler
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.PhotosViewModel
import com.zalmefen.auguryapiclient.models.NodeActionData
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.logging.LoggerManager
import com.zalmefen.model.AncestorModel
import com.zalmefen.model.MediaItem
import com.zalmefen.model.NodeData
import com.zalmefen.model.NodeModel
import com.zalmefen.model.NodeState
import com.zalmefen.model.dto.NodeChangeStateDto
import com.zalmefen.model.dto.NodeFlow
import com.zalmefen.stores.model.dto.BuildingDTO
import com.zalmefen.stores.model.dto.PhotoGalleryDTO

/**
 * Construction throws a NullPointerException unless the DTO carries jobId, containedIn,
 * containedInType and nodeUuid, because each one is read with !!.
 */
class JobNodeViewModel(
    context: Context,
    coordinatorEvents: BaseViewModel.IBaseCoordinatorEvents,
    nodeChangeStateDto: NodeChangeStateDto,
    val offlineTaggingEnabled: Boolean = false
) :
    BaseViewModel(Dispatcher.getInstance(context), LoggerManager.getLogger()), HeaderHandler {
    companion object {
        /**
         * Passed to the photo gallery as its maxImagesLimit.
         */
        private const val MAX_IMAGE_COUNT = 3
    }

    val jobId: String = nodeChangeStateDto.jobId!!
    private val jobContainedIn: String = nodeChangeStateDto.containedIn!!
    private val jobContainedInType: String = nodeChangeStateDto.containedInType!!
    /**
     * Used only to prefill the building when an inventory node is opened from a job whose
     * container type is "building".
     */
    private val jobBuildingName: String? = nodeChangeStateDto.buildingName

    /**
     * Set from the fetched _id only outside the ADD flow, so in ADD it stays null and NodeData is
     * sent with a null id.
     */
    var nodeId: String? = null
        private set
    /**
     * publicKey and certificateThumbprint are copied from the fetched model only in the ADD flow,
     * where they go into the mount request.
     */
    var publicKey: String? = null
        private set
    var certificateThumbprint: String? = null
        private set
    var firmwareVersion: String? = null
        private set

    /**
     * Starts from the DTO and is overwritten by the fetched uuid; fetchNode and the refetch after
     * an image is added both use the current value.
     */
    @Bindable
    var nodeUuid: String = nodeChangeStateDto.nodeUuid!!
        set(value) {
            field = value
            notifyPropertyChanged(BR.nodeUuid)
            notifyPropertyChanged(79)
        }

    /**
     * The binding value comes from getHasDataChanged, which recomputes it on every read.
     */
    @Bindable
    private var hasDataChanged: Boolean = false

    @Bindable
    var description: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.description)
        }

    @Bindable
    private var isHazardCertified: Boolean = false

    /**
     * Null until the first full fetch, and while it is null setNodeEditability leaves the editable
     * flags as they are.
     */
    private var nodeState: NodeState? = null
    lateinit var fetchedNodeModel: NodeModel
    /**
     * Becomes true after each handled fetch. Once it is true, onStart skips the fetching
     * indicator, and later fetches in ADD or EDIT refresh only the photos.
     */
    var isNodeFetched = false
    /**
     * Copied from the fetched isMapped and passed to the editability helper.
     */
    var isNodeMapped = false

    @Bindable
    var isNodeNameEditable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.nodeNameEditable)
        }

    @Bindable
    var nodeName: String? = null
        set(value) {
            field = value
            notifyPropertyChanged(BR.nodeName)
        }

    @Bindable
    var nameFieldError: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.nameFieldError)
        }

    @Bindable
    var hasPhotos: Boolean = false
        set(value) {
            // This setter sends no binding notification; it only tells the view whether any photos
            // exist.
            field = value
            viewEvents?.onPhotoChanges(field)
        }

    @Bindable
    private var buildingName: String? = null

    @Bindable
    var isBuildingEditable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.buildingEditable)
        }

    @Bindable
    var buildingFieldError: Boolean = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.buildingFieldError)
        }

    @Bindable
    var isDescriptionEditable = false
        set(value) {
            field = value
            notifyPropertyChanged(BR.descriptionEditable)
        }

    @Bindable
    var nodeFlow: NodeFlow = nodeChangeStateDto.nodeFlow

    private val mountedOfflineLabel: String = context.getString(R.string.mounted_offline)
    private val activatedOfflineLabel: String = context.getString(R.string.activated_offline)

    @Bindable
    var offlineTaggingLabel: String = mountedOfflineLabel
        set(value) {
            // The equality check means a fetch that gives the same label triggers no rebind.
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.offlineTaggingLabel)
            }
        }

    @Bindable
    private var selectedBuildingDTO: BuildingDTO? = null
        set(value) {
            field = value
            notifyPropertyChanged(34)
        }

    /**
     * Rebuilt from the node status and isInstalled on every fetch, including fetches that refresh
     * only the photos.
     */
    var connectionInfoHelper: ConnectionInfoHelper? = null

    @Bindable
    var installedOffline: Boolean = false
        set(value) {
            if (value != field) {
                field = value
                notifyPropertyChanged(BR.installedOffline)
                // hasDataChanged is notified as well, because installedOffline is one of the
                // values compared in getHasDataChanged.
                notifyPropertyChanged(BR.hasDataChanged)
            }
        }

    init {
        setCoordinatorEvents(coordinatorEvents)
        // Action results (mount, update, delete) are registered through registerForegroundEvents,
        // while fetch and image events use registerLifetimeEvents; both groups are handled in
        // onEvent and onEventFailure.
        registerForegroundEvents(
            listOf(
                EventType.EVENT_NODE_MOUNTED,
                EventType.EVENT_NODE_UPDATED,
                EventType.EVENT_NODE_DELETED
            )
        )
        registerLifetimeEvents(
            listOf(
                EventType.EVENT_NODE_FETCHED,
                EventType.EVENT_SINGLE_IMAGE_ADDED,
                EventType.EVENT_IMAGES_ADDED,
                EventType.EVENT_IMAGE_DELETED
            )
        )
        Analytics.getInstance(getCurrentContext())
            .trackEvent(
                when (nodeFlow) {
                    NodeFlow.PAGE -> "JOB_NODE_PAGE_FROM_JOB_UI_DISPLAYED"
                    NodeFlow.ADD -> "JOB_NODE_ADD_NODE_FROM_JOB_UI_DISPLAYED"
                    NodeFlow.EDIT -> "JOB_NODE_EDIT_NODE_FROM_JOB_UI_DISPLAYED"
                }
            )
    }

    /**
     * In ADD this is true once both the name and the building are non-empty, for example name
     * "Pump 1" with a building picked. In PAGE and EDIT it is true when the name, building name,
     * description or installedOffline differs from the fetched model. Before any fetch it returns
     * false.
     */
    fun getHasDataChanged(): Boolean {
        if (nodeFlow == NodeFlow.ADD) {
            return !nodeName.isNullOrEmpty() && !getBuildingName().isNullOrEmpty()
        }
        if (isFetchedNodeModelInitialized) {
            // Two missing buildings count as equal, and so do two buildings with the same name,
            // such as fetched "A" and selected "A".
            return !(nodeName == fetchedNodeModel.name &&
                    (fetchedNodeModel.containingBuilding != null && getBuildingName() == fetchedNodeModel.containingBuilding.name || fetchedNodeModel.containingBuilding == null && getBuildingName() == null) &&
                    description == fetchedNodeModel.description &&
                    installedOffline == fetchedNodeModel.installedOffline)
        }
        return false
    }

    private val isFetchedNodeModelInitialized: Boolean
        get() = ::fetchedNodeModel.isInitialized

    private val isNodeInHierarchy: Boolean
        /**
         * Uses !! on ancestors; handleNodeFetched calls this only after checking that ancestors is
         * neither null nor empty. It is true when any ancestor id equals the job's containedIn.
         */
        private get() = fetchedNodeModel.ancestors!!.any { it.id == jobContainedIn }

    fun getBuildingId(): String? {
        // The return inside apply leaves the function, so the id of the selected building is
        // returned, or null when no building is selected.
        selectedBuildingDTO?.apply { return buildingId }
        return null
    }

    fun getBuildingName(): String? {
        selectedBuildingDTO?.apply { return buildingName }
        return null
    }

    fun isHazardCertified(): Boolean {
        // Reads NodeModel's static check for the current nodeUuid rather than the field written by
        // setHazardCertified.
        return NodeModel.isHazardCertified(nodeUuid);
    }

    fun setHazardCertified(isHazardCertified: Boolean) {
        this.isHazardCertified = isHazardCertified
    }

    fun setBuildingName(buildingName: String?) {
        this.buildingName = buildingName
    }

    override fun onStart() {
        super.onStart()
        // The fetching indicator appears only until the first fetch has been handled.
        if (isNodeFetched) {
            return
        }
        viewEvents?.onFetchingNode()
    }

    override fun onResume(context: Context) {
        super.onResume(context)
        // Refetches on every resume, so returning from the photo screens picks up new media.
        fetchNode()
    }

    override fun onViewModelLoaded() {
        super.onViewModelLoaded()
        // Cleared again when the fetch succeeds or fails.
        isLoadingData = true
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        when (eventType) {
            EventType.EVENT_NODE_FETCHED -> {
                isLoadingData = false
                fetchedNodeModel = ArgumentCaster.cast(
                    arguments, NodeModel::class.java, mLogger
                )
                // The first fetch passes false. Later fetches in ADD or EDIT pass true so that
                // edits in progress survive, while PAGE always reloads every field.
                handleNodeFetched(handlePhotosOnly = isNodeFetched && nodeFlow != NodeFlow.PAGE)
            }
            EventType.EVENT_SINGLE_IMAGE_ADDED, EventType.EVENT_IMAGES_ADDED -> {
                // A refetch brings back the updated media list, which arrives as another
                // EVENT_NODE_FETCHED.
                mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NODE, nodeUuid)
            }
            EventType.EVENT_IMAGE_DELETED -> {
                // A deletion that arrives before any fetch is ignored.
                if (!isFetchedNodeModelInitialized) {
                    return
                }
                val deletedPhoto = ArgumentCaster.cast(arguments, MediaItem::class.java, mLogger)
                val currentPhotos = getMediaItems()
                // Removal depends on MediaItem equality; if no item matches, the list and the
                // photo count stay the same.
                currentPhotos.remove(deletedPhoto)
                fetchedNodeModel.mediaItems = currentPhotos
                hasPhotos = getImagesSize() > 0
                viewEvents?.onNodeFetched()
            }
            EventType.EVENT_NODE_MOUNTED, EventType.EVENT_NODE_UPDATED -> {
                // On success the view gets the current flow, and the coordinator is told only if
                // it is a JobNodeCoordinatorEvents.
                viewEvents?.onActionSucceeded(nodeFlow)
                (coordinatorEvents as? JobNodeCoordinatorEvents)?.onNodeActionFinished(
                    currentContext
                )
            }
            EventType.EVENT_NODE_DELETED -> {
                // Delete node action, pass deleted node-id
                val deletedNodeId = ArgumentCaster.cast(arguments, String::class.java, mLogger)
                // Throws if the cast gives null.
                viewEvents?.onNodeDeletedSuccessfully(deletedNodeId!!)
            }
            else -> super.onEvent(eventType, arguments)
        }
    }

    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        when (eventType) {
            EventType.EVENT_NODE_FETCHED -> {
                isLoadingData = false
                // Reports the failure under the job-node fetch error instead of the incoming one,
                // then leaves the screen.
                super.onEventFailure(eventType, EventError.EVENT_ERROR_JOB_NODE_FETCH, arguments)
                backClicked(currentContext)
            }
            EventType.EVENT_NODE_MOUNTED -> {
                viewEvents?.onNodeActionFailed()
                // A mount failure keeps the incoming error type, whereas update and delete
                // failures substitute their own error types.
                super.onEventFailure(eventType, errorType, arguments)
            }
            EventType.EVENT_NODE_UPDATED -> {
                viewEvents?.onNodeActionFailed()
                super.onEventFailure(eventType, EventError.EVENT_ERROR_NODE_EDIT, arguments)
            }
            EventType.EVENT_NODE_DELETED -> {
                // Clears the loading state that onDeleteNodeConfirmed set.
                isLoadingData = false
                viewEvents?.onNodeActionFailed()
                super.onEventFailure(eventType, EventError.EVENT_ERROR_NODE_DELETE, arguments)
            }
            else -> super.onEventFailure(eventType, errorType, arguments)
        }
    }

    override fun getViewEvents(): JobNodeViewEvents? {
        // Gives null when the view does not implement JobNodeViewEvents, which turns every
        // viewEvents?. call into a no-op.
        return super.getViewEvents() as? JobNodeViewEvents
    }

    private fun fetchNode() {
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NODE, nodeUuid)
    }

    private fun setNodeEditable() {
        isNodeNameEditable = true
        isBuildingEditable = true
        isDescriptionEditable = true
    }

    private fun setNodeUneditable() {
        isNodeNameEditable = false
        isBuildingEditable = false
        isDescriptionEditable = false
    }

    /**
     * The fetched building takes precedence. Failing that, an inventory node in a building-type
     * job gets the job's building. Otherwise the current selection, including any earlier picker
     * choice, is left as it is.
     */
    private fun setNodeBuilding(containingBuilding: AncestorModel?) {
        if (containingBuilding != null) {
            // If already has a building set to it, then set it
            selectedBuildingDTO =
                BuildingDTO().apply {
                    buildingId = containingBuilding.id
                    buildingName = containingBuilding.name
                }
        } else if (nodeState == NodeState.NODE_STATE_INVENTORY && jobContainedInType == "building") {
            selectedBuildingDTO =
                BuildingDTO().apply {
                    buildingId = jobContainedIn
                    buildingName = jobBuildingName
                }
        }
    }

    private fun setNodeEditability() {
        val nodeEditability: NodeEditability? = nodeState?.let { state ->
            NodeEditabilityHelperImplementation().getNodeEditability(
                state,
                jobContainedInType,
                nodeFlow,
                isNodeMapped
            )
        }
        // A null state gives a null editability and falls to the empty else branch.
        // BUILDING_UNEDITABLE makes every field editable except the building.
        when (nodeEditability) {
            NodeEditability.EDITABLE -> setNodeEditable()
            NodeEditability.UNEDITABLE -> setNodeUneditable()
            NodeEditability.BUILDING_UNEDITABLE -> {
                setNodeEditable()
                isBuildingEditable = false
            }

            else -> {}
        }
    }

    /**
     * handlePhotosOnly=true refreshes only the photo, label and connection state and leaves the
     * edited fields untouched. Every fetch after the first passes true, except on the read-only page.
     */
    private fun handleNodeFetched(handlePhotosOnly: Boolean = false) {
        val ancestors = fetchedNodeModel.ancestors
        // Null or empty ancestors skip the check. If ancestors exist but none of them is the job's
        // container, the view is told, the screen closes and nothing else is applied.
        if (!ancestors.isNullOrEmpty()) {
            if (!isNodeInHierarchy) {
                viewEvents?.onNodeUnderDifferentHierarchy()
                backClicked(currentContext)
                return
            }
        }

        // Inside apply, unqualified names resolve to NodeModel where it has a member of that name.
        // That is why this@JobNodeViewModel is needed to assign description, installedOffline and
        // the keys to the view model.
        fetchedNodeModel.apply {
            if (!handlePhotosOnly) {
                nodeName = name
                nodeUuid = uuid
                this@JobNodeViewModel.description = description
                nodeState = state
                isNodeMapped = isMapped
                this@JobNodeViewModel.installedOffline = installedOffline

                // The ADD flow has no server id yet, so the keys are sent in its place.
                if (nodeFlow != NodeFlow.ADD) {
                    nodeId = _id
                } else {
                    this@JobNodeViewModel.publicKey = publicKey
                    this@JobNodeViewModel.certificateThumbprint = certificateThumbprint
                }
                firmwareVersion = status?.fwVersion
                setNodeBuilding(getContainingBuilding())
                setNodeEditability()
            }
            // These steps run on every fetch, including fetches that refresh only the photos.
            hasPhotos = getImagesSize() > 0
            initOfflineTaggingLabel()
            connectionInfoHelper = ConnectionInfoHelper(status, isInstalled)
            isNodeFetched = true
            viewEvents?.onNodeFetched()
        }
    }

    fun onBuildingClick(view: View) {
        // A tap on a locked building field does nothing.
        if (!isBuildingEditable) {
            return
        }
        coordinatorEvents?.apply {
            Analytics.getInstance(currentContext)
                .trackEvent(
                    if (nodeFlow == NodeFlow.EDIT) "JOB_NODE_EDIT_NODE_FROM_JOB_SELECT_BUILDING_CLICKED" else "JOB_NODE_ADD_NODE_FROM_JOB_SELECT_BUILDING_CLICKED"
                )
            (coordinatorEvents as JobNodeCoordinatorEvents).onSelectBuildingClicked(
                view.context,
                jobContainedIn
            ) {
                // The picker callback stores the chosen building and notifies hasDataChanged as
                // well, because the building name feeds that comparison.
                selectedBuildingDTO = it
                notifyPropertyChanged(34)
                notifyPropertyChanged(BR.hasDataChanged)
                Analytics.getInstance(currentContext)
                    .trackEvent(
                        if (nodeFlow == NodeFlow.EDIT)
                            "JOB_NODE_EDIT_NODE_FROM_JOB_BUILDING_SELECTED"
                        else "JOB_NODE_ADD_NODE_FROM_JOB_BUILDING_SELECTED"
                    )
            }
        }
    }

    /**
     * Both error flags are reset on every call, so a field that has been corrected loses its
     * error. For example, an empty name and no building return the name and building labels, in
     * that order.
     */
    fun getErrorFields(): ArrayList<Int> {
        val errorFields = ArrayList<Int>()
        if (nodeName == null || nodeName!!.isEmpty()) {
            nameFieldError = true
            errorFields.add(R.string.registration_field_name)
        } else {
            nameFieldError = false
        }
        if (getBuildingName().isNullOrEmpty()) {
            buildingFieldError = true
            errorFields.add(R.string.registration_field_building)
        } else {
            buildingFieldError = false
        }
        return errorFields
    }

    fun onNodeActionClick(@Suppress("UNUSED_PARAMETER") view: View?) = onNodeActionClick()

    fun onNodeActionClick() {
        val errorFields = getErrorFields()
        // Validation runs first, so nothing is dispatched while either field is missing.
        if (errorFields.isNotEmpty()) {
            viewEvents?.onNodeActionFailedValidation(errorFields)
            return
        }

        viewEvents?.onNodeActionStart()
        val nodeData =
            NodeData(
                nodeId,
                nodeUuid,
                nodeName,
                description,
                publicKey,
                certificateThumbprint,
                firmwareVersion,
                getBuildingId(),
                installedOffline
            )

        // PAGE and EDIT both dispatch ACTION_EDIT_NODE and differ only in their analytics event;
        // only ADD mounts the node under jobId.
        if (nodeFlow != NodeFlow.ADD) {
            mDispatcher.dispatchAction(ActionType.ACTION_EDIT_NODE, nodeData)
            Analytics.getInstance(currentContext).trackEvent(
                if (nodeFlow == NodeFlow.EDIT)
                    "JOB_NODE_EDIT_NODE_FROM_JOB_UPDATE_NODE_BUTTON_CLICKED"
                else "JOB_NODE_PAGE_UPDATE_NODE"
            )
            return
        }
        val nodeActionData = NodeActionData(nodeData, jobId)
        mDispatcher.dispatchAction(ActionType.ACTION_MOUNT_NODE, nodeActionData)
        Analytics.getInstance(currentContext)
            .trackEvent("JOB_NODE_ADD_NODE_FROM_JOB_ACTIVATE_NODE_BUTTON_CLICKED")
    }

    private fun getMediaItems(): MutableList<MediaItem> {
        // Returns the model's list, or a new empty list before any fetch; the image-deleted
        // handler edits this list and then assigns it back.
        return if (isFetchedNodeModelInitialized) fetchedNodeModel.getMediaItems() else mutableListOf()
    }

    private fun toPhotoGalleryDTO(): PhotoGalleryDTO {
        val dto = PhotoGalleryDTO()
        val images = getMediaItems()
        // The gallery gets a copy of the media list, with the add button shown and the limit set
        // to MAX_IMAGE_COUNT.
        dto.mediaItemList = ArrayList(images)
        dto.addPhotoButtonVisible = true
        dto.title = nodeName
        dto.subtitle = ""
        dto.maxImagesLimit = JobNodeViewModel.MAX_IMAGE_COUNT
        dto.photosContext = PhotosViewModel.PhotoContext.NODE
        dto.photosElementDTO = PhotoGalleryDTO.PhotosElementDTO(nodeId)
        return dto
    }

    private fun trackNodePhotoClickEvent() {
        val properties: MutableMap<String, String> = HashMap()
        // The value is empty when nodeId is null, as in the ADD flow.
        properties["NODE_ID"] = nodeId ?: ""
        Analytics.getInstance(currentContext).trackEvent("NODE_PHOTO_CLICK", properties)
    }

    fun onPhotoSelected(selectedIndex: Int) {
        // Without a coordinator nothing opens and no click is tracked.
        if (coordinatorEvents == null) {
            return
        }
        val dto = toPhotoGalleryDTO().apply {
            position = selectedIndex
        }

        (coordinatorEvents as JobNodeCoordinatorEvents).onPhotoItemClick(currentContext, dto)
        trackNodePhotoClickEvent()
    }

    fun getImagesSize(): Int {
        return if (isFetchedNodeModelInitialized) {
            fetchedNodeModel.mediaItems?.size ?: 0
        } else 0
    }

    fun getImageUrlAtIndex(index: Int): String? {
        // The index is not checked against the size, so callers must pass a value below
        // getImagesSize().
        if (isFetchedNodeModelInitialized) {
            val images = fetchedNodeModel.mediaItems
            if (images != null && images.isNotEmpty()) {
                return images[index]?.url
            }
        }
        return null
    }

    fun onEditNode(context: Context?) {
        (coordinatorEvents as JobNodeCoordinatorEvents).onNodeEdit(context)
    }

    /**
     * Needs a fetched node. The loading state stays on until the delete result arrives.
     */
    fun onDeleteNodeConfirmed() {
        // The arguments are the uuid, the building id (null when the node has no building), the
        // name and the jobId, in that order.
        mDispatcher.dispatchAction(
            ActionType.ACTION_DELETE_NODE,
            arrayListOf(
                fetchedNodeModel.uuid,
                fetchedNodeModel.containingBuilding?.id,
                fetchedNodeModel.name,
                jobId
            )
        )
        isLoadingData = true
    }

    fun onDeleteNodeFinished(context: Context) {
        (coordinatorEvents as JobNodeCoordinatorEvents).onNodeActionFinished(context)
    }

    // HeaderHandler
    override fun onChangeImage(context: Context) = onPhotoSelected(0)
    /**
     * Both header actions open the gallery at the first photo.
     */
    override fun onProgressSelected(context: Context) = onChangeImage(context)
    // HeaderHandler

    fun nodeNameChanged() {
        // Called on name edits so the binding re-reads getHasDataChanged.
        notifyPropertyChanged(BR.hasDataChanged)
    }

    private fun initOfflineTaggingLabel() {
        if (!isFetchedNodeModelInitialized) {
            offlineTaggingLabel = mountedOfflineLabel
        }

        // The label is "activated" only when the fetched isInstalled is true; false or null gives
        // the mounted label.
        offlineTaggingLabel =
            if (fetchedNodeModel.isInstalled == true) activatedOfflineLabel else mountedOfflineLabel
    }

}
