/*
 * Binds the node-location operational settings layout: the root holds a chipHz switch strip whose
 * on state comes from an accessibility map and whose content description is a fixed tag. Setters
 * record which input changed as bits in mDirtyFlags and ask for a rebind. executeBindings later
 * takes and clears those bits under the lock, then writes only the views those bits cover. Only
 * the accessibility map setter and invalidateAll mark bits that executeBindings acts on.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class NodeLocationOperationalSettingsBindingImpl extends NodeLocationOperationalSettingsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have ids but no binding expressions get fixed slots in the array mapBindings
        // fills: title is slot 2 and background is slot 3, and the constructor casts those slots
        // back.
        sViewsWithIds.put(R.id.tvOperationalSettingsTitle, 2);
        sViewsWithIds.put(R.id.chipBackground, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NodeLocationOperationalSettingsBindingImpl(@androidx.annotation.Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the slot count mapBindings returns: 0 is the root, 1 is chipHz, 2 is the title
        // and 3 is the background.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NodeLocationOperationalSettingsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the local field count, the number of observable sources the base class tracks;
        // onFieldChange only knows slot 0.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[3]
            , (com.zalmefen.designsystem.xmlBridge.SwitchStripXmlBridge) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        // Resets the tags on the bound views once mapBindings has located them.
        this.chipHz.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Starts with the constant-only bit so the first executeBindings pass writes both the
        // switch state and the content description.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x4 alone passes both tests in executeBindings,
                // because 0x4 & 0x6 and 0x4 & 0x4 are both nonzero.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A rebind is pending while any dirty bit is still set; executeBindings zeroes them
            // all at the start of its pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @androidx.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 288 and 2 select viewModel and accessibilityMap; any other id returns false so the
        // caller knows the variable was not taken.
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel) variable);
        }
        else if (2 == variableId) {
            setAccessibilityMap((java.util.Map<java.lang.String, java.lang.Boolean>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
    }
    public void setAccessibilityMap(@Nullable java.util.Map<java.lang.String, java.lang.Boolean> AccessibilityMap) {
        this.mAccessibilityMap = AccessibilityMap;
        synchronized(this) {
            // Bit 0x2 passes the 0x6 test, so the HZ entry is re-read, but it fails the 0x4 test,
            // so the constant content description is not rewritten.
            mDirtyFlags |= 0x2L;
        }
        // Notifies observers of this binding under property id 2 before the rebind is scheduled.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationInfoViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the bits under the lock means a setter that runs during this
            // pass sets fresh bits for the next pass instead of having them cleared.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.util.Map<java.lang.String, java.lang.Boolean> accessibilityMap = mAccessibilityMap;
        java.lang.Boolean accessibilityMapChipHzjavaLangObjectNullviewModel = null;
        if ((dirtyFlags & 0x6L) != 0) {



                // A null map or a missing HZ_ENVIRONMENT key leaves the Boolean null, and null is
                // what setSwitchOn receives.
                if (accessibilityMap != null) {
                    // read accessibilityMap.get()
                    accessibilityMapChipHzjavaLangObjectNullviewModel = accessibilityMap.get(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
                }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {
            // Runs for a map change or full invalidation, for example dirty 0x2 gives 0x2 & 0x6 =
            // 0x2.
            this.chipHz.setSwitchOn(accessibilityMapChipHzjavaLangObjectNullviewModel);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Only on full invalidation, because the tag never changes between passes.
            this.chipHz.setChipContentDesc(com.zalmefen.model.MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): accessibilityMap
        flag 2 (0x4L): null
    flag mapping end*/
}
