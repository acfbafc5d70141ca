/*
 * Binds one endpoint status row. It maps the row's views, holds three inputs (an endpoint item, a
 * last-item flag and a managed-devices view model) plus an included menu binding, and turns
 * changes to them into bits in mDirtyFlags. Setters and observer callbacks only set bits and
 * request a rebind. executeBindings later takes and clears the bits in one locked step, reads the
 * inputs once, and updates only the views whose bit group is set. The included statusItemMenu
 * shares this row's lifecycle owner, invalidation and pending state, and gets the item and view
 * model on each pass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class EpStatusItemBindingImpl extends EpStatusItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static  {
        // 26 is the size of the slot array that mapBindings fills. Slots 0–16 are views marked in
        // the layout, slot 17 is the included menu, and slots 18–25 are the ids added below.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(26);
        // The status_item_menu layout sits inside the view in slot 1 (the RelativeLayout
        // mboundView1). Its binding is stored in slot 17, which the constructor passes on as
        // statusItemMenu.
        sIncludes.setIncludes(1, new String[] {"status_item_menu"}, new int[] {17}, new int[] {R.layout.status_item_menu});
        // These views are found by resource id rather than by a layout tag. Each id gets a fixed
        // slot from 18 upward, so the constructor can cast bindings[18] onward by position.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageviewEpIcon, 18);
        sViewsWithIds.put(R.id.imageViewOrientationIcon, 19);
        sViewsWithIds.put(R.id.textviewPlane, 20);
        sViewsWithIds.put(R.id.textviewPipe, 21);
        sViewsWithIds.put(R.id.textviewBattery, 22);
        sViewsWithIds.put(R.id.textviewBle, 23);
        sViewsWithIds.put(R.id.textviewConnected, 24);
        sViewsWithIds.put(R.id.textviewData, 25);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView15;
    /**
     * mboundView16 is a plain View whose visibility follows the last-item flag. It is the only
     * view that the 0x28 group in executeBindings changes.
     */
    @NonNull
    private final android.view.View mboundView16;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;

    /**
     * mapBindings walks root once and fills the 26-slot array. The private constructor then
     * unpacks it, and the array is not stored afterwards.
     */
    public EpStatusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private EpStatusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields. Id 0 is the included statusItemMenu and id
        // 1 is the view model, matching the switch in onFieldChange. Slots are passed in the base
        // class's parameter order, not slot order, so for example slot 22 comes before slot 3.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ImageView) bindings[19]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[18]
            , (android.widget.ImageView) bindings[4]
            , (com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding) bindings[17]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[20]
            );
        // Clearing each view's tag removes the marker the layout used so that mapBindings could
        // find the view. After this, the view is reached only through its field.
        this.frame01.setTag(null);
        this.imageViewBattery.setTag(null);
        this.imageViewBle.setTag(null);
        this.imageViewBluetooth.setTag(null);
        this.imageViewBluetooth2.setTag(null);
        this.imageviewHZ.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.view.View) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Links the included menu binding to this one as its container before the first
        // invalidateAll, which then invalidates the menu as well.
        setContainedBinding(this.statusItemMenu);
        this.textviewBearingLabel.setTag(null);
        this.textviewInstallPlane.setTag(null);
        // Stores this binding on the root view, which is how the binding is found again from that
        // view.
        setRootTag(root);
        // Leaves only the invalidateAll bit 0x20. Every bit group tested in executeBindings (0x36,
        // 0x24, 0x28, 0x22) contains 0x20, so the first pass sets every view. It also replaces the
        // all-ones start value of mDirtyFlags.
        invalidateAll();
    }

    /**
     * Assigns rather than ORs the flags, because 0x20 alone already selects every group. The menu
     * is invalidated too, so both refresh together.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x20L;
        }
        statusItemMenu.invalidateAll();
        requestRebind();
    }

    /**
     * True while this row has any bit set or the included menu reports its own pending work. The
     * lock covers only the read of mDirtyFlags, not the call into the menu.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusItemMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a value set by variable id to the typed setter; the ids match the ones each setter
     * passes to notifyPropertyChanged. Any other id changes nothing and returns false. A value of
     * the wrong type for a matching id fails at the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (62 == variableId) {
            setEndpointItem((com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem) variable);
        }
        else if (127 == variableId) {
            setIsLastItem((java.lang.Boolean) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the item and marks bit 0x4, which feeds the text, color, icon, description and
     * frame-icon groups. It then notifies property id 62 and asks for a rebind. The item is not
     * registered for observation, so later changes inside it show only after another set or an
     * invalidateAll.
     */
    public void setEndpointItem(@Nullable com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem EndpointItem) {
        this.mEndpointItem = EndpointItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(62);
        super.requestRebind();
    }
    /**
     * Bit 0x8 selects only the separator visibility group (0x28). A null value counts as false
     * later through safeUnbox.
     */
    public void setIsLastItem(@Nullable java.lang.Boolean IsLastItem) {
        this.mIsLastItem = IsLastItem;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(127);
        super.requestRebind();
    }
    /**
     * Registers the new view model as observed local field 1, so its property changes reach
     * onChangeViewModel. Bit 0x2 recomputes the frame icon and pushes the view model into the
     * menu.
     */
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel) {
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }
    /**
     * Passes the owner down so the included menu observes with the same lifecycle as this row.
     */
    @Override
    public void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        statusItemMenu.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * localFieldId names which observed object changed: 0 is the menu binding and 1 is the view
     * model. Returning true reports that the change needs a rebind; false ignores it.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeStatusItemMenu(((com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding) object), fieldId);
            case 1 :
                return onChangeViewModel(((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) object), fieldId);
        }
        return false;
    }
    /**
     * Only field id 0 from the menu counts. It sets bit 0x1, which keeps hasPendingBindings true
     * until the next executeBindings clears it.
     */
    private boolean onChangeStatusItemMenu(com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding StatusItemMenu, int fieldId) {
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
    /**
     * Field id 0 means the whole view model changed and sets 0x2, which covers the frame icon and
     * the menu's view model. Field id 108 sets only 0x10. Example: a 108 change alone gives
     * dirtyFlags 0x10. That passes the 0x36 test but fails 0x24, 0x28 and 0x22, so only the frame
     * icon is recomputed.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
            case 108: {
                synchronized(this) {
                        mDirtyFlags |= 0x10L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setter that runs during this pass then
        // sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each field once into a local, so every view in this pass sees the same item, flag
        // and view model even if a setter runs meanwhile.
        com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem endpointItem = mEndpointItem;
        java.lang.Boolean isLastItem = mIsLastItem;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;
        // These defaults are what the views get when the item or view model is null: strings stay
        // null, ints stay 0 and booleans stay false.
        java.lang.String endpointItemSerial = null;
        java.lang.String endpointItemId = null;
        java.lang.String endpointItemBleStatus = null;
        java.lang.String endpointItemBatteryStatus = null;
        java.lang.String endpointItemLastDataMoment = null;
        java.lang.String endpointItemDesc = null;
        java.lang.String endpointItemLastConnected = null;
        java.lang.String endpointItemInstallPlane = null;
        java.lang.String endpointItemOrientation = null;
        int endpointItemBleStatusTextColor = 0;
        int endpointItemLastDataTextColor = 0;
        int endpointItemLastSeenTextColor = 0;
        int endpointItemBatteryStatusTextColor = 0;
        int endpointItemBatteryIcon = 0;
        int endpointItemBleIcon = 0;
        boolean endpointItemHazardCertified = false;
        boolean endpointItemSelected = false;
        boolean viewModelInModeSelectMachinesForEdit = false;
        java.lang.String frame01Description = null;
        java.lang.String imageViewBatteryDescription = null;
        java.lang.String imageViewBluetoothDescription = null;
        java.lang.String imageViewBluetooth2Description = null;
        java.lang.String batteryStatusDescription = null;
        java.lang.String lastConnectedDescription = null;
        java.lang.String lastDataDescription = null;
        java.lang.String serialDescription = null;
        java.lang.String orientationDescription = null;
        java.lang.String bearingLabelDescription = null;
        java.lang.String installPlaneDescription = null;
        java.lang.String endpointMenuDescription = null;
        int bleStatusColor = 0;
        int lastDataColor = 0;
        int lastSeenColor = 0;
        int batteryStatusColor = 0;
        boolean isLastItemUnboxed = false;
        int mboundView16Visibility = 0;

        // 0x36 means the view model, the item, edit mode or invalidateAll changed. Each of these
        // can alter the frame icon, which needs both the item's selected state and the edit-mode
        // flag.
        if ((dirtyFlags & 0x36L) != 0) {
            // 0x24 means the item or invalidateAll. Only then are the item's texts, colors and
            // icons read, with the root view's Context passed for the texts that need it. The text
            // colors come back as color resource ids and are turned into color ints with
            // Context.getColor. With a null item, the serial stays null and string concatenation
            // gives, for example, "imageViewBattery_null".
            if ((dirtyFlags & 0x24L) != 0) {
                if (endpointItem != null) {
                    // read endpointItem.bleStatus
                    endpointItemBleStatus = endpointItem.getBleStatus(getRoot().getContext());
                    // read endpointItem.batteryStatus
                    endpointItemBatteryStatus = endpointItem.getBatteryStatus(getRoot().getContext());
                    // read endpointItem.serial
                    endpointItemSerial = endpointItem.getSerial();
                    // read endpointItem.bleStatusTextColor
                    endpointItemBleStatusTextColor = endpointItem.getBleStatusTextColor();
                    // read endpointItem.lastDataMoment
                    endpointItemLastDataMoment = endpointItem.getLastDataMoment(getRoot().getContext());
                    // read endpointItem.batteryIcon
                    endpointItemBatteryIcon = endpointItem.getBatteryIcon();
                    // read endpointItem.id
                    endpointItemId = endpointItem.getId();
                    // read endpointItem.lastDataTextColor
                    endpointItemLastDataTextColor = endpointItem.getLastDataTextColor();
                    // read endpointItem.desc
                    endpointItemDesc = endpointItem.getDesc(getRoot().getContext());
                    // read endpointItem.lastConnected
                    endpointItemLastConnected = endpointItem.getLastConnected(getRoot().getContext());
                    // read endpointItem.installPlane
                    endpointItemInstallPlane = endpointItem.getInstallPlane(getRoot().getContext());
                    // read endpointItem.orientation
                    endpointItemOrientation = endpointItem.getOrientation(getRoot().getContext());
                    // read endpointItem.lastSeenTextColor
                    endpointItemLastSeenTextColor = endpointItem.getLastSeenTextColor();
                    // read endpointItem.batteryStatusTextColor
                    endpointItemBatteryStatusTextColor = endpointItem.getBatteryStatusTextColor();
                    // read endpointItem.hazardCertified
                    endpointItemHazardCertified = endpointItem.isHazardCertified();
                    // read endpointItem.bleIcon
                    endpointItemBleIcon = endpointItem.getBleIcon();
                }
                    // read ("imageViewBluetooth2_") + (endpointItem.serial)
                    imageViewBluetooth2Description = ("imageViewBluetooth2_") + (endpointItemSerial);
                    // read ("textviewOrientation_") + (endpointItem.serial)
                    orientationDescription = ("textviewOrientation_") + (endpointItemSerial);
                    // read ("imageViewBattery_") + (endpointItem.serial)
                    imageViewBatteryDescription = ("imageViewBattery_") + (endpointItemSerial);
                    // read ("textviewBearingLabel_") + (endpointItem.serial)
                    bearingLabelDescription = ("textviewBearingLabel_") + (endpointItemSerial);
                    // read ("textviewEpSerial_") + (endpointItem.serial)
                    serialDescription = ("textviewEpSerial_") + (endpointItemSerial);
                    // read ("textviewEPLastConnected_") + (endpointItem.serial)
                    lastConnectedDescription = ("textviewEPLastConnected_") + (endpointItemSerial);
                    // read ("textviewLastDataEndpoint_") + (endpointItem.serial)
                    lastDataDescription = ("textviewLastDataEndpoint_") + (endpointItemSerial);
                    // read ("imageViewBluetooth_") + (endpointItem.serial)
                    imageViewBluetoothDescription = ("imageViewBluetooth_") + (endpointItemSerial);
                    // read ("textviewInstallPlane_") + (endpointItem.serial)
                    installPlaneDescription = ("textviewInstallPlane_") + (endpointItemSerial);
                    // read ("textviewBatteryStatus_") + (endpointItem.serial)
                    batteryStatusDescription = ("textviewBatteryStatus_") + (endpointItemSerial);
                    // read ("EP_checkbox") + (endpointItem.serial)
                    frame01Description = ("EP_checkbox") + (endpointItemSerial);
                    // read getColor(endpointItem.bleStatusTextColor)
                    bleStatusColor = getRoot().getContext().getColor(endpointItemBleStatusTextColor);
                    // read ("endpointMenu_") + (endpointItem.id)
                    endpointMenuDescription = ("endpointMenu_") + (endpointItemId);
                    // read getColor(endpointItem.lastDataTextColor)
                    lastDataColor = getRoot().getContext().getColor(endpointItemLastDataTextColor);
                    // read getColor(endpointItem.lastSeenTextColor)
                    lastSeenColor = getRoot().getContext().getColor(endpointItemLastSeenTextColor);
                    // read getColor(endpointItem.batteryStatusTextColor)
                    batteryStatusColor = getRoot().getContext().getColor(endpointItemBatteryStatusTextColor);
            }
                // Read on every pass of the 0x36 group, even when only edit mode changed, because
                // setMachineIcon takes selection and edit mode together.
                if (endpointItem != null) {
                    // read endpointItem.selected
                    endpointItemSelected = endpointItem.isSelected();
                }
                // A null view model leaves the edit-mode flag false.
                if (viewModel != null) {
                    // read viewModel.isInModeSelectMachinesForEdit
                    viewModelInModeSelectMachinesForEdit = viewModel.isInModeSelectMachinesForEdit();
                }
        }

            // 0x28 means isLastItem or invalidateAll. Example: setIsLastItem(true) gives 0x8, so
            // mboundView16 becomes GONE. setIsLastItem(null) unboxes to false, so mboundView16
            // stays VISIBLE.
            if ((dirtyFlags & 0x28L) != 0) {
                    // read safeUnbox(isLastItem)
                    isLastItemUnboxed = androidx.databinding.ViewDataBinding.safeUnbox(isLastItem);
                if((dirtyFlags & 0x28L) != 0) {
                    if(isLastItemUnboxed) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }
                    // read isLastItem ? View.GONE : View.VISIBLE
                    mboundView16Visibility = isLastItemUnboxed ? android.view.View.GONE : android.view.View.VISIBLE;
            }

        // batch finished
        if ((dirtyFlags & 0x24L) != 0) {
            // Content descriptions are set only when the build SDK is at least 4. The texts,
            // colors and icons after this block are set regardless.
            if(getBuildSdkInt() >= 4) {
                this.frame01.setContentDescription(frame01Description);
                this.imageViewBattery.setContentDescription(imageViewBatteryDescription);
                this.imageViewBle.setContentDescription(("imageViewBle_") + (endpointItemSerial));
                this.imageViewBluetooth.setContentDescription(imageViewBluetoothDescription);
                this.imageViewBluetooth2.setContentDescription(imageViewBluetooth2Description);
                this.mboundView11.setContentDescription(batteryStatusDescription);
                this.mboundView13.setContentDescription(lastConnectedDescription);
                this.mboundView15.setContentDescription(lastDataDescription);
                this.mboundView5.setContentDescription(serialDescription);
                this.mboundView7.setContentDescription(orientationDescription);
                this.mboundView9.setContentDescription(batteryStatusDescription);
                this.textviewBearingLabel.setContentDescription(bearingLabelDescription);
                this.textviewInstallPlane.setContentDescription(installPlaneDescription);
            }
                // Icons and the hazard icon's visibility go through the app's UIBindingAdapters. A
                // null item passes 0 for the icon ids and false for the hazard flag.
                UIBindingAdapters.setImageResource(this.imageViewBattery, endpointItemBatteryIcon);
                UIBindingAdapters.setImageResource(this.imageViewBle, endpointItemBleIcon);
                UIBindingAdapters.toggleVisible(this.imageviewHZ, endpointItemHazardCertified);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, endpointItemBleStatus);
                this.mboundView11.setTextColor(bleStatusColor);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, endpointItemLastConnected);
                this.mboundView13.setTextColor(lastSeenColor);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, endpointItemLastDataMoment);
                this.mboundView15.setTextColor(lastDataColor);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, endpointItemSerial);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, endpointItemOrientation);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, endpointItemBatteryStatus);
                this.mboundView9.setTextColor(batteryStatusColor);
                // The menu's description is built from the item id, not the serial, and the menu
                // receives the same item object as this row.
                this.statusItemMenu.setContentDescription(endpointMenuDescription);
                this.statusItemMenu.setItem(endpointItem);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewBearingLabel, endpointItemDesc);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewInstallPlane, endpointItemInstallPlane);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // The frame icon is recomputed from edit mode and selection whenever any input of the
            // 0x36 group changed. The resource ids passed here are fixed.
            UIBindingAdapters.setMachineIcon(this.frame01, viewModelInModeSelectMachinesForEdit, endpointItemSelected, R.drawable.endpoint, R.color.white_surface, R.color.white_surface, R.drawable.circle_background_white, R.drawable.circle_background_white_border_blue, R.drawable.endpoint_semi_transparent);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            this.mboundView16.setVisibility(mboundView16Visibility);
        }
        // The view model is pushed into the menu only when this row's view model changed or on
        // invalidateAll.
        if ((dirtyFlags & 0x22L) != 0) {
            this.statusItemMenu.setViewModel(viewModel);
        }
        // Runs the menu's own pending bindings last, after it has received the item and view model
        // from this pass.
        executeBindingsOn(statusItemMenu);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusItemMenu
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): endpointItem
        flag 3 (0x8L): isLastItem
        flag 4 (0x10L): viewModel.isInModeSelectMachinesForEdit
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): isLastItem ? View.GONE : View.VISIBLE
        flag 7 (0x80L): isLastItem ? View.GONE : View.VISIBLE
    flag mapping end*/
}
