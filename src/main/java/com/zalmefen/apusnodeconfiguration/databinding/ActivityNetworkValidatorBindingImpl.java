/*
 * Binds a network-validator view model to a screen made of a header, a results panel, four stats
 * rows, a progress bar and progress texts. A 64-bit dirty mask, `mDirtyFlags`, ties the class
 * together. `setViewModel`, `invalidateAll` and the `onChange*` handlers set bits under a lock.
 * `executeBindings` takes and clears the mask, reads only the view-model properties whose bits are
 * set, and pushes them into the views and included bindings. It then runs the included bindings'
 * own passes. Bit 0x40 means the view model was replaced and bit 0x40000000 means a full
 * invalidate; every property mask contains both.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkStatsModel;

public class ActivityNetworkValidatorBindingImpl extends ActivityNetworkValidatorBinding  {

    /**
     * Describes the included layouts among the 13 mapped views. The view at index 0 hosts the
     * header at slot 7 and four stats items at slots 9 to 12. The view at index 1 hosts the
     * results layout at slot 8.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, 
            new String[] {"network_header_layout", "network_stats_item", "network_stats_item", "network_stats_item", "network_stats_item"},
            new int[] {7, 9, 10, 11, 12},
            new int[] {R.layout.network_header_layout, R.layout.network_stats_item, R.layout.network_stats_item, R.layout.network_stats_item, R.layout.network_stats_item});
        sIncludes.setIncludes(1, 
            new String[] {"network_results_layout"},
            new int[] {8},
            new int[] {R.layout.network_results_layout});
        // Null because no view in this layout is looked up by plain id; every mapped view comes
        // from a binding expression or an include.
        sViewsWithIds = null;
    }
    /**
     * The two constraint layouts at indexes 0 and 1 are kept only to clear their tags; no binding
     * expression writes to them.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    /**
     * `mapBindings` walks the inflated tree once and returns a 13-entry array indexed by the slots
     * declared in the static block; the private constructor casts those entries.
     */
    public ActivityNetworkValidatorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityNetworkValidatorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 is the number of local observable fields: the six included bindings and the view
        // model, matching the ids 0 to 6 handled in `onFieldChange`.
        super(bindingComponent, root, 7
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) bindings[10]
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) bindings[9]
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) bindings[12]
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBinding) bindings[7]
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkResultsLayoutBinding) bindings[8]
            , (com.dinuscxj.progressbar.CircleProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) bindings[11]
            , (android.widget.TextView) bindings[6]
            );
        // Registers each included binding as contained in this one, so this binding drives their
        // execution through `executeBindingsOn`.
        setContainedBinding(this.gatewayState);
        setContainedBinding(this.ipState);
        setContainedBinding(this.macState);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag on each bound view once mapping has used it.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setContainedBinding(this.networkHeaderLayout);
        setContainedBinding(this.networkStatsResultsLayout);
        this.networkValidatorProgressBar.setTag(null);
        this.progressDetails.setTag(null);
        this.progressDetailsDots.setTag(null);
        this.progressLayout.setTag(null);
        setContainedBinding(this.subnetState);
        this.testSetup.setTag(null);
        // `invalidateAll` must come after every field is assigned, because it dereferences the six
        // included bindings. The instance initializer of `mDirtyFlags` has already run by now, so
        // the all-ones start value is overwritten here.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, leaving only the full-invalidate bit. Every property
                // mask in `executeBindings` includes 0x40000000, so the next pass re-reads every
                // property. The static row names are also written only on this bit.
                mDirtyFlags = 0x40000000L;
        }
        // Cascades the invalidation so each included layout also rebinds completely on the next
        // pass.
        networkHeaderLayout.invalidateAll();
        networkStatsResultsLayout.invalidateAll();
        ipState.invalidateAll();
        gatewayState.invalidateAll();
        subnetState.invalidateAll();
        macState.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Own dirty bits are checked under the same lock that writers use. The included
            // bindings are then checked in turn, and the first one with pending work ends the
            // search.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (networkHeaderLayout.hasPendingBindings()) {
            return true;
        }
        if (networkStatsResultsLayout.hasPendingBindings()) {
            return true;
        }
        if (ipState.hasPendingBindings()) {
            return true;
        }
        if (gatewayState.hasPendingBindings()) {
            return true;
        }
        if (subnetState.hasPendingBindings()) {
            return true;
        }
        if (macState.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id from the binding registry to its setter. Only id 288, the view model,
     * is accepted; any other id returns false so the caller knows the variable does not belong to
     * this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel
        if (288 == variableId) {
            setViewModel((com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorViewModel ViewModel) {
        // Registers the new model at local slot 6 so its property notifications arrive in
        // `onFieldChange`. Passing null only drops the old listener.
        updateRegistration(6, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x40 appears in every property mask, so replacing the model makes the next pass
            // re-read every property. With a null model, each value falls back to false, 0 or
            // null.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(288);
        // Schedules an `executeBindings` pass instead of binding synchronously.
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Forwards the owner to each included binding so they all observe under the same lifecycle
        // as this one.
        super.setLifecycleOwner(lifecycleOwner);
        networkHeaderLayout.setLifecycleOwner(lifecycleOwner);
        networkStatsResultsLayout.setLifecycleOwner(lifecycleOwner);
        ipState.setLifecycleOwner(lifecycleOwner);
        gatewayState.setLifecycleOwner(lifecycleOwner);
        subnetState.setLifecycleOwner(lifecycleOwner);
        macState.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // `localFieldId` is the slot given to `updateRegistration`. Ids 0 to 5 are the included
        // bindings and 6 is the view model; any other id returns false, meaning no rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeNetworkStatsResultsLayout((com.zalmefen.apusnodeconfiguration.databinding.NetworkResultsLayoutBinding) object, fieldId);
            case 1 :
                return onChangeIpState((com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) object, fieldId);
            case 2 :
                return onChangeNetworkHeaderLayout((com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBinding) object, fieldId);
            case 3 :
                return onChangeMacState((com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) object, fieldId);
            case 4 :
                return onChangeSubnetState((com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) object, fieldId);
            case 5 :
                return onChangeGatewayState((com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding) object, fieldId);
            case 6 :
                return onChangeViewModel((com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * For included bindings, only `fieldId` 0 (a whole-object change) sets a bit. Bits 0x1 to 0x20
     * lie outside the 0x7fffffc0 gate in `executeBindings`, so they only mark the binding as
     * pending.
     */
    private boolean onChangeNetworkStatsResultsLayout(com.zalmefen.apusnodeconfiguration.databinding.NetworkResultsLayoutBinding NetworkStatsResultsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeIpState(com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding IpState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNetworkHeaderLayout(com.zalmefen.apusnodeconfiguration.databinding.NetworkHeaderLayoutBinding NetworkHeaderLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMacState(com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding MacState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeSubnetState(com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding SubnetState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeGatewayState(com.zalmefen.apusnodeconfiguration.databinding.NetworkStatsItemBinding GatewayState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps each view-model property id to one bit between 0x80 and 0x20000000. For example,
     * `ssidText` (241) sets 0x100, which matches only the mask 0x40000140, so the next pass
     * re-reads just the SSID and calls `setSsid`. `fieldId` 0 marks every property, like a model
     * swap.
     */
    private boolean onChangeViewModel(com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorViewModel ViewModel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // testDate
        else if (fieldId == 264) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        // ssidText
        else if (fieldId == 241) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        // networkTypeText
        else if (fieldId == 167) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        // ethernet
        else if (fieldId == 66) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        // networkResultsVisible
        else if (fieldId == 165) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        // testResultsImage
        else if (fieldId == 269) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        // testResultsTitle
        else if (fieldId == 271) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        // testResultsSubtitle
        else if (fieldId == 270) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        // testResultsActionText
        else if (fieldId == 268) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        // testResultsActionImage
        else if (fieldId == 267) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        // progressClickable
        else if (fieldId == 215) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        // testProgress
        else if (fieldId == 266) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        // testDetails
        else if (fieldId == 265) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        // inProgressAnimation
        else if (fieldId == 109) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        // runPending
        else if (fieldId == 224) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        // ip
        else if (fieldId == 118) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        // ipText
        else if (fieldId == 119) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        // gateway
        else if (fieldId == 72) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        // gatewayText
        else if (fieldId == 73) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        // subnet
        else if (fieldId == 247) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000000L;
            }
            return true;
        }
        // subnetText
        else if (fieldId == 248) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000000L;
            }
            return true;
        }
        // mac
        else if (fieldId == 143) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000000L;
            }
            return true;
        }
        // macText
        else if (fieldId == 144) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000000L;
            }
            return true;
        }
        // An unlisted property id sets no bit and returns false, so no rebind is scheduled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock. A property change arriving while views are being
        // written sets fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The model is read once into a local, so a concurrent `setViewModel` cannot swap it
        // midway through a pass.
        com.zalmefen.halonetworkvalidator.view.networkvalidatorflow.NetworkValidatorViewModel viewModel = mViewModel;
        boolean viewModelProgressClickable = false;
        boolean viewModelNetworkResultsVisible = false;
        boolean viewModelNetworkResultsVisibleNot = false;
        java.lang.String viewModelTestResultsActionText = null;
        int viewModelTestResultsImage = 0;
        java.lang.String viewModelTestResultsSubtitle = null;
        java.lang.Boolean subnetSuccess = null;
        java.lang.String viewModelTestDetails = null;
        java.lang.Boolean ipSuccess = null;
        java.lang.Boolean macSuccess = null;
        java.lang.String viewModelMacText = null;
        java.lang.Boolean gatewaySuccess = null;
        boolean viewModelInProgressAnimation = false;
        TextUtils.TruncateAt viewModelInProgressAnimationTruncateAt = null;
        java.lang.String viewModelSsidText = null;
        int viewModelTestResultsActionImage = 0;
        int viewModelTestProgress = 0;
        java.lang.String viewModelSubnetText = null;
        boolean viewModelRunPending = false;
        boolean viewModelIsEthernet = false;
        java.lang.String viewModelNetworkTypeText = null;
        long viewModelTestDate = 0;
        java.lang.String viewModelTestResultsTitle = null;
        java.lang.String viewModelGatewayText = null;
        java.lang.String viewModelIpText = null;

        // 0x7fffffc0 covers bit 0x40 through bit 0x40000000, every bit that requires reading the
        // view model. A pass triggered only by included-layout bits skips all reads.
        if ((dirtyFlags & 0x7fffffc0L) != 0) {


            // Each mask is its own property bit plus 0x40 and 0x40000000. Here, 0x40020040
            // combines 0x20000 (`progressClickable`), the model swap and the full invalidate.
            if (((dirtyFlags & 0x40020040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.progressClickable
                        viewModelProgressClickable = viewModel.isProgressClickable();
                    }
            }
            if (((dirtyFlags & 0x40000840L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.networkResultsVisible
                        viewModelNetworkResultsVisible = viewModel.isNetworkResultsVisible();
                    }
                // read !viewModel.networkResultsVisible
                viewModelNetworkResultsVisibleNot = !viewModelNetworkResultsVisible;
            }
            if (((dirtyFlags & 0x40008040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testResultsActionText
                        viewModelTestResultsActionText = viewModel.getTestResultsActionText();
                    }
            }
            if (((dirtyFlags & 0x40001040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testResultsImage
                        viewModelTestResultsImage = viewModel.getTestResultsImage();
                    }
            }
            if (((dirtyFlags & 0x40004040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testResultsSubtitle
                        viewModelTestResultsSubtitle = viewModel.getTestResultsSubtitle();
                    }
            }
            // Unlike the other reads, the success lookup runs even with a null model and receives
            // null as its argument, so `subnetSuccess` comes from `NetworkStatsModel` rather than
            // a local default.
            if (((dirtyFlags & 0x44000040L) != 0)) {
                    // read NetworkStatsModel.getNetworkStateSuccess(viewModel.subnet)
                    subnetSuccess = NetworkStatsModel.getNetworkStateSuccess(viewModel != null ? viewModel.getSubnet() : null);
            }
            if (((dirtyFlags & 0x40080040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testDetails
                        viewModelTestDetails = viewModel.getTestDetails();
                    }
            }
            if (((dirtyFlags & 0x40400040L) != 0)) {
                    // read NetworkStatsModel.getNetworkStateSuccess(viewModel.ip)
                    ipSuccess = NetworkStatsModel.getNetworkStateSuccess(viewModel != null ? viewModel.getIp() : null);
            }
            if (((dirtyFlags & 0x50000040L) != 0)) {
                    // read NetworkStatsModel.getNetworkStateSuccess(viewModel.mac)
                    macSuccess = NetworkStatsModel.getNetworkStateSuccess(viewModel != null ? viewModel.getMac() : null);
            }
            if (((dirtyFlags & 0x60000040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.macText
                        viewModelMacText = viewModel.getMacText();
                    }
            }
            if (((dirtyFlags & 0x41000040L) != 0)) {
                    // read NetworkStatsModel.getNetworkStateSuccess(viewModel.gateway)
                    gatewaySuccess = NetworkStatsModel.getNetworkStateSuccess(viewModel != null ? viewModel.getGateway() : null);
            }
            if (((dirtyFlags & 0x40100040L) != 0)) {

                    if (viewModel != null) {
                        // read viewModel.inProgressAnimation
                        viewModelInProgressAnimation = viewModel.isInProgressAnimation();
                    }
                // The bits 0x80000000 and 0x100000000 are set only in the local copy. The ellipsis
                // mode follows the flag: while the animation runs it is null (no truncation),
                // otherwise `TruncateAt.END`.
                if((dirtyFlags & 0x40100040L) != 0) {
                    if(viewModelInProgressAnimation) {
                            dirtyFlags |= 0x100000000L;
                    }
                    else {
                            dirtyFlags |= 0x80000000L;
                    }
                }


                    // read viewModel.inProgressAnimation ? null : TextUtils.TruncateAt.END
                    viewModelInProgressAnimationTruncateAt = (viewModelInProgressAnimation) ? (null) : (TextUtils.TruncateAt.END);
            }
            if (((dirtyFlags & 0x40000140L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.ssidText
                        viewModelSsidText = viewModel.getSsidText();
                    }
            }
            if (((dirtyFlags & 0x40010040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testResultsActionImage
                        viewModelTestResultsActionImage = viewModel.getTestResultsActionImage();
                    }
            }
            if (((dirtyFlags & 0x40040040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testProgress
                        viewModelTestProgress = viewModel.getTestProgress();
                    }
            }
            if (((dirtyFlags & 0x48000040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.subnetText
                        viewModelSubnetText = viewModel.getSubnetText();
                    }
            }
            if (((dirtyFlags & 0x40200040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.runPending
                        viewModelRunPending = viewModel.isRunPending();
                    }
            }
            if (((dirtyFlags & 0x40000440L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.ethernet
                        viewModelIsEthernet = viewModel.isEthernet();
                    }
            }
            if (((dirtyFlags & 0x40000240L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.networkTypeText
                        viewModelNetworkTypeText = viewModel.getNetworkTypeText();
                    }
            }
            // Mask 0x400000c0 is 0x80 (`testDate`), plus 0x40 and 0x40000000. A `testDate` change
            // alone therefore reads only the date and calls `setDate`.
            if (((dirtyFlags & 0x400000c0L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testDate
                        viewModelTestDate = viewModel.getTestDate();
                    }
            }
            if (((dirtyFlags & 0x40002040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.testResultsTitle
                        viewModelTestResultsTitle = viewModel.getTestResultsTitle();
                    }
            }
            if (((dirtyFlags & 0x42000040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.gatewayText
                        viewModelGatewayText = viewModel.getGatewayText();
                    }
            }
            if (((dirtyFlags & 0x40800040L) != 0)) {
                    if (viewModel != null) {
                        // read viewModel.ipText
                        viewModelIpText = viewModel.getIpText();
                    }
            }
        }
        // The write phase tests the same masks as the read phase, so a view is written only when
        // its value was just read. An unrelated property change leaves it untouched.
        if ((dirtyFlags & 0x41000040L) != 0) {
            this.gatewayState.setSuccess(gatewaySuccess);
        }
        // Static labels and the hidden header status image depend on no property, so they are
        // written only on a full invalidate, which includes the first pass after construction.
        if ((dirtyFlags & 0x40000000L) != 0) {
            this.gatewayState.setNetworkItemName(getRoot().getResources().getString(R.string.gateway));
            this.ipState.setNetworkItemName(getRoot().getResources().getString(R.string.ip));
            this.macState.setNetworkItemName(getRoot().getResources().getString(R.string.mac));
            this.networkHeaderLayout.setStatusImageVisible(false);
            this.subnetState.setNetworkItemName(getRoot().getResources().getString(R.string.subnet));
        }
        if ((dirtyFlags & 0x42000040L) != 0) {
            this.gatewayState.setNetworkItemValue(viewModelGatewayText);
        }
        if ((dirtyFlags & 0x40400040L) != 0) {
            this.ipState.setSuccess(ipSuccess);
        }
        if ((dirtyFlags & 0x40800040L) != 0) {
            this.ipState.setNetworkItemValue(viewModelIpText);
        }
        if ((dirtyFlags & 0x50000040L) != 0) {
            this.macState.setSuccess(macSuccess);
        }
        if ((dirtyFlags & 0x60000040L) != 0) {
            this.macState.setNetworkItemValue(viewModelMacText);
        }
        if ((dirtyFlags & 0x400000c0L) != 0) {
            this.networkHeaderLayout.setDate(viewModelTestDate);
        }
        if ((dirtyFlags & 0x40000140L) != 0) {
            this.networkHeaderLayout.setSsid(viewModelSsidText);
        }
        if ((dirtyFlags & 0x40000240L) != 0) {
            this.networkHeaderLayout.setNetworkType(viewModelNetworkTypeText);
        }
        if ((dirtyFlags & 0x40000440L) != 0) {
            this.networkHeaderLayout.setIsEthernet(viewModelIsEthernet);
        }
        // Results panel and progress layout toggle together. When results are visible the progress
        // layout is hidden, and the reverse.
        if ((dirtyFlags & 0x40000840L) != 0) {
            this.networkStatsResultsLayout.setIsVisible(viewModelNetworkResultsVisible);
            UIBindingAdapters.toggleVisible(this.progressLayout, viewModelNetworkResultsVisibleNot);
        }
        if ((dirtyFlags & 0x40001040L) != 0) {
            this.networkStatsResultsLayout.setStatusImage(viewModelTestResultsImage);
        }
        if ((dirtyFlags & 0x40002040L) != 0) {
            this.networkStatsResultsLayout.setTitle(viewModelTestResultsTitle);
        }
        if ((dirtyFlags & 0x40004040L) != 0) {
            this.networkStatsResultsLayout.setSubtitle(viewModelTestResultsSubtitle);
        }
        if ((dirtyFlags & 0x40008040L) != 0) {
            this.networkStatsResultsLayout.setActionString(viewModelTestResultsActionText);
        }
        if ((dirtyFlags & 0x40010040L) != 0) {
            this.networkStatsResultsLayout.setActionImage(viewModelTestResultsActionImage);
        }
        if ((dirtyFlags & 0x40040040L) != 0) {
            UIBindingAdapters.setNetworkValidatorProgressBar(this.networkValidatorProgressBar, viewModelTestProgress);
        }
        if ((dirtyFlags & 0x40080040L) != 0) {
            TextViewBindingAdapter.setText(this.progressDetails, viewModelTestDetails);
        }
        // Ellipsis mode and dot visibility share one flag. While the animation runs, the details
        // text is not truncated and the dots are shown.
        if ((dirtyFlags & 0x40100040L) != 0) {
            this.progressDetails.setEllipsize(viewModelInProgressAnimationTruncateAt);
            UIBindingAdapters.toggleVisible(this.progressDetailsDots, viewModelInProgressAnimation);
        }
        if ((dirtyFlags & 0x40020040L) != 0) {
            this.progressLayout.setClickable(viewModelProgressClickable);
        }
        if ((dirtyFlags & 0x44000040L) != 0) {
            this.subnetState.setSuccess(subnetSuccess);
        }
        if ((dirtyFlags & 0x48000040L) != 0) {
            this.subnetState.setNetworkItemValue(viewModelSubnetText);
        }
        if ((dirtyFlags & 0x40200040L) != 0) {
            UIBindingAdapters.toggleVisible(this.testSetup, viewModelRunPending);
        }
        // Runs each included binding's pending pass after this binding has pushed new values into
        // them, so they draw the values set above.
        executeBindingsOn(networkHeaderLayout);
        executeBindingsOn(networkStatsResultsLayout);
        executeBindingsOn(ipState);
        executeBindingsOn(gatewayState);
        executeBindingsOn(subnetState);
        executeBindingsOn(macState);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
