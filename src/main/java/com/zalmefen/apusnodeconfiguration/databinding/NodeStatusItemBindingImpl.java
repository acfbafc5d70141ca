/*
 * Binds one node status row to a StatusNodeViewItem and a ManagedDevicesViewModel, and hands the
 * item and view model on to the included status item menu binding. The setters and onFieldChange
 * only record work: each stores a variable or reacts to an observed change by setting a bit in
 * mDirtyFlags and, for the setters, requesting a rebind. executeBindings then takes and clears
 * those bits and rewrites only the views whose inputs are flagged. A click on the row's header
 * layout asks the view model to expand or collapse the item, and the item's expanded state shows
 * or hides the detail rows and the machines list. Every read or write of mDirtyFlags is
 * synchronized on this instance.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;

public class NodeStatusItemBindingImpl extends NodeStatusItemBinding implements com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener.Listener {

    /**
     * Index table for the 23 bound views; its size must match the count passed to mapBindings in
     * the public constructor.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(23);
        // The view at index 2 hosts the included status_item_menu layout, whose binding is stored
        // at index 18 of the bindings array.
        sIncludes.setIncludes(2, 
            new String[] {"status_item_menu"},
            new int[] {18},
            new int[] {R.layout.status_item_menu});
        // Views that have ids but no binding expressions, placed at indexes 19 to 22 so the
        // superclass constructor can receive them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.node_ripple_layout, 19);
        sViewsWithIds.put(R.id.imageviewNodeIcon, 20);
        sViewsWithIds.put(R.id.textviewCommunicated, 21);
        sViewsWithIds.put(R.id.textviewNodeData, 22);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.RelativeLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.RelativeLayout mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.RelativeLayout mboundView2;
    @NonNull
    private final android.widget.RelativeLayout machinesContainer;
    // variables
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public NodeStatusItemBindingImpl(@NonNull androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view tree once and fills an array of 23 entries by the two
        // tables above; the private constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private NodeStatusItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observed local fields: slot 0 is the included menu binding and
        // slot 1 is the view model, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[10]
            , (de.hdodenhof.circleimageview.CircleImageView) bindings[20]
            , (android.widget.ImageView) bindings[4]
            , (android.widget.LinearLayout) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding) bindings[18]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[22]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[11]
            );
        // Clears the layout tags mapBindings used to find these views, freeing the tag slot;
        // imageviewNodeLed's tag is later reused for its icon resource id.
        this.frame01.setTag(null);
        this.imageviewHZ.setTag(null);
        this.imageviewNetworkIcon.setTag(null);
        this.imageviewNodeLed.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.RelativeLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.RelativeLayout) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView2 = (android.widget.RelativeLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.machinesContainer = (android.widget.RelativeLayout) bindings[9];
        this.machinesContainer.setTag(null);
        this.recyclerViewStatusMachines.setTag(null);
        // Registers the included menu binding so that its changes come back through local field 0.
        setContainedBinding(this.statusItemMenu);
        this.textViewNodeEndpointsCount.setTag(null);
        this.textViewNodeName.setTag(null);
        this.textviewNodeUuid.setTag(null);
        this.textviewStrength.setTag(null);
        // Ties this binding object to the root view so it can later be looked up from that view.
        setRootTag(root);
        // listeners
        mCallback7 = new com.zalmefen.apusnodeconfiguration.generated.callback.OnClickListener(this, 1);
        // Marks everything dirty and schedules the first bind, so views get values even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x20 is the full-invalidation bit, and every mask tested in executeBindings
                // (0x36, 0x24, 0x20, 0x22) contains it, so the next pass rewrites every view; the
                // value is assigned, not ORed, because it already covers all other bits.
                mDirtyFlags = 0x20L;
        }
        // The menu binding is invalidated too, so it rebinds in the same pass through
        // executeBindingsOn.
        statusItemMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending work in either this binding or the included menu binding counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (statusItemMenu.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // An unknown id returns false so the caller can tell the variable is not part of this
        // layout; a known id with an object of the wrong type fails at the cast.
        boolean variableSet = true;
        // 179: nodeItem, 191: nodeState, 288: viewModel
        if (179 == variableId) {
            setNodeItem((com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem) variable);
        }
        else if (191 == variableId) {
            setNodeState((com.zalmefen.model.NodeState) variable);
        }
        else if (288 == variableId) {
            setViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setNodeItem(@Nullable com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem NodeItem) {
        this.mNodeItem = NodeItem;
        synchronized(this) {
            // Bit 0x4 drives both the node item branch (mask 0x24) and the frame icon (mask 0x36).
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(179);
        super.requestRebind();
    }
    @Override
    public void setNodeState(@Nullable com.zalmefen.model.NodeState NodeState) {
        this.mNodeState = NodeState;
    }
    @Override
    public void setViewModel(@Nullable com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel) {
        // Observes the new view model in slot 1 and drops any previous registration, so its
        // property changes reach onChangeViewModel.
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
        // The included binding needs the same lifecycle owner to observe lifecycle-aware data.
        statusItemMenu.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot numbers used in the constructor and updateRegistration;
        // returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeStatusItemMenu((com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding) object, fieldId);
            case 1 :
                return onChangeViewModel((com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel) object, fieldId);
        }
        return false;
    }
    private boolean onChangeStatusItemMenu(com.zalmefen.apusnodeconfiguration.databinding.StatusItemMenuBinding StatusItemMenu, int fieldId) {
        // 0: any property changed
        if (fieldId == 0) {
            synchronized(this) {
                    // A change anywhere in the menu binding only records bit 0x1.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModel(com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel ViewModel, int fieldId) {
        // 0: any property changed, 108: inModeSelectMachinesForEdit
        if (fieldId == 0) {
            synchronized(this) {
                    // A general change of the view model sets the same bit as setViewModel, so the
                    // frame icon and the menu's view model are both refreshed.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == 108) {
            synchronized(this) {
                    // Only bit 0x10 is set, and it appears only in mask 0x36, so a change of
                    // property 108 refreshes the frame icon without touching the text rows or the
                    // menu.
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change that arrives while views are being
            // written sets fresh bits and triggers another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Each field is read once, so the whole pass works from one consistent item and view
        // model.
        com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem nodeItem = mNodeItem;
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;
        boolean expanded = false;
        int nodeNetworkStatusLabel = 0;
        int nodeLedStatusIcon = 0;
        java.lang.Integer nodeLedStatusTag = null;
        java.lang.String wifiSignalStrengthStatusMessage = null;
        java.lang.String lastCommunicated = null;
        int nodeNetworkStatusIcon = 0;
        int nodeEndpointsCount = 0;
        java.lang.String nodeEndpointsCountText = null;
        java.lang.String nodeId = null;
        java.lang.String nodeName = null;
        java.lang.String nodeUuid = null;
        java.lang.String lastData = null;
        int lastCommunicatedColor = 0;
        int lastDataColor = 0;
        int wifiSignalStrengthStatusColor = 0;
        int lastCommunicatedTextColor = 0;
        int lastDataTextColor = 0;
        int wifiSignalTextColor = 0;
        boolean nodeIsMapped = false;
        java.lang.String endpointsCountTypeface = null;
        boolean isHazardCertified = false;
        boolean wifi = false;
        boolean isSelected = false;
        boolean inModeSelectMachinesForEdit = false;
        java.lang.String nodeCheckboxDescription = null;
        java.lang.String hzDescription = null;
        java.lang.String networkIconDescription = null;
        java.lang.String nodeLedDescription = null;
        java.lang.String wifiSignalDescription = null;
        java.lang.String lastCommunicatedDescription = null;
        java.lang.String lastDataDescription = null;
        java.lang.String endpointsCountDescription = null;
        java.lang.String nodeNameDescription = null;
        java.lang.String nodeUuidDescription = null;
        java.lang.String nodeMenuDescription = null;

        // 0x36 combines the invalidateAll, inModeSelectMachinesForEdit, nodeItem and viewModel
        // bits; any of them means the selection and mode inputs for the frame icon must be read
        // again.
        if ((dirtyFlags & 0x36L) != 0) {

            if ((dirtyFlags & 0x24L) != 0) {

                // With a null item every value keeps its default: texts stay null, expanded stays
                // false so the detail rows are hidden, and the descriptions below embed the text
                // null.
                if (nodeItem != null) {
                    lastCommunicated = nodeItem.getLastCommunicated(getRoot().getContext());
                    nodeName = nodeItem.getName();
                    nodeNetworkStatusLabel = nodeItem.getNodeNetworkStatusLabel();
                    nodeId = nodeItem.getId();
                    lastDataColor = nodeItem.getLastDataColor();
                    nodeLedStatusIcon = nodeItem.getNodeLedStatusIcon();
                    nodeIsMapped = nodeItem.getNodeIsMapped();
                    nodeNetworkStatusIcon = nodeItem.getNodeNetworkStatusIcon();
                    lastData = nodeItem.getLastData(getRoot().getContext());
                    expanded = nodeItem.isExpanded();
                    wifiSignalStrengthStatusColor = nodeItem.getWifiSignalStrengthStatusColor();
                    wifiSignalStrengthStatusMessage = nodeItem.getWifiSignalStrengthStatusMessage(getRoot().getContext());
                    wifi = nodeItem.isWifi();
                    nodeEndpointsCount = nodeItem.getNodeEndpointsCount();
                    isHazardCertified = nodeItem.isHazardCertified();
                    nodeUuid = nodeItem.getUuid();
                    lastCommunicatedColor = nodeItem.getLastCommunicatedColor();
                }
                // mark which branch of the mapped / unmapped typeface applies
                dirtyFlags |= nodeIsMapped ? 0x80L : 0x40L;

                // Each description embeds the node id so that every row's views carry distinct
                // descriptions; for example, id 42 gives imageviewNetworkIcon_42.
                networkIconDescription = "imageviewNetworkIcon_" + nodeId;
                nodeNameDescription = "textviewNodeName_" + nodeId;
                lastDataDescription = "textviewLastData_" + nodeId;
                lastCommunicatedDescription = "textviewLastCommunicated_" + nodeId;
                wifiSignalDescription = "textviewWifiSignal_" + nodeId;
                nodeLedDescription = "imageviewNodeLed_" + nodeId;
                hzDescription = "imageviewHZ_" + nodeId;
                // The item supplies a color resource id, which is resolved here to a color value
                // because setTextColor takes a value, not an id.
                lastDataTextColor = getRoot().getContext().getColor(lastDataColor);
                // The LED icon resource id is boxed so it can be stored as the LED view's tag.
                nodeLedStatusTag = nodeLedStatusIcon;
                // A mapped node shows its endpoint count in the normal typeface and an unmapped
                // one in bold.
                endpointsCountTypeface = nodeIsMapped ? "normal" : "bold";
                wifiSignalTextColor = getRoot().getContext().getColor(wifiSignalStrengthStatusColor);
                // The plural form is picked from the count under the locale's rules, with the
                // count formatted in; for example, 1 uses the one form and 3 the other form in
                // English.
                nodeEndpointsCountText = textViewNodeEndpointsCount.getResources().getQuantityString(R.plurals.x_eps_plural, nodeEndpointsCount, java.lang.Integer.valueOf(nodeEndpointsCount));
                endpointsCountDescription = textViewNodeEndpointsCount.getResources().getString(R.string.UUID_node_endpoints_count, nodeUuid);
                nodeUuidDescription = "textviewNodeUuid_" + nodeUuid;
                nodeCheckboxDescription = "node_checkbox" + nodeUuid;
                nodeMenuDescription = "nodeMenu_" + nodeUuid;
                lastCommunicatedTextColor = getRoot().getContext().getColor(lastCommunicatedColor);
            }

            // The selection is read outside the inner block, so a view model change alone (bit 0x2
            // or 0x10) still passes the item's real selection to setMachineIcon instead of false.
            if (nodeItem != null) {
                isSelected = nodeItem.isSelected();
            }
            if (viewModel != null) {
                inModeSelectMachinesForEdit = viewModel.isInModeSelectMachinesForEdit();
            }
        }
        if ((dirtyFlags & 0x24L) != 0) {
            // View.setContentDescription exists from API level 4, so the descriptions are applied
            // only at or above that level.
            if (getBuildSdkInt() >= 4) {
                this.frame01.setContentDescription(nodeCheckboxDescription);
                this.imageviewHZ.setContentDescription(hzDescription);
                this.imageviewNetworkIcon.setContentDescription(networkIconDescription);
                this.imageviewNodeLed.setContentDescription(nodeLedDescription);
                this.mboundView12.setContentDescription(wifiSignalDescription);
                this.mboundView14.setContentDescription(lastCommunicatedDescription);
                this.mboundView16.setContentDescription(lastDataDescription);
                this.textViewNodeEndpointsCount.setContentDescription(endpointsCountDescription);
                this.textViewNodeName.setContentDescription(nodeNameDescription);
                this.textviewNodeUuid.setContentDescription(nodeUuidDescription);
            }
            UIBindingAdapters.toggleVisible(this.imageviewHZ, isHazardCertified);
            UIBindingAdapters.setImageResource(this.imageviewNetworkIcon, nodeNetworkStatusIcon);
            UIBindingAdapters.setImageResource(this.imageviewNodeLed, nodeLedStatusIcon);
            this.imageviewNodeLed.setTag(nodeLedStatusTag);
            UIBindingAdapters.toggleVisible(this.mboundView12, wifi);
            TextViewBindingAdapter.setText(this.mboundView12, wifiSignalStrengthStatusMessage);
            this.mboundView12.setTextColor(wifiSignalTextColor);
            // The single expanded value controls both detail rows, the machines container and the
            // machines list together.
            UIBindingAdapters.toggleVisible(this.mboundView13, expanded);
            TextViewBindingAdapter.setText(this.mboundView14, lastCommunicated);
            this.mboundView14.setTextColor(lastCommunicatedTextColor);
            UIBindingAdapters.toggleVisible(this.mboundView15, expanded);
            TextViewBindingAdapter.setText(this.mboundView16, lastData);
            this.mboundView16.setTextColor(lastDataTextColor);
            UIBindingAdapters.toggleVisible(this.machinesContainer, expanded);
            UIBindingAdapters.toggleVisible(this.recyclerViewStatusMachines, expanded);
            this.statusItemMenu.setContentDescription(nodeMenuDescription);
            // The menu gets the same item this row shows.
            this.statusItemMenu.setItem(nodeItem);
            TextViewBindingAdapter.setText(this.textViewNodeEndpointsCount, nodeEndpointsCountText);
            UIBindingAdapters.setTypeface(this.textViewNodeEndpointsCount, endpointsCountTypeface);
            TextViewBindingAdapter.setText(this.textViewNodeName, nodeName);
            TextViewBindingAdapter.setText(this.textviewNodeUuid, nodeUuid);
            // The label is an int, so this setText overload treats it as a string resource id.
            this.textviewStrength.setText(nodeNetworkStatusLabel);
        }
        if ((dirtyFlags & 0x36L) != 0) {
            // For example, when property 108 changes only 0x10 is set: 0x10 & 0x36 is nonzero, so
            // this call runs, while 0x10 & 0x24 is zero, so the item branch is skipped.
            UIBindingAdapters.setMachineIcon(this.frame01, inModeSelectMachinesForEdit, isSelected, R.drawable.ic_node_icon, R.color.white_surface, R.color.white_surface, R.drawable.circle_background_white, R.drawable.circle_background_white_border_blue, 0);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The background and the click listener never change, so they are set only on full
            // invalidation.
            UIBindingAdapters.setDrawableAndBackgroundResources(this.mboundView0, R.color.mapped_node_background_color);
            this.mboundView1.setOnClickListener(mCallback7);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            // Mask 0x22 passes the view model on after setViewModel, any general view model change
            // or full invalidation, but not after a change of property 108 alone.
            statusItemMenu.setViewModel(viewModel);
        }

        // Runs the menu binding's pending work after its variables have been set above.
        executeBindingsOn(statusItemMenu);
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId, android.view.View callbackArg_0) {
        // localize variables for thread safety
        // nodeItem
        com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem nodeItem = mNodeItem;
        // viewModel
        com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.ManagedDevicesViewModel viewModel = mViewModel;

        // A click without a view model does nothing; the current item is passed as is, even when
        // null, and sourceId is not checked.
        if ((viewModel != null)) {
            viewModel.onExpandCollapse(nodeItem);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): statusItemMenu
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): nodeItem
        flag 4 (0x10L): viewModel.inModeSelectMachinesForEdit
        flag 5 (0x20L): invalidateAll
        flag 6 (0x40L): nodeItem.nodeIsMapped false
        flag 7 (0x80L): nodeItem.nodeIsMapped true
    flag mapping end*/
}
