/*
 * Binds one machine row in a field-job list: a clickable LinearLayout with the machine name, two
 * description lines and three included child bindings for progress, status and accessibility tags.
 * The setters for viewItem, viewModel and progressViewItem store the value, set a dirty bit and
 * schedule a rebind. executeBindings later copies only the flagged values into the views and
 * children, then flushes the children. The view model is also observed, so its change events set
 * the same bits. A click on the row goes to the view model together with the current view item.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class JobMachineItemBindingImpl extends JobMachineItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    /**
     * Nine binding slots are mapped. The views at indexes 0, 1 and 3 each host one included
     * layout, whose child bindings go into slots 6, 8 and 7.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        sIncludes.setIncludes(0, 
            new String[] {"progress_layout"},
            new int[] {6},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.progress_layout});
        sIncludes.setIncludes(1, 
            new String[] {"job_machine_status_item"},
            new int[] {8},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.job_machine_status_item});
        sIncludes.setIncludes(3, 
            new String[] {"accessibility_tags"},
            new int[] {7},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.accessibility_tags});
        // Null means no slot is filled by looking up a view id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    // include
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBinding mboundView31;
    // include
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.JobMachineStatusItemBinding mboundView1;
    // include
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback60;

    /**
     * Maps the inflated tree into a nine-slot array before handing it to the private constructor,
     * which casts each slot to its view or child binding.
     */
    public JobMachineItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private JobMachineItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields. setViewModel later registers the view
        // model in field 0.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags on the mapped views so they start with no tag of their own.
        this.contentContainer.setTag(null);
        this.machineItemName.setTag(null);
        this.mboundView0 = (com.zalmefen.apusnodeconfiguration.databinding.ProgressLayoutBinding) bindings[6];
        // Registers the included binding as contained by this one, so its rebind requests run
        // through this binding's pass.
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        this.mboundView1 = (com.zalmefen.apusnodeconfiguration.databinding.JobMachineStatusItemBinding) bindings[8];
        setContainedBinding(this.mboundView1);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.zalmefen.apusnodeconfiguration.databinding.AccessibilityTagsBinding) bindings[7];
        setContainedBinding(this.mboundView31);
        this.textViewMachineDesc1.setTag(null);
        this.textViewMachineDesc2.setTag(null);
        setRootTag(root);
        // listeners
        mCallback60 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Must come after every field is assigned: invalidateAll touches the three child bindings,
        // and the pass it schedules attaches mCallback60, which is built just above.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is in every mask that executeBindings tests, so the next pass rewrites
                // every view. It is also the only bit that attaches the click listener.
                mDirtyFlags = 0x10L;
        }
        // The children are invalidated too, so their next pass rewrites all their views, not only
        // the values this binding passes to them.
        mboundView0.invalidateAll();
        mboundView31.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work if this binding or any included child still has dirty bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a numeric variable id to its typed setter. An unknown id returns false and
        // changes nothing. An object of the wrong type for a known id fails the cast with
        // ClassCastException.
        if (287 == variableId) {
            setViewItem((com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) variable);
        }
        else if (216 == variableId) {
            setProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem ViewItem) {
        this.mViewItem = ViewItem;
        synchronized(this) {
            // Bit 0x2 selects the name, description, status and tag updates in executeBindings.
            // The views only change when that pass runs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(287);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel) {
        // Moves the observer in local field 0 to the new view model, or drops it for null, so
        // later change events from the model reach onFieldChange.
        updateRegistration(0, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }
    @Override
    public void setProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem ProgressViewItem) {
        this.mProgressViewItem = ProgressViewItem;
        synchronized(this) {
            // Bit 0x4 only feeds mboundView0, the included progress layout.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(216);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // Passes the same owner to all three included bindings.
        super.setLifecycleOwner(lifecycleOwner);
        mboundView0.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
        mboundView1.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the observed view model, is registered, so any other id reports no
        // change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel ViewModel, int fieldId) {
        // fieldId 0 is the notification that all properties changed, so it sets bit 0x1. Id 110
        // sets bit 0x8, which is mapped to isInstallationJob. Returning true lets the base class
        // schedule a rebind, and all other ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == 110) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the bits and clears them under the lock. A setter called during this
        // pass then marks a new pass, and its change is not lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem viewItem = mViewItem;
        int androidxDatabindingViewDataBindingSafeUnboxViewItemTag4DrawableId = 0;
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;
        java.lang.String viewItemMachineDescriptionText1 = null;
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem progressViewItem = mProgressViewItem;
        java.lang.String viewItemName = null;
        com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem viewItemStatusViewItem = null;
        java.lang.String viewItemMachineDescriptionText2 = null;
        boolean viewModelIsInstallationJobInverse = false;
        int lengthViewItemMachineDescriptionText1 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewItemTag1DrawableId = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewItemTag2DrawableId = 0;
        int lengthViewItemMachineDescriptionText2 = 0;
        int androidxDatabindingViewDataBindingSafeUnboxViewItemTag3DrawableId = 0;
        boolean viewItemMachineDescriptionText1LengthJavaLangIntegerLength0 = false;
        boolean viewItemMachineDescriptionText2LengthJavaLangIntegerLength0 = false;
        boolean viewModelIsInstallationJob = false;

        // 0x12 is viewItem (0x2) plus the invalidate-all bit (0x10). A null item leaves the name
        // and texts null and all drawable ids 0. Those values are still pushed below, so the views
        // are cleared.
        if ((dirtyFlags & 0x12L) != 0) {



                if (viewItem != null) {
                    // read viewItem.name
                    viewItemName = viewItem.name;
                    // read viewItem.statusViewItem
                    viewItemStatusViewItem = viewItem.getStatusViewItem();
                    // read viewItem.getTag1DrawableId()
                    androidxDatabindingViewDataBindingSafeUnboxViewItemTag1DrawableId = viewItem.getTag1DrawableId();
                    // read viewItem.machineDescriptionText1
                    viewItemMachineDescriptionText1 = viewItem.machineDescriptionText1;
                    // read viewItem.machineDescriptionText2
                    viewItemMachineDescriptionText2 = viewItem.machineDescriptionText2;
                    // read viewItem.getTag4DrawableId()
                    androidxDatabindingViewDataBindingSafeUnboxViewItemTag4DrawableId = viewItem.getTag4DrawableId();
                    // read viewItem.getTag3DrawableId()
                    androidxDatabindingViewDataBindingSafeUnboxViewItemTag3DrawableId = viewItem.getTag3DrawableId();
                    // read viewItem.getTag2DrawableId()
                    androidxDatabindingViewDataBindingSafeUnboxViewItemTag2DrawableId = viewItem.getTag2DrawableId();
                }


                // The length stays 0 for a null text, so the visibility flag below is false for
                // both null and empty strings. Example: "A-3" gives length 3, the flag is true and
                // the view is shown; "" gives false.
                if(viewItemMachineDescriptionText1 != null) {
                    // read viewItem.machineDescriptionText1.length()
                    lengthViewItemMachineDescriptionText1 = viewItemMachineDescriptionText1.length();
                }
                if(viewItemMachineDescriptionText2 != null) {
                    // read viewItem.machineDescriptionText2.length()
                    lengthViewItemMachineDescriptionText2 = viewItemMachineDescriptionText2.length();
                }


                // read (viewItem.machineDescriptionText1.length()) > 0
                viewItemMachineDescriptionText1LengthJavaLangIntegerLength0 = (lengthViewItemMachineDescriptionText1) > (0);
                // read (viewItem.machineDescriptionText2.length()) > 0
                viewItemMachineDescriptionText2LengthJavaLangIntegerLength0 = (lengthViewItemMachineDescriptionText2) > (0);
        }
        // 0x19 combines viewModel (0x1), its isInstallationJob change (0x8) and invalidate-all
        // (0x10). With no view model the flag stays false, so its inverse is true.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isInstallationJob
                    viewModelIsInstallationJob = viewModel.isInstallationJob();
                }


                // read !viewModel.isInstallationJob
                viewModelIsInstallationJobInverse = !viewModelIsInstallationJob;
        }
        // Uses the same mask as the read block above, so every local written there is current
        // here.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.machineItemName, viewItemName);
            // Hands the status item to the included child, whose own pass, run by
            // executeBindingsOn at the end, turns it into views.
            this.mboundView1.setViewItem(viewItemStatusViewItem);
            this.mboundView31.setTag1DrawableId(androidxDatabindingViewDataBindingSafeUnboxViewItemTag1DrawableId);
            this.mboundView31.setTag2DrawableId(androidxDatabindingViewDataBindingSafeUnboxViewItemTag2DrawableId);
            this.mboundView31.setTag3DrawableId(androidxDatabindingViewDataBindingSafeUnboxViewItemTag3DrawableId);
            this.mboundView31.setTag4DrawableId(androidxDatabindingViewDataBindingSafeUnboxViewItemTag4DrawableId);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.textViewMachineDesc1, viewItemMachineDescriptionText1LengthJavaLangIntegerLength0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMachineDesc1, viewItemMachineDescriptionText1);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.textViewMachineDesc2, viewItemMachineDescriptionText2LengthJavaLangIntegerLength0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMachineDesc2, viewItemMachineDescriptionText2);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            // Example: after only setProgressViewItem, dirtyFlags is 0x4, so this is the only view
            // update that runs apart from the child flushes.
            this.mboundView0.setProgressViewItem(progressViewItem);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Attached only on an invalidate-all pass. The listener object never changes, so later
            // passes skip this step.
            this.mboundView01.setOnClickListener(mCallback60);
        }
        // Example: after only setViewItem, dirtyFlags is 0x2, so this block is skipped and the
        // status and second-description visibility stay as they were. After setViewModel it is
        // 0x1, and only this block runs.
        if ((dirtyFlags & 0x19L) != 0) {

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView1.getRoot(), viewModelIsInstallationJob);
            // When both this block and the 0x12 block run, this later call sets
            // textViewMachineDesc2 from !isInstallationJob and replaces the length-based
            // visibility set earlier.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.textViewMachineDesc2, viewModelIsInstallationJobInverse);
        }
        // The children are flushed last so the values just handed to them are applied in this same
        // pass.
        executeBindingsOn(mboundView0);
        executeBindingsOn(mboundView31);
        executeBindingsOn(mboundView1);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewItem
        com.zalmefen.apusnodeconfiguration.models.FieldJobMachineViewItem viewItem = mViewItem;
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.fieldjobflow.FieldJobViewModel viewModel = mViewModel;



        // Both fields are read into locals first. With no view model the click does nothing, but a
        // null view item is still passed on.
        if (viewModel != null) {





            viewModel.onMachineClicked(getRoot().getContext(), viewItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): viewItem
        flag 2 (0x4L): progressViewItem
        flag 3 (0x8L): viewModel.isInstallationJob
        flag 4 (0x10L): null
    flag mapping end*/
}
