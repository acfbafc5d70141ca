/*
 * Shows a field job's buildings list bound to FieldJobViewModel and turns the view model's
 * callbacks into bottom sheets, confirmation dialogs, toasts and alerts. Adding a node runs in
 * order: a Wi-Fi check, then the scan helper fragment, then onNodeConfigFetched, then the
 * connectivity dialog, and finally onConnectivityDialogSave hands control back to the view model.
 * Activation is tracked by the showActivateNodeDialog flag. A scheduled executor animates the
 * waiting dialog's title and closes it on the first tick after the success or failure callback
 * clears the flag. One actionBottomSheet field is shared by the three sheet builders and is nulled
 * by each sheet's dismiss listener.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.res.ResourcesCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.JobBuildingsRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.common.node.DeleteNodeHandler;
import com.zalmefen.apusnodeconfiguration.common.node.DeleteNodeHelper;
import com.zalmefen.apusnodeconfiguration.common.node.NodeActivationResultHelper;
import com.zalmefen.apusnodeconfiguration.common.node.ReplaceNodeHandler;
import com.zalmefen.apusnodeconfiguration.common.node.ReplaceNodeHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityFieldJobBinding;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogFragment;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanNodesHelperFragment;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanNodesViewModel;
import com.zalmefen.designsystem.widgets.dialogs.CustomDialog;
import com.zalmefen.designsystem.widgets.dialogs.CustomDialogListener;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.NodeActivationResponseData;
import com.zalmefen.model.NodeActivationResult;
import com.zalmefen.model.dto.NodeFlow;
import com.zalmefen.stores.HaloWifiScanner;
import com.zalmefen.stores.model.dto.NodeActivationResponseDto;
import com.zalmefen.stores.model.dto.NodeConnectivitySettings;
import com.zalmefen.utils.permission.PermissionsUtilities;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is the listener for three callback sets: job view-model events, scan helper results
 * and connectivity dialog saves.
 */
public class FieldJobActivity extends BaseActivity implements FieldJobViewModel.IJobViewModelEvents,
        ScanNodesHelperFragment.IScanNodeHelperCallbacks, ConnectivityDialogFragment.IConnectivityDialogEvents {

    /**
     * Activation detail values equal to this text, ignoring case, are treated like null or empty
     * ones and left out of the low-signal message.
     */
    private static final String NOT_APPLICABLE_ACTIVATION_VALUE = "N/A";
    /**
     * The waiting dialog is shown and looked up by this tag, so a second activation start finds it
     * and does not stack another dialog, and the ticker can reach it without holding a reference.
     */
    private static final String NODE_ACTIVATION_DIALOG_TAG = "ActivationDialog";
    /**
     * Controls the dot cycle in the title. Count 1 adds one dot, count 2 adds a second, and count
     * 3 (3 % 3 == 0) resets to the plain header, so the title shows zero to two dots.
     */
    private static final int ACTIVATION_DIALOG_MAX_AMOUNTS_OF_PERIODS = 3;
    /**
     * Tick period of the title ticker. With three steps, one full dot cycle takes 1.5 seconds.
     */
    private static final int ACTIVATION_DIALOG_REFRESH_TIME_MS = 500;

    /**
     * A non-null value means a sheet is currently showing. onPause relies on this, and so do the
     * click handlers, which check it before dismissing.
     */
    private BottomSheetDialog actionBottomSheet;
    /**
     * Reused across add requests while set. It is cleared once a node's config is fetched or
     * fails, so the next add builds a fresh fragment.
     */
    private ScanNodesHelperFragment scanNodesFragment;
    private JobBuildingsRecyclerViewAdapter jobBuildingsAdapter;

    /**
     * The connectivity dialog currently shown, if any. It is dismissed before a new one is shown
     * and on pause, and it is cleared after a save.
     */
    private DialogFragment wifiCredentialsDialog;
    /**
     * Request code for the Wi-Fi settings panel, matched in onActivityResult.
     */
    private static final int REQUEST_TOGGLE_WIFI_SETTINGS = 1;
    /**
     * True while an activation is pending. The activation callbacks write it, and the ticker reads
     * it on the UI thread to decide between animating and closing.
     */
    private boolean showActivateNodeDialog = false;
    /**
     * A new executor is created each time a waiting dialog is opened. It is shut down by the
     * ticker once activation ends or a tick fails, and again in onDestroy.
     */
    ScheduledExecutorService activationDialogUpdater = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shouldShowGenericLoader = true;

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
        }

        // Without a view model no layout is bound, so the adapter stays null. onDataUpdated checks
        // for this.
        if (!initViewModel(this))
            handleEmptyViewModel();
        else {
            // bind view model:
            ActivityFieldJobBinding nightStandBinder = DataBindingUtil.setContentView(this, R.layout.activity_field_job);
            // The layout's bindings read from this view model, so it must be set before the list
            // and refresh views are wired.
            nightStandBinder.setViewModel(getViewModel());

            // initializing building recycler and adapter before getting into on scroll events:
            RecyclerView recyclerView = nightStandBinder.getRoot().findViewById(R.id.recyclerViewFieldJobuilding);
            // The adapter pulls its rows from the view model. The list is refreshed only by
            // onDataUpdated calling notifyDataSetChanged.
            jobBuildingsAdapter = new JobBuildingsRecyclerViewAdapter(getViewModel());
            recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
            recyclerView.setAdapter(jobBuildingsAdapter);

            // pull to refresh initialization:
            SwipeRefreshLayout swipeRefreshLayout = nightStandBinder.getRoot().findViewById(R.id.swiperefreshFieldJob);
            // Survey jobs never allow pull to refresh. Other jobs enable it only while the first
            // attached child's top is at or below the list's top edge, meaning the list is
            // scrolled fully up.
            if (getViewModel().isSurveyFlow())
                swipeRefreshLayout.setEnabled(false);
            else {
                recyclerView.setOnScrollChangeListener((v, scrollX, scrollY, oldScrollX, oldScrollY) -> {
                    // allow pull to refresh only when the list is scrolled to the top
                    View topChild = recyclerView.getChildAt(0);
                    // An empty list has no first child, so refresh stays off until rows appear and
                    // a scroll event fires.
                    if (topChild == null)
                        swipeRefreshLayout.setEnabled(false);
                    else
                        swipeRefreshLayout.setEnabled(topChild.getTop() >= 0);
                });
            }
        }
    }

    /**
     * Shutting down stops further periodic ticks, so no dialog update is posted once the activity
     * is gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activationDialogUpdater != null)
            activationDialogUpdater.shutdown();
    }

    @Override
    public FieldJobViewModel getViewModel() {
        return (FieldJobViewModel) super.getViewModel();
    }

    /**
     * View-model events may arrive on a background thread, so the adapter is notified on the UI
     * thread. The null check covers the case where no layout was bound.
     */
    @Override
    public void onDataUpdated() {
        runOnUiThread(() -> {
            if (jobBuildingsAdapter != null)
                jobBuildingsAdapter.notifyDataSetChanged();
        });


    }

    /**
     * Builds a sheet with only the second action, a red remove-machine button, and passes the
     * machine id to the view model's change-scope handling with the REMOVE action. The first
     * button is not touched here and keeps its layout setting.
     */
    @Override
    public void onRemoveMachine(String selectedMachineId, String selectedMachineName) {
        actionBottomSheet = new BottomSheetDialog(this);

        View sheetView = getLayoutInflater().inflate(R.layout.sheet_actions_in_job, null);

        ((TextView) sheetView.findViewById(R.id.sheetActionsTitle)).setText(selectedMachineName);

        TextView actionButton2 = sheetView.findViewById(R.id.sheetActionButton2);
        actionButton2.setText(R.string.change_job_scope_remove_machine_from_job_add_reason);
        actionButton2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.zalmefen_red, null));
        // The sheet is dismissed before handing off so it does not stay over the next screen.
        // Dismissing fires the listener below, which nulls the field.
        actionButton2.setOnClickListener(v -> {
            if (actionBottomSheet != null)
                actionBottomSheet.dismiss();
            getViewModel().handleChangeJobMachineScope(this, ChangeJobMachineScopeAction.REMOVE, selectedMachineId);
        });

        actionBottomSheet.setContentView(sheetView);
        actionBottomSheet.setCancelable(true);
        actionBottomSheet.setCanceledOnTouchOutside(true);
        // Clearing the shared field on every kind of dismissal keeps onPause and later clicks from
        // acting on a closed sheet.
        actionBottomSheet.setOnDismissListener((dialog) -> {
            actionBottomSheet = null;
        });
        actionBottomSheet.show();

        Analytics.getInstance(this).trackEvent("REMOVED_MACHINE_FROM_JOB_SHEET_SHOWN");

    }

    /**
     * Creates a new sheet in the shared field, inflates its view, sets the title and the Edit
     * action, and returns the view without showing it. Callers must configure the second button,
     * set the content view and call show. Edit reopens the node in the EDIT flow.
     */
    private View handleDefaultActions(NodeViewItem node) {
        actionBottomSheet = new BottomSheetDialog(this);

        View sheetView = getLayoutInflater().inflate(R.layout.sheet_actions_in_job, null);

        ((TextView) sheetView.findViewById(R.id.sheetActionsTitle)).setText(node.getName());

        final TextView actionButton1 = sheetView.findViewById(R.id.sheetActionButton1);
        actionButton1.setText(R.string.edit);
        actionButton1.setTextColor(ResourcesCompat.getColor(getResources(), R.color.zalmefen_black, null));
        actionButton1.setVisibility(View.VISIBLE);
        // The field is checked because the dismiss listener may already have nulled it.
        actionButton1.setOnClickListener(v -> {
            if (actionBottomSheet != null)
                actionBottomSheet.dismiss();
            getViewModel().onNodeSelected(node, NodeFlow.EDIT);
        });
        return sheetView;
    }

    /**
     * Adds a red Delete action to the default sheet. Delete closes the sheet and opens the
     * confirmation dialog.
     */
    @Override
    public void onDeleteNode(NodeViewItem node) {
        View sheetView = handleDefaultActions(node);

        final TextView actionButton2 = sheetView.findViewById(R.id.sheetActionButton2);
        actionButton2.setText(R.string.delete);
        actionButton2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.zalmefen_red, null));
        // Dismissing inside the click also runs the dismiss listener, so a Delete tap records the
        // CLICKED event and then the DISMISSED event.
        actionButton2.setOnClickListener(v -> {
            if (actionBottomSheet != null)
                actionBottomSheet.dismiss();

            showDeleteNodeConfirmationDialog(node);

            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_DELETE_MENU_CLICKED");
        });

        actionBottomSheet.setContentView(sheetView);
        actionBottomSheet.setCancelable(true);
        actionBottomSheet.setCanceledOnTouchOutside(true);
        actionBottomSheet.setOnDismissListener(dialog -> {
            actionBottomSheet = null;
            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_DELETE_MENU_DISMISSED");
        });
        actionBottomSheet.show();

        Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_DELETE_MENU_DISPLAYED");
    }

    /**
     * The progress dialog is hidden before the toast. The view model reports deletion here after
     * deleteNodeConfirmed runs.
     */
    @Override
    public void onNodeDeletedSuccessfully(String nodeName) {
        toggleProgressDialog(false);
        ToastHelper.success(getCurrentContext(), getString(R.string.node_delete_succeeded, nodeName));
    }

    /**
     * Mirrors the delete result: hides progress and names the new node in the success toast.
     */
    @Override
    public void onNodeReplacedSuccessfully(String newNodeName) {
        toggleProgressDialog(false);
        ToastHelper.success(getCurrentContext(), getString(R.string.node_replace_succeeded, newNodeName));
    }

    @Override
    public void onNodeActivationStarted() {
        // The flag is set before the dialog is created, so the ticker's first immediate tick
        // animates the dialog instead of closing it.
        showActivateNodeDialog = true;
        showNodeActivatingDialog();
    }

    @Override
    public void onNodeActivatedSuccessfully(NodeActivationResponseDto response) {
        // Clearing the flag lets the next tick dismiss the waiting dialog and stop its executor.
        // This method does not close the dialog itself.
        showActivateNodeDialog = false;
        try {
            // A low-signal success gets an alert listing details. Any other success gets a short
            // toast with the node name.
            if (response.getNodeActivationResult() == NodeActivationResult.SUCCESS_LOW_SIGNAL) {
                String[] params = new String[]{
                        getString(R.string.node_activation_success, response.getNodeData().nodeName),
                        getActivationSucceededString(response),
                        getString(android.R.string.ok)
                };
                // The params are ordered as title, message body and button label.
                toggleAlertDialog(null, true, params);
            } else
                ToastHelper.success(getCurrentContext(), getString(R.string.node_activation_success, response.getNodeData().nodeName));
        } catch (Exception error) {
            // If any exception is thrown while building either message, the success is still
            // reported as a toast with an empty node name.
            ToastHelper.success(getCurrentContext(), getString(R.string.node_activation_success, ""));
        }
    }

    /**
     * For a low-signal result, builds a note followed by bullet lines and then closing advice.
     * Each bullet is preceded by a blank line. For example, a cellular reply with APN "internet",
     * operator "N/A" and an empty SIM id gives the note, the signal bullet if known, one APN
     * bullet, and the advice. Any other result gives just the success text with the node name.
     */
    private String getActivationSucceededString(NodeActivationResponseDto response) {
        StringBuilder info = new StringBuilder("");
        if (response.getNodeActivationResult() == NodeActivationResult.SUCCESS_LOW_SIGNAL) {
            info.append(getString(R.string.node_activation_please_note));

            NodeActivationResponseData responseData = response.getNodeActivationResponseData();
            // The helper derives the strength and unit from the response data. The signal bullet
            // appears only when both are non-null.
            NodeActivationResultHelper activationHelper = new NodeActivationResultHelper();
            Integer signalStrength = activationHelper.getSignalStrength(response.getNodeActivationResponseData());
            String signalStrengthUnit = activationHelper.getSignalStrengthUnit(response.getNodeActivationResponseData());

            if (signalStrength != null && signalStrengthUnit != null) {
                info.append("\n\n• ").append(getString(R.string.node_activation_success_low_signal, signalStrength, signalStrengthUnit));
            }
            // The comparison with "cellular" is case-sensitive, and every other type takes the
            // Wi-Fi branch. A null type throws here, and the caller's catch then falls back to the
            // toast.
            if (responseData.getConnectiontype().equals("cellular")) {
                String apn = responseData.getCellularapn();
                if (isValidActivationValue(apn))
                    info.append("\n\n• ").append(getString(R.string.node_activation_apn)).append(" ").append(apn);
                String operator = responseData.getCellularoperator();
                if (isValidActivationValue(operator))
                    info.append("\n\n• ").append(getString(R.string.node_activation_cellular_operator)).append(" ").append(operator);
                String sim = responseData.getCellulariccid();
                if (isValidActivationValue(sim))
                    info.append("\n\n• ").append(getString(R.string.node_activation_sim_identifier)).append(" ").append(sim);
            } else {
                String ssid = responseData.getWifiapSsid();
                if (isValidActivationValue(ssid))
                    info.append("\n\n• ").append(getString(R.string.node_activation_ipgw_name)).append(" ").append(ssid);
                String ipgw = responseData.getIpgwName();
                if (isValidActivationValue(ipgw))
                    info.append("\n\n• ").append(getString(R.string.node_activation_ipgw_name)).append(" ").append(ipgw);
            }
            info.append("\n\n").append(getString(R.string.node_activation_move_location_or_change_provider));
        } else {
            info.append(getString(R.string.node_activation_success, response.getNodeData().nodeName));
        }
        return info.toString();
    }

    /**
     * Accepts a value only if it is non-null, non-empty and not "N/A" in any letter case.
     */
    private boolean isValidActivationValue(String item) {
        return item != null && !item.equals("") && !item.equalsIgnoreCase(NOT_APPLICABLE_ACTIVATION_VALUE);
    }

    /**
     * Four failure kinds are mapped to specific explanations shown in an alert under a shared
     * header. Any other result gets a generic error toast and returns before an alert is built. A
     * null result or any other exception also ends in the generic toast.
     */
    @Override
    public void onNodeActivatedFailed(NodeActivationResponseDto response) {
        showActivateNodeDialog = false;
        try {
            NodeActivationResponseData responseData = response.getNodeActivationResponseData();
            String resultString;
            String header = getString(R.string.node_activation_fail_header);
            switch (response.getNodeActivationResult()) {
                case FAILURE_COULD_NOT_CONNECT:
                    resultString = getActivationCouldNotConnectString(responseData);
                    break;
                case FAILURE_SIM_NOT_ACTIVATED:
                    // This message names the SIM's ICCID so the user can tell which card needs
                    // activating.
                    resultString = getString(R.string.node_activation_fail_sim_not_activated, responseData.getCellulariccid());
                    break;
                case FAILURE_NO_SIM_OR_SIM_QUALITY:
                    resultString = getString(R.string.node_activation_fail_no_sim_or_sim_quality);
                    break;
                case FAILURE_MAX_RETRIES:
                    resultString = getString(R.string.node_activation_fail_max_retry_attempts);
                    break;
                default:
                    ToastHelper.error(getCurrentContext(), getString(R.string.node_activation_fail));
                    return;
            }
            String[] params = new String[]{header, resultString, getString(android.R.string.ok)};
            toggleAlertDialog(null, true, params);
        } catch (Exception error) {
            ToastHelper.error(getCurrentContext(), getString(R.string.node_activation_fail));
        }
    }

    /**
     * Builds the signal line, a blank line, one bullet for the likely cause, and a final bullet
     * suggesting another location. For example, a Wi-Fi reply yields the signal text, the wrong
     * SSID or password bullet, and the move-location bullet. When the signal is unknown, the text
     * starts with the blank line.
     */
    private String getActivationCouldNotConnectString(NodeActivationResponseData responseData) {
        String errString = getSignalString(responseData) + "\n\n";
        if (responseData.getConnectiontype().equals("cellular"))
            errString += "• " + getString(R.string.node_activation_fail_wrong_apn, responseData.getCellularapn()) + "\n";
        else
            errString += "• " + getString(R.string.node_activation_fail_wrong_ssid_password) + "\n";
        errString += "• " + getString(R.string.node_activation_move_location);
        return errString;
    }

    /**
     * Returns an empty string unless both strength and unit are known. Low signal is checked
     * first. Zero strength on a non-cellular link counts as unknown, and every other case reads as
     * good. For example, Wi-Fi at 0 not flagged low gives the unknown text, while cellular at 0
     * not flagged low gives the good text showing 0.
     */
    private String getSignalString(NodeActivationResponseData responseData) {
        String signalString = "";
        NodeActivationResultHelper activationHelper = new NodeActivationResultHelper();

        Integer signalStrength = activationHelper.getSignalStrength(responseData);
        String signalStrengthUnit = activationHelper.getSignalStrengthUnit(responseData);

        if (signalStrength != null && signalStrengthUnit != null) {
            if (activationHelper.isLowSignal(responseData))
                signalString = getString(R.string.node_activation_fail_low_signal, signalStrength, signalStrengthUnit);
            else if (signalStrength == 0 && !responseData.getConnectiontype().equals("cellular"))
                signalString = getString(R.string.node_activation_fail_unknown_signal);
            else
                signalString = getString(R.string.node_activation_fail_signal_good, signalStrength, signalStrengthUnit);
        }
        return signalString;
    }

    private void showNodeActivatingDialog() {
        // Everything is posted to the UI thread because the fragment manager and dialog must be
        // used there, and activation callbacks may come from elsewhere.
        runOnUiThread(() -> {
            FragmentManager fm = getSupportFragmentManager();
            // An existing dialog means a ticker is already running for it, so a repeated start
            // adds neither a second dialog nor a second executor.
            if (fm.findFragmentByTag(NODE_ACTIVATION_DIALOG_TAG) != null)
                return;

            // The dialog is shown non-cancellable, so it is normally closed by the ticker once the
            // flag drops.
            CustomDialog.showDialog(this, false,
                    getString(R.string.node_activation_wait_dialog_header), R.color.zalmefen_blue,
                    getString(R.string.node_activation_wait_dialog_body), R.color.zalmefen_blue, R.drawable.ic_node_activating,
                    null, null, null, null, NODE_ACTIVATION_DIALOG_TAG);

            activationDialogUpdater = Executors.newSingleThreadScheduledExecutor();
            Runnable updateDialogTextTask = new Runnable() {
                // Each ticker keeps its own counter, starting at 1, so the first tick appends a
                // dot.
                int count = 1;

                @Override
                public void run() {
                    // The scheduled task runs on the executor's thread, so every dialog access is
                    // re-posted to the UI thread.
                    runOnUiThread(this::updateDialog);
                }

                private void updateDialog() {
                    // If the dialog can no longer be found, this tick does nothing.
                    Fragment fragment = fm.findFragmentByTag(NODE_ACTIVATION_DIALOG_TAG);
                    if (fragment == null)
                        return;

                    CustomDialog dialog = null;

                    try {
                        dialog = (CustomDialog) fragment;
                        // While activation is pending, the title is changed only if the dialog is
                        // still attached and showing, so a dialog being torn down is not modified.
                        if (showActivateNodeDialog) {
                            if (canDismissActivationDialog(dialog)) {
                                if (count % ACTIVATION_DIALOG_MAX_AMOUNTS_OF_PERIODS != 0)
                                    dialog.setTitle(dialog.getTitle() + ".");
                                else
                                    dialog.setTitle(getString(R.string.node_activation_wait_dialog_header));
                                count++;
                            }
                        } else {
                            // Activation has ended, so the dialog is closed if it can be, and the
                            // executor is stopped so no further ticks are scheduled.
                            if (canDismissActivationDialog(dialog))
                                dialog.dismiss();
                            if (activationDialogUpdater != null)
                                activationDialogUpdater.shutdown();
                        }
                    } catch (Exception error) {
                        // Any failure, such as the tagged fragment not being a CustomDialog, is
                        // handled like the end of activation: close if possible and stop ticking.
                        if (canDismissActivationDialog(dialog))
                            dialog.dismiss();
                        if (activationDialogUpdater != null)
                            activationDialogUpdater.shutdown();
                    }
                }
            };
            // The first tick runs immediately and then every 500 ms at a fixed rate until the
            // executor is shut down.
            activationDialogUpdater.scheduleAtFixedRate(updateDialogTextTask, 0, ACTIVATION_DIALOG_REFRESH_TIME_MS, TimeUnit.MILLISECONDS);
        });
    }

    /**
     * True only for a non-null fragment that is not being removed and is displayed as a dialog.
     * The same check guards both title updates and dismissal.
     */
    private boolean canDismissActivationDialog(DialogFragment dialogFragment) {
        return dialogFragment != null && !dialogFragment.isRemoving() && dialogFragment.getShowsDialog();
    }

    /**
     * Without a current context nothing is shown or tracked. Confirming passes the node to the
     * view model, which reports the outcome later through onNodeDeletedSuccessfully.
     */
    private void showDeleteNodeConfirmationDialog(NodeViewItem nodeViewItem) {
        if (getCurrentContext() == null) {
            return;
        }

        DeleteNodeHelper deleteNodeHelper = new DeleteNodeHelper(nodeViewItem.getName());
        deleteNodeHelper.show(this, new DeleteNodeHandler() {
            @Override
            public void onDeleteNodeCancelled() {
                Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_DELETE_CONFIRMATION_CANCELLED");
            }

            @Override
            public void onDeleteNodeConfirmed() {
                // The view model is checked again because the confirmation can arrive long after
                // the dialog was opened.
                if (getViewModel() != null) {
                    getViewModel().deleteNodeConfirmed(nodeViewItem);

                    Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_DELETE_CONFIRMATION_CONFIRMED");
                }
            }
        });

        Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_DELETE_CONFIRMATION_DISPLAYED");
    }

    /**
     * Adds a red Replace action to the default sheet. Tapping it closes the sheet and asks the
     * view model to pick the node that will replace this one.
     */
    @Override
    public void onReplaceNodeStart(NodeViewItem originNode) {
        View sheetView = handleDefaultActions(originNode);

        TextView actionButton2 = sheetView.findViewById(R.id.sheetActionButton2);
        actionButton2.setText(R.string.replace);
        actionButton2.setTextColor(ResourcesCompat.getColor(getResources(), R.color.zalmefen_red, null));
        actionButton2.setOnClickListener(v -> {
            if (actionBottomSheet != null) {
                actionBottomSheet.dismiss();
            }
            getViewModel().replaceNodeSelectTargetNode(this, originNode);

            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_REPLACE_MENU_CLICKED");
        });

        actionBottomSheet.setContentView(sheetView);
        actionBottomSheet.setCancelable(true);
        actionBottomSheet.setCanceledOnTouchOutside(true);
        actionBottomSheet.setOnDismissListener((dialog) -> {
            actionBottomSheet = null;
            Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_REPLACE_MENU_DISMISSED");
        });
        actionBottomSheet.show();

        Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_REPLACE_MENU_DISPLAYED");
    }

    @Override
    public void onReplaceTargetNodeSelected(NodeViewItem originNode, NodeViewItem targetNode) {
        // The confirmation shows the origin node's name, endpoint count and machines next to the
        // target's name. On confirm, both nodes go to the view model, and success is reported
        // through onNodeReplacedSuccessfully.
        ReplaceNodeHelper replaceNodeHelper = new ReplaceNodeHelper(originNode.getName(), originNode.getEndpointsCount(), originNode.getMachines(), targetNode.getName());
        replaceNodeHelper.show(this, new ReplaceNodeHandler() {

            @Override
            public void onReplaceNodeCancelled() {
                // A cancel arriving while the activity is finishing is not tracked.
                if (isFinishing()) {
                    return;
                }

                Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_REPLACE_CONFIRMATION_CANCELLED");
            }

            @Override
            public void onReplaceNodeConfirmed() {
                if (getViewModel() != null) {
                    getViewModel().replaceNodeCompleteAction(originNode, targetNode);

                    Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_REPLACE_CONFIRMATION_CONFIRMED");
                }
            }
        });

        Analytics.getInstance(getCurrentContext()).trackEvent("JOB_NODE_ITEM_REPLACE_CONFIRMATION_DISPLAYED");
    }

    @Override
    protected void onPause() {
        // Open sheets and the connectivity dialog are closed when the activity leaves the
        // foreground. The sheet's own listener nulls its field.
        super.onPause();
        if (actionBottomSheet != null)
            actionBottomSheet.dismiss();
        if (wifiCredentialsDialog != null)
            wifiCredentialsDialog.dismiss();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the Wi-Fi panel request is handled, and its result code is ignored, so the view
        // model is told whenever the panel closes, whether or not Wi-Fi was turned on.
        switch (requestCode) {
            case REQUEST_TOGGLE_WIFI_SETTINGS:
                getViewModel().onWifiSettingsDismiss();
                break;
        }
    }

    @Override
    public void onAddNode(NodeViewItem originNode) {
        // An add request that arrives while the activity is finishing is dropped.
        if (isFinishing()) {
            return;
        }

        onAddNodeRequested(originNode);
    }

    /**
     * Settings.Panel.ACTION_WIFI exists only from Android 10, which is why the version check comes
     * first. On those versions, with Wi-Fi off, the user gets an alert whose button opens the
     * panel. Otherwise the scan fragment is shown on the UI thread.
     */
    public void onAddNodeRequested(NodeViewItem originNode) {
        // For Android 10+, check if Wi-Fi is turned on, if not direct the user to allow it:
        if (PermissionsUtilities.isAtLeastAndroid10() && !HaloWifiScanner.getInstance(this).isWifiEnabled()) {
            // The panel is started for a result so that onActivityResult can notify the view model
            // when it closes.
            toggleAlertDialog((dialog, which) -> {
                Intent panelIntent = new Intent(Settings.Panel.ACTION_WIFI);
                startActivityForResult(panelIntent, REQUEST_TOGGLE_WIFI_SETTINGS);
            }, true, new int[]{R.string.connectivity_no_wifi_title, R.string.connectivity_no_wifi_message, android.R.string.ok});
        } else {
            runOnUiThread(() -> showScanNodeFragment(originNode));
            Analytics.getInstance(this).trackEvent("JOB_NODE_JOB_ADD_NODE_SSID_LIST_DISPLAYED");
        }
    }

    /**
     * Reuses the kept fragment or creates one. With an origin node, the scan is given its name and
     * the last segment of its UUID. The greedy pattern removes everything through the last hyphen,
     * so "ab-cd-ef12" becomes "ef12", and a UUID without a hyphen is kept whole. A null origin, as
     * after Wi-Fi is enabled, scans with neither value.
     */
    private void showScanNodeFragment(NodeViewItem originNode) {
        if (scanNodesFragment == null) {
            scanNodesFragment = new ScanNodesHelperFragment();
        }

        String originNodeName = null;
        String originNodeUuidSuffix = null;
        if (originNode != null) {
            originNodeName = originNode.getName();
            originNodeUuidSuffix = originNode.getUuid().replaceAll(".*-", "");
            // Stores the origin node's installed-offline state in the view model, where
            // showWifiCredentialsDialog later reads it into the dialog arguments.
            getViewModel().setNodeInstalledOffline(originNode.getInstalledOffline());
        }

        // A fresh scan view model is built for each show, so earlier scan state is not carried
        // over.
        ScanNodesViewModel scanNodesViewModel = new ScanNodesViewModel(Dispatcher.getInstance(this), LoggerManager.logger, originNodeName, originNodeUuidSuffix);
        ScanNodesHelperFragment.show(this, scanNodesFragment, scanNodesViewModel);
    }

    @Override
    public void onTimeoutWaitingForWifi() {
        ToastHelper.error(this, R.string.connection_failure_wifi);
    }

    @Override
    public void onWifiEnabledAfterDialog() {
        showScanNodeFragment(null);
    }

    @Override
    public void onNodeConfigFetched(
            String wifiSettings, String deviceType,
            String hwVersion, String serialNumber,
            String fwVersion, String energyMonitorType) {
        // The scan fragment is hidden and dropped first. The fetched values are then stored in the
        // view model before the connectivity dialog opens.
        runOnUiThread(() -> {
            if (scanNodesFragment != null) {
                ScanNodesHelperFragment.hide(this, scanNodesFragment);
                scanNodesFragment = null;
            }

            if (getViewModel() != null) {
                getViewModel().setLastFetchedNodeData(
                        wifiSettings, deviceType,
                        hwVersion, serialNumber,
                        fwVersion, energyMonitorType);

                showWifiCredentialsDialog();
            }
        });
    }

    @Override
    public void onNodeConfigFailed() {
        // Dropping the fragment reference makes the next add request build a new scan fragment.
        // The error toast is posted to the UI thread.
        scanNodesFragment = null;
        runOnUiThread(() -> ToastHelper.error(this, R.string.connection_failure));
    }

    @Override
    public void onBackPressed() {
        // Outside survey jobs, back behaves normally. In a survey, pending changes open the exit
        // dialog, and otherwise the form is aborted before leaving.
        if (!getViewModel().isSurveyFlow()) {
            super.onBackPressed();
            return;
        }

        if (getViewModel().isHasPendings())
            showExitJobDialog();
        else {
            getViewModel().onFormAborted();
            super.onBackPressed();
        }
    }

    @Override
    public void onSaveClicked() {
        // The progress dialog stays up until onSaveResult hides it. A failed save only hides it,
        // and the error is not shown here.
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
    }

    @Override
    public void onSaveResult(boolean success, EventError error) {
        toggleProgressDialog(false);
        if (success)
            ToastHelper.success(getCurrentContext(), R.string.job_successfully_completed);
    }

    @Override
    public void onNoteLocationNotAvailable() {
        ToastHelper.error(getCurrentContext(), R.string.node_location_cant_loaded);

    }

    @Override
    public void onNodeisAlreadyInJob() {
        ToastHelper.error(getCurrentContext(), R.string.node_already_in_job);
    }

    /**
     * Closes any previous connectivity dialog, then passes the view model's preferred settings as
     * one JSON string under "config", plus three flags. The dialog is not cancellable, so it
     * closes only through its own buttons or onPause. If adding a key throws, the exception is
     * only printed and whatever was built is still passed.
     */
    private void showWifiCredentialsDialog() {
        if (wifiCredentialsDialog != null)
            wifiCredentialsDialog.dismiss();

        if (getViewModel() != null) {
            wifiCredentialsDialog = new ConnectivityDialogFragment();
            Bundle args = new Bundle();

            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("connectionMode", getViewModel().getPreferedConnectionMode());
                jsonObject.put("wifiSettings", getViewModel().getPreferedWifiSettings());
                jsonObject.put("cellularSettings", getViewModel().getPreferredCellularSettings());
                jsonObject.put("showCellular", getViewModel().isCellularVisible());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            args.putString("config", jsonObject.toString());
            args.putBoolean("installedOffline", getViewModel().getNodeInstalledOffline());
            args.putBoolean("offlineTaggingEnabled", getViewModel().isOfflineTaggingEnabled());
            args.putBoolean("advancedWifiConfigEnabled", getViewModel().isAdvancedWifiConfigEnabled());

            wifiCredentialsDialog.setArguments(args);
            wifiCredentialsDialog.setCancelable(false);

            wifiCredentialsDialog.show(getSupportFragmentManager(), "ConnectivityDialogFragment");

            Analytics.getInstance(this).trackEvent("JOB_NODE_SHOW_INTERNET_SETTINGS_DIALOG");

        }
    }

    @Override
    public void onConnectivityDialogSave(NodeConnectivitySettings settings) {
        if (getViewModel() != null) {
            // Settings are saved first so that onAddNodePostConnection continues the add with the
            // user's latest choice. The field is cleared afterwards because the dialog is done.
            getViewModel().savePreferredConnectivitySettings(settings);
            getViewModel().onAddNodePostConnection(this);
        }
        wifiCredentialsDialog = null;
    }

    /**
     * Offline, the dialog offers Stay and Exit. Online, it offers Save, Stay and Exit, where Save
     * starts job completion. Exit aborts the form and calls FieldJobActivity.super.onBackPressed,
     * which skips this class's override so the dialog does not open again.
     */
    private void showExitJobDialog() {
        if (getViewModel().getConnectionState().isOffline())
            CustomDialog.showDialog(this, true,
                    getString(R.string.exit_job_title), R.color.zalmefen_red3,
                    getString(R.string.exit_job_description_offline), R.color.zalmefen_red3, R.drawable.ic_lost_data,
                    getString(R.string.stay_on_page).toUpperCase(),
                    getString(R.string.exit).toUpperCase(), null,
                    new CustomDialogListener() {
                        @Override
                        public void onFirstButtonClick() {
                        }

                        @Override
                        public void onSecondButtonClick() {
                            getViewModel().onFormAborted();
                            FieldJobActivity.super.onBackPressed();
                        }

                        @Override
                        public void onThirdButtonClick() {
                        }
                    },
                    null);
        else
            CustomDialog.showDialog(this, true,
                    getString(R.string.exit_job_title), R.color.zalmefen_red3,
                    getString(R.string.exit_job_description_online), R.color.zalmefen_red3, R.drawable.ic_lost_data,
                    getString(R.string.save_data).toUpperCase(),
                    getString(R.string.stay_on_page).toUpperCase(),
                    getString(R.string.exit).toUpperCase(),
                    new CustomDialogListener() {
                        @Override
                        public void onFirstButtonClick() {
                            getViewModel().onCompleteButtonClick();
                        }

                        @Override
                        public void onSecondButtonClick() {

                        }

                        @Override
                        public void onThirdButtonClick() {
                            getViewModel().onFormAborted();
                            FieldJobActivity.super.onBackPressed();
                        }

                    },
                    null);
    }

    /**
     * The base loading indicator is driven only in survey jobs, and loading events are ignored for
     * other jobs.
     */
    @Override
    public void onLoadingState(boolean on) {
        if (getViewModel().isSurveyFlow())
            super.onLoadingState(on);
    }
}
