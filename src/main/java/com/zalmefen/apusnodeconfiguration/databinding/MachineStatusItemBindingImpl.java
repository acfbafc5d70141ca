/*
 * Binds one machine row by turning a StatusMachineViewItem and a ManagedDevicesViewModel into view
 * properties, and forwards taps on mboundView1 to viewModel.onExpandCollapse. Setters and
 * observable callbacks OR bits into mDirtyFlags under the object lock and request a rebind.
 * executeBindings takes and clears those bits, reads only the values they cover and writes only
 * the matching views. It then runs the nested statusItemMenu binding. invalidateAll sets the one
 * bit that every mask covers, so the first pass writes every view, including the click listener
 * that is set only then.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel;

public class MachineStatusItemBindingImpl extends MachineStatusItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Ten slots in total. The element at slot 1 includes status_item_menu, whose binding ends
        // up at slot 7.
        sIncludes = new IncludedLayouts(10);
        sIncludes.setIncludes(1, 
            new String[] {"status_item_menu"},
            new int[] {7},
            new int[] {R.layout.status_item_menu});
        // These views have ids but no expressions. They still need slots, 8 and 9, so the
        // constructor can hand them to the base class.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.machine_ripple_layout, 8);
        sViewsWithIds.put(R.id.imageviewMachineIcon, 9);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView1;
    @NonNull
    private final android.widget.RelativeLayout mboundView5;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback35;
    // dirty flags
    private long mDirtyFlags = 0xffffffffffffffffL;

    public MachineStatusItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root's view tree and fills a 10-slot array, using view tags and
        // the id table above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MachineStatusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 observable slots are 0 for statusItemMenu and 1 for the view model, matching the
        // cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[2]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[9]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding) bindings[7]
            , (android.widget.TextView) bindings[4]
            );
        // The tags used to locate views are cleared. imageviewMachineLed's tag is later reused to
        // hold its current icon resource.
        this.frame01.setTag(null);
        this.imageviewMachineLed.setTag(null);
        this.machineStatusItemView.setTag(null);
        this.mboundView1 = (android.widget.RelativeLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView5 = (android.widget.RelativeLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.recyclerViewStatusEndpoints.setTag(null);
        // Registers the included binding as a child of this one, so it is tracked together with
        // this binding.
        setContainedBinding(this.statusItemMenu);
        this.textviewMachineName.setTag(null);
        setRootTag(root);
        // listeners
        mCallback35 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Ensures the first executeBindings writes every view, not only those touched by setters.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the unconditional flag. It intersects every mask in executeBindings
                // (0x1e, 0x14, 0x10, 0x12), so all blocks run.
                mDirtyFlags = 0x10L;
        }
        // The included menu is invalidated too, so its own views also refresh.
        statusItemMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Bindings are pending if this binding or the nested menu still has dirty bits.
        if (statusItemMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 148 and 288 are the ids that setMachineItem and setViewModel report through
        // notifyPropertyChanged. Any other id changes nothing and returns false.
        if (148 == variableId) {
            setMachineItem((StatusMachineViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((ManagedDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setMachineItem(@Nullable StatusMachineViewItem MachineItem) {
        // The item is not registered for change callbacks, unlike the view model. Changing it in
        // place does not refresh the row until setMachineItem is called again or the binding is
        // invalidated.
        this.mMachineItem = MachineItem;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(148);
        super.requestRebind();
    }
    public void setViewModel(@Nullable ManagedDevicesViewModel ViewModel) {
        // Moves the change listener from the old view model to the new one in slot 1, so later
        // property changes arrive in onFieldChange with localFieldId 1.
        updateRegistration(1, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarded so the included menu binding uses the same lifecycle owner as this row.
        statusItemMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 is the menu, 1 is the view
        // model.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusItemMenu((com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((ManagedDevicesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusItemMenu(com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding StatusItemMenu, int fieldId) {
        // Field id 0 means the whole object changed. Other menu property changes are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(ManagedDevicesViewModel ViewModel, int fieldId) {
        // Field id 0 is treated like a new view model (0x2). Id 108, the edit-mode property in the
        // flag mapping, sets 0x8, which re-runs only the icon block. Any other id returns false
        // and marks nothing.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 108) {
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
        synchronized(this) {
            // Copying and clearing under the lock means changes that arrive during this pass set
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String machineItemId = null;
        boolean machineItemIsSelected = false;
        int machineItemMachineLedStatusIcon = 0;
        java.lang.String machineItemName = null;
        StatusMachineViewItem machineItem = mMachineItem;
        ManagedDevicesViewModel viewModel = mViewModel;

        java.lang.String androidIdMachineItemImageviewLed = null;
        java.lang.String androidIdMachineItemTextviewName = null;
        java.lang.String androidIdMachineItemMachineMenu = null;
        boolean machineItemIsExpanded = false;
        java.lang.String androidIdMachineItemFrame01 = null;
        boolean viewModelIsInModeSelectMachinesForEdit = false;

        // 0x1e is 0x2 | 0x4 | 0x8 | 0x10, meaning any change other than the menu flag.
        if ((dirtyFlags & 0x1eL) != 0) {

                // 0x14 means the item was replaced or everything was invalidated. Item-derived
                // values are read only then.
                if ((dirtyFlags & 0x14L) != 0) {

                        // With a null item, id and name stay null and string concatenation gives
                        // descriptions such as "imageviewMachineLed_null". An item with id "42"
                        // gives "machineMenu_42".
                        if (machineItem != null) {
                            // read machineItem.id
                            machineItemId = machineItem.getId();
                            // read machineItem.machineLedStatusIcon
                            machineItemMachineLedStatusIcon = machineItem.getMachineLedStatusIcon();
                            // read machineItem.isExpanded
                            machineItemIsExpanded = machineItem.isExpanded();
                            // read machineItem.name
                            machineItemName = machineItem.getName();
                        }


                        // read ("machineMenu_") + (machineItem.id)
                        androidIdMachineItemMachineMenu = ("machineMenu_") + (machineItemId);
                        // read "imageviewMachineLed_" + machineItem.id
                        androidIdMachineItemImageviewLed = "imageviewMachineLed_" + machineItemId;
                        // read "textviewMachineName_" + machineItem.id
                        androidIdMachineItemTextviewName = "textviewMachineName_" + machineItemId;
                        // read "machine_checkbox" + machineItem.name
                        androidIdMachineItemFrame01 = "machine_checkbox" + machineItemName;
                }

                // Selection is read for every bit in 0x1e because the icon call below depends on
                // both the item and the view model.
                if (machineItem != null) {
                    // read machineItem.isSelected
                    machineItemIsSelected = machineItem.isSelected();
                }
                if (viewModel != null) {
                    // read viewModel.isInModeSelectMachinesForEdit
                    viewModelIsInModeSelectMachinesForEdit = viewModel.isInModeSelectMachinesForEdit();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x14L) != 0) {
            // api target 4

            if (getBuildSdkInt() >= 4) {
                // Each description embeds the item's id or name, so each row's views carry
                // distinct descriptions.
                frame01.setContentDescription(androidIdMachineItemFrame01);
                imageviewMachineLed.setContentDescription(androidIdMachineItemImageviewLed);
                textviewMachineName.setContentDescription(androidIdMachineItemTextviewName);
            }

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setImageResource(this.imageviewMachineLed, machineItemMachineLedStatusIcon);
            // The tag stores the icon resource int so the shown icon can be read back from the
            // view.
            this.imageviewMachineLed.setTag(machineItemMachineLedStatusIcon);
            // The expanded flag shows or hides both mboundView5 and the endpoint list together.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.mboundView5, machineItemIsExpanded);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.recyclerViewStatusEndpoints, machineItemIsExpanded);
            this.statusItemMenu.setContentDescription(androidIdMachineItemMachineMenu);
            // The item is handed to the included menu. That menu's own views update when
            // executeBindingsOn runs at the end.
            this.statusItemMenu.setItem(machineItem);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textviewMachineName, machineItemName);
        }
        // With only 0x8 set, 0x8 & 0x14 is 0 but 0x8 & 0x1e is not, so an edit-mode change updates
        // just this icon.
        if ((dirtyFlags & 0x1eL) != 0) {
            // api target 1

            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setMachineIcon(this.frame01, viewModelIsInModeSelectMachinesForEdit, machineItemIsSelected, R.drawable.ic_machine, R.color.white_surface, R.color.white_surface, R.drawable.circle_background_white, R.drawable.circle_background_white_border_blue, R.drawable.ic_machine_black_semi_transparent);
        }
        // The click listener is set only on full invalidation, because mCallback35 never changes.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(mCallback35);
        }
        // 0x12 means the view model was replaced or everything was invalidated. The menu then
        // receives the current view model, including null.
        if ((dirtyFlags & 0x12L) != 0) {
            // api target 1

            this.statusItemMenu.setViewModel(viewModel);
        }
        // Runs the nested menu's pending bindings after its variables were set above.
        executeBindingsOn(statusItemMenu);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // machineItem
        StatusMachineViewItem machineItem = mMachineItem;
        // viewModel
        ManagedDevicesViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // The fields are copied to locals first. A null view model makes the tap do nothing, while
        // a null item is passed through unchanged.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {




            viewModel.onExpandCollapse(machineItem);
        }
    }
    /* flag mapping
        flag 0 (0x1L): statusItemMenu
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): machineItem
        flag 3 (0x8L): viewModel.isInModeSelectMachinesForEdit
        flag 4 (0x10L): null
    flag mapping end*/
}
