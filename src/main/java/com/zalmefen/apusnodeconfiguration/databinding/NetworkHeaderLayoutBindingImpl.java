/*
 * Binds six values (SSID, date, status image, network type, an ethernet flag and a status-image
 * visibility flag) onto the views of the network header layout. Each setter stores its value, ORs
 * one bit into mDirtyFlags under the object lock, notifies observers of that property id and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the views
 * whose inputs changed. invalidateAll sets the 0x40 bit, which every mask in executeBindings
 * includes, so the next pass refreshes every view. The ethernet flag controls both whether the
 * SSID row shows and the constraints of the network type row.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class NetworkHeaderLayoutBindingImpl extends NetworkHeaderLayoutBinding {

    /**
     * There are no included layouts, so null is passed through to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The guideline has no binding expression, so it is located by its view id instead and
        // stored at index 8 of the bindings array, where the constructor casts it back to
        // Guideline.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.guideline, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps the root's views into a 9-slot array (indices 0 to 8) and hands it to the private
     * constructor.
     */
    public NetworkHeaderLayoutBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private NetworkHeaderLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The views are passed by array index in the exact order of the base constructor's
        // parameters, for example bindings[1] becomes dateText. A local field count of 0 means no
        // observable fields are tracked, which is why onFieldChange has nothing to do.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[8]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        // After mapping, the bound views have their tags reset to null.
        this.dateText.setTag(null);
        this.lineSeperator.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.networkTypeTitle.setTag(null);
        this.networkTypeValue.setTag(null);
        this.resultsImage.setTag(null);
        this.ssidTitle.setTag(null);
        this.ssidValue.setTag(null);
        // Attaches this binding to the root view so that it can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass writes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment rather than OR: any pending bits are replaced by 0x40, and
                // because every mask in executeBindings contains 0x40 (for example 0x42 & 0x40 is
                // non-zero), every branch runs.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any pending bit counts, including the all-ones value the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Routes a property id to its setter and returns false for any id it does not know. For
        // example, id 54 casts the value to Long and calls setDate.
        boolean variableSet = true;
        if (240 == variableId) {
            setSsid((String) variable);
        }
        else if (54 == variableId) {
            setDate((Long) variable);
        }
        else if (243 == variableId) {
            setStatusImage((Integer) variable);
        }
        else if (166 == variableId) {
            setNetworkType((String) variable);
        }
        else if (122 == variableId) {
            setIsEthernet((Boolean) variable);
        }
        else if (244 == variableId) {
            setStatusImageVisible((Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setSsid(@Nullable String Ssid) {
        this.mSsid = Ssid;
        synchronized(this) {
            // Bit 0x1 is read only by the 0x41 mask, so only the SSID text is rewritten.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(240);
        super.requestRebind();
    }
    @Override
    public void setDate(long Date) {
        this.mDate = Date;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(54);
        super.requestRebind();
    }
    @Override
    public void setStatusImage(int StatusImage) {
        this.mStatusImage = StatusImage;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(243);
        super.requestRebind();
    }
    @Override
    public void setNetworkType(@Nullable String NetworkType) {
        this.mNetworkType = NetworkType;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(166);
        super.requestRebind();
    }
    @Override
    public void setIsEthernet(boolean IsEthernet) {
        this.mIsEthernet = IsEthernet;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(122);
        super.requestRebind();
    }
    @Override
    public void setStatusImageVisible(boolean StatusImageVisible) {
        this.mStatusImageVisible = StatusImageVisible;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(244);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copies and clears the bits under the lock, so a setter that runs during this pass marks
        // new bits for the next pass instead of having them erased.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ssid = mSsid;
        long date = mDate;
        int statusImage = mStatusImage;
        java.lang.String networkType = mNetworkType;
        boolean isEthernet = mIsEthernet;
        boolean statusImageVisible = mStatusImageVisible;
        java.lang.String dateTextAndroidStringDate = null;
        int lineSeperatorVisibility = 0;
        boolean dateTextVisibility = false;

        // Mask 0x42 is the date bit (0x2) plus the invalidate bit. The date text is shown only for
        // a positive date: a date of 0 hides it, but Tools.getFormattedDate is still called.
        if ((dirtyFlags & 0x42L) != 0) {

                    dateTextVisibility = date > 0;

                    dateTextAndroidStringDate = Tools.getFormattedDate(date, true);
        }
        if ((dirtyFlags & 0x50L) != 0) {

                    if((dirtyFlags & 0x50L) != 0) {
                        if(isEthernet) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }
                        // Mask 0x50 is the ethernet bit (0x10) plus the invalidate bit. With
                        // isEthernet true the value is View.GONE, otherwise View.VISIBLE.
                        lineSeperatorVisibility = (isEthernet) ? View.GONE : View.VISIBLE;
        }

        if ((dirtyFlags & 0x42L) != 0) {

            UIBindingAdapters.toggleVisible(this.dateText, dateTextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.dateText, dateTextAndroidStringDate);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            // The same visibility value is applied to ssidTitle and ssidValue, so an ethernet
            // header hides the whole SSID row. Both network type views then have their constraints
            // set from isEthernet and the guideline id.
            this.lineSeperator.setVisibility(lineSeperatorVisibility);
            UIBindingAdapters.setLayoutConstraintStartAndEnd(this.networkTypeTitle, isEthernet, 0, R.id.guideline);
            UIBindingAdapters.setLayoutConstraintStartAndEnd(this.networkTypeValue, isEthernet, 0, R.id.guideline);
            this.ssidTitle.setVisibility(lineSeperatorVisibility);
            this.ssidValue.setVisibility(lineSeperatorVisibility);
        }
        // Mask 0x48 means the network type changed or everything was invalidated.
        if ((dirtyFlags & 0x48L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.networkTypeValue, networkType);
        }
        // Mask 0x60 covers the statusImageVisible bit, and mask 0x44 below covers the statusImage
        // bit. Both update resultsImage, but they are applied independently.
        if ((dirtyFlags & 0x60L) != 0) {

            UIBindingAdapters.toggleVisible(this.resultsImage, statusImageVisible);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            UIBindingAdapters.setImageResource(this.resultsImage, statusImage);
        }
        // Mask 0x41 means the SSID changed or everything was invalidated.
        if ((dirtyFlags & 0x41L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ssidValue, ssid);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): ssid
        flag 1 (0x2L): date
        flag 2 (0x4L): statusImage
        flag 3 (0x8L): networkType
        flag 4 (0x10L): isEthernet
        flag 5 (0x20L): statusImageVisible
        flag 6 (0x40L): null
        flag 7 (0x80L): isEthernet ? View.GONE : View.VISIBLE
        flag 8 (0x100L): isEthernet ? View.GONE : View.VISIBLE
    flag mapping end*/
}
