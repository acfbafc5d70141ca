/*
 * Shows the connectivity settings editor as an AlertDialog bound to a ConnectivityDialogViewModel
 * and hands the edited settings back to the host. onAttach captures the host as the save listener.
 * onCreateDialog reads the JSON "config" string and the boolean flags from the arguments to build
 * the view model. onResume then installs the real Save handler, so invalid input keeps the dialog
 * open and shows a toast. The fragment also answers the view model's password-hint click with a
 * small info dialog.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.FragmentDialogConnectivityBinding;
import com.zalmefen.stores.model.dto.NodeConnectivitySettings;
import com.fullstory.FS;

import org.json.JSONException;
import org.json.JSONObject;

public class ConnectivityDialogFragment extends DialogFragment implements ConnectivityDialogViewModel.IWifiPasswordHintEvents {

    /**
     * Must be implemented by the context this fragment attaches to; onAttach casts to it and fails
     * otherwise.
     */
    public interface IConnectivityDialogEvents
    {
        void onConnectivityDialogSave(NodeConnectivitySettings nodeConnectivitySettings);
    }

    private ConnectivityDialogViewModel mViewModel;
    private IConnectivityDialogEvents mListener;

    /**
     * AlertDialog's own positive-button handler always dismisses, so its click listener is
     * replaced here, once the dialog has been shown and its buttons exist, letting validation
     * decide whether to close.
     */
    @Override
    public void onResume() {
        super.onResume();
        final AlertDialog dialog = (AlertDialog)getDialog();

        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mViewModel.isConfigValidForSave())
                {
                    // Init some node connectivity DTO and pass it to the activity for saving
                    NodeConnectivitySettings nodeConnectivitySettings = mViewModel.getConnectivitySettings();
                    // A null result means the JSON could not be built; the dialog still closes but
                    // nothing is saved.
                    if (nodeConnectivitySettings != null) {
                        mListener.onConnectivityDialogSave(nodeConnectivitySettings);
                    }
                    dialog.dismiss();
                }
                else {
                    // Zero means no specific message, so no toast. For example, Wi-Fi mode with an
                    // SSID and a 5-character password yields the invalid-password string.
                    int connectionError = mViewModel.getConnectionError();
                    if(connectionError != 0)
                        ToastHelper.error(getContext(), connectionError);
                }
            }
        });

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        String strJsonConfig = null;
        JSONObject wifiSettings = null;
        JSONObject cellularSettings = null;
        String connectionMode = null;
        Boolean showCellular = null;
        // With no arguments, installedOffline stays null while the two feature flags become false;
        // when arguments exist, a missing key reads as false.
        Boolean installedOffline = getArguments() == null ? null : getArguments().getBoolean("installedOffline");
        Boolean offlineTaggingEnabled = getArguments() != null && getArguments().getBoolean("offlineTaggingEnabled");
        Boolean advancedWifiConfigEnabled = getArguments() != null && getArguments().getBoolean("advancedWifiConfigEnabled");

        // Parse the arguments, if provided
        if(getArguments() != null)
            strJsonConfig = getArguments().getString("config");
        // connectionMode is read first and getString throws if it is absent. That skips the
        // remaining keys and leaves every setting null, so the dialog opens in DEFAULT mode with
        // empty fields.
        try {
            if (strJsonConfig != null) {
                JSONObject jsonConfig = new JSONObject(strJsonConfig);
                connectionMode = jsonConfig.getString("connectionMode");
                if (jsonConfig.has("wifiSettings"))
                    wifiSettings = jsonConfig.getJSONObject("wifiSettings");
                if (jsonConfig.has("cellularSettings"))
                    cellularSettings = jsonConfig.getJSONObject("cellularSettings");
                if(jsonConfig.has("showCellular"))
                    showCellular = jsonConfig.getBoolean("showCellular");
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
        }

        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the AlertDialog supplies the container through
        // setView.
        View rootView = inflater.inflate(R.layout.fragment_dialog_connectivity, null, false);
        final FragmentDialogConnectivityBinding binding = FragmentDialogConnectivityBinding.bind(rootView);

        // The host must be a BaseActivity; its view model's coordinator events are handed over so
        // the Wi-Fi scan button can reach them.
        mViewModel = new ConnectivityDialogViewModel(getContext(), toConnectionMode(connectionMode), wifiSettings, cellularSettings, showCellular, installedOffline, offlineTaggingEnabled, advancedWifiConfigEnabled, ((BaseActivity)getActivity()).getViewModel().getCoordinatorEvents(), this);
        binding.setViewModel(mViewModel);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(rootView)
                .setIcon(R.drawable.ic_cloud_black_24dp)
                .setTitle(R.string.connectivity)
                .setNegativeButton(R.string.cancel, (dialog, id) -> getDialog().cancel())
                .setPositiveButton(R.string.save, (dialog, id) -> {
                    // Save password task is deferred and overrided in onResume, to allow us to not
                    // dismiss the dialog in case the input is invalid
                });
        // Marks the password field with the FullStory exclude class so its contents are kept out
        // of session recordings.
        FS.addClass(binding.wifiPasswordTextInputLayout, "fs-exclude");
        return builder.create();
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);
        // Rethrown with a message naming the interface the host is missing.
        try {
            mListener = (IConnectivityDialogEvents)context;
        } catch (ClassCastException e) {
            throw new ClassCastException("must implement IConnectivityDialogEvents");
        }
    }

    /**
     * Matches the upper-cased text against the enum constant names, so "wifi" gives WIFI and
     * "cellular" gives CELLULAR. "cable", any unknown text and null (whose NullPointerException is
     * also caught) all give DEFAULT.
     */
    ConnectivityDialogViewModel.ConnectionMode toConnectionMode(String connectionMode)
    {
        try{
            return ConnectivityDialogViewModel.ConnectionMode.valueOf(connectionMode.toUpperCase());
        }
        catch (Exception e)
        {
            return ConnectivityDialogViewModel.ConnectionMode.DEFAULT;
        }
    }

    @Override
    public void onWifiPasswordHintClicked() {
        // Skipped when the fragment is no longer attached to an activity.
        if(getActivity() != null)
        {
            new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.passphrase_supported_chars)
                    .setMessage(R.string.passphrase_supported_chars_text)
                            .setPositiveButton(R.string.status_ok, null)
                            .create()
                            .show();
        }
    }
}
