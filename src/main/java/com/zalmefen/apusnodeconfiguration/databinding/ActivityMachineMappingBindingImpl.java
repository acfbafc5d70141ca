/*
 * Binds the machine-mapping screen's layout to a MachineMappingViewModel and two ProgressViewItem
 * variables. It pushes their values into the screen's own views and into five included child
 * bindings: header, tags, node connection card, node item and notes. Setters and observed property
 * changes only OR bits into mDirtyFlags under a lock and request a rebind; executeBindings later
 * snapshots those bits and updates only the views whose masks match. Bit 0x4000000 (full
 * invalidation) and bit 0x10 (view model replaced) appear in nearly every mask, so either one
 * refreshes everything derived from the view model. Data also flows back: the notes inverse
 * listener writes edited text into the view model, and two click callbacks forward taps to it,
 * doing nothing while no view model is set.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalmefen.apusnodeconfiguration.R;

/**
 * Implements both callback listener interfaces so the two callback objects created in the
 * constructor route their events back into this binding, which then calls the current view model.
 */
public class ActivityMachineMappingBindingImpl extends ActivityMachineMappingBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.Function0.Listener, com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    /**
     * Describes which slots of the 16-entry bindings array are filled by included layouts rather
     * than plain views; mapBindings reads it while walking the inflated tree.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids that carry no binding expressions to fixed slots in the bindings array, so
     * those views can still be handed to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The size 16 matches the bindings indices 0 through 15 that the constructor unpacks.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(16);
        // Slot 1, the container stored as machineCardContainer, holds the header_layout include,
        // whose binding lands in slot 7 and becomes machineHeader.
        sIncludes.setIncludes(1, 
            new String[] {"header_layout"},
            new int[] {7},
            new int[] {R.layout.header_layout});
        // Slot 2, stored as machineHeaderContainer, holds two includes: tags_layout at slot 8
        // (machineTagsLayout) and notes_item at slot 11 (notes).
        sIncludes.setIncludes(2, 
            new String[] {"tags_layout", "notes_item"},
            new int[] {8, 11},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.tags_layout,
                com.zalmefen.apusnodeconfiguration.R.layout.notes_item});
        // Slot 4, the frameContainer FrameLayout, holds the node connection card at slot 9
        // (machineCard) and node_item at slot 10 (nodeItemBinding); executeBindings makes only one
        // of these two visible at a time.
        sIncludes.setIncludes(4, 
            new String[] {"node_connection_card_layout", "node_item"},
            new int[] {9, 10},
            new int[] {com.zalmefen.apusnodeconfiguration.R.layout.node_connection_card_layout,
                com.zalmefen.apusnodeconfiguration.R.layout.node_item});
        // Slots 12 to 15 follow the bound slots 0 to 11, so these id-only views never collide with
        // views that take binding expressions.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.machine_scroll_view, 12);
        sViewsWithIds.put(R.id.survey_notes, 13);
        sViewsWithIds.put(R.id.ep_pairing_text_view, 14);
        sViewsWithIds.put(R.id.machine_recycle_view, 15);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout rootLayout;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout machineCardContainer;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout machineHeaderContainer;
    /**
     * Child binding for the node_item include in slot 10; it shares frameContainer with
     * machineCard and receives nodeViewItem, the node progress item and the node selection
     * handler.
     */
    @Nullable
    private final com.zalmefen.apusnodeconfiguration.databinding.NodeItemBinding nodeItemBinding;
    // callbacks
    @Nullable
    private final kotlin.jvm.functions.Function0 onSaveClickFunction;
    /**
     * Both callbacks are created once in the constructor and are attached to views only during a
     * full-invalidation pass of executeBindings.
     */
    @Nullable
    private final android.view.View.OnClickListener onMachineInfoClickListener;
    // listeners
    private androidx.databinding.InverseBindingListener oldNotesTextListener;
    /**
     * Listens for property 199 on the notes child binding and copies the edited notes text into
     * the view model, which gives the notes field its two-way binding; executeBindings installs it
     * through setBindingInverseListener.
     */
    private ViewDataBinding.PropertyChangedInverseListener notesTextInverseListener = new ViewDataBinding.PropertyChangedInverseListener(199) {
            @Override
            public void onChange() {
                // Inverse of notes.notesText is viewModel.setInstallationNotes(notesText)
                java.lang.String callbackArg_0 = notes.getNotesText();
                // localize variables for thread safety
                // viewModel
                com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
                // viewModel != null
                if (viewModelJavaLangObjectNull) {
                    // Edits made while no view model is set are dropped, not buffered; the text
                    // read from the notes binding is passed on but never stored in this class.
                    viewModel.setInstallationNotes(callbackArg_0);
                }
            }
        };

    /**
     * mapBindings walks the inflated root using sIncludes and sViewsWithIds and returns the
     * 16-slot array that the private constructor unpacks.
     */
    public ActivityMachineMappingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityMachineMappingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 5 is the number of locally observed fields, matching cases 0 to 4 of onFieldChange:
        // four child bindings plus the view model. Each bindings index cast here must agree with
        // the static block's slots; for example, slot 9 is the node connection card and slot 13
        // the survey notes view.
        super(bindingComponent, root, 5
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[14]
            , (com.zalmefen.designsystem.xmlBridge.DoneFabButtonXmlBridge) bindings[6]
            , (android.widget.FrameLayout) bindings[4]
            , (com.zalmefen.apusnodeconfiguration.databinding.NodeConnectionCardLayoutBinding) bindings[9]
            , (com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) bindings[7]
            , (android.widget.Button) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.core.widget.NestedScrollView) bindings[12]
            , (com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding) bindings[8]
            , (com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) bindings[11]
            , (com.zalmefen.designsystem.xmlBridge.ExpandableTextXmlBridge) bindings[13]
            );
        // Clearing the tags that inflation put on bound views keeps them from being taken for
        // unbound layout roots later; setRootTag below then attaches this binding to the root.
        this.epCountTextView.setTag(null);
        this.fabSave.setTag(null);
        this.frameContainer.setTag(null);
        // setContainedBinding links each included child binding to this parent, so the child is
        // handled as part of this binding.
        setContainedBinding(this.machineCard);
        setContainedBinding(this.machineHeader);
        this.machineInfoBtn.setTag(null);
        setContainedBinding(this.machineTagsLayout);
        // These three containers come from slots 0 to 2 and have no superclass field, so they are
        // stored here.
        this.rootLayout = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.machineCardContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[1];
        this.machineCardContainer.setTag(null);
        this.machineHeaderContainer = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.machineHeaderContainer.setTag(null);
        this.nodeItemBinding = (com.zalmefen.apusnodeconfiguration.databinding.NodeItemBinding) bindings[10];
        setContainedBinding(this.nodeItemBinding);
        setContainedBinding(this.notes);
        setRootTag(root);
        // listeners
        onMachineInfoClickListener = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        onSaveClickFunction = new com.zalmefen.apusnodeconfiguration.generated.callback.Function0(this, 2);
        // The last step of construction sets the full-invalidation bit and schedules the first
        // executeBindings, which wires the listeners and pushes initial values. The all-ones
        // initializer of mDirtyFlags runs before this constructor body, so invalidateAll replaces
        // it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending finer bits are discarded because
                // 0x4000000 is part of every mask in executeBindings and already forces every
                // update.
                mDirtyFlags = 0x4000000L;
        }
        // Children are invalidated too, so their own views are rebound when executeBindings later
        // calls executeBindingsOn for each of them.
        machineHeader.invalidateAll();
        machineTagsLayout.invalidateAll();
        machineCard.invalidateAll();
        nodeItemBinding.invalidateAll();
        notes.invalidateAll();
        // The rebind is scheduled only after this binding's and every child's flags are set, so
        // the pass sees the full state.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Checks this binding's flags under the same lock the setters use, then each child in
        // turn, returning at the first one with work pending.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (machineHeader.hasPendingBindings()) {
            return true;
        }
        if (machineTagsLayout.hasPendingBindings()) {
            return true;
        }
        if (machineCard.hasPendingBindings()) {
            return true;
        }
        if (nodeItemBinding.hasPendingBindings()) {
            return true;
        }
        if (notes.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Routes a generic variable id to its typed setter; the ids match those each setter passes
        // to notifyPropertyChanged. A value of the wrong type fails with ClassCastException at the
        // cast, and an unknown id returns false so the caller learns this layout has no such
        // variable.
        if (189 == variableId) {
            setNodeProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else if (93 == variableId) {
            setHeaderProgressViewItem((com.zalmefen.apusnodeconfiguration.models.ProgressViewItem) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNodeProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem NodeProgressViewItem) {
        // Unlike setViewModel, no observation is registered, so only a new assignment marks bit
        // 0x20, which executeBindings tests just for nodeItemBinding's progress item.
        this.mNodeProgressViewItem = NodeProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(189);
        super.requestRebind();
    }
    @Override
    public void setHeaderProgressViewItem(@Nullable com.zalmefen.apusnodeconfiguration.models.ProgressViewItem HeaderProgressViewItem) {
        // Bit 0x40 is tested only before machineHeader.setProgressViewItem.
        this.mHeaderProgressViewItem = HeaderProgressViewItem;
        synchronized(this) {
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel ViewModel) {
        // Registering slot 4 before storing the field makes property changes of the new view model
        // arrive in onFieldChange case 4, and it replaces the registration held for any previous
        // view model.
        updateRegistration(4, ViewModel);
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is part of every view-model mask in executeBindings, so a new view model
            // refreshes all derived values, the handlers and the notes text.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(288);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        // The owner is passed down to each child, so observation in the included layouts follows
        // the same lifecycle as this screen.
        super.setLifecycleOwner(lifecycleOwner);
        machineHeader.setLifecycleOwner(lifecycleOwner);
        machineTagsLayout.setLifecycleOwner(lifecycleOwner);
        machineCard.setLifecycleOwner(lifecycleOwner);
        nodeItemBinding.setLifecycleOwner(lifecycleOwner);
        notes.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the registration slot: 0 to 3 for the child bindings and 4 for the view
        // model. Returning true tells the base class a rebind is needed; false means the change is
        // ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeMachineCard((com.zalmefen.apusnodeconfiguration.databinding.NodeConnectionCardLayoutBinding) object, fieldId);
            case 1 :
                return onChangeMachineTagsLayout((com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding) object, fieldId);
            case 2 :
                return onChangeMachineHeader((com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding) object, fieldId);
            case 3 :
                return onChangeNotes((com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding) object, fieldId);
            case 4 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeMachineCard(com.zalmefen.apusnodeconfiguration.databinding.NodeConnectionCardLayoutBinding MachineCard, int fieldId) {
        // Only a notification with field id 0 sets bit 0x1. The other child handlers below follow
        // the same pattern with bits 0x2, 0x4 and 0x8.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineTagsLayout(com.zalmefen.apusnodeconfiguration.databinding.TagsLayoutBinding MachineTagsLayout, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMachineHeader(com.zalmefen.apusnodeconfiguration.databinding.HeaderLayoutBinding MachineHeader, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeNotes(com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding Notes, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Turns each view-model property id into its own dirty bit, following the flag mapping at the
     * end of the class. For example, property 16 sets 0x800000, which only the mask 0x4800010 in
     * executeBindings tests, so only epCountTextView is refreshed.
     */
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel ViewModel, int fieldId) {
        // Field id 0 sets the same bit as setViewModel, so a whole-object notification rereads
        // every view-model value.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == 146) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        else if (fieldId == 151) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        else if (fieldId == 242) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == 245) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        else if (fieldId == 255) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        else if (fieldId == 259) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        else if (fieldId == 261) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        else if (fieldId == 257) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        else if (fieldId == 193) {
            synchronized(this) {
                    mDirtyFlags |= 0x8000L;
            }
            return true;
        }
        else if (fieldId == 173) {
            synchronized(this) {
                    mDirtyFlags |= 0x10000L;
            }
            return true;
        }
        else if (fieldId == 174) {
            synchronized(this) {
                    mDirtyFlags |= 0x20000L;
            }
            return true;
        }
        else if (fieldId == 178) {
            synchronized(this) {
                    mDirtyFlags |= 0x40000L;
            }
            return true;
        }
        else if (fieldId == 177) {
            synchronized(this) {
                    mDirtyFlags |= 0x80000L;
            }
            return true;
        }
        else if (fieldId == 79) {
            synchronized(this) {
                    mDirtyFlags |= 0x100000L;
            }
            return true;
        }
        else if (fieldId == 99) {
            synchronized(this) {
                    mDirtyFlags |= 0x200000L;
            }
            return true;
        }
        else if (fieldId == 117) {
            synchronized(this) {
                    mDirtyFlags |= 0x400000L;
            }
            return true;
        }
        else if (fieldId == 16) {
            synchronized(this) {
                    mDirtyFlags |= 0x800000L;
            }
            return true;
        }
        else if (fieldId == 112) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000000L;
            }
            return true;
        }
        else if (fieldId == 226) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000000L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshotting and clearing the flags in one locked step means a change arriving while
        // views are updated sets a fresh bit and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Locals start at null, 0 or false. When the view model is null the masks still fire and
        // these defaults are pushed to the views, clearing them.
        java.lang.String machineName = null;
        // Each variable is copied to a local once, so every update in this pass sees the same
        // object even if a setter runs meanwhile.
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem NodeProgressViewItem = mNodeProgressViewItem;
        com.zalmefen.apusnodeconfiguration.models.NodeViewItem nodeViewItem = null;
        com.zalmefen.apusnodeconfiguration.models.ProgressViewItem HeaderProgressViewItem = mHeaderProgressViewItem;
        java.lang.String machineImageUrl = null;
        boolean saveButtonEnabled = false;
        int tag3DrawableId = 0;
        boolean isInverseNodeIconColor = false;
        java.lang.String statusDescription = null;
        int tag1DrawableId = 0;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
        java.lang.String bearingsMappedRatio = null;
        boolean nodeViewItemJavaLangObjectNull = false;
        int tag2DrawableId = 0;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.INodeSelectedHandler iNodeSelectedHandler = null;
        java.lang.String nodeDescription = null;
        int nodeIcon = 0;
        java.lang.String installationNotes = null;
        boolean isHighlightNodeText = false;
        int nodeActionIcon = 0;
        boolean nodeViewItemJavaLangObjectNotNull = false;
        int nodeIconBGColor = 0;
        int tag1LabelId = 0;
        com.zalmefen.apusnodeconfiguration.models.JobMachineStatusViewItem statusViewItem = null;
        boolean isHazardCertified = false;

        // Every view-model mask combines bit 0x4000000 (full invalidation), bit 0x10 (view model
        // replaced) and one property bit. Here 0x4100010 adds 0x100000, the isHazardCertified bit,
        // so the value is read only when one of those three is set.
        if ((dirtyFlags & 0x4100010L) != 0) {

                if (viewModel != null) {
                    // read isHazardCertified
                    isHazardCertified = viewModel.isHazardCertified();
                }
        }
        if ((dirtyFlags & 0x4400010L) != 0) {

                if (viewModel != null) {
                    // read isInverseNodeIconColor
                    isInverseNodeIconColor = viewModel.isInverseNodeIconColor();
                }
        }
        if ((dirtyFlags & 0x4800010L) != 0) {

                if (viewModel != null) {
                    // read bearingsMappedRatio
                    bearingsMappedRatio = viewModel.getBearingsMappedRatio();
                }
        }
        if ((dirtyFlags & 0x4010010L) != 0) {

                if (viewModel != null) {
                    // read nodeActionIcon
                    nodeActionIcon = viewModel.getNodeActionIcon();
                }
        }
        if ((dirtyFlags & 0x4004010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.tag1LabelId
                    tag1LabelId = viewModel.getTag1LabelId();
                }
        }
        // nodeViewItem decides which of the two node views in frameContainer is shown, so both
        // null tests are computed together under the same mask 0x4008010.
        if ((dirtyFlags & 0x4008010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.nodeViewItem
                    nodeViewItem = viewModel.getNodeViewItem();
                }


                // read viewModel.nodeViewItem == null
                nodeViewItemJavaLangObjectNull = (nodeViewItem) == (null);
                // read viewModel.nodeViewItem != null
                nodeViewItemJavaLangObjectNotNull = (nodeViewItem) != (null);
        }
        if ((dirtyFlags & 0x4040010L) != 0) {

                if (viewModel != null) {
                    // read nodeIconBGColor
                    nodeIconBGColor = viewModel.getNodeIconBGColor();
                }
        }
        if ((dirtyFlags & 0x4000090L) != 0) {

                if (viewModel != null) {
                    // read machineImageUrl
                    machineImageUrl = viewModel.getMachineImageUrl();
                }
        }
        if ((dirtyFlags & 0x4000210L) != 0) {

                if (viewModel != null) {
                    // read statusDescription
                    statusDescription = viewModel.getStatusDescription();
                }
        }
        if ((dirtyFlags & 0x4020010L) != 0) {

                if (viewModel != null) {
                    // read nodeDescription
                    nodeDescription = viewModel.getNodeDescription();
                }
        }
        // Mask 0x6000010 differs only in its property bit, 0x2000000 for saveButtonEnabled.
        if ((dirtyFlags & 0x6000010L) != 0) {

                if (viewModel != null) {
                    // read saveButtonEnabled
                    saveButtonEnabled = viewModel.isSaveButtonEnabled();
                }
        }
        if ((dirtyFlags & 0x4000810L) != 0) {

                if (viewModel != null) {
                    // read tag1DrawableId
                    tag1DrawableId = viewModel.getTag1DrawableId();
                }
        }
        if ((dirtyFlags & 0x4001010L) != 0) {

                if (viewModel != null) {
                    // read tag2DrawableId
                    tag2DrawableId = viewModel.getTag2DrawableId();
                }
        }
        if ((dirtyFlags & 0x4002010L) != 0) {

                if (viewModel != null) {
                    // read tag3DrawableId
                    tag3DrawableId = viewModel.getTag3DrawableId();
                }
        }
        if ((dirtyFlags & 0x4000410L) != 0) {

                if (viewModel != null) {
                    // read statusViewItem
                    statusViewItem = viewModel.getStatusViewItem();
                }
        }
        if ((dirtyFlags & 0x4000110L) != 0) {

                if (viewModel != null) {
                    // read machineName
                    machineName = viewModel.getMachineName();
                }
        }
        // Mask 0x5000010 adds 0x1000000, the installationNotes bit.
        if ((dirtyFlags & 0x5000010L) != 0) {

                if (viewModel != null) {
                    // read installationNotes
                    installationNotes = viewModel.getInstallationNotes();
                }
        }
        if ((dirtyFlags & 0x4080010L) != 0) {

                if (viewModel != null) {
                    // read nodeIcon
                    nodeIcon = viewModel.getNodeIcon();
                }
        }
        // The handler has no property bit of its own; it is reread only when the view model is
        // replaced or on full invalidation.
        if ((dirtyFlags & 0x4000010L) != 0) {

                if (viewModel != null) {
                    // read viewModel.iNodeSelectedHandler
                    iNodeSelectedHandler = viewModel.getINodeSelectedHandler();
                }
        }
        if ((dirtyFlags & 0x4200010L) != 0) {

                if (viewModel != null) {
                    // read isHighlightNodeText
                    isHighlightNodeText = viewModel.isHighlightNodeText();
                }
        }
        // Each value is read and applied under the same mask, so a view never receives the initial
        // default unless the view model is null.
        if ((dirtyFlags & 0x4800010L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.epCountTextView, bearingsMappedRatio);
        }
        if ((dirtyFlags & 0x6000010L) != 0) {

            // The save button's visibility follows saveButtonEnabled rather than an enabled state.
            com.zalmefen.designsystem.xmlBridge.BaseXmlBridge.setVisible(this.fabSave, saveButtonEnabled);
        }
        // Runs only on full invalidation: once at construction and on any later invalidateAll. It
        // wires the click callbacks, installs the notes inverse listener and applies the fixed
        // header and notes settings that never depend on the view model.
        if ((dirtyFlags & 0x4000000L) != 0) {

            this.fabSave.setOnClick(this.onSaveClickFunction);
            this.machineHeader.setIsStatusItemVisible(true);
            this.machineInfoBtn.setOnClickListener(this.onMachineInfoClickListener);
            // oldNotesTextListener is null on the first pass and equals the current listener
            // afterwards, so the base class can swap listeners without registering the same one
            // twice.
            setBindingInverseListener(this.notes, this.oldNotesTextListener, this.notesTextInverseListener);
            this.notes.setNotesHeaderText(getRoot().getResources().getString(R.string.installation_notes));
            this.notes.setNotesHeaderShowAsterisk(false);
            this.notes.setHintText("");
        }
        if ((dirtyFlags & 0x4008010L) != 0) {

            // The card receives the null test and the node item the non-null test, so exactly one
            // of the two flags is true: the connection card shows while nodeViewItem is null, and
            // the node item shows otherwise.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.machineCard.getRoot(), nodeViewItemJavaLangObjectNull);
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.toggleVisible(this.nodeItemBinding.getRoot(), nodeViewItemJavaLangObjectNotNull);
                this.nodeItemBinding.setViewItem(nodeViewItem);
        }
        if ((dirtyFlags & 0x4010010L) != 0) {

                this.machineCard.setActionIconResId(nodeActionIcon);
        }
        if ((dirtyFlags & 0x4020010L) != 0) {

                this.machineCard.setCardText(nodeDescription);
        }
        if ((dirtyFlags & 0x4000010L) != 0) {

                // The view model itself is the handler for the card and header and the form-change
                // target for the notes, while the node item gets the separate handler read from
                // it. All four are reset when the view model changes.
                this.machineCard.setHandler(viewModel);
                this.machineHeader.setHandler(viewModel);
                this.nodeItemBinding.setViewModel(iNodeSelectedHandler);
                this.notes.setFormChangeEvent(viewModel);
        }
        if ((dirtyFlags & 0x4040010L) != 0) {

                this.machineCard.setIconBGColorResId(nodeIconBGColor);
        }
        if ((dirtyFlags & 0x4080010L) != 0) {

                this.machineCard.setIconResId(nodeIcon);
        }
        if ((dirtyFlags & 0x4100010L) != 0) {

                this.machineCard.setIsHZ(isHazardCertified);
        }
        if ((dirtyFlags & 0x4200010L) != 0) {

                this.machineCard.setIsHighlightText(isHighlightNodeText);
        }
        if ((dirtyFlags & 0x4400010L) != 0) {

                this.machineCard.setIsInverseIconColor(isInverseNodeIconColor);
        }
        if ((dirtyFlags & 0x4000090L) != 0) {

                this.machineHeader.setImageUrl(machineImageUrl);
        }
        if ((dirtyFlags & 0x4000110L) != 0) {

                this.machineHeader.setHeaderTitle(machineName);
        }
        if ((dirtyFlags & 0x4000210L) != 0) {

                this.machineHeader.setStatusDescription(statusDescription);
        }
        if ((dirtyFlags & 0x4000410L) != 0) {

                this.machineHeader.setStatusViewItem(statusViewItem);
        }
        // The progress items come from their own variables, not the view model, so their masks
        // carry 0x40 or 0x20 without the 0x10 view-model bit.
        if ((dirtyFlags & 0x4000040L) != 0) {

                this.machineHeader.setProgressViewItem(HeaderProgressViewItem);
        }
        if ((dirtyFlags & 0x4000810L) != 0) {

                this.machineTagsLayout.setTag1Drawable(tag1DrawableId);
        }
        if ((dirtyFlags & 0x4001010L) != 0) {

                this.machineTagsLayout.setTag2Drawable(tag2DrawableId);
        }
        if ((dirtyFlags & 0x4002010L) != 0) {

                this.machineTagsLayout.setTag3Drawable(tag3DrawableId);
        }
        if ((dirtyFlags & 0x4004010L) != 0) {

                this.machineTagsLayout.setTag1Label(tag1LabelId);
        }
        if ((dirtyFlags & 0x4000020L) != 0) {

                this.nodeItemBinding.setProgressViewItem(NodeProgressViewItem);
        }
        if ((dirtyFlags & 0x5000010L) != 0) {

                this.notes.setNotesText(installationNotes);
        }
        if ((dirtyFlags & 0x4000000L) != 0) {

                // Recorded last, so the next full pass hands this listener to
                // setBindingInverseListener as the old one.
                this.oldNotesTextListener = this.notesTextInverseListener;
        }
        // Children run after all their variables were set above, so they apply this pass's values
        // right away instead of waiting for their own scheduled rebind.
        executeBindingsOn(machineHeader);
        executeBindingsOn(machineTagsLayout);
        executeBindingsOn(machineCard);
        executeBindingsOn(nodeItemBinding);
        executeBindingsOn(notes);
    }
    // Listener Stub Implementations
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        // mViewModel was copied to a local above, so the null test and the call use the same
        // object even if setViewModel runs meanwhile.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            // The context passed is the root view's context; the clicked view argument is not
            // used.
            viewModel.onMachineInfoClick(getRoot().getContext());
        }
    }
    /**
     * Called through the Function0 set on fabSave; it forwards the save tap to the view model and
     * returns null whether or not a view model is set.
     */
    @Override
    public final kotlin.Unit _internalCallbackInvoke(int sourceId ) {
        // localize variables for thread safety
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineMappingViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;



        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {


            viewModel.onSaveButtonClick();
        }
        return null;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): machineCard
        flag 1 (0x2L): machineTagsLayout
        flag 2 (0x4L): machineHeader
        flag 3 (0x8L): notes
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): nodeProgressViewItem
        flag 6 (0x40L): headerProgressViewItem
        flag 7 (0x80L): viewModel.machineImageUrl
        flag 8 (0x100L): viewModel.machineName
        flag 9 (0x200L): viewModel.statusDescription
        flag 10 (0x400L): viewModel.statusViewItem
        flag 11 (0x800L): viewModel.tag1DrawableId
        flag 12 (0x1000L): viewModel.tag2DrawableId
        flag 13 (0x2000L): viewModel.tag3DrawableId
        flag 14 (0x4000L): viewModel.tag1LabelId
        flag 15 (0x8000L): viewModel.nodeViewItem
        flag 16 (0x10000L): viewModel.nodeActionIcon
        flag 17 (0x20000L): viewModel.nodeDescription
        flag 18 (0x40000L): viewModel.nodeIconBGColor
        flag 19 (0x80000L): viewModel.nodeIcon
        flag 20 (0x100000L): viewModel.isHazardCertified
        flag 21 (0x200000L): viewModel.isHighlightNodeText
        flag 22 (0x400000L): viewModel.isInverseNodeIconColor
        flag 23 (0x800000L): viewModel.bearingsMappedRatio
        flag 24 (0x1000000L): viewModel.installationNotes
        flag 25 (0x2000000L): viewModel.saveButtonEnabled
        flag 26 (0x4000000L): invalidate all
    flag mapping end*/
}
