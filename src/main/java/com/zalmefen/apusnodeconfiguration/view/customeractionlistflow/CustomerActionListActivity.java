/*
 * Shows the customer action list editor and binds its view model to the layout. Before leaving
 * with unsaved changes it asks for confirmation. During a save it shows a progress dialog, and it
 * shows an error toast if the save fails. The view model calls onCustomerActionListSave when
 * saving starts and onCustomerActionListSaveCompleted when it ends.
 */
package com.zalmefen.apusnodeconfiguration.view.customeractionlistflow;

import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityCustomerActionListBinding;

public class CustomerActionListActivity extends BaseActivity implements CustomerActionListViewModel.ICustomerActionListViewEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Turns on the base activity's generic loader for this screen.
        shouldShowGenericLoader = true;

        if (!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null)
            actionBar.setDisplayHomeAsUpEnabled(true);

        ActivityCustomerActionListBinding activityCustomerActionListBinding =
                DataBindingUtil.setContentView(this, R.layout.activity_customer_action_list);
        activityCustomerActionListBinding.setViewModel(getViewModel());
    }

    @Override
    public CustomerActionListViewModel getViewModel() {
        return (CustomerActionListViewModel) super.getViewModel();
    }

    @Override
    public void onBackPressed() {
        // The defaults assume unsaved changes, so without a view model the back button still asks
        // for confirmation.
        boolean hasChanges = true;
        boolean surveyFlow = false;
        if (getViewModel() != null) {
            hasChanges = getViewModel().hasChanges();
            surveyFlow = getViewModel().isSurveyFlow();
        }
        // In the survey flow each form change already dispatches an update, so back never prompts
        // there.
        if (hasChanges && !surveyFlow) {
            showExitConfirmationDialog(new IDialogCallbacks() {
                @Override
                public void onPositiveCallback() {
                    CustomerActionListActivity.super.onBackPressed();
                }

                @Override
                public void onNegativeCallback() {

                }
            });
        } else {
            CustomerActionListActivity.super.onBackPressed();
        }
    }

    // CustomerActionListViewEvents

    @Override
    public void onCustomerActionListSave() {
        toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
    }

    @Override
    public void onCustomerActionListSaveCompleted(boolean success) {
        toggleProgressDialog(false);

        // The dialog closes in both cases, but only a failure is reported.
        if (!success)
            ToastHelper.error(this, R.string.something_went_wrong_error_msg);
    }

}
