/*
 * Wraps an included job_header_item binding in a LinearLayout row and drives it as a list entry.
 * The job item is forwarded to the header, and header mode is fixed to false. A click on the row
 * calls the view model's onJobClicked with the row's context and the current item. The view model
 * is registered as observable field 0, so its change events set bit 0x1 through onFieldChange.
 * Invalidation, pending-binding checks and the lifecycle owner are passed on to the nested
 * binding, and executeBindings always ends by flushing that binding.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class JobListItemBindingImpl extends JobListItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    private static final ViewDataBinding.IncludedLayouts sIncludes;    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0, the root LinearLayout, includes job_header_item, whose binding is placed at
        // index 1 of the two-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(2);
        sIncludes.setIncludes(0, 
            new String[] {"job_header_item"},
            new int[] {1},
            new int[] {R.layout.job_header_item});
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.zalmefen.apusnodeconfiguration.databinding.JobHeaderItemBinding mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView01;
    // listeners
    private final android.view.View.OnClickListener mCallback16;

    public JobListItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private JobListItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves the observable slot that setViewModel fills through
        // updateRegistration(0, ...).
        super(bindingComponent, root, 1
            );
        this.mboundView0 = (com.zalmefen.apusnodeconfiguration.databinding.JobHeaderItemBinding) bindings[1];
        setContainedBinding(this.mboundView0);
        this.mboundView01 = (android.widget.LinearLayout) bindings[0];
        this.mboundView01.setTag(null);
        setRootTag(root);
        // listeners
        mCallback16 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        // The nested header is invalidated too, so a full rebind redraws every header view, not
        // only its item and mode.
        mboundView0.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header also counts, so a change made directly on the header still
        // reports as pending here.
        if (mboundView0.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (133 == variableId) {
            setJobItem((com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setJobItem(@Nullable com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem JobItem) {
        this.mJobItem = JobItem;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(133);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel ViewModel) {
        // Swaps the object observed in local slot 0, so change events from a previously set view
        // model no longer reach onFieldChange.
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
        mboundView0.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel ViewModel, int fieldId) {
        // Only field id 0 marks the view model dirty; any other property id returns false and
        // schedules nothing.
        if (fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem jobItem = mJobItem;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel viewModel = mViewModel;
        // Mask 0x6 pushes the item on an item change or a full rebind. A view model change alone
        // (0x1) pushes nothing, because the view model is only read at click time.
        if ((dirtyFlags & 0x6L) != 0) {

            this.mboundView0.setJobItem(jobItem);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Both values are constant, so they are applied only on a full rebind; false keeps the
            // header in list mode.
            this.mboundView0.setHeaderMode(false);
            this.mboundView01.setOnClickListener(mCallback16);
        }
        // Flushes the header's pending bindings inside this pass, so its views show the new item
        // now instead of waiting for a separate rebind.
        executeBindingsOn(mboundView0);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem jobItem = mJobItem;
        // Both fields are read once into locals, so a concurrent setter cannot make the null check
        // and the call see different objects.
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.JobsListViewModel viewModel = mViewModel;

        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;

        // With no view model set, a tap is ignored. A null job item is still passed through when a
        // view model exists.
        viewModelJavaLangObjectNull = ((viewModel) != (null));
        if (viewModelJavaLangObjectNull) {

            viewModel.onJobClicked(this.getRoot().getContext(), jobItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): jobItem
        flag 2 (0x4L): null
    flag mapping end*/
}
