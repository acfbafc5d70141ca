/*
 * Implements the managed-devices menu binding by recording which inputs changed in a bit mask and
 * updating only the affected views when the pending rebind runs. Each setter stores its value,
 * sets one bit in mDirtyFlags, announces the property change and requests a rebind. A change
 * reported by the view model itself reaches onFieldChange through the registration made in
 * setViewModel and sets the same view-model bit. executeBindings takes and clears the mask, asks
 * the view model which of the four actions apply to the current item, toggles the matching rows
 * and sets the title.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class SheetMenuManagedDevicesBindingImpl extends SheetMenuManagedDevicesBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SheetMenuManagedDevicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The layout holds six views, the root plus five text rows, so mapBindings returns an
        // array of that length indexed by each view's binding position.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SheetMenuManagedDevicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field slot is reserved and used only by the view model registration; array
        // positions 4, 2, 3, 5 and 1 map to delete, edit, move, replace and title, in that order.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags that mapBindings used to locate these views.
        this.mboundView0.setTag(null);
        this.sheetMenuManagedDevicesDelete.setTag(null);
        this.sheetMenuManagedDevicesEdit.setTag(null);
        this.sheetMenuManagedDevicesMoveMachine.setTag(null);
        this.sheetMenuManagedDevicesReplace.setTag(null);
        this.sheetMenuManagedDevicesTitle.setTag(null);
        // Stores this binding on the root, so a later bind on the same view returns it.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x8 is the full-refresh bit, and both masks in
                // executeBindings include it (0xb and 0xc), so every view is rebound whatever else
                // was pending.
                mDirtyFlags = 0x8L;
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
        // An id not listed here leaves variableSet false, which tells the caller this layout does
        // not declare that variable.
        boolean variableSet = true;
        // viewItem
        if (287 == variableId) {
            setViewItem((com.zalmefen.apusnodeconfiguration.common.BaseViewItem) variable);
        }
        // menuTitle
        else if (158 == variableId) {
            setMenuTitle((java.lang.String) variable);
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
    public void setViewItem(@Nullable com.zalmefen.apusnodeconfiguration.common.BaseViewItem ViewItem) {
        this.mViewItem = ViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }
    @Override
    public void setMenuTitle(@Nullable java.lang.String MenuTitle) {
        this.mMenuTitle = MenuTitle;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(158);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel) {
        // Moves slot 0 from the previous view model to this one, so the old one no longer triggers
        // rebinds.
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the mask is cleared inside the lock, a setter that runs during this pass
            // sets a fresh bit and schedules another rebind instead of being lost.
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.common.BaseViewItem viewItem = mViewItem;
        java.lang.String menuTitle = mMenuTitle;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsReplaceActionEnabledViewItem = false;
        boolean viewModelIsEditActionEnabledViewItem = false;
        boolean viewModelIsMoveActionEnabledViewItem = false;
        boolean viewModelIsDeleteActionEnabledViewItem = false;

        // 0xb is viewModel (0x1) plus viewItem (0x2) plus full refresh (0x8); a menuTitle change
        // alone (0x4) skips the four view-model queries.
        if ((dirtyFlags & 0xbL) != 0) {



                // With no view model, all four flags keep their false default, and every row
                // receives false below.
                if (viewModel != null) {
                    // read viewModel.isReplaceActionEnabled(viewItem)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsReplaceActionEnabledViewItem = viewModel.isReplaceActionEnabled(viewItem);
                    // read viewModel.isEditActionEnabled(viewItem)
                    viewModelIsEditActionEnabledViewItem = viewModel.isEditActionEnabled(viewItem);
                    // read viewModel.isMoveActionEnabled(viewItem)
                    viewModelIsMoveActionEnabledViewItem = viewModel.isMoveActionEnabled(viewItem);
                    // read viewModel.isDeleteActionEnabled(viewItem)
                    viewModelIsDeleteActionEnabledViewItem = viewModel.isDeleteActionEnabled(viewItem);
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.sheetMenuManagedDevicesDelete, viewModelIsDeleteActionEnabledViewItem);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.sheetMenuManagedDevicesEdit, viewModelIsEditActionEnabledViewItem);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.sheetMenuManagedDevicesMoveMachine, viewModelIsMoveActionEnabledViewItem);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.sheetMenuManagedDevicesReplace, androidxDatabindingViewDataBindingSafeUnboxViewModelIsReplaceActionEnabledViewItem);
        }
        // 0xc is menuTitle (0x4) plus full refresh (0x8), so a change to the view model or item
        // never rewrites the title.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.sheetMenuManagedDevicesTitle, menuTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewItem
        flag 2 (0x4L): menuTitle
        flag 3 (0x8L): null
    flag mapping end*/
}
