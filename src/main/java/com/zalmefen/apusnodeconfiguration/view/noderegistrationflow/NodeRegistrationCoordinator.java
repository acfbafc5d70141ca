/*
 * Starts the node registration flow and routes its navigation. `start` turns the string values in
 * `extraArguments` into a `NodeRegistrationChangeStateDto` and opens `NodeRegistrationActivity`
 * with a `NodeRegistrationViewModel` that reports back to this coordinator. The view model's
 * callbacks then open the building picker or the Wi-Fi scanner dialog, close them again, or end
 * the flow with success.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator;
import com.zalmefen.apusnodeconfiguration.common.BaseDialogFragment;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingActivity;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.SelectBuildingViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.dto.NodeRegistrationChangeStateDto;
import com.zalmefen.stores.model.dto.BuildingDTO;

import java.util.concurrent.ConcurrentHashMap;

public class NodeRegistrationCoordinator extends BaseCoordinator implements
        NodeRegistrationViewModel.INodeRegistrationCoordinatorEvents,
        SelectBuildingViewModel.ISelectBuildingNavigateEvents {

    /**
     * Fixed at construction and copied into the DTO, so it decides once whether the screen edits
     * an existing node or registers a new one.
     */
    private final boolean isEdit;

    public NodeRegistrationCoordinator(boolean isEdit,
                                       LoggerActions loggerActions,
                                       Dispatcher dispatcher,
                                       ConcurrentHashMap<Object, Object> extraArguments) {
        super(loggerActions, dispatcher, extraArguments);

        this.isEdit = isEdit;
    }

    @Override
    public void start(Context context) {
        // Each value is read from `extraArguments` by key and cast to String, so a missing key
        // gives null and a value of another type throws `ClassCastException`.
        final NodeRegistrationChangeStateDto nodeRegistrationChangeStateDto = new NodeRegistrationChangeStateDto(
                isEdit,
                (String) extraArguments.get("nodeUuid"),
                (String) extraArguments.get("containedInType"),
                (String) extraArguments.get("buildingName"),
                (String) extraArguments.get("containedIn"),
                (String) extraArguments.get("publicKey"),
                (String) extraArguments.get("certificateThumbprint"),
                (String) extraArguments.get("firmwareVersion"),
                (String) extraArguments.get("ssid"),
                (String) extraArguments.get("mac"),
                (String) extraArguments.get("jobId")
        );

        startActivity(context, NodeRegistrationActivity.class, new NodeRegistrationViewModel(context, this, nodeRegistrationChangeStateDto), false);
    }

    @Override
    public void onSelectBuildingClicked(Context context, IBuildingSelectedHandler buildingSelectedHandler, final String containedIn) {
        // The constructor that takes `containedIn` is used only when a value exists; otherwise the
        // picker is built without it.
        SelectBuildingViewModel viewModel = (containedIn != null) ?
                new SelectBuildingViewModel(context, this, buildingSelectedHandler, containedIn) :
                new SelectBuildingViewModel(context, this, buildingSelectedHandler);

        startActivity(context, SelectBuildingActivity.class, viewModel, false);
    }

    @Override
    public void onNodeRegistrationFinished(Context context) {
        finishWithSuccess(context, null);
    }

    @Override
    public void onScanWifiClicked(Context context, WifiScannerDialogFragment.IWifiScanCallbacks scanWifiCallbacks) {
        WifiScannerViewModel viewModel = new WifiScannerViewModel(context, this, scanWifiCallbacks);

        startDialogFragment(context, new WifiScannerDialogFragment(), viewModel, "WifiScannerDialogFragment");
    }

    @Override
    public void onScanWifiFinished(BaseDialogFragment baseDialogFragment) {
        finishDialogFragment(baseDialogFragment);
    }

    @Override
    public void onBackClicked(Context context) {
        // Back on the registration screen ends the whole flow with success and a null result,
        // while back on the building picker closes only the picker. Any other context is ignored.
        if(context instanceof NodeRegistrationActivity) {
            finishWithSuccess(context, null);
        }
        else if(context instanceof SelectBuildingActivity) {
            finishActivity((SelectBuildingActivity)context);
        }
    }

    @Override
    public void onBuildingSelected(Context context, BuildingDTO buildingDto) {
        // Only closes the picker, and `buildingDto` is not used here.
        finishActivity((BaseActivity)context);
    }
}
