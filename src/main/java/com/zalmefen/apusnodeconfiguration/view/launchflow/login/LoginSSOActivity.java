/*
 * SSO login screen. It loads the backend's sso-login page in a WebView with JavaScript enabled and
 * intercepts every navigation. When the page reaches an sso-token URL on the backend's origin, the
 * email and request id go to LoginSSOViewModel, which dispatches the sign-in. The view model then
 * calls back here: success hands off to the coordinator, and failure shows a toast and reloads the
 * login page. Any other URL is loaded into the same WebView.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.login;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.databinding.DataBindingUtil;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseActivity;
import com.zalmefen.apusnodeconfiguration.common.ToastHelper;
import com.zalmefen.apusnodeconfiguration.databinding.LoginViaSsoBinding;
import com.fullstory.FS;

public class LoginSSOActivity extends BaseActivity implements LoginSSOViewModel.ILoginSSOViewModelEvents {

    String authReqIdFailed = "failed";
    String authEmailUnknown = "unknown";

    private WebViewClient webViewClient = new WebViewClient() {

        public boolean shouldOverrideUrlLoading(final WebView view, String url) {
            // A URL containing "sso-token" on the backend's own scheme, host and port ends the web
            // flow: its email and reqid query parameters go to the view model, and either may be null.
            final Uri uri = Uri.parse(url);
            final Uri backend = Uri.parse(getViewModel().getSSOLogonUrl());
            if (url.contains("sso-token") && backend.getScheme() != null && backend.getScheme().equalsIgnoreCase(uri.getScheme())
                    && backend.getHost() != null && backend.getHost().equalsIgnoreCase(uri.getHost()) && backend.getPort() == uri.getPort()) {
                FS.log_v("sso-token", "Got to sso-token");
                String email = uri.getQueryParameter("email");
                String authReqId = uri.getQueryParameter("reqid");
                // Loading stops so the token page itself is not shown.
                view.stopLoading();
                getViewModel().onUserEmailAndAuthReqIdFetched(view.getContext(), email, authReqId);
                return true;
            }

            // Returning true tells the WebView not to handle the URL itself, so it is loaded
            // explicitly here and navigation stays inside this view.
            FS.trackWebView(view);
            view.loadUrl(url);
            return true;
        }
    };
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without a view model there is no logon URL, so setup stops here.
        if(!initViewModel(this)) {
            handleEmptyViewModel();
            return;
        }


        LoginViaSsoBinding dataBinding =  DataBindingUtil.setContentView(this, R.layout.login_via_sso);
        dataBinding.setViewModel(getViewModel());

        webView = dataBinding.webview;

        loadSSOLoginMainPage();
    }

    private void loadSSOLoginMainPage() {
        // An empty URL is loaded when no view model exists.
        loadUrlWithWebView(getViewModel() != null ? getViewModel().getSSOLogonUrl() : "");
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void loadUrlWithWebView(String url) {
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setUseWideViewPort(true);
        // The client is installed through FS, so the sso-token interception above applies to every
        // navigation in this view.
        FS.setWebViewClient(webView, webViewClient);
        FS.trackWebView(webView);
        webView.loadUrl(url);
    }

    @Override
    public LoginSSOViewModel getViewModel() {
        return (LoginSSOViewModel) super.getViewModel();
    }

    @Override
    public void onSSOAuthenticationSuccess() {
        if (getViewModel() != null)
            getViewModel().finishSSOSignin(this);
    }

    @Override
    public void onSSOAuthenticationFailed() {

        // The login page is reloaded after a failure, restarting the web flow from the start.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.error(LoginSSOActivity.this, R.string.login_failure);
                loadSSOLoginMainPage();
            }
        });
    }
}
