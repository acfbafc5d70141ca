/*
 * Routes installation field-job events from the view model to screens and child coordinators.
 * After a node is selected it finishes the activity. For an offline node it starts a child
 * JobNodeCoordinator, and it can also show a Wi-Fi scanner dialog or open the registered-nodes
 * list to pick a replacement. The logger, dispatcher, extra arguments and offlineTaggingEnabled
 * flag come from FieldJobBaseCoordinator and are passed on to every screen and child it creates.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.BaseDialogFragment;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesActivity;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesViewModel;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.JobNodeCoordinator;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.WifiScannerDialogFragment;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.WifiScannerViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.dto.NodeFlow;

import java.util.concurrent.ConcurrentHashMap;

public class InstallationJobCoordinator extends FieldJobBaseCoordinator
        implements FieldJobViewModel.IInstallationFieldJobCoordinatorEvents {
    public InstallationJobCoordinator(LoggerActions logger, Dispatcher dispatcher,
            ConcurrentHashMap<Object, Object> extraArguments) {
        super(logger, dispatcher, extraArguments);
    }

    @Override
    public void onNodeSelected(Context context) {
        // The context is cast to BaseActivity, so callers must pass an activity of that type or a
        // ClassCastException is thrown.
        finishActivity((BaseActivity) context);
    }

    @Override
    public void onNodeOfflineAction(Context context, String containedIn, String containedInType,
                                    String unit, String nodeUUID, NodeFlow flow) {
        // The child coordinator's parameters go in a ConcurrentHashMap, which throws
        // NullPointerException on a null value. That is why unit and jobId are added only when
        // present; a null containedIn, containedInType or nodeUUID would throw here.
        ConcurrentHashMap<Object,Object> jobNodeParams = new ConcurrentHashMap<>();
        jobNodeParams.put("containedIn", containedIn);
        jobNodeParams.put("containedInType", containedInType);
        jobNodeParams.put("nodeUuid", nodeUUID);
        jobNodeParams.put("offlineTaggingFlowEnabled", offlineTaggingEnabled);
        if (unit != null)   {
            jobNodeParams.put("buildingName", unit);
        }
        // jobId is copied only when the extras passed to this coordinator contain it.
        if (extraArguments.get("jobId")!= null) {
            jobNodeParams.put("jobId", extraArguments.get("jobId"));
        }
        // The child gets this coordinator's logger and dispatcher. It is attached with addToParent
        // before start, so it is registered under this coordinator before any screen opens.
        JobNodeCoordinator coordinator = new JobNodeCoordinator(flow, mLogger, mDispatcher, jobNodeParams);
        coordinator.addToParent(this);
        coordinator.start(context);
    }

    @Override
    public void onScanWifiClicked(Context context,
                                  WifiScannerDialogFragment.IWifiScanCallbacks callbacks) {
        WifiScannerViewModel model = new WifiScannerViewModel(context, this, callbacks);
        startDialogFragment(context, new WifiScannerDialogFragment(), model, "WifiScannerDialogFragment");
    }

    @Override
    public void startReplaceNode(Context activity, String containedIn, String replaceNode,
                                 String building, String nodeUuid, INodeSelectedHandler handler) {
        // The title comes from a string resource formatted with the name of the node being
        // replaced.
        String providedTitle = activity.getString(R.string.replace_nodeX, replaceNode);
        RegisteredNodesViewModel model =
                new RegisteredNodesViewModel(activity, this, providedTitle,
                        building, nodeUuid, containedIn, handler, offlineTaggingEnabled);
        // The handler in the view model receives the node picked on that screen.
        // FieldJobViewModelLambda0, for example, forwards it to replaceNodeSelectTargetNode.
        startActivity(activity, RegisteredNodesActivity.class, model, false);
    }

    @Override
    public void onScanWifiFinished(BaseDialogFragment fragment) {
        // Closes the dialog that onScanWifiClicked opened.
        finishDialogFragment(fragment);
    }
}
