/*
 * Binds one Wi-Fi scan row. It writes a ScanResult's BSSID and SSID into two text views, sets
 * content descriptions made from fixed prefixes plus those values, and forwards a click on the
 * whole row to the view model. The setters and invalidateAll only record bits in mDirtyFlags and
 * request a rebind. executeBindings later takes and clears those bits under the lock and updates
 * just the views that depend on them. Bit 0x1 marks the view model, 0x2 the scan result, and 0x4 a
 * full refresh, which is the only case that attaches the click listener.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class FragmentScanWifiResultBindingImpl extends FragmentScanWifiResultBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The icon at index 3 is found by its view id because no bound expression writes to it.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.wifiIcon, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback18;

    public FragmentScanWifiResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the array mapBindings fills: the root at 0, SSID text at 1, BSSID
        // text at 2 and the icon at 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private FragmentScanWifiResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observable slot, which updateRegistration uses as slot 0 for the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tags on the bound views once they have been located, so no leftover tag
        // values remain on them.
        this.mboundView0.setTag(null);
        this.textviewBSSID.setTag(null);
        this.textviewSSID.setTag(null);
        setRootTag(root);
        // listeners
        mCallback18 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Sets the full-refresh bit, so the first pass fills every view and attaches the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: any pending bits are replaced, because 0x4
                // alone falls inside every mask that executeBindings checks.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true while any bit is set, including the all-ones starting value before the
            // first pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes by variable id. An unknown id returns false and the value is dropped, and a value
        // of the wrong type fails the cast with ClassCastException.
        if (229 == variableId) {
            setScanResultItem((android.net.wifi.ScanResult) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setScanResultItem(@Nullable android.net.wifi.ScanResult ScanResultItem) {
        this.mScanResultItem = ScanResultItem;
        synchronized(this) {
            // Sets only the 0x2 bit; the text and content-description updates both check the 0x6
            // mask, so this bit alone refreshes the row.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(229);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel ViewModel) {
        // Moves observation slot 0 to the new view model, so its change notifications arrive
        // through onFieldChange.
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
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel ViewModel, int fieldId) {
        // Only a whole-object change sets 0x1 and asks for a rebind; any single-property
        // notification returns false. Since executeBindings reads no view model value, the 0x1 bit
        // by itself updates no view.
        if (fieldId == com.zalmefen.apusnodeconfiguration.BR._all) {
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
            // Copying and zeroing in one locked step means a setter that runs during this pass
            // sets its bit again for a later pass instead of losing it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.wifi.ScanResult scanResultItem = mScanResultItem;
        java.lang.String textviewBSSIDandroidStringTextWifiID_ = null;
        java.lang.String textviewSSIDandroidStringTextSSIDName_ = null;
        java.lang.String textviewBSSIDandroidStringItemNode_ = null;
        java.lang.String scanResultItemBSSID = null;
        java.lang.String scanResultItemSSID = null;
        java.lang.String scanResultItemBSSIDjavaLangString = null;
        java.lang.String scanResultItemSSIDjavaLangString = null;

        if ((dirtyFlags & 0x6L) != 0) {



                // With a null scan result both values stay null: the text views get null, and
                // String.valueOf turns null into "null", so the root's description becomes
                // "itemNode_null".
                if (scanResultItem != null) {
                    // read scanResultItem.BSSID
                    scanResultItemBSSID = scanResultItem.BSSID;
                    // read scanResultItem.SSID
                    scanResultItemSSID = scanResultItem.SSID;
                }


                // read java.lang.String.valueOf(scanResultItem.BSSID)
                scanResultItemBSSIDjavaLangString = java.lang.String.valueOf(scanResultItemBSSID);
                // read java.lang.String.valueOf(scanResultItem.SSID)
                scanResultItemSSIDjavaLangString = java.lang.String.valueOf(scanResultItemSSID);


                // read ("textWifiID_") + (java.lang.String.valueOf(scanResultItem.BSSID))
                textviewBSSIDandroidStringTextWifiID_ = ("textWifiID_") + (scanResultItemBSSIDjavaLangString);


                // read ("itemNode_") + (java.lang.String.valueOf(scanResultItem.BSSID))
                textviewBSSIDandroidStringItemNode_ = ("itemNode_") + (scanResultItemBSSIDjavaLangString);


                // read ("textSSIDName_") + (java.lang.String.valueOf(scanResultItem.SSID))
                textviewSSIDandroidStringTextSSIDName_ = ("textSSIDName_") + (scanResultItemSSIDjavaLangString);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Content descriptions are set only when the build SDK int is at least 4; the text is
            // set either way.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(textviewBSSIDandroidStringItemNode_);
                this.textviewBSSID.setContentDescription(textviewBSSIDandroidStringTextWifiID_);
                this.textviewSSID.setContentDescription(textviewSSIDandroidStringTextSSIDName_);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBSSID, scanResultItemBSSID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewSSID, scanResultItemSSID);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback18);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel viewModel = mViewModel;
        // scanResultItem
        android.net.wifi.ScanResult scanResultItem = mScanResultItem;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // A click with no view model is ignored; otherwise the current scan result, possibly null,
        // is handed to onItemResultClick.
        if (viewModelJavaLangObjectNull) {



            viewModel.onItemResultClick(scanResultItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): scanResultItem
        flag 2 (0x4L): null
    flag mapping end*/
}
