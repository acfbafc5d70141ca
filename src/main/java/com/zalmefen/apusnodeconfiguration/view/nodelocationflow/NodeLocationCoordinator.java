/*
 * Runs the node location flow and decides which screens open and close. start reads the DTO and
 * survey flag from extraArguments, then opens the edit screen for a new location or the info
 * screen for an existing one. The view models call back through the implemented interfaces, and
 * the coordinator answers by opening sub-screens or child coordinators, or by closing screens and
 * the whole flow. isNodeLocationInfoStarted records whether the info screen is in the stack. It
 * decides whether saving an edit builds a new info screen and whether back from the edit screen
 * ends the flow. surveyFlow is passed to every view model and child coordinator created here.
 */
package com.zalmefen.apusnodeconfiguration.view.nodelocationflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingActivity;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel;
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListActivity;
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListProviderType;
import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListViewModel;
import com.zalmefen.apusnodeconfiguration.view.imagegalleryflow.ImageGalleryCoordinator;
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListActivity;
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.NodeLocationMaterialListViewModel;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.IBuildingSelectedHandler;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorCoordinator;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.model.dto.BuildingDTO;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;

import java.util.concurrent.ConcurrentHashMap;

public class NodeLocationCoordinator extends BaseCoordinator
        implements NodeLocationViewModel.INodeLocationCoordinatorEvents, NodeLocationInfoViewModel.INodeLocationInfoCoordinatorEvents,
        SelectBuildingViewModel.ISelectBuildingNavigateEvents,
        CustomerActionListViewModel.ICustomerActionListCoordinatorEvents,
        NodeLocationMaterialListViewModel.INodeLocationMaterialListCoordinatorEvents {
    /**
     * Holds the context passed to start, and getCoordinatorContext returns it.
     */
    private Context coordinatorContext;
    /**
     * Set only when start receives a DTO marked as new, and never cleared afterwards.
     */
    private boolean addNewNodeLocation;
    /**
     * Package-private. Set when the info screen opens from start or onNodeLocationSaved, and
     * cleared only when back is pressed on a screen not matched by the other branches of
     * onBackClicked.
     */
    boolean isNodeLocationInfoStarted;
    /**
     * Taken from the DTO in start and passed only to the building selection view model.
     */
    private String jobId;

    public NodeLocationCoordinator(LoggerActions logger, Dispatcher dispatcher, ConcurrentHashMap<Object, Object> extraArguments) {
        super(logger, dispatcher, extraArguments);
    }

    @Override
    public void start(Context context) {
        coordinatorContext = context;

        NodeLocationInfoDTO nodeLocationDTO = (NodeLocationInfoDTO) extraArguments.get("nodeLocationDTO");
        // surveyFlow is true only when the stored value is the Boolean.TRUE instance, compared
        // with ==. A missing key or any other value gives false.
        surveyFlow = extraArguments.containsKey("surveyFlow") && extraArguments.get("surveyFlow") == Boolean.TRUE;
        // With no DTO, the flow logs and opens no screen. surveyFlow has already been assigned by
        // this point.
        if (nodeLocationDTO == null) {
            mLogger.log("Missing DTO while opening NodeLocationCoordinator!");
            return;
        }

        jobId = nodeLocationDTO.jobId;
        // New location: the edit screen opens first and the info flag stays false. Existing
        // location: the info screen opens with the job and node location ids, and the flag is set.
        if (nodeLocationDTO.isNewNodeLocation()) {
            addNewNodeLocation = true;
            NodeLocationViewModel viewModel = new NodeLocationViewModel(context, this, nodeLocationDTO, surveyFlow);
            startActivity(context, NodeLocationActivity.class, viewModel, false);
        } else {
            NodeLocationInfoViewModel viewModel = new NodeLocationInfoViewModel(context, this, nodeLocationDTO.jobId, nodeLocationDTO.nodeLocationId, surveyFlow);
            startActivity(context, NodeLocationInfoActivity.class, viewModel, false);
            isNodeLocationInfoStarted = true;
        }
    }


    @Override
    public void onPhotoItemTriggered(Context context, PhotoGalleryDTO photoGalleryDTO) {
        ConcurrentHashMap<Object, Object> args = new ConcurrentHashMap<>();
        args.put("photoGalleryParams", photoGalleryDTO);
        // The image gallery coordinator receives the current surveyFlow, so it follows the same
        // flow mode.
        args.put("surveyFlow", surveyFlow);

        ImageGalleryCoordinator imageGalleryCoordinator = new ImageGalleryCoordinator(mLogger, mDispatcher, args);
        // The child coordinator is attached to this coordinator before it starts.
        imageGalleryCoordinator.addToParent(this);
        imageGalleryCoordinator.start(context);
    }

    @Override
    public void onEditNodeLocationTriggered(Context context, NodeLocationInfoDTO dto) {
        // Opens the edit screen on top of the info screen. The info flag is already true, so back
        // from this screen only closes it.
        NodeLocationViewModel viewModel = new NodeLocationViewModel(context, this, dto, surveyFlow);
        startActivity(context, NodeLocationActivity.class, viewModel, false);
    }

    @Override
    public void onNodeLocationInfoUpdated(Context context, NodeLocationInfoDTO infoDTO) {
        // Both updating and deleting end the whole flow with success and a null result.
        finishWithSuccess(context, null);
    }

    @Override
    public void onNodeLocationDeleted(Context context) {
        finishWithSuccess(context, null);
    }

    @Override
    public void onNetworkValidatorTriggered(Context context) {
        NetworkValidatorCoordinator coordinator = new NetworkValidatorCoordinator(mLogger, mDispatcher);
        coordinator.addToParent(this);
        coordinator.start(context);
    }

    @Override
    public void onMaterialListTriggered(Context context, NodeLocationInfoDTO infoDTO) {
        // Only the node location id is taken from infoDTO.
        NodeLocationMaterialListViewModel viewModel = new NodeLocationMaterialListViewModel(context, infoDTO.nodeLocationId, this, surveyFlow);
        startActivity(context, NodeLocationMaterialListActivity.class, viewModel, false);
    }

    @Override
    public void onCustomerActionListTriggered(Context context, NodeLocationInfoDTO infoDTO) {
        CustomerActionListViewModel viewModel =
                new CustomerActionListViewModel(context, CustomerActionListProviderType.CUSTOMER_ACTION_LIST_PROVIDER_NODE_LOCATION, infoDTO.nodeLocationId, this, surveyFlow);
        startActivity(context, CustomerActionListActivity.class, viewModel, false);
    }

    @Override
    public void onSelectBuildingTriggered(Context context, String selectedBuildingId, IBuildingSelectedHandler buildingSelectedHandler) {
        // The handler given by the caller is passed to the view model, together with the jobId
        // saved in start.
        SelectBuildingViewModel viewModel = new SelectBuildingViewModel(context, this, buildingSelectedHandler, selectedBuildingId, surveyFlow, jobId);
        startActivity(context, SelectBuildingActivity.class, viewModel, false);
    }

    @Override
    public void onNodeLocationSaved(Context context, NodeLocationInfoDTO nodeLocationInfoDTO) {
        // On the first save of a new location the flag is false, so a fresh view model is built
        // from the saved DTO's ids. After that the flag is true and null is passed instead, so no
        // new view model is built.
        NodeLocationInfoViewModel viewModel = !isNodeLocationInfoStarted ? new NodeLocationInfoViewModel(context, this, nodeLocationInfoDTO.jobId, nodeLocationInfoDTO.nodeLocationId, surveyFlow) : null;
        startActivity(context, NodeLocationInfoActivity.class, viewModel, true, true, null);
        isNodeLocationInfoStarted = true;
    }

    @Override
    public void onBackClicked(Context context) {
        // These sub-screens close only themselves and return to the screen below.
        if ((context instanceof SelectBuildingActivity) || (context instanceof CustomerActionListActivity) || (context instanceof NodeLocationMaterialListActivity)) {
            finishActivity((BaseActivity) context);
        } else if (context instanceof NodeLocationActivity) {
            // On the edit screen: with no info screen under it, which is the new-location path,
            // back ends the whole coordinator with COORDINATOR_RESULT_BACK. Otherwise only the
            // edit screen closes and the info screen shows again.
            if (!isNodeLocationInfoStarted) {
                finish(CoordinatorResult.COORDINATOR_RESULT_BACK, null);
            } else {
                finishActivity((BaseActivity) context);
            }
        } else {
            // Any other context, such as the info screen, clears the flag and ends the flow with
            // success.
            isNodeLocationInfoStarted = false;
            finishWithSuccess(context, null);
        }
    }

    @Override
    public void onBuildingSelected(Context context, BuildingDTO selectedBuilding) {
        // selectedBuilding is not used here. The screen is only closed.
        finishActivity((BaseActivity) context);
    }

    @Override
    public void onCustomerActionListSaved(Context context) {
        // The cast throws ClassCastException if the context is not a CustomerActionListActivity.
        // The same applies to the material list cast below.
        finishActivity((CustomerActionListActivity) context);
    }

    @Override
    public void onNodeMaterialListSaved(Context context) {
        finishActivity((NodeLocationMaterialListActivity) context);
    }

    public Context getCoordinatorContext() {
        return coordinatorContext;
    }

    public boolean isAddNewNodeLocation() {
        return addNewNodeLocation;
    }
}
