/*
 * Fills the base class's view fields from a single pass over the inflated scanner layout. The
 * static table maps seven view ids to slots 1 through 7 of a bindings array, and slot 0 is the
 * root RelativeLayout. The public constructor asks mapBindings for 8 slots, and the private one
 * casts each slot into its field. The layout has no variables or observable fields, so a dirty
 * flag is the only state: invalidateAll sets it and schedules a rebind, and executeBindings clears
 * it.
 */
package com.zalmefen.codescanner.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.codescanner.R;

public class ActivityCodeScannerBindingImpl extends ActivityCodeScannerBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers must match the indices read in the private constructor. For example,
        // button_container is put in slot 5, and bindings[5] becomes buttonContainer.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.zxing_barcode_scanner, 1);
        sViewsWithIds.put(R.id.nfc_scan_text_view, 2);
        sViewsWithIds.put(R.id.top_text_view, 3);
        sViewsWithIds.put(R.id.recommendation_card, 4);
        sViewsWithIds.put(R.id.button_container, 5);
        sViewsWithIds.put(R.id.buttonEnterSerial, 6);
        sViewsWithIds.put(R.id.buttonEnableNfc, 7);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;

    public ActivityCodeScannerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the slot count: the root at 0 plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityCodeScannerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (com.zalmefen.designsystem.xmlBridge.RoundButtonXmlBridge) bindings[7]
            , (com.zalmefen.designsystem.xmlBridge.RoundButtonXmlBridge) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (com.zalmefen.designsystem.xmlBridge.CardTextXmlBridge) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (com.journeyapps.barcodescanner.DecoratedBarcodeView) bindings[1]
            );
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Called last, so the first rebind is scheduled only after every field has been assigned.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0 is used. The field's starting all-ones value also counts as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any nonzero value means a rebind was requested but executeBindings has not yet
            // cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables, so the value is ignored and true is returned for any
        // id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // The local field count is 0, so no observed field can ever trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no expressions to evaluate, so a rebind only resets the flags to 0, and
            // after that hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
