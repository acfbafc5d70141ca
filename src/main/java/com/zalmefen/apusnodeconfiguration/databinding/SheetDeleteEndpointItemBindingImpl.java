/*
 * Fills one row of a delete-endpoint sheet from a DeletedEndpointItem. The text is the item's
 * label prefix followed by its label, machine items are shown bold, and the content description
 * uses the machine_x or endpoint_x string. Setting the item marks bit 0x2 and requests a rebind;
 * bit 0x4 is the full refresh set by invalidateAll, and bit 0x1 is set when observed field 0 of
 * the view model changes. executeBindings reads the item once, works out the texts and applies
 * them together whenever 0x2 or 0x4 is set, using bits 0x8 to 0x40 only within the pass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.DeletedEndpointItem;

public class SheetDeleteEndpointItemBindingImpl extends SheetDeleteEndpointItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // All views are located through layout tags, none by id.
        sViewsWithIds = null;
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    private long mDirtyFlags = -1L;

    public SheetDeleteEndpointItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Two slots: 0 is the root LinearLayout, and 1 is the endpoint text view.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SheetDeleteEndpointItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observed field slot; onFieldChange maps slot 0 to the view model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvEndpoint.setTag(null);
        setRootTag(root);
        // Schedules the first pass with flag 0x4, which satisfies the 0x6 mask.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Unknown ids return false; a value of the wrong type fails at the cast with
        // ClassCastException.
        if (55 == variableId) {
            setDeletedEndpointItem((DeletedEndpointItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((BaseViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDeletedEndpointItem(@Nullable DeletedEndpointItem DeletedEndpointItem) {
        this.mDeletedEndpointItem = DeletedEndpointItem;
        synchronized(this) {
            // Bit 0x2 falls under the 0x6 mask, so any item set here, even the same instance
            // again, recomputes the text, typeface and description.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(55);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable BaseViewModel ViewModel) {
        // Only the field is stored: no dirty bit, notification or rebind follows, and
        // executeBindings never reads it.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is handled; other slots report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((BaseViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(BaseViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            // Field id 0 marks bit 0x1 and returns true, which tells the base class to request a
            // rebind; other field ids are ignored.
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
        // Copying and clearing under the lock lets a concurrent setter schedule a fresh pass
        // instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the item is null: not a machine, and label and prefix both
        // null.
        boolean isMachineTypeDeletedEndpointItemIsMachineType = false;
        java.lang.String tvEndpointAndroidStringEndpointXEndpointItemLabel = null;
        java.lang.String deletedEndpointItemItemLabel = null;
        java.lang.String deletedEndpointItemLabelPrefix = null;
        java.lang.String tvEndpointAndroidStringMachineXMachineItemLabel = null;
        java.lang.String typeface = null;
        com.zalmefen.apusnodeconfiguration.models.DeletedEndpointItem deletedEndpointItem = mDeletedEndpointItem;

        if ((dirtyFlags & 0x6L) != 0) {



                // A null item skips all reads, so the row shows the two nulls concatenated as
                // "nullnull" and takes the endpoint description branch.
                if (deletedEndpointItem != null) {
                    // read deletedEndpointItem.isMachineType()
                    isMachineTypeDeletedEndpointItemIsMachineType = deletedEndpointItem.isMachineType();
                    // read deletedEndpointItem.itemLabel
                    deletedEndpointItemItemLabel = deletedEndpointItem.itemLabel;
                    // read deletedEndpointItem.getLabelPrefix(tvEndpoint.getResources().getString(R.string.serial_number_short), tvEndpoint.getResources().getString(R.string.machine))
                    deletedEndpointItemLabelPrefix = deletedEndpointItem.getLabelPrefix(tvEndpoint.getResources().getString(R.string.serial_number_short), tvEndpoint.getResources().getString(R.string.machine));
                }
            // Adds bits for this pass only: 0x50 (0x10 and 0x40) for a machine item, 0x28 (0x8 and
            // 0x20) otherwise; below, 0x40 and 0x20 each select one resource string to format.
            if((dirtyFlags & 0x6L) != 0) {
                if(isMachineTypeDeletedEndpointItemIsMachineType) {
                        dirtyFlags |= 0x50L;
                }
                else {
                        dirtyFlags |= 0x28L;
                }
            }


                // read isMachineTypeDeletedEndpointItemIsMachineType ? "bold" : "normal"
                typeface = ((isMachineTypeDeletedEndpointItemIsMachineType) ? ("bold") : ("normal"));
            // Example: a machine item labelled A1 sets 0x40, so only machine_x is formatted with
            // A1 and endpoint_x is skipped.
            if ((dirtyFlags & 0x40L) != 0) {
                // read tvEndpoint.getResources().getString(R.string.machine_x, deletedEndpointItem.itemLabel)
                tvEndpointAndroidStringMachineXMachineItemLabel = tvEndpoint.getResources().getString(R.string.machine_x, deletedEndpointItemItemLabel);
            }
            if ((dirtyFlags & 0x20L) != 0) {
                // read tvEndpoint.getResources().getString(R.string.endpoint_x, deletedEndpointItem.itemLabel)
                tvEndpointAndroidStringEndpointXEndpointItemLabel = tvEndpoint.getResources().getString(R.string.endpoint_x, deletedEndpointItemItemLabel);
            }
            // For a machine item the endpoint string was never built, so the description variable
            // takes the machine string here; otherwise it keeps the endpoint_x text.
            if((dirtyFlags & 0x6L) != 0) {
                if(isMachineTypeDeletedEndpointItemIsMachineType) {
                    // machine items are described with the machine label
                    tvEndpointAndroidStringEndpointXEndpointItemLabel = tvEndpointAndroidStringMachineXMachineItemLabel;
                }
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Text, typeface and description are written together, so any change to the item
            // refreshes all three.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvEndpoint, (deletedEndpointItemLabelPrefix) + (deletedEndpointItemItemLabel));
            // The typeface is passed to the adapter as the name "bold" or "normal".
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setTypeface(this.tvEndpoint, typeface);
            if (getBuildSdkInt() >= 4) {
                this.tvEndpoint.setContentDescription(tvEndpointAndroidStringEndpointXEndpointItemLabel);
            }
        }
    }
}
