/*
 * Shows one machine's bearing-to-endpoint mapping as a list driven by MachineMappingViewModel,
 * with bottom sheets for node and bearing actions and a code scanner for adding endpoints. The
 * activity passes itself to initViewModel, and several of its callbacks post their work with
 * runOnUiThread to refresh the list, bind fetched machine data, ask for unlink confirmation or
 * show progress. An endpoint is added in this order: onBearingClicked opens the scanner,
 * searchEpToAdd asks the view model to look up the serial, and a result arriving in
 * onSearchEpResult goes through confirmAddEndpoint back into the view model. machineName is
 * written by onMachineDataFetched and read by the delete sheet. Each bottom-sheet field is reset
 * to null when its sheet is dismissed.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.DeleteEndpointsAdapter;
import com.zalmefen.apusnodeconfiguration.adapters.MachineAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.NpaLinearLayoutManager;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityMachineMappingBinding;
import com.zalmefen.apusnodeconfiguration.models.DeletedEndpointItem;
import com.zalmefen.apusnodeconfiguration.models.MachineMappingItemType;
import com.zalmefen.apusnodeconfiguration.models.MachineRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.codescanner.CodeScanner;
import com.zalmefen.codescanner.CodeScannerActions;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MachineData;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Activity for editing a machine's (a.k.a. field job item) mapping
 */
public class MachineMappingActivity extends BaseActivity implements MachineMappingViewModel.IEditMachineMappingViewModelEvents {

    /**
     * The delete confirmation sheet now showing, or null. Its dismiss listener clears it, so
     * onPause and the Remove click only touch a live sheet.
     */
    private BottomSheetDialog sheetConfirmDelete;
    /**
     * The node or bearing action sheet now showing, or null. onNodeMenuItemClick dismisses it once
     * a menu action is handled.
     */
    private BottomSheetDialog machineMappingBottomSheet;
    /**
     * Shares the view model with the layout binding, so list rows and the header act on one state.
     */
    private MachineAdapter bearingsListAdapter;
    /**
     * The last exit confirmation dialog built. It is not cleared after it closes, and onPause
     * cancels it whenever it is set.
     */
    private AlertDialog mConfirmExitDialog;
    private LoggerActions mLogger;
    private ActivityMachineMappingBinding binding;
    /**
     * Null until onMachineDataFetched succeeds. It becomes the first row of the delete
     * confirmation sheet.
     */
    private String machineName;

    /**
     * Starts the activity, including initializing the view model, binding the layout and preparing the data view items
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mLogger = LoggerManager.logger;
        shouldShowGenericLoader = true;

        // When the view model can't be set up, onCreate stops here: the layout is never bound, so
        // binding and bearingsListAdapter stay null and the duration event below never starts.
        if(!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        // The layout binds directly to the view model, and the recycler adapter is built with the
        // same instance.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_machine_mapping);
        binding.setViewModel(getViewModel());
        RecyclerView recyclerView = binding.getRoot().findViewById(R.id.machine_recycle_view);
        bearingsListAdapter = new MachineAdapter(getViewModel());
        recyclerView.setLayoutManager(new NpaLinearLayoutManager(this));
        recyclerView.setAdapter(bearingsListAdapter);

        // Paired with stopAndTrackDurationEvent in onDestroy, which runs even when onCreate
        // returned before this line.
        Analytics.getInstance(this).startDurationEvent("MACHINE_MAPPING_DURATION");
    }

    /**
     * Sets up the option menu to have the "Edit machine's mapping" option
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.machine_mapping, menu);
        return true;
    }

    /**
     * Handles item selection in the menu
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Only the edit-machine item is consumed here (returning true). Every other item goes to
        // the base class.
        if (item.getItemId() == R.id.menu_mapping_mapping_edit_machine) {
            getViewModel().editMachineConfiguration();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Closes the delete confirmation sheet and the exit confirmation dialog when activity pauses
     */
    @Override
    protected void onPause() {
        super.onPause();
        // Both dialogs are closed on pause. Dismissing the delete sheet also nulls its field
        // through the sheet's dismiss listener.
        if (sheetConfirmDelete != null) {
            sheetConfirmDelete.dismiss();
        }
        if (mConfirmExitDialog != null) {
            mConfirmExitDialog.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        Analytics.getInstance(this).stopAndTrackDurationEvent("MACHINE_MAPPING_DURATION");
        super.onDestroy();
    }

    // region Events

    /**
     * Handles back press events by showing an exit confirmation dialog when there may be unsaved changes,
     * otherwise leaves the screen
     */
    @Override
    public void onBackPressed() {
        runOnUiThread(() -> {
            // A missing view model is treated like unsaved changes, so the user is still asked
            // before leaving.
            if (getViewModel() == null || getViewModel().hasChanges()) {
                showCancelConfirmationDialog();
            } else {
                super.onBackPressed();
            }
        });
    }

    /**
     * Searches for an endpoint's serial number that the user wants to add to a bearing
     */
    private void searchEpToAdd(String endpointSerial) {
        getViewModel().getEndpointToAdd(endpointSerial);
    }

    /**
     * Passes the found endpoint to the view model as a new item for the selected bearing
     */
    private void confirmAddEndpoint(String endpointSerial) {
        // Does nothing without a selected bearing. The new item copies every field of the selected
        // bearing and swaps in the given serial.
        if (getViewModel()  != null  && getViewModel().getSelectedBearing() != null) {
            MachineRecyclerViewItem machineRecyclerViewItem = new MachineRecyclerViewItem(
                getViewModel().getSelectedBearing().componentId,
                getViewModel().getSelectedBearing().componentType,
                getViewModel().getSelectedBearing().bearingIndex,
                endpointSerial,
                getViewModel().getSelectedBearing().machineName,
                getViewModel().getSelectedBearing().machineOrientation,
                getViewModel().getSelectedBearing().title,
                getViewModel().getSelectedBearing().planes,
                getViewModel().getSelectedBearing().bearing);

            getViewModel().onNewBearingClicked(this, machineRecyclerViewItem);
        }
    }

    @Override
    public MachineMappingViewModel getViewModel(){
        return (MachineMappingViewModel)super.getViewModel();
    }

    /**
     * Displays the delete confirmation dialog.
     * If confirmed - unlinks the endpoint from the bearing
     */
    private void showDeleteConfirmationDialog(MachineRecyclerViewItem bearingToUnlink) {
        // The analytics event needs coordinator events to be present, but the sheet is shown
        // either way.
        if (getViewModel() != null  && getViewModel().getCoordinatorEvents() != null) {
            Analytics.getInstance(this).trackEvent("UNLINK_EP_PENDING_CLICK");
        }

        // The list always holds two rows: the machine name first, then the endpoint serial of the
        // bearing being unlinked.
        ArrayList<DeletedEndpointItem> listOfDeletedEndpoints = new ArrayList<>();
        DeletedEndpointItem machineNameDeleteEndpoint = new DeletedEndpointItem(this.machineName, DeletedEndpointItem.DeletedEndpointItemType.MACHINE_NAME);
        listOfDeletedEndpoints.add(machineNameDeleteEndpoint);

        DeletedEndpointItem epDeleteEndpoint = new DeletedEndpointItem(bearingToUnlink.epSerial, DeletedEndpointItem.DeletedEndpointItemType.EP_SERIAL);
        listOfDeletedEndpoints.add(epDeleteEndpoint);

        sheetConfirmDelete = new BottomSheetDialog(MachineMappingActivity.this);
        View contentView = getLayoutInflater().inflate(R.layout.sheet_delete_ep_confirmation, null);

        RecyclerView recyclerViewEndpoints = contentView.findViewById(R.id.recyclerViewEndpoints);
        recyclerViewEndpoints.setLayoutManager(new NpaLinearLayoutManager(contentView.getContext()));

        TextView tvTitle = contentView.findViewById(R.id.tvTitle);

        DeleteEndpointsAdapter adapter = new DeleteEndpointsAdapter(getViewModel(), listOfDeletedEndpoints);
        recyclerViewEndpoints.setAdapter(adapter);

        // The format argument depends on the adapter's count. With two rows (machine name plus one
        // endpoint) it is empty, giving the singular wording. Any other count puts "s" here and
        // "S" on the Remove button.
        tvTitle.setText(String.format(getString(R.string.confirm_delete_endpoint_title),
                adapter.getItemCount() == 2 ? "" : "s"));

        TextView tvRemove = contentView.findViewById(R.id.tvRemove);
        tvRemove.setText(String.format(getString(R.string.remove_end_points), adapter.getItemCount() != 2 ? "S" : ""));
        // Remove dismisses the sheet first and then unlinks. Cancelling or tapping outside only
        // dismisses, so the bearing stays linked.
        tvRemove.setOnClickListener(v -> {
            if (sheetConfirmDelete != null) {
                sheetConfirmDelete.dismiss();
            }

            Analytics.getInstance(this).trackEvent("UNLINK_EP_PENDING_CONFIRM");
            getViewModel().unlinkEndpointFromBearing(bearingToUnlink);
        });

        sheetConfirmDelete.setContentView(contentView);
        sheetConfirmDelete.setCancelable(true);
        sheetConfirmDelete.setCanceledOnTouchOutside(true);
        // Clearing the field on dismiss keeps onPause and the Remove handler from acting on a
        // sheet that is already gone.
        sheetConfirmDelete.setOnDismissListener(dialogInterface -> sheetConfirmDelete = null);
        sheetConfirmDelete.show();
    }

    private void showNodeMenuDialog(boolean isNodeConnected,
                                    String machineName) {
        List<MachineMappingItemType> listOfActions = new ArrayList<>();
        // A connected node offers two actions, replace without endpoints and remove. A node that
        // is not connected offers only replace with endpoints.
        if (isNodeConnected) {
            listOfActions.add(MachineMappingItemType.NODE_REPLACE_WITHOUT_EPS);
            listOfActions.add(MachineMappingItemType.NODE_REMOVE);
        } else {
            listOfActions.add(MachineMappingItemType.NODE_REPLACE_WITH_EPS);
        }

        // The machine name becomes the sheet's visible title. No payload is sent, so the menu has
        // no header row.
        showBottomSheetMenu(listOfActions, null, machineName);
    }

    private void showToggleBearingDialog(MachineRecyclerViewItem selectedBearing) {
        List<MachineMappingItemType> listOfActions = new ArrayList<>();
        // Offers the single action opposite to the bearing's current hidden state.
        if (selectedBearing.isBearingHidden) {
            listOfActions.add(MachineMappingItemType.BEARING_REVEAL);
        } else {
            listOfActions.add(MachineMappingItemType.BEARING_HIDE);
        }

        // The payload goes to every menu item, so the chosen action knows which component and
        // bearing index it acts on. The HEADER_KEY entry also makes the menu adapter add a header
        // row. ConcurrentHashMap rejects null values, so the title, componentId and bearingIndex
        // must not be null here.
        ConcurrentHashMap<Object, Object> extraPayload = new ConcurrentHashMap<>();
        extraPayload.put(MachineMappingMenuAdapter.HEADER_KEY, selectedBearing.title);
        extraPayload.put("componentId", selectedBearing.componentId);
        extraPayload.put("bearingIndex", selectedBearing.bearingIndex);

        showBottomSheetMenu(listOfActions, extraPayload, null);
    }

    private void showBottomSheetMenu(List<MachineMappingItemType> listOfActions,
                                     ConcurrentHashMap<Object, Object> extraPayload,
                                     String title) {
        machineMappingBottomSheet = new BottomSheetDialog(MachineMappingActivity.this);

        View contentView = getLayoutInflater().inflate(R.layout.sheet_machine_mapping_menu, null);

        TextView machineMappingTitle = contentView.findViewById(R.id.machineMappingTitle);
        // A null title hides the title view. The bearing menu passes null and shows its title as a
        // header row instead.
        if (title != null) {
            machineMappingTitle.setText(title);
            machineMappingTitle.setVisibility(View.VISIBLE);
        } else {
            machineMappingTitle.setVisibility(View.GONE);
        }

        RecyclerView recyclerViewMenuItems = contentView.findViewById(R.id.machineMappingMenuRecyclerView);
        recyclerViewMenuItems.setLayoutManager(new NpaLinearLayoutManager(contentView.getContext()));
        // The menu adapter gets the view model and the payload, so item clicks go straight to the
        // view model rather than through this activity.
        recyclerViewMenuItems.setAdapter(new MachineMappingMenuAdapter(MachineMappingActivity.this, getViewModel(), listOfActions, extraPayload));

        machineMappingBottomSheet.setContentView(contentView);
        machineMappingBottomSheet.setCancelable(true);
        machineMappingBottomSheet.setCanceledOnTouchOutside(true);
        machineMappingBottomSheet.setOnDismissListener(dialogInterface -> machineMappingBottomSheet = null);
        machineMappingBottomSheet.show();
    }
    // endregion

    // region IEditMachineMappingViewModelEvents

    /**
     * Called as data is changed on view model - tells view to refresh list of bearings
     */
    @Override
    public void onBearingsDataChanged() {
        // The whole list is redrawn, because the callback doesn't say which rows changed.
        runOnUiThread(() -> bearingsListAdapter.notifyDataSetChanged());
    }

    /**
     * When bearing is clicked would scan for an EP to add to it
     */
    @Override
    public void onBearingClicked(MachineRecyclerViewItem bearing) {
        if (getViewModel() == null) {
            // The adapter and binding need a live view model, so the click is only logged.
            mLogger.log("MachineMappingActivity::onBearingClicked - view model is null!");
            return;
        }

        runOnUiThread(() -> {
            // Only unlinked bearings that are not hidden start a scan. Clicks on linked or hidden
            // bearings do nothing here.
            if(!bearing.linked && !bearing.isBearingHidden) {
                String footer = null;
                // The footer shows the planner's recommended endpoint type only when the bearing
                // has one. Otherwise it stays null.
                if (bearing.isRecommendedEpTypeExist()) {
                    footer = getString(R.string.ep_planner_recommendation) + " : " + bearing.recommendedEPType;
                }

                new CodeScanner().getActions().scan(
                        this,
                        4096,
                        true,
                        footer,
                        scannedData -> {
                            // The serial is upper-cased, and when it contains a dash only the
                            // second segment is kept. For example "ab-123" becomes "AB-123", then
                            // "123". "x-1-2" becomes "1". A serial with no dash is kept whole.
                            String endpointSerial = scannedData.getSerialNumber().toUpperCase();
                            if (endpointSerial.split("-").length > 1) {
                                endpointSerial = endpointSerial.split("-")[1];
                            }

                            // The lookup runs for every scan. The analytics event is tracked only
                            // for scans that came from NFC.
                            searchEpToAdd(endpointSerial);
                            if(scannedData.getFromNfc()) {
                                Analytics.getInstance(this).trackEvent("MACHINE_MAPPING_NFC_PAYLOAD_SCANNED");
                            }
                            // The scanner callback must return a value, so null is returned.
                            return null;
                        },
                        CodeScannerActions.InputFilterType.TEXT_AND_NUMBERS);
            }
        });
    }

    /**
     * Result of a search for an EP to add to the selected bearing
     */
    @Override
    public void onSearchEpResult(String endpointSerialNumber) {
        // The endpoint is added to whichever bearing is selected when this runs on the UI thread.
        runOnUiThread(() -> confirmAddEndpoint(endpointSerialNumber));
    }

    /**
     * Called when the view model asks the view to show a dialog to delete an endpoint from bearing
     */
    @Override
    public void onUnlinkEndpointBearing(MachineRecyclerViewItem bearing) {
        // Unlinking waits until the user confirms on the delete sheet.
        runOnUiThread(() -> showDeleteConfirmationDialog(bearing));
    }

    @Override
    public void onToggleBearing(MachineRecyclerViewItem bearing) {
        showToggleBearingDialog(bearing);
    }

    /**
     * Occurs while machine is waiting for update machine data from view model
     */
    @Override
    public void onUpdateMachineWait() {
        // The progress dialog stays up until onEditMachineMappingResult or onFailure hides it.
        runOnUiThread(() -> toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done));
    }

    /**
     * Hides the progress dialog and passes the error on
     */
    @Override
    public void onFailure(EventError error) {
        // The progress dialog is hidden before the base class handles the error, so it can't stay
        // on screen behind the error.
        toggleProgressDialog(false);
        super.onFailure(error);
    }

    /**
     * Called when the view model finishes retrieving machine data - would bind it to the view
     */
    @Override
    public void onMachineDataFetched(final boolean success, MachineData data, final FieldJobItemStatus fieldJobItemStatus) {
        // On failure nothing is bound, and machineName keeps its earlier value.
        if(!success) {
            return;
        }
        // machineName is set on the calling thread before the UI update is posted.
        this.machineName = data.machineMetaData.name;
        // bind the machine header and notes to view
        runOnUiThread(() -> {
            binding.setHeaderProgressViewItem(new ProgressViewItem(this, fieldJobItemStatus, data.machineMetaData.type, false));
            // The notes view is shown only for a non-null, non-empty note. Otherwise it is removed
            // from the layout.
            if (data.machineInfoModel.note != null && !data.machineInfoModel.note.isEmpty()) {
                binding.surveyNotes.setVisibility(View.VISIBLE);
                binding.surveyNotes.setText(data.machineInfoModel.note);
            } else {
                binding.surveyNotes.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onEditMachineMappingResult(final boolean success, final EventError error) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The progress dialog is hidden on both outcomes. Only success shows a toast.
                toggleProgressDialog(false);
                if(success) {
                    ToastHelper.success(MachineMappingActivity.this, R.string.edit_machine_mapping_success_msg);
                }
            }
        });
    }

    @Override
    public void onNodeMenuClick(boolean isNodeConnected,
                                String machineName) {
        showNodeMenuDialog(isNodeConnected, machineName);
    }

    // endregion

    @Override
    public void onNodeMenuItemClick() {
        // Closes the action sheet after a menu action, if one is still showing.
        if (machineMappingBottomSheet != null) {
            machineMappingBottomSheet.dismiss();
        }
    }

    @Override
    public void onNodeLinked(NodeViewItem nodeViewItem) {
        // A null node clears the node header by binding a null progress item.
        ProgressViewItem progressViewItem = null;
        if (nodeViewItem != null) {
            progressViewItem = new ProgressViewItem(nodeViewItem);
        }
        binding.setNodeProgressViewItem(progressViewItem);
    }

    @Override
    public void onMaxEpsReached() {
        // 32 is passed as the format argument of the warning text. The next callback does the same
        // with its own string.
        runOnUiThread(() -> showInfoDialog(getString(R.string.warning_max_ep_reached, 32)));
    }

    @Override
    public void onAboveMaxEpsReached() {
        runOnUiThread(() -> showInfoDialog(getString(R.string.warning_above_max_ep, 32)));
    }

    /**
     * Shows a dialog to confirm to the user that closing the edit mapping screen will discard all changes done
     */
    private void showCancelConfirmationDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.leave_screen)
                .setMessage(R.string.changes_wont_be_saved_msg)
                .setNegativeButton(R.string.stay, null)
                .setPositiveButton(R.string.leave, (dialog, which) -> {
                    // MachineMappingActivity.super calls the base class's back handling and skips
                    // this activity's override. Confirming therefore leaves the screen without
                    // checking for changes again or reopening this dialog.
                    MachineMappingActivity.super.onBackPressed();
                    Analytics.getInstance(this).trackEvent("EDIT_MACHINE_MAPPING_CANCELLED");
                });

        mConfirmExitDialog = builder.create();
        mConfirmExitDialog.show();
    }
}
