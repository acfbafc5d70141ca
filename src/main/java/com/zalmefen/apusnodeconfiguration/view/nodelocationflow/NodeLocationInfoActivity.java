/*
 * Shows an existing node location from a NodeLocationInfoViewModel and lets the user edit its
 * details. Chip toggles are sent to the view model as accessibility tags. A progress view is built
 * from the location's status and type, and is rebuilt when the view model reports a refresh. The
 * options menu offers edit, network validator and delete. updateMenuState enables these items from
 * the last connection state and the survey flag, each time the menu is created or the connection
 * changes. Save and delete results come back through INodeLocationInfoViewEvents and are posted to
 * the UI thread, where they hide the progress dialog and show an error toast on failure.
 */
package com.zalmefen.apusnodeconfiguration.view.nodelocationflow;

import android.os.Bundle;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.core.view.MenuCompat;
import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeLocationInfoBinding;
import com.zalmefen.apusnodeconfiguration.models.ProgressViewItem;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.google.android.material.bottomsheet.BottomSheetDialog;

public class NodeLocationInfoActivity extends BaseActivity implements NodeLocationInfoViewModel.INodeLocationInfoViewEvents {
    /**
     * Holds the delete confirmation sheet. The dismiss listener sets it back to null, so it is
     * non-null only while a sheet exists.
     */
    private BottomSheetDialog mSheetConfirm;
    private ActivityNodeLocationInfoBinding binding;

    /**
     * These three items are filled in by onCreateOptionsMenu and stay null until then.
     * updateMenuState does nothing while any of them is null.
     */
    private MenuItem menuEditNL;
    private MenuItem menuNetworkValidator;
    private MenuItem menuDeleteNL;

    /**
     * Starts as false, so menu items that need a connection stay disabled until
     * onConnectionStateChanged reports that the app is online.
     */
    private boolean isOnline;

    /////////////////////////// Activity Lifecycle Events ///////////////////////////////////

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If no view model is attached, setup stops and binding stays null.
        // onNodeLocationRefreshed checks for this.
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        binding = DataBindingUtil.setContentView(this, R.layout.activity_node_location_info);
        binding.setViewModel(getViewModel());

        binding.setProgressViewItem(new ProgressViewItem(this,
                getViewModel().getNodeLocationStatus(), getViewModel().getNodeLocationType(), true));

        initSwitchCallbacks(binding);
    }

    private void initSwitchCallbacks(final ActivityNodeLocationInfoBinding binding) {
        // The four location chips send NodeLocationInfoModel tags. The Hz chip sends a
        // MachineServiceInfoModel tag, but through the same onAccessibilityChanged method.
        binding.locationInfoChips.chipPower.setOnSelectionChanged((isSelected) -> getViewModel().onAccessibilityChanged(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.POWER.getTag(), isSelected));
        binding.locationInfoChips.chipNetworkSocket.setOnSelectionChanged((isSelected) -> getViewModel().onAccessibilityChanged(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.NETWORK_SOCKET.getTag(), isSelected));
        binding.locationInfoChips.chipWifi.setOnSelectionChanged((isSelected) -> getViewModel().onAccessibilityChanged(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.WIFI.getTag(), isSelected));
        binding.locationInfoChips.chipMountRouter.setOnSelectionChanged((isSelected) -> getViewModel().onAccessibilityChanged(NodeLocationInfoModel.ACCESSIBILITY_OPTIONS.MOUNT_ROUTER.getTag(), isSelected));
        binding.operationalSettingsChips.chipHz.setOnSelectionChanged((isSelected) -> getViewModel().onAccessibilityChanged(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag(), isSelected));
    }

    @Override
    public void onBackPressed() {
        // The defaults mean that with no view model the back press is treated as having changes
        // outside survey flow.
        boolean hasChanges = true;
        boolean isSurveyFlow = false;
        if (getViewModel() != null) {
            hasChanges = getViewModel().hasChanges();
            isSurveyFlow = getViewModel().isSurveyFlow();
        }
        // There are three outcomes. Changes outside survey flow open a confirmation dialog and
        // return. Changes in survey flow show a saved toast and leave. No changes leave at once.
        if (hasChanges) {
            if (!isSurveyFlow) {
                showExitConfirmationDialog(new IDialogCallbacks() {
                    @Override
                    public void onPositiveCallback() {
                        getViewModel().onFormAborted();
                        // The call is qualified with the class name so it runs the BaseActivity
                        // back behaviour instead of this override, which would ask again.
                        NodeLocationInfoActivity.super.onBackPressed();
                        Analytics.getInstance(getCurrentContext()).trackEvent("SAVE_NODE_LOCATION_INFO_CANCELLED");
                    }

                    @Override
                    public void onNegativeCallback() {
                    }
                });
                return;
            }

            ToastHelper.success(getCurrentContext(), getString(R.string.node_location_saved_successfully));
        }
        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // setOptionalIconsVisible is applied only when the menu is a MenuBuilder, so overflow
        // items show their icons.
        if (menu instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) menu;
            menuBuilder.setOptionalIconsVisible(true);
        }
        getMenuInflater().inflate(R.menu.node_location_info, menu);

        MenuCompat.setGroupDividerEnabled(menu, true);

        menuEditNL = menu.findItem(R.id.menu_edit_node_location);
        menuNetworkValidator = menu.findItem(R.id.menu_network_validator);
        menuDeleteNL = menu.findItem(R.id.menu_delete_node_location);
        // The state is applied as soon as the menu exists, because connection changes that arrived
        // earlier found the items null.
        updateMenuState();

        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == R.id.menu_edit_node_location) {
            if (getViewModel() != null) {
                getViewModel().onEditNodeLocationClicked(this);
            }
            return true;
        } else if (itemId == R.id.menu_network_validator) {
            if (getViewModel() != null) {
                getViewModel().onNetworkValidatorClicked(this);
            }
            return true;
        } else if (itemId == R.id.menu_delete_node_location) {
            // Delete is offered only after the view model has loaded its DTO. The menu event is
            // still consumed either way.
            if (getViewModel() != null && getViewModel().nodeLocationInfoDTO != null) {
                showDeleteConfirmationDialog(getViewModel().nodeLocationInfoDTO);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public NodeLocationInfoViewModel getViewModel() {
        return (NodeLocationInfoViewModel) super.getViewModel();
    }

    @Override
    public void onFormChangedEvent() {

    }

    private void showDeleteConfirmationDialog(NodeLocationInfoDTO dto) {
        if (getCurrentContext() == null) {
            return;
        }
        mSheetConfirm = new BottomSheetDialog(getCurrentContext());
        View sheetView = this.getLayoutInflater().inflate(R.layout.sheet_delete_node_location, null);
        TextView tvRemove = sheetView.findViewById(R.id.tvRemove);
        TextView tvTitle = sheetView.findViewById(R.id.tvTitle);
        // The sheet title is the confirm text with the location's name filled in.
        tvTitle.setText(String.format(getString(R.string.confirm_delete_node_text), dto.name));
        Button tvCancel = sheetView.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(v -> {
            // Cancel taps are ignored once the activity is finishing.
            if (this.isFinishing()) {
                return;
            }
            if (mSheetConfirm != null) {
                mSheetConfirm.dismiss();
                Analytics.getInstance(v.getContext()).trackEvent("DELETE_NODE_LOCATION_CANCEL",
                        new Pair<>("NODE_LOCATION_UUID", dto.nodeLocationId));
            }
        });

        tvRemove.setOnClickListener(v -> {
            if (mSheetConfirm != null) {
                mSheetConfirm.dismiss();
                // The progress dialog opens before the view model starts deleting. onDeleteResult
                // hides it on the UI thread.
                toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
                if (getViewModel() != null) {
                    getViewModel().onDeleteNodeLocationClicked();
                }
                Analytics.getInstance(v.getContext()).trackEvent("DELETE_NODE_LOCATION_CONFIRM",
                        new Pair<>("NODE_LOCATION_UUID", dto.nodeLocationId));
            }
        });
        mSheetConfirm.setContentView(sheetView);
        mSheetConfirm.setCancelable(true);
        mSheetConfirm.setCanceledOnTouchOutside(true);
        // Clearing the field on dismiss makes the null checks in both button listeners ignore taps
        // after the sheet has gone.
        mSheetConfirm.setOnDismissListener(dialog -> mSheetConfirm = null);
        mSheetConfirm.show();
    }

    @Override
    public void onNodeLocationRefreshed() {
        // binding is null when onCreate stopped early, and then there is no view to update.
        if (binding == null) {
            return;
        }

        binding.setProgressViewItem(new ProgressViewItem(this,
                getViewModel().getNodeLocationStatus(), getViewModel().getNodeLocationType(), true));
    }

    @Override
    public void onSaveClicked() {
        // In survey flow with changes, the success toast shows at once and no progress dialog
        // opens. Every other case shows progress until onSaveResult.
        if (getViewModel().isSurveyFlow() && getViewModel().hasChanges()) {
            ToastHelper.success(getCurrentContext(), getString(R.string.node_location_saved_successfully));
        } else {
            toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
        }
    }

    @Override
    public void onSaveResult(boolean isSuccess, EventError error) {
        runOnUiThread(() -> {
            toggleProgressDialog(false);
            if (!isSuccess) {
                ToastHelper.error(NodeLocationInfoActivity.this, R.string.machine_info_save_failure_msg);
            }
        });
    }

    @Override
    public void onDeleteClicked() {
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
    }

    @Override
    public void onDeleteResult(boolean isSuccess) {
        runOnUiThread(() -> {
            toggleProgressDialog(false);
            if (!isSuccess) {
                ToastHelper.error(NodeLocationInfoActivity.this, R.string.node_location_save_failure_msg);
            }
        });
    }

    @Override
    public void onConnectionStateChanged(ConnectionState connectionState) {
        isOnline = connectionState.isOnline();
        updateMenuState();
    }

    private void updateMenuState() {
        // The work is posted to the UI thread, and the null check runs when the task executes, not
        // when it is posted.
        runOnUiThread(() -> {
            if (menuEditNL == null || menuNetworkValidator == null || menuDeleteNL == null) {
                return;
            }

            // For example, in survey flow while offline with an internal id, edit and delete are
            // enabled and the validator is disabled. Outside survey flow while offline, all three
            // are disabled.
            if (getViewModel().isSurveyFlow()) {
                menuEditNL.setEnabled(true);
                boolean isDeleteEnabled = getViewModel().isInternalId() || isOnline;
                menuDeleteNL.setEnabled(isDeleteEnabled);
            } else {
                menuEditNL.setEnabled(isOnline);
                menuDeleteNL.setEnabled(isOnline);
            }

            menuNetworkValidator.setEnabled(isOnline);
        });
    }
}
