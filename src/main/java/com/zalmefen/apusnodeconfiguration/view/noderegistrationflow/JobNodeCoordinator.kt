/*
 * Coordinates the screens for viewing, adding and editing one node. start opens the read-only page
 * or the add/edit screen depending on nodeFlow, and later callbacks from those screens open
 * building selection, the image gallery or edit mode, or close screens. nodeFlow is mutable state
 * that every method reads or changes: onNodeEdit switches it to EDIT, and leaving the add/edit
 * screen outside ADD resets it to PAGE. Each node view model is built from the string arguments in
 * extraArguments plus the current nodeFlow, so nodeFlow must be set before getNodeChangeStateDto
 * runs.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingActivity
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel
import com.zalmefen.apusnodeconfiguration.view.imagegalleryflow.ImageGalleryCoordinator
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesActivity
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.dto.NodeChangeStateDto
import com.zalmefen.model.dto.NodeFlow
import com.zalmefen.stores.model.dto.BuildingDTO
import com.zalmefen.stores.model.dto.PhotoGalleryDTO
import java.util.concurrent.ConcurrentHashMap

class JobNodeCoordinator(var nodeFlow: NodeFlow,
                         logger: LoggerActions?,
                         dispatcher: Dispatcher?,
                         params: ConcurrentHashMap<Any, Any>?):
        JobNodeCoordinatorEvents,
        SelectBuildingViewModel.ISelectBuildingNavigateEvents,
        BaseCoordinator(logger, dispatcher, params) {

    public override fun start(context: Context?) {
        // With a null context no view model is built, and null is passed on to startActivity.
        val viewModel = context?.let {
            JobNodeViewModel(it,
                    this,
                    getNodeChangeStateDto(),
                    offlineTaggingEnabled)
        }
        // Only PAGE opens NodePageActivity; ADD and EDIT both open NodeAddEditActivity.
        startActivity(context,
                if (nodeFlow == NodeFlow.PAGE) NodePageActivity::class.java else NodeAddEditActivity::class.java,
                viewModel,
                false)
    }

    override fun onBackClicked(context: Context?) {
        when (context) {
            is NodeAddEditActivity -> {
                // The add/edit screen is the whole flow when started directly in ADD mode, so
                // backing out ends the coordinator with success.
                if (nodeFlow == NodeFlow.ADD) {
                    finishWithSuccess(context, null)
                } else {
                    finishActivity(context)
                    // Restoring PAGE makes a later back press or finished action on the page below
                    // end the whole flow instead of closing one screen.
                    nodeFlow = NodeFlow.PAGE
                }
            }
            is SelectBuildingActivity -> finishActivity(context)
            is NodePageActivity -> finishWithSuccess(context, null)
            is RegisteredNodesActivity -> finishActivity(context)
        }
    }

    /**
     * The handler goes into the picker's view model, while this coordinator only handles the
     * picker's navigation.
     */
    override fun onSelectBuildingClicked(context: Context, containedIn: String, handler: IBuildingSelectedHandler) {
        val viewModel = SelectBuildingViewModel(context, this, handler, containedIn)
        startActivity(context, SelectBuildingActivity::class.java, viewModel,false)
    }

    /**
     * Finishes the flow when in PAGE, otherwise closes the add/edit screen; the cast assumes that
     * screen is the caller whenever the flow is not PAGE.
     */
    override fun onNodeActionFinished(context: Context) {
        if (nodeFlow == NodeFlow.PAGE) {
            finishWithSuccess(context, null)
        } else {
            finishActivity(context as NodeAddEditActivity)
            nodeFlow = NodeFlow.PAGE
        }
    }

    override fun onBuildingSelected(context: Context?, buildingDTO: BuildingDTO?) {
        // Closes the building picker to return to the screen that opened it; the cast throws if
        // context is not a BaseActivity or null.
        finishActivity(context as BaseActivity?)
    }

    override fun onPhotoItemClick(context: Context, photoGalleryDTO: PhotoGalleryDTO) {
        // The child coordinator shares this logger and dispatcher but gets a fresh params map
        // holding the gallery data under "photoGalleryParams", and it is attached to this
        // coordinator before it starts.
        val imageGalleryCoordinator = ImageGalleryCoordinator(mLogger, mDispatcher,
                ConcurrentHashMap<Any, Any>().apply { put("photoGalleryParams", photoGalleryDTO) })
        imageGalleryCoordinator.addToParent(this)
        imageGalleryCoordinator.start(context)
    }

    override fun onNodeEdit(context: Context?) {
        // EDIT is set first so that the DTO built below carries EDIT rather than PAGE.
        nodeFlow = NodeFlow.EDIT
        val viewModel = context?.let {
            JobNodeViewModel(it,
                    this,
                    getNodeChangeStateDto(),
                    offlineTaggingEnabled)
        }
        startActivity(context, NodeAddEditActivity::class.java, viewModel,false)
    }

    override fun onNodeSelected(context: Context?) {
        // The cast throws unless context is a RegisteredNodesActivity or null.
        finishActivity(context as RegisteredNodesActivity?)
    }

    private fun getNodeChangeStateDto(): NodeChangeStateDto {
        // extraArguments is treated as a String-keyed map; a missing key gives null, while a value
        // that is not a String throws ClassCastException.
        @Suppress("UNCHECKED_CAST")
        val arguments = extraArguments as ConcurrentHashMap<String, Any>
        return NodeChangeStateDto(
                nodeFlow,
                nodeUuid = arguments["nodeUuid"] as String?,
                containedInType  = arguments["containedInType"] as String?,
                buildingName = arguments["buildingName"] as String?,
                containedIn = arguments["containedIn"] as String?,
                jobId = arguments["jobId"] as String?)
    }
}
