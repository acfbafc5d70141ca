/*
 * Binds the login_via_sso layout to a LoginSSOViewModel and shows the progress bar only while the
 * view model reports it is authenticating. A new view model, or one of its change events, sets a
 * dirty bit; executeBindings then clears the bits and reapplies the progress bar visibility. The
 * web view is only looked up by id and is never bound.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class LoginViaSsoBindingImpl extends LoginViaSsoBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The web view has an id but no binding tag, so it is placed in slot 2 by id; slots 0 and
        // 1 (layout and progress bar) come from tags.
        sViewsWithIds.put(R.id.webview, 2);
    }

    public LoginViaSsoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private LoginViaSsoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (androidx.core.widget.ContentLoadingProgressBar) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.webkit.WebView) bindings[2]
            );
        // Only the two tagged views have their tags cleared; the web view was found by id.
        this.progressBarLoadingMachines.setTag(null);
        this.relativeLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone still matches mask 0x7, so a full invalidation reapplies the
                // visibility.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, meaning the variable is not part of this layout.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel ViewModel) {
        // Moves change observation in slot 0 from the old view model to the new one, so the new
        // one's notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel ViewModel, int fieldId) {
        // Field ids 0 and 11 each set their own bit, and both fall under mask 0x7, so either one
        // recomputes the visibility. Other ids return false.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Read and cleared under the lock, so a change that arrives during this pass schedules
            // another pass instead of being dropped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.view.launchflow.login.LoginSSOViewModel viewModel = mViewModel;
        boolean viewModelAuthenticating = false;
        int progressBarVisibility = 0;

        // Mask 0x7 covers a new view model, a field 11 change and a full invalidation. For
        // example, setViewModel with a view model that is authenticating sets 0x1, this check
        // passes and the bar becomes VISIBLE.
        if ((dirtyFlags & 0x7L) != 0) {



                // A null view model leaves the flag false, so the bar is set to GONE.
                if (viewModel != null) {
                    viewModelAuthenticating = viewModel.isAuthenticating();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelAuthenticating) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // read viewModel.isAuthenticating() ? View.VISIBLE : View.GONE
                progressBarVisibility = ((viewModelAuthenticating) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Visibility is applied through UIBindingAdapters.setVisibility, not by calling
            // setVisibility on the bar directly.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setVisibility(this.progressBarLoadingMachines, progressBarVisibility);
        }
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewModel field 11
        flag 2 (0x4L): null
        flag 3 (0x8L): viewModel.isAuthenticating() false
        flag 4 (0x10L): viewModel.isAuthenticating() true
    flag mapping end*/
}
