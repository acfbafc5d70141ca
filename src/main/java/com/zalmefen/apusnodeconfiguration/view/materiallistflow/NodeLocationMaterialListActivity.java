/*
 * Screen for a node location's material list. It binds the layout to a
 * NodeLocationMaterialListViewModel and asks before leaving with unsaved edits outside the survey
 * flow. While a save runs it shows a progress dialog, hiding it afterwards and showing an error
 * toast on failure.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityNodeLocationMaterialListBinding;

public class NodeLocationMaterialListActivity  extends BaseActivity implements NodeLocationMaterialListViewModel.IMaterialListViewEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a view model there is nothing to bind, so the screen stops here after
        // handleEmptyViewModel.
        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActivityNodeLocationMaterialListBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_node_location_material_list);
        binding.setViewModel(getViewModel());
    }

    @Override
    public NodeLocationMaterialListViewModel getViewModel() {
        return (NodeLocationMaterialListViewModel)super.getViewModel();
    }


    public void onBackPressed() {
        // Starts as true so that, with no view model, the exit confirmation is still shown.
        boolean hasChanges = true;
        boolean isSurvey = false;
        if (getViewModel() != null) {
            hasChanges = getViewModel().hasChanges();
            isSurvey = getViewModel().isSurveyFlow();
        }
        // Survey edits are already saved as they happen, so that flow leaves without asking.
        if (hasChanges && !isSurvey) {
            showExitConfirmationDialog(new IDialogCallbacks() {
                @Override
                public void onPositiveCallback() {
                    // The qualified super reaches the activity's base handler rather than
                    // re-entering this override and its dialog.
                    NodeLocationMaterialListActivity.super.onBackPressed();
                }

                // Declining keeps the user on the screen.
                @Override
                public void onNegativeCallback() {

                }
            });
        } else {
            super.onBackPressed();
        }
    }

    //region View events
    @Override
    public void onMaterialListSave() {
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
    }

    @Override
    public void onMaterialListSaveCompleted(boolean success) {
        toggleProgressDialog(false);
        if (!success) {
            ToastHelper.error(this, R.string.something_went_wrong_error_msg);
        }
    }
//endregion
}
