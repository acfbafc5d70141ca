/*
 * Implements the status-item menu icon binding. The icon is shown only while the view model is not
 * loading data, carries the supplied content description, and on click hands the current item to
 * the view model. Inputs set bits in mDirtyFlags and request a rebind, and executeBindings clears
 * the mask and updates only the properties whose bits are set. View model notifications arrive
 * through onFieldChange via the registration made in setViewModel, and its loadingData property
 * has a bit of its own. The click listener is built once and routes clicks into
 * _internalCallbackOnClick.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class StatusItemMenuBindingImpl extends StatusItemMenuBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback40;

    public StatusItemMenuBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // There is only one view, the root ImageView, so the mapped array has length 1.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private StatusItemMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[0]
            );
        this.statusItemMenu.setTag(null);
        setRootTag(root);
        // listeners
        mCallback40 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit and the only one that attaches the click listener,
                // so the listener is set on the first pass and after each invalidateAll, not on
                // ordinary input changes.
                mDirtyFlags = 0x10L;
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
        // contentDescription
        if (49 == variableId) {
            setContentDescription((java.lang.String) variable);
        }
        // item
        else if (131 == variableId) {
            setItem((com.zalmefen.apusnodeconfiguration.common.BaseViewItem) variable);
        }
        // viewModel
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setContentDescription(@Nullable java.lang.String ContentDescription) {
        this.mContentDescription = ContentDescription;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(49);
        super.requestRebind();
    }
    @Override
    public void setItem(@Nullable com.zalmefen.apusnodeconfiguration.common.BaseViewItem Item) {
        this.mItem = Item;
        synchronized(this) {
            // Bit 0x4 appears in no mask in executeBindings, so a new item triggers a pass that
            // changes no view; the item is read only at click time.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(131);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel) {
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
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel, int fieldId) {
        // any property of the view model changed
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // loadingData changed
        else if (fieldId == 141) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contentDescription = mContentDescription;
        com.zalmefen.apusnodeconfiguration.common.BaseViewItem item = mItem;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;
        boolean viewModelIsLoadingData = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingData = false;

        // 0x19 is viewModel (0x1), loadingData (0x8) and full refresh (0x10); with no view model,
        // loading counts as false, so the visibility value passed below becomes true.
        if ((dirtyFlags & 0x19L) != 0) {


                if (viewModel != null) {
                    // read viewModel.isLoadingData()
                    viewModelIsLoadingData = viewModel.isLoadingData();
                }


                // read !viewModel.isLoadingData()
                androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingData = !viewModelIsLoadingData;
        }
        // batch finished
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.statusItemMenu, androidxDatabindingViewDataBindingSafeUnboxViewModelIsLoadingData);
        }
        // 0x12 is contentDescription (0x2) plus full refresh; the SDK check guards the
        // setContentDescription call, and a null string is passed through as is.
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 4

            if(getBuildSdkInt() >= 4) {
                this.statusItemMenu.setContentDescription(contentDescription);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.statusItemMenu.setOnClickListener(mCallback40);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;
        // item
        com.zalmefen.apusnodeconfiguration.common.BaseViewItem item = mItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // With no view model the click is ignored; sourceId is not examined because this binding
        // has only one callback. The item may be null and is passed on unchanged, together with
        // the root view's context.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onMenuClicked(getRoot().getContext(), item);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): contentDescription
        flag 2 (0x4L): item
        flag 3 (0x8L): loadingData
        flag 4 (0x10L): null
    flag mapping end*/
}
