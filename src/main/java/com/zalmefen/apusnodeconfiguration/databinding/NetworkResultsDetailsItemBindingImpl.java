/*
 * Fills one network result row from five values: button mode, success, details, name and value.
 * Each setter stores its value, marks one bit in mDirtyFlags under the lock, notifies observers
 * and requests a rebind. executeBindings takes and clears the bits, derives visibility and text,
 * and updates only the affected views. In button mode only the back button is shown. Otherwise the
 * name, value, the bare view at index 6 and the status icon are shown, and the details are shown
 * only when they contain text. An empty or null value is displayed as the
 * status_not_available_short string.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class NetworkResultsDetailsItemBindingImpl extends NetworkResultsDetailsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts and no views found by id only, so every mapped view is a
        // bound view.
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.view.View mboundView6;

    /**
     * The layout has 7 mapped slots (indices 0 to 6).
     */
    public NetworkResultsDetailsItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NetworkResultsDetailsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order of the casts must match the base constructor's parameters, for example
        // bindings[1] is the back button and bindings[0] is the main container.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ImageView) bindings[2]
            );
        this.backTextButton.setTag(null);
        this.itemDetails.setTag(null);
        this.itemName.setTag(null);
        this.itemValue.setTag(null);
        this.mainContainer.setTag(null);
        // The plain View at index 6 has no field in the base class, so it is kept here. It is
        // shown or hidden together with the name and value.
        this.mboundView6 = (android.view.View) bindings[6];
        this.mboundView6.setTag(null);
        this.status.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 appears in every mask below, so the next pass rewrites every view.
                mDirtyFlags = 0x20L;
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
        // Returns false for an unknown id. Ids 35 and 250 both cast to Boolean, but only
        // setSuccess keeps it boxed.
        boolean variableSet = true;
        if (35 == variableId) {
            setButtonMode((Boolean) variable);
        }
        else if (250 == variableId) {
            setSuccess((Boolean) variable);
        }
        else if (162 == variableId) {
            setNetworkItemDetails((String) variable);
        }
        else if (163 == variableId) {
            setNetworkItemName((String) variable);
        }
        else if (164 == variableId) {
            setNetworkItemValue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButtonMode(boolean ButtonMode) {
        this.mButtonMode = ButtonMode;
        synchronized(this) {
            // Bit 0x1 feeds the 0x21 and 0x25 masks, so changing button mode also re-evaluates the
            // details visibility.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(35);
        super.requestRebind();
    }
    @Override
    public void setSuccess(@Nullable Boolean Success) {
        this.mSuccess = Success;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(250);
        super.requestRebind();
    }
    @Override
    public void setNetworkItemDetails(@Nullable String NetworkItemDetails) {
        this.mNetworkItemDetails = NetworkItemDetails;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(162);
        super.requestRebind();
    }
    @Override
    public void setNetworkItemName(@Nullable String NetworkItemName) {
        this.mNetworkItemName = NetworkItemName;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(163);
        super.requestRebind();
    }
    @Override
    public void setNetworkItemValue(@Nullable String NetworkItemValue) {
        this.mNetworkItemValue = NetworkItemValue;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(164);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the bits under the lock, so bits set by a setter call during the pass
        // are kept for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean buttonMode = mButtonMode;
        java.lang.Boolean success = mSuccess;
        java.lang.String networkItemDetails = mNetworkItemDetails;
        java.lang.String networkItemName = mNetworkItemName;
        java.lang.String networkItemValue = mNetworkItemValue;
        // Holds !buttonMode. It drives the visibility of the name, the value, the view at index 6
        // and the status icon.
        boolean buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalse = false;
        boolean buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalseBuButtonMode = false;
        android.text.Spanned itemDetailsAndroidSpannedNetworkItemDetails = null;
        boolean networkItemDetailsIsEmpty = false;
        java.lang.String itemValueNetworkItemValue = null;
        boolean networkItemValueEmpty = false;
        boolean networkItemValueNull = false;
        boolean networkItemValueNotAvailable = false;
        boolean itemDetailsVisibility = false;

        if ((dirtyFlags & 0x21L) != 0) {

                    buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalse = !buttonMode;
        }
        if ((dirtyFlags & 0x25L) != 0) {

                    // read !TextUtils.isEmpty(networkItemDetails)
                    networkItemDetailsIsEmpty = !android.text.TextUtils.isEmpty(networkItemDetails);


                    if((dirtyFlags & 0x25L) != 0) {
                        if(networkItemDetailsIsEmpty) {
                                // Bit 0x800 is set only when the details are non-empty, and it
                                // gates the !buttonMode read a few lines below.
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }
                // Mask 0x24 means the HTML formatting step runs only when the details text itself
                // changes, not when only the button mode changes.
                if ((dirtyFlags & 0x24L) != 0) {

                        itemDetailsAndroidSpannedNetworkItemDetails = Tools.getHtmlFormattedText(networkItemDetails);
                }
        }
        if ((dirtyFlags & 0x30L) != 0) {

                    // read networkItemValue.equals("")
                    networkItemValueEmpty = "".equals(networkItemValue);


                    if((dirtyFlags & 0x30L) != 0) {
                        if(networkItemValueEmpty) {
                                // Bit 0x40 is set only when the value is not empty, and only then
                                // is the null check below evaluated.
                                dirtyFlags |= 0x80L;
                        }
                        else {
                                dirtyFlags |= 0x40L;
                        }
                    }
        }

        if ((dirtyFlags & 0x800L) != 0) {

                    buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalseBuButtonMode = !buttonMode;
        }
        if ((dirtyFlags & 0x40L) != 0) {

                    // read networkItemValue == null
                    networkItemValueNull = (networkItemValue == null);
        }
        if ((dirtyFlags & 0x30L) != 0) {

                    // an empty or missing value is shown as "not available"
                    networkItemValueNotAvailable = networkItemValueEmpty ? true : networkItemValueNull;


                    if((dirtyFlags & 0x30L) != 0) {
                        if(networkItemValueNotAvailable) {
                                dirtyFlags |= 0x200L;
                        }
                        else {
                                dirtyFlags |= 0x100L;
                        }
                    }
        }
        if ((dirtyFlags & 0x25L) != 0) {

                    // The details are visible only when they have text and button mode is off. For
                    // example, details "x" with button mode off gives true, the same with button
                    // mode on gives false, and empty details give false.
                    itemDetailsVisibility = networkItemDetailsIsEmpty ? buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalseBuButtonMode : false;
        }
        if ((dirtyFlags & 0x30L) != 0) {

                    // The placeholder string is resolved from itemValue's resources whenever the
                    // value is empty or null.
                    itemValueNetworkItemValue = networkItemValueNotAvailable ? this.itemValue.getResources().getString(R.string.status_not_available_short) : networkItemValue;
        }

        if ((dirtyFlags & 0x21L) != 0) {

            // The back button takes buttonMode directly, while the other four views take its
            // negation, so the two groups are always opposite.
            UIBindingAdapters.toggleVisible(this.backTextButton, buttonMode);
            UIBindingAdapters.toggleVisible(this.itemName, buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalse);
            UIBindingAdapters.toggleVisible(this.itemValue, buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalse);
            UIBindingAdapters.toggleVisible(this.mboundView6, buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalse);
            UIBindingAdapters.toggleVisible(this.status, buttonModeMainContainerAndroidBooleanFalseItemNameAndroidBooleanFalseItemValueAndroidBooleanFalseMboundView6AndroidBooleanFalseStatusAndroidBooleanFalse);
        }
        if ((dirtyFlags & 0x25L) != 0) {

            UIBindingAdapters.toggleVisible(this.itemDetails, itemDetailsVisibility);
        }
        if ((dirtyFlags & 0x24L) != 0) {

            // Mask 0x24 sets the formatted Spanned text whenever the details change.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemDetails, itemDetailsAndroidSpannedNetworkItemDetails);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemName, networkItemName);
        }
        if ((dirtyFlags & 0x30L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.itemValue, itemValueNetworkItemValue);
        }
        // Mask 0x22 passes the possibly null success value straight to setNetworkResultStatus.
        if ((dirtyFlags & 0x22L) != 0) {

            UIBindingAdapters.setNetworkResultStatus(this.status, success);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): buttonMode
        flag 1 (0x2L): success
        flag 2 (0x4L): networkItemDetails
        flag 3 (0x8L): networkItemName
        flag 4 (0x10L): networkItemValue
        flag 5 (0x20L): null
        flag 6 (0x40L): networkItemValue == ""
        flag 7 (0x80L): networkItemValue == ""
        flag 8 (0x100L): networkItemValue == "" ? true : networkItemValue == null
        flag 9 (0x200L): networkItemValue == "" ? true : networkItemValue == null
        flag 10 (0x400L): !TextUtils.isEmpty(networkItemDetails)
        flag 11 (0x800L): !TextUtils.isEmpty(networkItemDetails)
    flag mapping end*/
}
