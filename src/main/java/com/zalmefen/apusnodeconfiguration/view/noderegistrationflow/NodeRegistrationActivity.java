/*
 * Hosts the add/edit node screen, binding NodeRegistrationViewModel to the layout and reacting to
 * its callbacks with progress indicators and toasts. On success or fetch failure it calls
 * finishRegistration to end the flow. New registrations show a progress fragment while edits use
 * toggleProgressDialog, so the failure and success handlers close both. The connectivity dialog
 * opens with the view model's preferred settings packed into a JSON "config" argument, and its
 * saved result returns through onConnectivityDialogSave into the view model. connectivityDialog
 * tracks the open instance so it can be dismissed on pause or before a new one opens.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import android.os.Bundle;

import androidx.annotation.StringRes;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityRegisterNodeBinding;
import com.zalmefen.stores.model.dto.NodeConnectivitySettings;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class NodeRegistrationActivity extends BaseActivity
        implements NodeRegistrationViewModel.INodeRegistrationViewEvents, ConnectivityDialogFragment.IConnectivityDialogEvents{

    /**
     * Set only for new registrations, in onNodeActionStart.
     */
    private NodeRegistrationProgressBarFragment progressFragment;
    private DialogFragment connectivityDialog;

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissed so the dialog does not outlive a pause; the field keeps its reference until a
        // save or the next open.
        if(connectivityDialog != null) {
            connectivityDialog.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stops before inflating the layout when no view model could be set up, so neither binding
        // nor action bar setup happens.
        if(!initViewModel(this))
        {
            handleEmptyViewModel();
            return;
        }
        ActivityRegisterNodeBinding mbind = DataBindingUtil.setContentView(this, R.layout.activity_register_node);
        mbind.setViewModel(getViewModel());
        // set up the action bar
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_xcross);
            getSupportActionBar().setTitle(getViewModel().isEditMode() ? R.string.edit_node : R.string.add_node);
        }
    }

    @Override
    public NodeRegistrationViewModel getViewModel() {
        return (NodeRegistrationViewModel)super.getViewModel();
    }

    @Override
    public void onFetchingNode() {
        toggleProgressDialog(true, R.string.almost_done, R.string.fetching_node_data);
    }

    @Override
    public void onNodeFetched() {
        toggleProgressDialog(false);
    }

    @Override
    public void onNodeFetchFailed() {
        if (progressFragment != null)
            progressFragment.dismissAllowingStateLoss();
        toggleProgressDialog(false);

        ToastHelper.error(NodeRegistrationActivity.this, getString(R.string.error_fetching_node));
        //  finish the flow
        getViewModel().finishRegistration(NodeRegistrationActivity.this);
    }

    /**
     * Each entry is a string resource id. For example, two ids naming "Name" and "Building" give
     * the base text followed by " Name & Building", and an empty list gives the base text alone.
     */
    @Override
    public void onNodeActionFailedValidation(ArrayList<Integer> invalidFields) {
        //  build the error message from the invalid fields
        StringBuilder sb = new StringBuilder(getString(R.string.registration_form_error_base));
        Integer errorField;
        for (int i = 0; i < invalidFields.size(); i++) {
            errorField = invalidFields.get(i);
            if (i > 0){
                sb.append(" &");
            }
            sb.append(String.format(" %s", getString(errorField)));
        }
        ToastHelper.error(NodeRegistrationActivity.this, sb.toString());
    }
    @Override
    public void onNodeActionStart(final boolean isEditMode) {
        // runOnUiThread lets this callback be invoked from a background thread.
        this.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // close keyboard - if exists
                NodeRegistrationActivity.this.hideKeyboard();
                if (!isEditMode) {
                    // show a progress bar, on the screen
                    FragmentManager fm = getSupportFragmentManager();
                    progressFragment = new NodeRegistrationProgressBarFragment();

                    FragmentTransaction ft = fm.beginTransaction();
                    ft.add(progressFragment, getString(R.string.fragment_register_progress));
                    // Allows the commit even if the activity state has already been saved.
                    ft.commitAllowingStateLoss();
                }
                else{
                    toggleProgressDialog(true, R.string.just_a_moment, R.string.almost_done);
                }
            }
        });
    }

    @Override
    public void onNodeActionFailed() {
        // Either indicator may be showing, depending on the mode, so both are closed.
        if (progressFragment != null) {
            progressFragment.dismissAllowingStateLoss();
        }
        toggleProgressDialog(false);

    }


    @Override
    public void onNodeUnregistered() {
        ToastHelper.error(NodeRegistrationActivity.this, R.string.node_activation_failed_setting_back_to_mounted);
    }


    @Override
    public void onNodeActionSucceeded(boolean isEditMode) {
        if(progressFragment != null)
            progressFragment.dismissAllowingStateLoss();
        if(getViewModel() != null) {
            // an indication that we're done with the flow
            getViewModel().finishRegistration(NodeRegistrationActivity.this);
        }

        @StringRes int resId = isEditMode ? R.string.node_edit_succeeded : R.string.node_registration_succeeded;
        toggleProgressDialog(false);
        ToastHelper.success(NodeRegistrationActivity.this, resId);
    }

    /**
     * Keys here must match those read in ConnectivityDialogFragment.onCreateDialog. The boolean
     * flags are not passed, so inside the dialog installedOffline and both feature flags read as
     * false.
     */
    @Override
    public void onInternetSettingsClicked() {
        // Dismiss the connectivity dialog if it is currently showing
        if(this.connectivityDialog != null)
            this.connectivityDialog.dismiss();

        if(getViewModel() != null ) {
            this.connectivityDialog = new ConnectivityDialogFragment();
            Bundle args = new Bundle();

            JSONObject jsonArgs = new JSONObject();
            try {
                // JSONObject.put with a null value removes the key, so a null preferred mode makes
                // the dialog fall back to DEFAULT with no saved settings.
                jsonArgs.put("connectionMode", getViewModel().getPreferedConnectionMode());
                jsonArgs.put("wifiSettings", getViewModel().getPreferedWifiSettings());
                jsonArgs.put("cellularSettings", getViewModel().getPreferredCellularSettings());
                jsonArgs.put("showCellular", getViewModel().isCellularVisible());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            args.putString("config", jsonArgs.toString());
            this.connectivityDialog.setArguments(args);
            // Back presses and outside taps do not close it; only Cancel or a valid Save does.
            this.connectivityDialog.setCancelable(false);

            this.connectivityDialog.show(getSupportFragmentManager(), "ConnectivityDialogFragment");
        }
    }

    @Override
    public void onConnectivityDialogSave(NodeConnectivitySettings nodeConnectivitySettings) {
        if(getViewModel() != null) {
            getViewModel().savePreferredConnectivitySettings(nodeConnectivitySettings);
        }
        // Cleared so that onPause and the next settings click have no stale dialog to dismiss.
        this.connectivityDialog = null;
    }
}
