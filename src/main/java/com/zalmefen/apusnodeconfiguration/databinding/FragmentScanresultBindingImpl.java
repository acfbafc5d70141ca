/*
 * Binds one node scan row. It shows the BSSID as text, shows the SSID through the view model's
 * getDisplayedName, and toggles the hazard image with isHazardCertified on that name. It also sets
 * content descriptions built from prefixes plus the BSSID. Setters and invalidateAll only set bits
 * in mDirtyFlags and request a rebind; executeBindings takes and clears them under the lock and
 * refreshes the views each bit affects. Bit 0x1 marks the view model, 0x2 the scan result and 0x4
 * a full refresh, and a row click goes to the view model's onItemResultClick with the current scan
 * result.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class FragmentScanresultBindingImpl extends FragmentScanresultBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The icon at index 4 is found by view id because no expression writes to it.
        sViewsWithIds.put(R.id.icon, 4);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback24;

    public FragmentScanresultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the size of the bindings array: the root at 0, hazard image at 1, SSID text at
        // 2, BSSID text at 3 and the icon at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentScanresultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves one observable slot, which updateRegistration(0, ...) fills with the view
        // model.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[4]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.imageviewHZ.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textviewBSSID.setTag(null);
        this.textviewSSID.setTag(null);
        setRootTag(root);
        // listeners
        mCallback24 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x4, which falls inside every mask checked in
                // executeBindings, so all views refresh.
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
        // Unknown ids return false, and a value of the wrong type fails the cast with
        // ClassCastException.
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
            // 0x2 falls inside both the 0x6 and 0x7 masks, so a new scan result refreshes the
            // BSSID views and also recomputes the displayed name and hazard state.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(229);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel ViewModel) {
        // Switches observation slot 0 to the new view model, so its whole-object changes reach
        // onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x1 falls only inside the 0x7 mask: a new view model recomputes the name and hazard
            // state but leaves the BSSID text and descriptions alone.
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
        // Only a whole-object notification counts: it sets 0x1 so the displayed name and hazard
        // flag are recomputed. Single-property notifications return false and change nothing.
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
            // Taking and zeroing the bits in one locked step keeps a bit set by a concurrent
            // setter for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        android.net.wifi.ScanResult scanResultItem = mScanResultItem;
        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel viewModel = mViewModel;
        java.lang.String scanResultItemBSSID = null;
        java.lang.String scanResultItemBSSIDjavaLangString = null;
        java.lang.String scanResultItemSSID = null;
        java.lang.String textviewSSIDandroidStringTextNodeName_ = null;
        java.lang.String mboundView0androidStringItemNode_ = null;
        java.lang.String textviewBSSIDandroidStringTextNodeID_ = null;
        java.lang.String viewModelGetDisplayedNameScanResultItemSSID = null;
        boolean viewModelIsHazardCertifiedViewModelGetDisplayedNameScanResultItemSSID = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // BSSID-derived values are computed only when the scan result or a full refresh is
            // pending. Otherwise they stay null but are never applied, since their writes check
            // the same 0x6 mask.
            if ((dirtyFlags & 0x6L) != 0) {



                    if (scanResultItem != null) {
                        // read scanResultItem.BSSID
                        scanResultItemBSSID = scanResultItem.BSSID;
                    }


                    // read java.lang.String.valueOf(scanResultItem.BSSID)
                    scanResultItemBSSIDjavaLangString = java.lang.String.valueOf(scanResultItemBSSID);


                    // read ("textNodeName_") + (java.lang.String.valueOf(scanResultItem.BSSID))
                    textviewSSIDandroidStringTextNodeName_ = ("textNodeName_") + (scanResultItemBSSIDjavaLangString);


                    // read ("itemNode_") + (java.lang.String.valueOf(scanResultItem.BSSID))
                    mboundView0androidStringItemNode_ = ("itemNode_") + (scanResultItemBSSIDjavaLangString);


                    // read ("textNodeID_") + (java.lang.String.valueOf(scanResultItem.BSSID))
                    textviewBSSIDandroidStringTextNodeID_ = ("textNodeID_") + (scanResultItemBSSIDjavaLangString);
            }


                // The SSID is read on every 0x7 pass, because the displayed name depends on both
                // the scan result and the view model.
                if (scanResultItem != null) {
                    // read scanResultItem.SSID
                    scanResultItemSSID = scanResultItem.SSID;
                }


                // With no view model the name stays null and the hazard flag stays false, so the
                // SSID text is set to null and toggleVisible gets false; the SSID passed in may
                // itself be null.
                if (viewModel != null) {
                    // read viewModel.getDisplayedName(scanResultItem.SSID)
                    viewModelGetDisplayedNameScanResultItemSSID = viewModel.getDisplayedName(scanResultItemSSID);


                    // read viewModel.isHazardCertified(viewModel.getDisplayedName(scanResultItem.SSID))
                    viewModelIsHazardCertifiedViewModelGetDisplayedNameScanResultItemSSID = viewModel.isHazardCertified(viewModelGetDisplayedNameScanResultItemSSID);
                }
        }

        if ((dirtyFlags & 0x7L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.imageviewHZ, viewModelIsHazardCertifiedViewModelGetDisplayedNameScanResultItemSSID);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewSSID, viewModelGetDisplayedNameScanResultItemSSID);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // Descriptions are set only when the build SDK int is at least 4; the BSSID text is
            // set regardless.
            if (getBuildSdkInt() >= 4) {
                this.mboundView0.setContentDescription(mboundView0androidStringItemNode_);
                this.textviewBSSID.setContentDescription(textviewBSSIDandroidStringTextNodeID_);
                this.textviewSSID.setContentDescription(textviewSSIDandroidStringTextNodeName_);
            }
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBSSID, scanResultItemBSSID);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView0.setOnClickListener(mCallback24);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View androidViewViewCallbackArg0) {
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow.ScanResultViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // scanResultItem
        android.net.wifi.ScanResult scanResultItem = mScanResultItem;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        // Without a view model the click is ignored; otherwise the scan result is passed as is,
        // even if null.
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
