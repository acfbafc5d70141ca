/*
 * Binds a connectivity dialog layout to a ConnectivityDialogViewModel using the androidx data
 * binding library. Radio buttons choose default, Wi-Fi or cellular mode, and text fields carry the
 * SSID, password and APN. Three included switch_item bindings carry the hidden-network,
 * open-network and installed-offline switches. View-model changes arrive through onFieldChange,
 * which turns each property id into a bit of mDirtyFlags; the later executeBindings pass takes and
 * clears those bits and updates only the affected views. User input flows back through the inverse
 * listeners and the click callbacks at the end of the class. Bit 0x200000, set only by
 * invalidateAll, is what installs those listeners, so the constructor's invalidateAll call must
 * happen before any edit can reach the view-model.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel;

/**
 * Implements the click Listener so that the five OnClickListener objects built in the constructor
 * can send clicks back here, each tagged with a source id from 1 to 5 that
 * _internalCallbackOnClick turns into a view-model call.
 */
public class FragmentDialogConnectivityBindingImpl extends FragmentDialogConnectivityBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    /**
     * Tells mapBindings which views hold included layouts, so that the matching slots of the
     * bindings array hold child bindings instead of plain views.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The view at slot 6 holds one switch_item, bound into slot 18, and the view at slot 7
        // holds two, bound into slots 19 and 20. The private constructor casts exactly those slots
        // to SwitchItemBinding, so a change here must also be made there.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(22);
        sIncludes.setIncludes(6, 
            new String[] {"switch_item"},
            new int[] {18},
            new int[] {R.layout.switch_item});
        sIncludes.setIncludes(7, 
            new String[] {"switch_item", "switch_item"},
            new int[] {19, 20},
            new int[] {R.layout.switch_item, R.layout.switch_item});
        // textView2 is found by its resource id rather than by a binding tag, and it lands in slot
        // 21, the last of the 22 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.textView2, 21);
    }
    /**
     * Views that have bindings but no id, kept by their slot index. Slots 1, 2 and 3 are the
     * default, Wi-Fi and cellular radio buttons, slots 14 and 16 are the SSID and password fields,
     * and slot 17 is the password warning text.
     */
    @Nullable
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final android.widget.RadioButton mboundView1;
    @Nullable
    private final android.widget.LinearLayout mboundView12;
    @Nullable
    private final com.google.android.material.textfield.TextInputLayout mboundView13;
    @Nullable
    private final com.google.android.material.textfield.TextInputEditText mboundView14;
    /**
     * The five click listeners map to source ids as follows: mCallback52 is 1, mCallback53 is 2,
     * mCallback54 is 3, mCallback55 is 4 and mCallback56 is 5. The listener-setup block of
     * executeBindings attaches each one to its view.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback55;
    @Nullable
    private final com.google.android.material.textfield.TextInputEditText mboundView16;
    @Nullable
    private final android.widget.TextView mboundView17;
    @Nullable
    private final android.widget.RadioButton mboundView2;
    @Nullable
    private final android.view.View.OnClickListener mCallback56;
    @Nullable
    private final android.widget.RadioButton mboundView3;
    @Nullable
    private final android.view.View mboundView4;
    @Nullable
    private final android.view.View.OnClickListener mCallback52;
    @Nullable
    private final android.widget.LinearLayout mboundView7;
    @Nullable
    private final android.view.View mboundView8;
    @Nullable
    private final android.view.View.OnClickListener mCallback54;
    @Nullable
    private final android.view.View.OnClickListener mCallback53;
    /**
     * These hold the switch inverse listeners that were registered on the last full pass.
     * setBindingInverseListener receives the old one so it can swap it for the current one, and
     * the end of executeBindings updates all three.
     */
    private InverseBindingListener mOldEventSwitchValue2143879784;
    private InverseBindingListener mOldEventSwitchValue404714852;
    private InverseBindingListener mOldEventSwitchValue927760859;

    /**
     * mapBindings walks the inflated root and fills a 22-slot array. It uses sIncludes for the
     * child bindings and sViewsWithIds for views found by id, and the private constructor then
     * reads views out of that array.
     */
    public FragmentDialogConnectivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private FragmentDialogConnectivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of local observable fields. It matches the four cases (0 to 3) in
        // onFieldChange. Each slot cast must match the layout, or construction fails with a
        // ClassCastException.
        super(bindingComponent, root, 4
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.textfield.TextInputEditText) bindings[11]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) bindings[19]
            , (com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) bindings[18]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) bindings[20]
            , (android.widget.TextView) bindings[21]
            , (com.google.android.material.textfield.TextInputLayout) bindings[15]
            );
        // Each setTag(null) clears the binding tag that mapBindings used to locate that view,
        // which frees the view's tag for other use.
        this.advancedSettingsCollapseLayout.setTag(null);
        this.advancedTitle.setTag(null);
        this.cellularApnTextInput.setTag(null);
        this.cellularApnTextInputLayout.setTag(null);
        // Ties an included switch binding to this parent. The parent later forwards invalidateAll,
        // hasPendingBindings, the lifecycle owner and executeBindingsOn to it.
        setContainedBinding(this.hiddenNetworkWifi);
        setContainedBinding(this.installedOffline);
        this.layoutCellularApn.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.RadioButton) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (com.google.android.material.textfield.TextInputLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (com.google.android.material.textfield.TextInputEditText) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView16 = (com.google.android.material.textfield.TextInputEditText) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        this.mboundView2 = (android.widget.RadioButton) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.RadioButton) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.view.View) bindings[8];
        this.mboundView8.setTag(null);
        setContainedBinding(this.openNetworkWifi);
        this.wifiPasswordTextInputLayout.setTag(null);
        // Stores this binding on the root view, so the binding can later be retrieved from that
        // view.
        setRootTag(root);
        // The second argument is the source id that _internalCallbackOnClick switches on. For
        // example, id 4 comes from advancedTitle and runs toggleAdvancedSettings.
        mCallback55 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 4);
        mCallback56 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 5);
        mCallback52 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        mCallback54 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 3);
        mCallback53 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 2);
        // Replaces the all-ones starting value of mDirtyFlags with 0x200000. The first pass
        // therefore binds every view-model value and also runs the one-time listener and label
        // setup.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x200000L;
        }
        installedOffline.invalidateAll();
        hiddenNetworkWifi.invalidateAll();
        openNetworkWifi.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (installedOffline.hasPendingBindings()) {
            return true;
        }
        if (hiddenNetworkWifi.hasPendingBindings()) {
            return true;
        }
        if (openNetworkWifi.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel ViewModel) {
        updateRegistration(3, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        installedOffline.setLifecycleOwner(lifecycleOwner);
        hiddenNetworkWifi.setLifecycleOwner(lifecycleOwner);
        openNetworkWifi.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeHiddenNetworkWifi((com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) object, fieldId);
            case 1 :
                return onChangeOpenNetworkWifi((com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) object, fieldId);
            case 2 :
                return onChangeInstalledOffline((com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding) object, fieldId);
            case 3 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 counts as a change here. Bits 0x1, 0x2 and 0x4 lie outside the 0x3ffff8 guard
     * in executeBindings, so a pass caused only by these bits skips all view-model reads and
     * reaches only the executeBindingsOn calls for the children.
     */
    private boolean onChangeHiddenNetworkWifi(com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding HiddenNetworkWifi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeOpenNetworkWifi(com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding OpenNetworkWifi, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInstalledOffline(com.zalmefen.apusnodeconfiguration.databinding.SwitchItemBinding InstalledOffline, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Each view-model property id sets exactly one bit, and fieldId 0 sets 0x8, the bit that
     * executeBindings reads as "every property". For example, id 44 sets 0x10; the only mask with
     * 0x10 is 0x200018, so only isConnectionDefault is read again and only the default radio
     * button's checked state is updated. An id not listed returns false and changes nothing.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 44) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 47) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == 237) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == 43) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 236) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 7) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 202) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 113) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 8) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 97) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 204) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 9) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 38) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 291) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 290) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 238) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 211) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The dirty bits are copied and cleared inside one lock. A change that arrives while this
        // pass is running therefore sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConnectivityDialogViewModel viewModel = mViewModel;
        // These defaults are what gets bound when the view-model is null or its bit is not dirty.
        // Strings and Booleans are null, primitives are false or 0, and the collapse layout counts
        // as hidden.
        boolean advancedSettingsCollapseLayoutHidden = true;
        int viewModelAdvancedWifiConfigEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelIsAdvancedSettingsCollapsed = false;
        Drawable advancedTitleDrawableRight = null;
        java.lang.String viewModelWifiPassword = null;
        int viewModelOpenNetworkWifiViewGONEViewVISIBLE = 0;
        boolean viewModelShowAdvancedSettingsNot = false;
        java.lang.Boolean viewModelInstalledOffline = null;
        java.lang.Boolean viewModelHiddenNetworkWifi = null;
        int viewModelShowWifiPasswordWarningViewVISIBLEViewGONE = 0;
        java.lang.String viewModelWifiSSID = null;
        boolean viewModelConnectionDefault = false;
        int viewModelConnectionCellularViewVISIBLEViewGONE = 0;
        boolean viewModelConnectionCellular = false;
        int viewModelOfflineTaggingEnabledViewVISIBLEViewGONE = 0;
        boolean viewModelApnIsDefault = false;
        java.lang.String viewModelPasswordValidationMessage = null;
        java.lang.String viewModelCellularApn = null;
        java.lang.Boolean viewModelOpenNetworkWifi = null;
        boolean viewModelConnectionWifi = false;
        int viewModelConnectionWifiViewVISIBLEViewGONE = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelShowCellular = false;
        int viewModelShowCellularViewVISIBLEViewGONE = 0;
        int viewModelShowAdvancedSettingsViewVISIBLEViewGONE = 0;
        int advancedSettingsCollapseLayoutVisibility = 0;

        // 0x3ffff8 covers every bit from 0x8 up to 0x200000, so all view-model reads are skipped
        // when only child-binding bits (0x1 to 0x4) are set.
        if ((dirtyFlags & 0x3ffff8L) != 0) {


            // safeUnbox turns a null Boolean into false. So if getAdvancedWifiConfigEnabled
            // returns null, the hidden-network and open-network switches are bound to GONE.
            if ((dirtyFlags & 0x201008L) != 0) {
                java.lang.Boolean viewModelAdvancedWifiConfigEnabled = null;

                    if (viewModel != null) {
                        viewModelAdvancedWifiConfigEnabled = viewModel.getAdvancedWifiConfigEnabled();
                    }

                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelAdvancedWifiConfigEnabled = ViewDataBinding.safeUnbox(viewModelAdvancedWifiConfigEnabled);
                // The branch bits ORed in here, and in the similar blocks below, go only into the
                // local copy of dirtyFlags and never back into mDirtyFlags.
                if((dirtyFlags & 0x201008L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelAdvancedWifiConfigEnabled) {
                            dirtyFlags |= 0x800000000L;
                    }
                    else {
                            dirtyFlags |= 0x400000000L;
                    }
                }

                viewModelAdvancedWifiConfigEnabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelAdvancedWifiConfigEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x200808L) != 0) {

                    if (viewModel != null) {
                        viewModelInstalledOffline = viewModel.getInstalledOffline();
                    }
            }
            if ((dirtyFlags & 0x202008L) != 0) {

                    if (viewModel != null) {
                        viewModelHiddenNetworkWifi = viewModel.getHiddenNetworkWifi();
                    }
            }
            // The getter returns a primitive, so there is no unboxing. True shows the password
            // warning view (slot 17), and false makes it GONE.
            if ((dirtyFlags & 0x280008L) != 0) {
                boolean viewModelShowWifiPasswordWarning = false;

                    if (viewModel != null) {
                        viewModelShowWifiPasswordWarning = viewModel.getShowWifiPasswordWarning();
                    }
                if((dirtyFlags & 0x280008L) != 0) {
                    if(viewModelShowWifiPasswordWarning) {
                            dirtyFlags |= 0x2000000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000000L;
                    }
                }

                viewModelShowWifiPasswordWarningViewVISIBLEViewGONE = ((viewModelShowWifiPasswordWarning) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x220008L) != 0) {

                    if (viewModel != null) {
                        viewModelWifiSSID = viewModel.getWifiSSID();
                    }
            }
            if ((dirtyFlags & 0x200018L) != 0) {

                    if (viewModel != null) {
                        viewModelConnectionDefault = viewModel.isConnectionDefault();
                    }
            }
            if ((dirtyFlags & 0x200088L) != 0) {

                    if (viewModel != null) {
                        viewModelConnectionCellular = viewModel.isConnectionCellular();
                    }
                if((dirtyFlags & 0x200088L) != 0) {
                    if(viewModelConnectionCellular) {
                            dirtyFlags |= 0x200000000L;
                    }
                    else {
                            dirtyFlags |= 0x100000000L;
                    }
                }

                viewModelConnectionCellularViewVISIBLEViewGONE = ((viewModelConnectionCellular) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // A null or false offline-tagging value hides the whole installed-offline switch
            // through its root view.
            if ((dirtyFlags & 0x200408L) != 0) {
                java.lang.Boolean viewModelOfflineTaggingEnabled = null;

                    if (viewModel != null) {
                        viewModelOfflineTaggingEnabled = viewModel.getOfflineTaggingEnabled();
                    }

                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOfflineTaggingEnabled = ViewDataBinding.safeUnbox(viewModelOfflineTaggingEnabled);
                if((dirtyFlags & 0x200408L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOfflineTaggingEnabled) {
                            dirtyFlags |= 0x800000L;
                    }
                    else {
                            dirtyFlags |= 0x400000L;
                    }
                }

                viewModelOfflineTaggingEnabledViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOfflineTaggingEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x208008L) != 0) {

                    if (viewModel != null) {
                        viewModelApnIsDefault = viewModel.getApnIsDefault();
                    }
            }
            if ((dirtyFlags & 0x300008L) != 0) {

                    if (viewModel != null) {
                        viewModelPasswordValidationMessage = viewModel.getPasswordValidationMessage();
                    }
            }
            if ((dirtyFlags & 0x210008L) != 0) {

                    if (viewModel != null) {
                        viewModelCellularApn = viewModel.getCellularApn();
                    }
            }
            // A collapsed section shows ic_arrow_down and an expanded one shows ic_arrow_up.
            // AppCompatResources loads the drawable with the title's context and applies it as the
            // title's right drawable.
            if ((dirtyFlags & 0x200208L) != 0) {

                    if (viewModel != null) {
                        viewModelIsAdvancedSettingsCollapsed = viewModel.isAdvancedSettingsCollapsed();
                    }
                if((dirtyFlags & 0x200208L) != 0) {
                    if(viewModelIsAdvancedSettingsCollapsed) {
                            dirtyFlags |= 0x20000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000L;
                    }
                }

                advancedTitleDrawableRight = AppCompatResources.getDrawable(advancedTitle.getContext(), ((viewModelIsAdvancedSettingsCollapsed) ? (R.drawable.ic_arrow_down) : (R.drawable.ic_arrow_up)));
            }
            if ((dirtyFlags & 0x240008L) != 0) {

                    if (viewModel != null) {
                        viewModelWifiPassword = viewModel.getWifiPassword();
                    }
            }
            // Note the inversion: an open network makes the password layout GONE. A null value
            // unboxes to false, which leaves the password field VISIBLE.
            if ((dirtyFlags & 0x204008L) != 0) {

                    if (viewModel != null) {
                        viewModelOpenNetworkWifi = viewModel.getOpenNetworkWifi();
                    }

                boolean androidxDatabindingViewDataBindingSafeUnboxViewModelOpenNetworkWifi = ViewDataBinding.safeUnbox(viewModelOpenNetworkWifi);
                if((dirtyFlags & 0x204008L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelOpenNetworkWifi) {
                            dirtyFlags |= 0x80000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000L;
                    }
                }

                viewModelOpenNetworkWifiViewGONEViewVISIBLE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelOpenNetworkWifi) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }
            if ((dirtyFlags & 0x200028L) != 0) {

                    if (viewModel != null) {
                        viewModelConnectionWifi = viewModel.isConnectionWifi();
                    }
                if((dirtyFlags & 0x200028L) != 0) {
                    if(viewModelConnectionWifi) {
                            dirtyFlags |= 0x2000000L;
                    }
                    else {
                            dirtyFlags |= 0x1000000L;
                    }
                }

                viewModelConnectionWifiViewVISIBLEViewGONE = ((viewModelConnectionWifi) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            if ((dirtyFlags & 0x200048L) != 0) {
                java.lang.Boolean viewModelShowCellular = null;

                    if (viewModel != null) {
                        viewModelShowCellular = viewModel.getShowCellular();
                    }

                androidxDatabindingViewDataBindingSafeUnboxViewModelShowCellular = ViewDataBinding.safeUnbox(viewModelShowCellular);
                if((dirtyFlags & 0x200048L) != 0) {
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelShowCellular) {
                            dirtyFlags |= 0x80000000000L;
                    }
                    else {
                            dirtyFlags |= 0x40000000000L;
                    }
                }

                viewModelShowCellularViewVISIBLEViewGONE = ((androidxDatabindingViewDataBindingSafeUnboxViewModelShowCellular) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Mask 0x200308 joins the show-advanced bit 0x100 with the collapsed bit 0x200,
            // because the collapse layout depends on both.
            if ((dirtyFlags & 0x200308L) != 0) {
                boolean viewModelShowAdvancedSettings = false;

                    if (viewModel != null) {
                        viewModelShowAdvancedSettings = viewModel.isShowAdvancedSettings();
                    }
                if((dirtyFlags & 0x200108L) != 0) {
                    if(viewModelShowAdvancedSettings) {
                            dirtyFlags |= 0x20000000000L;
                    }
                    else {
                            dirtyFlags |= 0x10000000000L;
                    }
                }

                viewModelShowAdvancedSettingsViewVISIBLEViewGONE = (((dirtyFlags & 0x200108L) != 0 && !viewModelShowAdvancedSettings) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                viewModelShowAdvancedSettingsNot = !viewModelShowAdvancedSettings;
                if((dirtyFlags & 0x200308L) != 0) {
                    if(viewModelShowAdvancedSettingsNot) {
                            dirtyFlags |= 0x8000000000L;
                    }
                    else {
                            dirtyFlags |= 0x4000000000L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x4000000000L) != 0) {

                if (viewModel != null) {
                    viewModelIsAdvancedSettingsCollapsed = viewModel.isAdvancedSettingsCollapsed();
                }
            if((dirtyFlags & 0x200208L) != 0) {
                if(viewModelIsAdvancedSettingsCollapsed) {
                        dirtyFlags |= 0x20000000L;
                }
                else {
                        dirtyFlags |= 0x10000000L;
                }
            }
        }
        // Traced: with show-advanced true and collapsed false, the hidden flag becomes false and
        // the layout is VISIBLE; with collapsed true, it becomes GONE. With show-advanced false,
        // the hidden flag keeps its default of true, so the layout is GONE whatever the collapsed
        // value.
        if ((dirtyFlags & 0x200308L) != 0) {

            // the collapse layout is hidden while advanced settings are hidden or collapsed
            if (!viewModelShowAdvancedSettingsNot) {
                advancedSettingsCollapseLayoutHidden = viewModelIsAdvancedSettingsCollapsed;
            }
            if((dirtyFlags & 0x200308L) != 0) {
                if(advancedSettingsCollapseLayoutHidden) {
                        dirtyFlags |= 0x8000000L;
                }
                else {
                        dirtyFlags |= 0x4000000L;
                }
            }

            advancedSettingsCollapseLayoutVisibility = ((advancedSettingsCollapseLayoutHidden) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        if ((dirtyFlags & 0x200308L) != 0) {
            this.advancedSettingsCollapseLayout.setVisibility(advancedSettingsCollapseLayoutVisibility);
        }
        if ((dirtyFlags & 0x200208L) != 0) {
            TextViewBindingAdapter.setDrawableRight(this.advancedTitle, advancedTitleDrawableRight);
        }
        // This block runs only on an invalidateAll pass. It attaches the click callbacks, the text
        // watchers, the switch labels and the switch inverse listeners once, and setting a new
        // view-model does not attach them again.
        if ((dirtyFlags & 0x200000L) != 0) {
                    advancedTitle.setOnClickListener(mCallback55);
                    { 
                    // The text watcher calls the APN inverse listener after each edit. That
                    // listener copies the field's text into setCellularApn, and the same pattern
                    // is used for the SSID and password fields below.
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher( this.cellularApnTextInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, cellularApnTextInputandroidTextAttrChanged);
                    }
                    this.hiddenNetworkWifi.setSwitchLabelText(getRoot().getContext().getString(R.string.hidden_wifi));
                    // Registers the inverse listener on the child binding, passing the previously
                    // stored listener as the one to replace. On the very first pass the stored
                    // value is still null.
                    setBindingInverseListener(this.hiddenNetworkWifi, mOldEventSwitchValue404714852, hiddenNetworkWifiswitchValue);
                    this.installedOffline.setSwitchLabelText(getRoot().getContext().getString(R.string.activated_offline));
                    setBindingInverseListener(this.installedOffline, mOldEventSwitchValue2143879784, installedOfflineswitchValue);
                    mboundView1.setOnClickListener(mCallback52);
                    { 
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher( this.mboundView14, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView14androidTextAttrChanged);
                    }
                    { 
                    androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher( this.mboundView16, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView16androidTextAttrChanged);
                    }
                    mboundView17.setOnClickListener(mCallback56);
                    mboundView2.setOnClickListener(mCallback53);
                    mboundView3.setOnClickListener(mCallback54);
                    this.openNetworkWifi.setSwitchLabelText(getRoot().getContext().getString(R.string.open_wifi));
                    setBindingInverseListener(this.openNetworkWifi, mOldEventSwitchValue927760859, openNetworkWifiswitchValue);
        }
        // The advanced title and the two views at slots 4 and 8 share one visibility value, so
        // they always show or hide together.
        if ((dirtyFlags & 0x200108L) != 0) {
            this.advancedTitle.setVisibility(viewModelShowAdvancedSettingsViewVISIBLEViewGONE);
            this.mboundView4.setVisibility(viewModelShowAdvancedSettingsViewVISIBLEViewGONE);
            this.mboundView8.setVisibility(viewModelShowAdvancedSettingsViewVISIBLEViewGONE);
        }
        // The library's setText adapter returns early when the text is unchanged. A value that the
        // APN watcher has just written back therefore does not reset the field.
        if ((dirtyFlags & 0x210008L) != 0) {
            TextViewBindingAdapter.setText(this.cellularApnTextInput, viewModelCellularApn);
        }
        // Both calls come from getShowCellular. One sets the APN input layout's visibility and the
        // other passes the unboxed flag to toggleVisible for the cellular radio button.
        if ((dirtyFlags & 0x200048L) != 0) {
            this.cellularApnTextInputLayout.setVisibility(viewModelShowCellularViewVISIBLEViewGONE);
            UIBindingAdapters.toggleVisible(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelShowCellular);
        }
        if ((dirtyFlags & 0x208008L) != 0) {
            // Passes the view-model itself, along with the APN-is-default flag, to the end-icon
            // adapter. So this also reruns when the view-model object is replaced.
            UIBindingAdapters.setEndIconMode(this.cellularApnTextInputLayout, viewModelApnIsDefault, viewModel);
        }
        if ((dirtyFlags & 0x201008L) != 0) {
            this.hiddenNetworkWifi.getRoot().setVisibility(viewModelAdvancedWifiConfigEnabledViewVISIBLEViewGONE);
            this.openNetworkWifi.getRoot().setVisibility(viewModelAdvancedWifiConfigEnabledViewVISIBLEViewGONE);
        }
        // The Boolean, which may be null, is handed to the child binding. The child applies it to
        // its switch during its own pass at the end of this method.
        if ((dirtyFlags & 0x202008L) != 0) {
            this.hiddenNetworkWifi.setSwitchValue(viewModelHiddenNetworkWifi);
        }
        if ((dirtyFlags & 0x200408L) != 0) {
            this.installedOffline.getRoot().setVisibility(viewModelOfflineTaggingEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x200808L) != 0) {
            this.installedOffline.setSwitchValue(viewModelInstalledOffline);
        }
        if ((dirtyFlags & 0x200088L) != 0) {
            UIBindingAdapters.setVisibility(this.layoutCellularApn, viewModelConnectionCellularViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.mboundView3, viewModelConnectionCellular);
        }
        if ((dirtyFlags & 0x200018L) != 0) {
            CompoundButtonBindingAdapter.setChecked(this.mboundView1, viewModelConnectionDefault);
        }
        if ((dirtyFlags & 0x200028L) != 0) {
            UIBindingAdapters.setVisibility(this.mboundView12, viewModelConnectionWifiViewVISIBLEViewGONE);
            CompoundButtonBindingAdapter.setChecked(this.mboundView2, viewModelConnectionWifi);
            UIBindingAdapters.setVisibility(this.mboundView7, viewModelConnectionWifiViewVISIBLEViewGONE);
        }
        // Mask 0x200008 holds only the view-model bit and the invalidate bit. This adapter
        // therefore reruns only when the view-model is replaced, when it reports fieldId 0, or
        // when invalidateAll is called.
        if ((dirtyFlags & 0x200008L) != 0) {
            UIBindingAdapters.setConnectivityEndIconMode(this.mboundView13, R.drawable.ic_wifi_icon_black, viewModel, getRoot().getContext());
        }
        if ((dirtyFlags & 0x220008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView14, viewModelWifiSSID);
        }
        if ((dirtyFlags & 0x240008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView16, viewModelWifiPassword);
        }
        // The warning view's visibility and its text come from two different properties with
        // different bits, so either one can change without touching the other.
        if ((dirtyFlags & 0x280008L) != 0) {
            this.mboundView17.setVisibility(viewModelShowWifiPasswordWarningViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x300008L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView17, viewModelPasswordValidationMessage);
        }
        if ((dirtyFlags & 0x204008L) != 0) {
            this.openNetworkWifi.setSwitchValue(viewModelOpenNetworkWifi);
            this.wifiPasswordTextInputLayout.setVisibility(viewModelOpenNetworkWifiViewGONEViewVISIBLE);
        }
        // Remembers the switch listeners just registered, so the next invalidateAll pass can name
        // them as the ones to replace.
        if ((dirtyFlags & 0x200000L) != 0) {
                mOldEventSwitchValue404714852 = hiddenNetworkWifiswitchValue;
                mOldEventSwitchValue2143879784 = installedOfflineswitchValue;
                mOldEventSwitchValue927760859 = openNetworkWifiswitchValue;
        }
        // The children run after this binding has pushed its values into them. A switch value set
        // above therefore appears in the same frame.
        executeBindingsOn(installedOffline);
        executeBindingsOn(hiddenNetworkWifi);
        executeBindingsOn(openNetworkWifi);
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        boolean viewModelJavaLangObjectNull = false;
        com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;

        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {
            switch(sourceId) {
                case 4: {
                    viewModel.toggleAdvancedSettings();
                    break;
                }
                case 5: {
                    viewModel.wifiPasswordHintClicked();
                    break;
                }
                case 1: {
                    viewModel.setConnectionMode(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel.ConnectionMode.DEFAULT);
                    break;
                }
                case 3: {
                    viewModel.setConnectionMode(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel.ConnectionMode.CELLULAR);
                    break;
                }
                case 2: {
                    viewModel.setConnectionMode(com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel.ConnectionMode.WIFI);
                    break;
                }
            }
        }
    }
    /**
     * Called by the text watcher on the APN field after each change. It reads the current text as
     * a String and hands it to setCellularApn, and does nothing when no view-model is set.
     */
    private androidx.databinding.InverseBindingListener cellularApnTextInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.cellularApn
            java.lang.String viewModelCellularApn1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(cellularApnTextInput);
            com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setCellularApn(viewModelCellularApn1);
            }
        }
    };
    /**
     * Same pattern for the SSID field (slot 14): the typed text goes to setWifiSSID when a
     * view-model is set.
     */
    private androidx.databinding.InverseBindingListener mboundView14androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.wifiSSID
            java.lang.String viewModelWifiSSID1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView14);
            com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setWifiSSID(viewModelWifiSSID1);
            }
        }
    };
    /**
     * Same pattern for the password field (slot 16): the typed text goes to setWifiPassword when a
     * view-model is set.
     */
    private androidx.databinding.InverseBindingListener mboundView16androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.wifiPassword
            java.lang.String viewModelWifiPassword1 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView16);
            com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setWifiPassword(viewModelWifiPassword1);
            }
        }
    };
    /**
     * Fires when the hidden-network child binding reports the property change with id 253. It
     * reads that child's current switch value, which may be null, and writes it to
     * setHiddenNetworkWifi if a view-model is set.
     */
    private ViewDataBinding.PropertyChangedInverseListener hiddenNetworkWifiswitchValue = new ViewDataBinding.PropertyChangedInverseListener(253) {
        @Override
        public void onChange() {
            // Inverse of viewModel.hiddenNetworkWifi
            java.lang.Boolean hiddenNetworkWifiSwitchValue = hiddenNetworkWifi.getSwitchValue();
            com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setHiddenNetworkWifi(hiddenNetworkWifiSwitchValue);
            }
        }
    };
    /**
     * Same as the hidden-network listener, but it reads the installed-offline child's switch and
     * writes to setInstalledOffline.
     */
    private ViewDataBinding.PropertyChangedInverseListener installedOfflineswitchValue = new ViewDataBinding.PropertyChangedInverseListener(253) {
        @Override
        public void onChange() {
            // Inverse of viewModel.installedOffline
            java.lang.Boolean installedOfflineSwitchValue = installedOffline.getSwitchValue();
            com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setInstalledOffline(installedOfflineSwitchValue);
            }
        }
    };
    /**
     * Same as the hidden-network listener, but it reads the open-network child's switch and writes
     * to setOpenNetworkWifi. That change then comes back as field 204 and toggles the password
     * layout's visibility.
     */
    private ViewDataBinding.PropertyChangedInverseListener openNetworkWifiswitchValue = new ViewDataBinding.PropertyChangedInverseListener(253) {
        @Override
        public void onChange() {
            // Inverse of viewModel.openNetworkWifi
            java.lang.Boolean openNetworkWifiSwitchValue = openNetworkWifi.getSwitchValue();
            com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.ConnectivityDialogViewModel viewModel = mViewModel;
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setOpenNetworkWifi(openNetworkWifiSwitchValue);
            }
        }
    };
    /**
     * Starts with every bit set, and the constructor replaces this through invalidateAll. Only
     * bits 0x1 through 0x200000 are ever stored here; the higher branch bits exist only in
     * executeBindings' local copy.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
