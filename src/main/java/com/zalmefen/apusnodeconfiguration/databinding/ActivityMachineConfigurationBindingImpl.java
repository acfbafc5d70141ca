/*
 * Copies a MachineConfigurationContainerViewModel's image URL, machine name and status description
 * into an included header binding. It also passes the header a progress item and uses the model
 * itself as the header's handler. Local field 0 observes the header binding and local field 1 the
 * view model. Their changes set bits in mDirtyFlags, and executeBindings pushes only the values
 * whose bits are set before running the header's own pending bindings. invalidateAll,
 * hasPendingBindings and setLifecycleOwner each also act on the header, so the two bindings move
 * together.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

public class ActivityMachineConfigurationBindingImpl extends ActivityMachineConfigurationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Sized to the 5-slot bindings array. Index 1, the ConstraintLayout, contains
        // header_layout, whose binding is stored in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(5);
        sIncludes.setIncludes(1, 
            new String[] {"header_layout"},
            new int[] {2},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.header_layout});
        sViewsWithIds = new SparseIntArray();
        // Id-only views take slots 3 and 4, which the super call reads as extraSpace and
        // fragmentContainer.
        sViewsWithIds.put(R.id.extra_space, 3);
        sViewsWithIds.put(R.id.fragment_container, 4);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView1;

    public ActivityMachineConfigurationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityMachineConfigurationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observable slots: 0 for the header binding and 1 for the view model.
        super(bindingComponent, root, 2
            , (android.view.View) bindings[3]
            , (androidx.fragment.app.FragmentContainerView) bindings[4]
            , (com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) bindings[2]
            );
        // Links the header binding to this one as its container.
        setContainedBinding(this.machineHeader);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x40 is the initial bit, and every mask in executeBindings (0x7a, 0x4a, 0x52,
                // 0x62, 0x42, 0x40, 0x44) includes it, so a full invalidation rewrites every
                // header variable.
                mDirtyFlags = 0x40L;
        }
        machineHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work still waiting in the header counts as pending for this binding too.
        if (machineHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 93 is accepted as the header progress item id and 288 as the view model id; any other id
        // returns false.
        if (93 == variableId) {
            setHeaderProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setHeaderProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem HeaderProgressViewItem) {
        // The progress item is not registered with updateRegistration, so this binding learns of
        // it only through this setter, which sets bit 0x4.
        this.mHeaderProgressViewItem = HeaderProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel ViewModel) {
        // Registering under local field 1 replaces any earlier model's listener.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMachineHeader((com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMachineHeader(com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding MachineHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel ViewModel, int fieldId) {
        // fieldId 0 marks the whole model dirty. The ids 146, 151 and 242 set 0x8, 0x10 and 0x20,
        // which the flag mapping lists as machineImageUrl, machineName and statusDescription.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 242) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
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
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem headerProgressViewItem = mHeaderProgressViewItem;
        com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationContainerViewModel viewModel = mViewModel;
        java.lang.String viewModelStatusDescription = null;
        java.lang.String viewModelMachineImageUrl = null;
        java.lang.String viewModelMachineName = null;

        // 0x7a combines the model bit, the three model-property bits and the initial bit. Example:
        // a machineName change sets only 0x10, which matches 0x52 but neither 0x4a nor 0x62. Only
        // getMachineName is read, and only setHeaderTitle runs.
        if ((dirtyFlags & 0x7aL) != 0) {


            if (((dirtyFlags & 0x4aL) != 0) && (viewModel != null)) {
                    // read viewModel.machineImageUrl
                    viewModelMachineImageUrl = viewModel.getMachineImageUrl();
                }

                if (((dirtyFlags & 0x52L) != 0) && (viewModel != null)) {
                    // read viewModel.machineName
                    viewModelMachineName = viewModel.getMachineName();
                }

                if (((dirtyFlags & 0x62L) != 0) && (viewModel != null)) {
                    // read viewModel.statusDescription
                    viewModelStatusDescription = viewModel.getStatusDescription();
                }
        }
        if ((dirtyFlags & 0x4aL) != 0) {

            this.machineHeader.setImageUrl(viewModelMachineImageUrl);
        }
        if ((dirtyFlags & 0x52L) != 0) {

            this.machineHeader.setHeaderTitle(viewModelMachineName);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            this.machineHeader.setStatusDescription(viewModelStatusDescription);
        }
        // The model becomes the header's handler whenever it is replaced and on the initial pass;
        // a null model sets a null handler.
        if ((dirtyFlags & 0x42L) != 0) {

            this.machineHeader.setHandler(viewModel);
        }
        // The status item is hidden only on the initial pass.
        if ((dirtyFlags & 0x40L) != 0) {

            this.machineHeader.setIsStatusItemVisible(false);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.machineHeader.setProgressViewItem(headerProgressViewItem);
        }
        // Runs the header's pending bindings immediately, so the values just set on it reach its
        // views within this same pass.
        executeBindingsOn(machineHeader);
    }
    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The header receives the same lifecycle owner as this binding.
        super.setLifecycleOwner(lifecycleOwner);
        machineHeader.setLifecycleOwner(lifecycleOwner);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): machineHeader
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): headerProgressViewItem
        flag 3 (0x8L): viewModel.machineImageUrl
        flag 4 (0x10L): viewModel.machineName
        flag 5 (0x20L): viewModel.statusDescription
        flag 6 (0x40L): initial binding
    flag mapping end*/
}
