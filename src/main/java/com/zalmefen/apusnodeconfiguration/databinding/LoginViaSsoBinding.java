/*
 * Declares the typed view fields and the bindable view-model slot for the login_via_sso layout. It
 * also provides static factories that either inflate that layout or bind a view that is already
 * inflated. Each short factory form passes the default binding component, and the concrete
 * subclass supplies setViewModel.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel;

public abstract class LoginViaSsoBinding extends ViewDataBinding {

    // Field Data Variables
    public final ContentLoadingProgressBar progressBarLoadingMachines;
    public final RelativeLayout relativeLayout;
    public final WebView webview;

    // View Model Variables
    @Bindable
    protected LoginSSOViewModel mViewModel;

    /**
     * The subclass passes in the views it found in the layout, and they are kept as final fields
     * for direct access.
     */
    protected LoginViaSsoBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ContentLoadingProgressBar progressBarLoadingMachines
        , RelativeLayout relativeLayout
        , WebView webview
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.progressBarLoadingMachines = progressBarLoadingMachines;
        this.relativeLayout = relativeLayout;
        this.webview = webview;
    }

    //getters, setters
    public abstract void setViewModel(@Nullable LoginSSOViewModel ViewModel);

    @Nullable
    public LoginSSOViewModel getViewModel() {
        // Null until setViewModel has been called with a view model.
        return mViewModel;
    }

    // Inflate Methods
    @NonNull
    public static LoginViaSsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, so binding adapters registered through it apply to this
        // layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginViaSsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<LoginViaSsoBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.login_via_sso, root, attachToRoot, component);
    }

    @NonNull
    public static LoginViaSsoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static LoginViaSsoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // to a view hierarchy itself.
        return ViewDataBinding.<LoginViaSsoBinding>inflateInternal(inflater, com.zalmefen.apusnodeconfiguration.R.layout.login_via_sso, null, false, component);
    }

    @NonNull
    public static LoginViaSsoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static LoginViaSsoBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that already holds this layout; the layout id tells the library which
        // binding to create.
        return (LoginViaSsoBinding)bind(component, view, com.zalmefen.apusnodeconfiguration.R.layout.login_via_sso);
    }

}
