/*
 * Hosts the screen for creating or editing a node location and binds its layout to the
 * NodeLocationViewModel that BaseActivity supplies. The view model reports saving through
 * INodeLocationViewEvents, and this class shows a progress dialog when saving starts and hides it
 * when the result arrives. Going back while there are changes opens a confirmation dialog, and its
 * Leave button runs the normal back behaviour.
 */
package com.zalmefen.apusnodeconfiguration.view.nodelocationflow;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeLocationBinding;
import com.zalmefen.dispatcher.events.EventError;

public class NodeLocationActivity extends BaseActivity implements NodeLocationViewModel.INodeLocationViewEvents {
    private AlertDialog mConfirmExitDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // When no view model can be attached, handleEmptyViewModel takes over and setup stops
        // here, so the layout is never inflated or bound.
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }

        ActivityNodeLocationBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_node_location);
        binding.setViewModel(getViewModel());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The exit dialog is dismissed on every pause so it is not left showing while the screen
        // is in the background; the field keeps its reference.
        if (mConfirmExitDialog != null) {
            mConfirmExitDialog.dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        runOnUiThread(() -> {
            // A null view model goes to the else branch, so the user is asked to confirm instead
            // of leaving at once.
            if (getViewModel() != null && !getViewModel().hasChanges()) {
                super.onBackPressed();
            } else {
                // If there is an active location change, ask the user for exit confirmation
                showCancelConfirmationDialog();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public NodeLocationViewModel getViewModel() {
        return (NodeLocationViewModel) super.getViewModel();
    }

    @Override
    public void onSaveClicked() {
        // The progress dialog stays up until onSaveResult hides it.
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
    }

    @Override
    public void onSaveResult(boolean isSuccess, EventError error) {
        // The progress dialog is hidden for both success and failure; neither isSuccess nor error
        // is shown to the user here.
        toggleProgressDialog(false);
    }

    private void showCancelConfirmationDialog() {
        // The Leave button calls super.onBackPressed directly, skipping this class's override, so
        // the hasChanges check does not run again and the dialog does not reappear.
        AlertDialog.Builder alertDialog =
                new AlertDialog.Builder(getCurrentContext())
                        .setTitle(R.string.leave_screen)
                        .setMessage(R.string.changes_wont_be_saved_msg)
                        .setNegativeButton(R.string.stay, null)
                        .setPositiveButton(R.string.leave, (dialog, whichButton) -> super.onBackPressed());

        mConfirmExitDialog = alertDialog.create();
        mConfirmExitDialog.show();
    }
}
