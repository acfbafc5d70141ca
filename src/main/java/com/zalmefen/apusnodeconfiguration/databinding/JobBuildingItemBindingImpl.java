/*
 * Binds a building row from the building item's own state plus a node count from the view model.
 * It shows either the machines list or an included zero state box, and routes clicks on the header
 * to the view model. Dirty bits are 0x1 for the view model, 0x2 for the item and 0x4 for a full
 * invalidate. The included DottedZeroStateBoxBinding is driven from here: invalidation, lifecycle
 * owner and pending checks are forwarded to it, and it runs at the end of every pass.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class JobBuildingItemBindingImpl extends JobBuildingItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Includes dotted_zero_state_box under the root, index 0, into slot 8. Size 9 covers slots
        // 0 to 8, matching the count given to mapBindings.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"dotted_zero_state_box"},
            new int[] {8},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.dotted_zero_state_box});
        // No id lookups are needed, because every bound view gets its slot from a tag or from the
        // include.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Header container that receives the expand and collapse click. It is hidden in zero state.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    /**
     * Divider with top margin 16 when expanded and 0 when collapsed. It is hidden in zero state.
     */
    @NonNull
    private final android.view.View mboundView7;
    /**
     * Nested binding for the zero state box. It keeps its own dirty flags, so this class forwards
     * invalidation to it and runs it explicitly.
     */
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.DottedZeroStateBoxBinding mboundView01;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback34;

    public JobBuildingItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private JobBuildingItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing the view model.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        this.jobBuildingItemExpendButton.setTag(null);
        this.jobBuildingItemExtraInfo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView01 = (com.zalmefen.apusnodeconfiguration.databinding.DottedZeroStateBoxBinding) bindings[8];
        // Links the included box to this binding so that it is tied to this row's rebinds.
        setContainedBinding(this.mboundView01);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.recyclerViewBuildingMachines.setTag(null);
        this.tvBuilding.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback34 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Runs after the click callback is created, because the first pass's 0x4 branch attaches
        // mCallback34 to mboundView2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only 0x4, yet every group still refreshes, since the masks tested later
                // (0x7, 0x6 and 0x4) all include that bit.
                mDirtyFlags = 0x4L;
        }
        // The included box is invalidated as well, because it tracks its own pending state.
        mboundView01.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included box counts as pending for the whole row.
        if (mboundView01.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Accepts id 132 for the building item and id 288 for the view model; any other id returns
        // false.
        if (132 == variableId) {
            setJobBuildingItem((com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJobBuildingItem(@Nullable com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem JobBuildingItem) {
        this.mJobBuildingItem = JobBuildingItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(132);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel) {
        // Stops listening to any previous view model and listens to the new one in slot 0, so its
        // notifications reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included box gets the same lifecycle owner as this row.
        mboundView01.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only observed field, the view model.
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel, int fieldId) {
        // 0 stands for any property of the view model
        if (fieldId == 0) {
            // Only the whole-object notification marks 0x1 and triggers a rebind of the count. A
            // change reported for a single property id returns false and is ignored.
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
            // Read and clear happen together under the lock, so a bit set later waits for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem jobBuildingItem = mJobBuildingItem;
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        java.lang.String jobBuildingItemName = null;
        java.lang.String jobBuildingItemTitle = null;
        java.lang.String expendButtonDescription = null;
        java.lang.String nodesToActivateText = null;
        boolean jobBuildingItemIsShowTitle = false;
        boolean jobBuildingItemIsExpanded = false;
        boolean jobBuildingItemIsShowZeroState = false;
        boolean jobBuildingItemHasContent = false;
        boolean machinesVisible = false;
        boolean hasNodesToActivate = false;
        int jobBuildingItemZeroStateIcon = 0;
        int dividerMarginTop = 0;
        int expendButtonRotation = 0;
        int nodesToActivate = 0;

        // Entered when either input changed, because the node count depends on both the item and
        // the view model.
        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x6L) != 0) {

                // With a null item the row reads as collapsed with no zero state: the header and
                // divider show, while the list and the title stay hidden.
                if (jobBuildingItem != null) {
                    jobBuildingItemIsExpanded = jobBuildingItem.isExpanded();
                    jobBuildingItemIsShowZeroState = jobBuildingItem.isShowZeroState();
                    jobBuildingItemIsShowTitle = jobBuildingItem.isShowTitle();
                    jobBuildingItemName = jobBuildingItem.name;
                    jobBuildingItemZeroStateIcon = jobBuildingItem.getZeroStateIcon();
                    jobBuildingItemTitle = jobBuildingItem.getTitle();
                }
                if((dirtyFlags & 0x6L) != 0) {
                    if(jobBuildingItemIsExpanded) {
                            dirtyFlags |= 0x150L;
                    }
                    else {
                            dirtyFlags |= 0xa8L;
                    }
                }

                // Example: expanded gives margin 16 and rotation 180; collapsed gives 0 and 0, so
                // the arrow flips with the state.
                dividerMarginTop = jobBuildingItemIsExpanded ? 16 : 0;
                expendButtonRotation = jobBuildingItemIsExpanded ? 180 : 0;
                // Content and zero state exclude each other: the header and divider show only when
                // the zero state box does not.
                jobBuildingItemHasContent = !jobBuildingItemIsShowZeroState;
                // The button description is the job_building_expend string followed directly by
                // the building name, with no separator.
                expendButtonDescription = jobBuildingItemExpendButton.getResources().getString(R.string.job_building_expend) + jobBuildingItemName;
            }
            // read viewModel.getNodesToActivate(jobBuildingItem)
            if (viewModel != null) {
                // The count is requested even when the item is null. With no view model it stays
                // 0.
                nodesToActivate = viewModel.getNodesToActivate(jobBuildingItem);
            }

            // Example: a count of 3 shows the extra info, formatted through nodes_to_activate with
            // 3. A count of 0 or less hides it, though its text is still set.
            hasNodesToActivate = nodesToActivate > 0;
            nodesToActivateText = jobBuildingItemExtraInfo.getResources().getString(R.string.nodes_to_activate, java.lang.Integer.valueOf(nodesToActivate));
        }
        // machines are listed only while expanded and not in zero state
        if ((dirtyFlags & 0x6L) != 0 && jobBuildingItemIsExpanded) {
            // Example: expanded with showZeroState true gives false, so the zero state box shows
            // instead of an empty list.
            machinesVisible = jobBuildingItemHasContent;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            if(getBuildSdkInt() >= 4) {
                this.jobBuildingItemExpendButton.setContentDescription(expendButtonDescription);
                this.tvTitle.setContentDescription(jobBuildingItemTitle);
            }
            // setRotation needs API 11, hence a separate check from the content descriptions.
            if(getBuildSdkInt() >= 11) {
                this.jobBuildingItemExpendButton.setRotation((float) expendButtonRotation);
            }
            // The zero state box gets its icon and its visibility flag from the item on every item
            // change.
            this.mboundView01.setIconResId(jobBuildingItemZeroStateIcon);
            this.mboundView01.setShowZeroState(jobBuildingItemIsShowZeroState);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView2, jobBuildingItemHasContent);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView7, jobBuildingItemHasContent);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setMarginTop(this.mboundView7, dividerMarginTop);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.recyclerViewBuildingMachines, machinesVisible);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvBuilding, jobBuildingItemName);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.tvTitle, jobBuildingItemIsShowTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTitle, jobBuildingItemTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any of the three bits, because both the visibility and the text come from
            // the count.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.jobBuildingItemExtraInfo, hasNodesToActivate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.jobBuildingItemExtraInfo, nodesToActivateText);
        }
        // Fixed content applied on invalidate only: the zero state title and the click listener.
        if ((dirtyFlags & 0x4L) != 0) {

            this.mboundView01.setTitle(getRoot().getContext().getString(R.string.no_content_under_this_list));
            this.mboundView2.setOnClickListener(mCallback34);
        }
        // Runs the included box last, after its variables were set above, so it shows the new
        // values in the same pass.
        executeBindingsOn(mboundView01);
    }
    /**
     * Handles clicks on mboundView2, source id 1. It does nothing while no view model is set, but
     * a null item is still passed on to onExpandCollapse.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.models.FieldJobBuildingViewItem jobBuildingItem = mJobBuildingItem;
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onExpandCollapse(jobBuildingItem);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before any
     * bind runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
