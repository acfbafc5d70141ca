/*
 * Binds the login layout to a LoginViewModel and keeps the two in step in both directions. The
 * constructor captures the inflated views and marks everything dirty. After that, property changes
 * from the registered view model set bits in mDirtyFlags, and executeBindings copies out and
 * clears those bits so it writes only the affected views. Typing in the email and password fields
 * flows back into the model through two inverse listeners. Four cached click-listener holders
 * forward button clicks to the model. mDirtyFlags is always read and written under
 * synchronized(this), so changes from other threads are merged rather than lost.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;

/**
 * The super call fills the inherited fields email, password, progressBarLoadingMachines and
 * signInButton; the remaining bound views are kept privately below.
 */
public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    /**
     * Null because this layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have an id but no binding expression are given fixed slots in the bindings
        // array; layoutHeader takes slot 9, which the super call below reads.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.layoutHeader, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.ImageView mboundView1;
    @NonNull
    private final android.widget.Button mboundView5;
    @NonNull
    private final android.widget.Button mboundView6;
    @NonNull
    private final android.widget.Button mboundView7;
    // listeners
    private OnClickListenerImpl mViewModelOnSignInButtonClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl1 mViewModelOnEnvOptionsClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl2 mViewModelOnLoginViaSSOClickAndroidViewViewOnClickListener;
    private OnClickListenerImpl3 mViewModelOnForgotPasswordClickAndroidViewViewOnClickListener;

    public ActivityLoginBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree and fills a 10-slot array, indices 0 to 9, which the
        // private constructor then casts into fields.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ActivityLoginBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves one observable slot, index 0, which setViewModel later
        // uses for the view model.
        super(bindingComponent, root, 1
            , (com.google.android.material.textfield.TextInputEditText) bindings[2]
            , (android.widget.RelativeLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputEditText) bindings[3]
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[8]
            , (android.widget.Button) bindings[4]
            );
        // Each captured view has its tag cleared once it is held in a field.
        this.email.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.ImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.Button) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.Button) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.Button) bindings[7];
        this.mboundView7.setTag(null);
        this.password.setTag(null);
        this.progressBarLoadingMachines.setTag(null);
        this.signInButton.setTag(null);
        // The root is tagged with this binding before invalidateAll schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the initial-binding bit, and every mask executeBindings tests (0x10,
                // 0x11, 0x13, 0x15, 0x19) contains it. A full invalidation therefore rewrites
                // every view and reattaches the text watchers.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added by a change still waiting to be bound, counts as
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 288 is the id this class accepts for the view model; any other id leaves the binding
        // untouched and returns false.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel ViewModel) {
        // Registering under local field 0 replaces any earlier model's listener. The new model's
        // property changes then arrive in onFieldChange with localFieldId 0.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 appears in every model-derived mask (0x11, 0x13, 0x15, 0x19), so swapping
            // the model refreshes all its values and listeners.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the only registered observable here, so any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel ViewModel, int fieldId) {
        // A fieldId of 0 means the whole model changed and maps to 0x1. The ids 11, 60 and 210 set
        // 0x2, 0x4 and 0x8, which the flag mapping lists as authenticating, email and password.
        // Returning true makes the base class schedule a rebind, while false ignores the change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 11) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 60) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == 210) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside the lock, so a change that arrives while views
        // are being written sets fresh bits for a later pass instead of being wiped.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmail = null;
        com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel viewModel = mViewModel;
        int viewModelIsAuthenticatingInverseViewVISIBLEViewGONE = 0;
        OnClickListenerImpl2 viewModelOnLoginViaSSOClickAndroidViewViewOnClickListener = null;
        boolean viewModelIsAuthenticatingInverse = false;
        boolean toolsIsEnvOptionsAvailable = false;
        java.lang.String viewModelPassword = null;
        OnClickListenerImpl3 viewModelOnForgotPasswordClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl viewModelOnSignInButtonClickAndroidViewViewOnClickListener = null;
        OnClickListenerImpl1 viewModelOnEnvOptionsClickAndroidViewViewOnClickListener = null;
        int viewModelIsAuthenticatingInverseViewGoneViewVISIBLE = 0;

        // Tools.isEnvOptionsAvailable is read only on the initial pass, so the env-options
        // button's visibility is not refreshed by view model changes.
        if ((dirtyFlags & 0x10L) != 0) {
                // read Tools.isEnvOptionsAvailable()
                toolsIsEnvOptionsAvailable = Tools.isEnvOptionsAvailable();
        }

        // 0x1f covers bits 0 to 4, meaning any change that needs the model read at all.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The listener holders are created once and reused across passes. When the model is
            // null, all four locals stay null, and the click block below clears the buttons'
            // listeners.
            if (((dirtyFlags & 0x11L) != 0) && (viewModel != null)) {
                    // read viewModel::onSignInButtonClick(view)
                    viewModelOnSignInButtonClickAndroidViewViewOnClickListener = (((mViewModelOnSignInButtonClickAndroidViewViewOnClickListener == null) ? (mViewModelOnSignInButtonClickAndroidViewViewOnClickListener = new OnClickListenerImpl()) : mViewModelOnSignInButtonClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onEnvOptionsClick(view)
                    viewModelOnEnvOptionsClickAndroidViewViewOnClickListener = (((mViewModelOnEnvOptionsClickAndroidViewViewOnClickListener == null) ? (mViewModelOnEnvOptionsClickAndroidViewViewOnClickListener = new OnClickListenerImpl1()) : mViewModelOnEnvOptionsClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onLoginViaSSOClick(view)
                    viewModelOnLoginViaSSOClickAndroidViewViewOnClickListener = (((mViewModelOnLoginViaSSOClickAndroidViewViewOnClickListener == null) ? (mViewModelOnLoginViaSSOClickAndroidViewViewOnClickListener = new OnClickListenerImpl2()) : mViewModelOnLoginViaSSOClickAndroidViewViewOnClickListener).setValue(viewModel));
                    // read viewModel::onForgotPasswordClick(view)
                    viewModelOnForgotPasswordClickAndroidViewViewOnClickListener = (((mViewModelOnForgotPasswordClickAndroidViewViewOnClickListener == null) ? (mViewModelOnForgotPasswordClickAndroidViewViewOnClickListener = new OnClickListenerImpl3()) : mViewModelOnForgotPasswordClickAndroidViewViewOnClickListener).setValue(viewModel));
                }

                // 0x15 means the model, email, or initial bit; with a null model the email stays
                // null.
                if (((dirtyFlags & 0x15L) != 0) && (viewModel != null)) {
                    // read viewModel.email
                    viewModelEmail = viewModel.getEmail();
                }

                // 0x13 means the model, authenticating, or initial bit; a null model is treated as
                // not authenticating.
                if ((dirtyFlags & 0x13L) != 0) {

                        // read viewModel.isAuthenticating
                        viewModelIsAuthenticatingInverse = viewModel != null ? viewModel.isAuthenticating() : false;
                    if((dirtyFlags & 0x13L) != 0) {
                        if(viewModelIsAuthenticatingInverse) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // read ~viewModel.isAuthenticating

                        if(viewModelIsAuthenticatingInverse) {
                            // The variable is negated in place, so from here on it is true when
                            // the model is not authenticating. Both visibility values and the
                            // sign-in enabled state are taken from this negated value.
                            viewModelIsAuthenticatingInverse = false;
                        }
                        else {
                            viewModelIsAuthenticatingInverse = true;
                        }
                        // read ~viewModel.isAuthenticating ? View.GONE : View.VISIBLE
                        viewModelIsAuthenticatingInverseViewGoneViewVISIBLE = ((viewModelIsAuthenticatingInverse) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                        // read ~viewModel.isAuthenticating ? View.VISIBLE : View.GONE
                        viewModelIsAuthenticatingInverseViewVISIBLEViewGONE = ((viewModelIsAuthenticatingInverse) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                        if((dirtyFlags & 0x13L) != 0) {
                            if(viewModelIsAuthenticatingInverse) {
                                    dirtyFlags |= 0x20L;
                            }
                            else {
                                    dirtyFlags |= 0x40L;
                            }
                        }
                }

                // 0x19 means the model, password, or initial bit.
                if (((dirtyFlags & 0x19L) != 0) && (viewModel != null)) {
                    // read viewModel.password
                    viewModelPassword = viewModel.getPassword();
                }
        }
        if ((dirtyFlags & 0x15L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmail);
        }
        // The text watchers are attached only on the initial pass; after that they keep calling
        // the inverse listeners below on every edit.
        if ((dirtyFlags & 0x10L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, null, null, null, emailandroidTextAttrChanged);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView7, toolsIsEnvOptionsAvailable);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, null, null, null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            // Worked case: if isAuthenticating is true, the negated flag is false. The image at
            // slot 1 becomes GONE, the progress bar becomes VISIBLE, and signInButton is disabled.
            // When authentication ends, the same values reverse.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.mboundView1, viewModelIsAuthenticatingInverseViewVISIBLEViewGONE);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.progressBarLoadingMachines, viewModelIsAuthenticatingInverseViewGoneViewVISIBLE);
            this.signInButton.setEnabled(viewModelIsAuthenticatingInverse);
        }
        // Rerun whenever the model is replaced. With a null model each button receives a null
        // listener.
        if ((dirtyFlags & 0x11L) != 0) {

            this.mboundView5.setOnClickListener(viewModelOnForgotPasswordClickAndroidViewViewOnClickListener);
            this.mboundView6.setOnClickListener(viewModelOnLoginViaSSOClickAndroidViewViewOnClickListener);
            this.mboundView7.setOnClickListener(viewModelOnEnvOptionsClickAndroidViewViewOnClickListener);
            this.signInButton.setOnClickListener(viewModelOnSignInButtonClickAndroidViewViewOnClickListener);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPassword);
        }
    }
    // Callback Listeners
        private androidx.databinding.InverseBindingListener emailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.email
                //         is viewModel.setEmail((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(email);
                // The model is read at callback time. If none is set, the typed email is not
                // stored anywhere.
                com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setEmail(callbackArg_0);
                }
            }
        };
        private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
            @Override
            public void onChange() {
                // Inverse of viewModel.password
                //         is viewModel.setPassword((java.lang.String) callbackArg_0)
                java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
                // Same as the email path: without a model the typed password is dropped.
                com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel viewModel = mViewModel;
                if (viewModel != null) {
                    viewModel.setPassword(callbackArg_0);
                }
            }
        };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel.authenticating
        flag 2 (0x4L): viewModel.email
        flag 3 (0x8L): viewModel.password
        flag 4 (0x10L): initial binding
        flags 5-8 (0x20L-0x100L): branches of viewModel.isAuthenticating
    flag mapping end*/
    public static class OnClickListenerImpl implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value;
        /**
         * setValue stores the model and returns null for a null model, so a view never receives a
         * holder whose onClick would have no model to call.
         */
        public OnClickListenerImpl setValue(com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            // value is non-null here, because this holder is installed only when setValue returned
            // it.
            this.value.onSignInButtonClick(view); 
        }
    }
    /**
     * Same holder pattern, forwarding clicks to onEnvOptionsClick.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value;
        public OnClickListenerImpl1 setValue(com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            this.value.onEnvOptionsClick(view); 
        }
    }
    /**
     * Same holder pattern, forwarding clicks to onLoginViaSSOClick.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value;
        public OnClickListenerImpl2 setValue(com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            this.value.onLoginViaSSOClick(view); 
        }
    }
    /**
     * Same holder pattern, forwarding clicks to onForgotPasswordClick.
     */
    public static class OnClickListenerImpl3 implements android.view.View.OnClickListener{
        private com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value;
        public OnClickListenerImpl3 setValue(com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View view) { 
            this.value.onForgotPasswordClick(view); 
        }
    }
}
