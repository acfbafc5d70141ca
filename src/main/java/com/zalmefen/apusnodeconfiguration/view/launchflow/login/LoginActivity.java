/*
 * Email and password login screen. It binds LoginViewModel to the layout and answers the view
 * model's callbacks with toasts, keyboard hiding and navigation. Success, and failure because SSO
 * is enforced, are passed back to the view model, which forwards them to its coordinator. The
 * environment options callback opens AppEnvironmentSettingsActivity.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.login;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;

import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.ActivityLoginBinding;
import com.zalmefen.dispatcher.events.EventError;
import com.fullstory.FS;

public class LoginActivity extends BaseActivity implements LoginViewModel.ILoginViewModelEvents {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a view model nothing is bound, and the base class's empty-model handling takes
        // over.
        if(!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }

        ActivityLoginBinding dataBinding =  DataBindingUtil.setContentView(this, R.layout.activity_login);
        dataBinding.setViewModel(getViewModel());

        // do not record the text in the password field
        FS.addClass(dataBinding.password, "fs-exclude");
    }

    @Override
    protected boolean isAskForPermissions() {
        // This screen does not prompt for permissions.
        return false;
    }

    @Override
    public LoginViewModel getViewModel() {
        return (LoginViewModel) super.getViewModel();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onAuthenticationSuccess() {
        if (getViewModel() != null)
            getViewModel().finishSignin(this);
    }

    @Override
    public void onAuthenticationFailed(EventError error) {
        // The toast is posted to the UI thread, since this callback may arrive on another thread.
        runOnUiThread(() -> {
            if (error == EventError.EVENT_ERROR_SSO_ENFORCED) {
                ToastHelper.info(this, R.string.login_failure_sso_enforced);
            } else {
                ToastHelper.error(this, R.string.login_failure);
            }
        });

        // An SSO-enforced failure shows an info toast and then sends the user to the SSO login
        // flow.
        if ((error == EventError.EVENT_ERROR_SSO_ENFORCED) && getViewModel() != null)
            getViewModel().signInFailedDueToSSOEnforced(this);
    }

    @Override
    public void onEmailAndPasswordInvalid() {
        ToastHelper.info(this, R.string.fill_email_and_pass);
    }

    @Override
    public void onAuthenticating() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden whenever the authenticating flag changes; a null service is
        // skipped.
        if(imm != null) imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }

    @Override
    public void onRequestPassword() {
    }

    @Override
    public void onEnvOptions() {
        // Posted to the UI thread before starting the settings activity.
        runOnUiThread(() -> showEnvOptionsDialog());
    }

    @Override
    public void onEmailIsRootUser() {
        runOnUiThread(() -> ToastHelper.info(this, R.string.root_user_blocked));
    }

    private void showEnvOptionsDialog() {
        Intent intent = new Intent(this.getBaseContext(), AppEnvironmentSettingsActivity.class);
        startActivity(intent);
    }
}
