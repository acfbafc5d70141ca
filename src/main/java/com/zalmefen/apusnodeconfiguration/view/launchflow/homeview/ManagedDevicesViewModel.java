/*
 * Backs the managed devices screen: it asks the dispatcher for node mappings, groups the returned
 * nodes by building and zone into a sorted list of group items, and gives the view lookups,
 * selection counts and per-item action rules. The constructor registers for foreground events and
 * starts a first fetch. Results and failures come back through onEvent and onEventFailure, which
 * clear the loading state and call the view events interface. Edit, replace and move open
 * coordinator screens, while unlink, delete, replace and move requests go out as dispatcher
 * actions carrying item ids. A successful delete, replace or move triggers a new fetch, and each
 * fetch rebuilds the group list while copying expanded states over from the previous list.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.content.Context;
import android.util.Pair;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.CheckedEndpointInfo;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusEndpointViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusMachineViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeGroupViewItem;
import com.zalmefen.apusnodeconfiguration.models.StatusNodeViewItem;
import com.zalmefen.auguryapiclient.models.MoveNodeMachinesData;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.AncestorModel;
import com.zalmefen.model.AppSearchResultType;
import com.zalmefen.model.AppSearchResultsModel;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.NodeState;
import com.zalmefen.model.dto.NodeFlow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Handles its own dispatcher events. Event types it does not switch on are passed to the base
 * class, which also owns the loading flag, the view events and the coordinator events used here.
 */
public class ManagedDevicesViewModel extends BaseAppUpdateViewModel implements IEventHandler {

    /**
     * Callbacks implemented by the view. Every call in this class first checks getViewEvents for
     * null, so callbacks fired while no view is attached are dropped rather than queued.
     */
    public interface IManagedDevicesViewModelEvents extends BaseAppUpdateViewModel.IAppUpdateEvents {
        void onDataUpdated();

        void onEndpointUnlink(boolean isSuccess, int messageId);

        /**
         * A null target means scroll to the group header itself; search hits on a building pass
         * null.
         */
        void scrollTo(int groupIdex, BaseViewItem target);

        void onSwipeRefresh();

        void onAddNodeButtonClick();

        void onNodeDelete(String deleteNodeDispositionMsg);

        void onNodeReplace(String nodeInfo);

        void onMachineMove(String movedMachineMsg);

        void onDeleteNodeClicked(StatusNodeViewItem statusNodeViewItem);

        void onDeleteEndpointClicked(StatusEndpointViewItem viewItem);

        void onMoveMachineNodeSelected(StatusMachineViewItem viewItem, NodeViewItem node);

        void onReplaceNodeNodeSelected(StatusNodeViewItem oldNode, NodeViewItem newNode);

        void onMenuClicked(BaseViewItem item);
    }

    /**
     * Null until the first mapping result arrives. getNodeGroupItems hides this by returning an
     * empty list. Each fetch replaces the whole list rather than editing it.
     */
    private List<StatusNodeGroupViewItem> nodeGroupViewItems;
    /**
     * Each fetch builds a fresh list here and then assigns it to nodeGroupViewItems, so after a
     * fetch both fields refer to the same list.
     */
    private List<StatusNodeGroupViewItem> nodeGroupViewItemsBuffer;
    private Analytics mAnalytics;
    /**
     * Turning this off through setInModeSelectMachinesForEdit also clears every selection in the
     * tree.
     */
    private boolean inModeSelectMachinesForEdit = false;
    private String noDataLabel;
    private boolean noDataMessageVisible = false;
    private BaseViewModel parentViewModel;
    /**
     * String resource ids handed to onEndpointUnlink; the failure case reuses the generic error
     * message.
     */
    private final int unlinkSuccessMsgId;
    private final int unlinkFailureMsgId;

    /**
     * Set when a search hit requests a scroll; onResume skips refetching while it is set.
     */
    private boolean scrolling;

    /**
     * Convenience constructor that takes the dispatcher, logger and analytics from their shared
     * instances.
     */
    ManagedDevicesViewModel(Context context, MainViewModel.IMainViewModelCoordinatorEvents coordinatorEvents, BaseViewModel parentViewModel) {
        this(context, Dispatcher.getInstance(context), LoggerManager.logger, coordinatorEvents, parentViewModel, Analytics.getInstance(context));
    }

    /**
     * Takes every collaborator explicitly. The parent view model must be a MainViewModel, because
     * getParentViewModel casts it to that type.
     */
    ManagedDevicesViewModel(Context context, Dispatcher dispatcher, LoggerActions logger, MainViewModel.IMainViewModelCoordinatorEvents coordinatorEvents, BaseViewModel parentViewModel, Analytics analytics) {
        super(dispatcher, logger, coordinatorEvents);

        this.parentViewModel = parentViewModel;
        setCoordinatorEvents(coordinatorEvents);
        mAnalytics = analytics;
        nodeGroupViewItemsBuffer = new ArrayList<>();
        unlinkSuccessMsgId = R.string.unlink_success_msg;
        unlinkFailureMsgId = R.string.something_went_wrong_error_msg;
        noDataLabel = context.getString(R.string.no_devices_and_machines);

        // Events not handled in onEvent, such as the app update version check, fall through to the
        // base class.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_CHECK_VERSION_APP_UPDATE);
            add(EventType.EVENT_NODES_MAPPINGS_DATA_FETCHED);
            add(EventType.EVENT_ENDPOINT_UNLINKED);
            add(EventType.EVENT_NODE_DELETED);
            add(EventType.EVENT_NODE_REPLACED);
            add(EventType.EVENT_MACHINE_MOVED);
        }});
        // Does nothing if the parent or its connection state is not yet available, so the first
        // data may only arrive on a later onResume.
        fetchData();
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        Dispatcher.getInstance(context).dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
        if (!isLoadingData() && !isScrolling()) {
            fetchData();
        }
    }

    /**
     * Returns null after clean, and every fetchData call checks for that case.
     */
    private MainViewModel getParentViewModel() {
        return (MainViewModel) parentViewModel;
    }

    @Override
    public void clean() {
        // Dropping the parent first makes any later fetchData return early instead of touching a
        // released view model.
        parentViewModel = null;
        super.clean();
    }

    /**
     * When offline it only clears the loading flag and sends no request. When online it marks
     * loading, dispatches the fetch and starts a duration timer, which handleMappingsFetched stops
     * when the result arrives.
     */
    void fetchData() {
        if (getParentViewModel() == null || getParentViewModel().getConnectionState() == null) {
            return;
        }
        if (getParentViewModel().getConnectionState().isOffline()) {
            setLoadingData(false, false);
        } else {
            setLoadingData(true, false);
            mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NODES_MAPPINGS_DATA, null);
            mAnalytics.startDurationEvent("FETCH_MACHINE_MAPPING_DURATION");
        }
    }

    /**
     * Returns true when a matching item was found, whether or not a view was attached to scroll.
     * Groups are searched in list order, then each group's sorted nodes, their machines and those
     * machines' endpoints, and the first match wins. Example: a serial found under machine M of
     * node N in the third group expands N and M and calls scrollTo(2, endpoint).
     */
    boolean handleSearchResult(AppSearchResultsModel search) {
        if (nodeGroupViewItems == null)
            return false;

        // HIERARCHY search results are handled only for buildings; other result types are handled regardless
        if (search.type.equals(AppSearchResultType.RESULT_TYPE_HIERARCHY)) {
            if (!Objects.equals(search.entity.get("type"), "building"))
                return false;
        }

        // Groups are named after buildings, so a building hit compares its own title while any
        // other hit compares the name of its parent. Only the group name is compared and the zone
        // is ignored, so for non-building hits a second group with the same building name in
        // another zone is also searched.
        String searchGroup = search.type.equals(AppSearchResultType.RESULT_TYPE_HIERARCHY) ? search.title : search.parentName;

        if (searchGroup == null)
            return false;

        for (int i = 0; i < nodeGroupViewItems.size(); i++) {
            StatusNodeGroupViewItem group = nodeGroupViewItems.get(i);
            if (group.getGroupName().equals(searchGroup)) {
                if (search.type.equals(AppSearchResultType.RESULT_TYPE_HIERARCHY)) {
                    if (getViewEvents() != null) {
                        setScrolling(true);
                        getViewEvents().scrollTo(i, null);
                    }
                    return true;
                }
                // Node names are checked before descending into machines. A match on a machine
                // expands its node, and a match on an endpoint expands both the node and the
                // machine, so the target row exists in the list when the view scrolls to it.
                for (int j = 0; j < group.getSortedNodes().size(); j++) {
                    StatusNodeViewItem node = group.getSortedNodes().get(j);
                    if (node.getName().equals(search.title)) {
                        if (getViewEvents() != null) {
                            setScrolling(true);
                            getViewEvents().scrollTo(i, node);
                        }
                        return true;
                    }
                    for (int k = 0; k < node.getMachines().size(); k++) {
                        StatusMachineViewItem machine = node.getMachines().get(k);
                        if (machine.getName().equals(search.title)) {
                            node.setExpanded(true);
                            if (getViewEvents() != null) {
                                setScrolling(true);
                                getViewEvents().scrollTo(i, machine);
                            }
                            return true;
                        }
                        for (int l = 0; l < machine.getEndpoints().size(); l++) {
                            StatusEndpointViewItem endpoint = machine.getEndpoints().get(l);
                            if (endpoint.getSerial().equals(search.title)) {
                                node.setExpanded(true);
                                machine.setExpanded(true);
                                if (getViewEvents() != null) {
                                    setScrolling(true);
                                    getViewEvents().scrollTo(i, endpoint);
                                }
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public IManagedDevicesViewModelEvents getViewEvents() {
        return (IManagedDevicesViewModelEvents) super.getViewEvents();
    }

    /**
     * Payloads are converted with ArgumentCaster, which is given the logger. Mapping results carry
     * a list and the other handled events carry a message string.
     */
    @Override
    public void onEvent(EventType eventType, Object obj) {
        switch (eventType) {
            case EVENT_NODES_MAPPINGS_DATA_FETCHED: {
                handleMappingsFetched(eventType, ArgumentCaster.cast(obj, ArrayList.class, mLogger));
            }
            break;

            case EVENT_ENDPOINT_UNLINKED: {
                handleEndpointUnlinked();
            }
            break;

            case EVENT_NODE_DELETED: {
                handleNodeDeleted(ArgumentCaster.cast(obj, String.class, mLogger));
            }
            break;

            case EVENT_NODE_REPLACED: {
                handleNodeReplaced(ArgumentCaster.cast(obj, String.class, mLogger));
            }
            break;

            case EVENT_MACHINE_MOVED: {
                handleMachineMoved(ArgumentCaster.cast(obj, String.class, mLogger));
            }
            break;

            default: {
                super.onEvent(eventType, obj);
            }
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object obj) {
        switch (eventType) {
            case EVENT_ENDPOINT_UNLINKED: {
                if (getViewEvents() != null) {
                    getViewEvents().onEndpointUnlink(false, unlinkFailureMsgId);
                }
            }
            break;

            case EVENT_NODE_DELETED: {
                eventError = EventError.EVENT_ERROR_NODE_DELETE;
            }
            break;

            case EVENT_NODE_REPLACED: {
                eventError = EventError.EVENT_ERROR_NODE_REPLACE;
            }
            break;

            case EVENT_MACHINE_MOVED: {
                eventError = EventError.EVENT_ERROR_MACHINE_MOVE;
            }
            break;

            default: {
                break;
            }
        }

        super.onEventFailure(eventType, eventError, obj);
        setLoadingData(false, false);
    }

    /**
     * The timer is stopped and loading cleared before the null check, so a null payload still ends
     * the loading state while leaving the previously shown list unchanged.
     */
    void handleMappingsFetched(EventType eventType, ArrayList<NodeModel> nodeModels) {
        mAnalytics.stopAndTrackDurationEvent("FETCH_MACHINE_MAPPING_DURATION");
        setLoadingData(false, false);

        if (nodeModels == null)
            return;

        // Kept so that expanded states can be copied onto the newly built items.
        List<StatusNodeGroupViewItem> previousNodeItems = nodeGroupViewItems;

        //build internal data structures keeping the previous state
        nodeGroupViewItemsBuffer = new ArrayList<>();
        // Nodes are grouped by the pair of building name and zone name. Each node does a linear
        // search through the groups built so far, and the first node seen for a pair creates its
        // group.
        for (NodeModel node : nodeModels) {
            //add node/machine to relevant place in memory cache
            AncestorModel nodeBuilding = node.getContainingBuilding();
            AncestorModel nodeZone = node.getNodeBuildingParent();

            StatusNodeGroupViewItem nodeGroup = null;
            for (StatusNodeGroupViewItem item : nodeGroupViewItemsBuffer) {
                if (item.getGroupName().equals(nodeBuilding.name) && item.getGroupNameHint().equals(nodeZone.name)) {
                    nodeGroup = item;
                    break;
                }
            }
            if (nodeGroup == null) {
                // The key joins zone name then building name; zone "North" and building "B1" give
                // "NorthB1".
                String expandedStateKey = nodeZone.name + nodeBuilding.name;
                nodeGroup = new StatusNodeGroupViewItem(mLogger, nodeBuilding.name, nodeZone.name, expandedStateKey);
                nodeGroupViewItemsBuffer.add(nodeGroup);
            }

            // Because each restore looks only at the previous list, new nodes and new groups keep
            // their default expanded state.
            StatusNodeViewItem nodeItem = nodeGroup.addNode(node);
            //update the expanded state of node item to stay the same in case it was expanded previously
            restoreNodeItemState(previousNodeItems, nodeBuilding.name, nodeZone.name, nodeItem);
        }

        //sort the items
        Collections.sort(nodeGroupViewItemsBuffer);

        //set it to the nodeGroupViewItems collection
        nodeGroupViewItems = nodeGroupViewItemsBuffer;

        //update no data message visibility
        setNoDataMessageVisible(getNodeGroupItems().size() == 0);

        //update view
        if (getViewEvents() != null) {
            // The no-data flag is set before this call, so the view sees both the new list and the
            // empty-state flag when it redraws.
            getViewEvents().onDataUpdated();
        }
    }

    /**
     * A successful unlink only reports to the view. No refetch happens here, unlike delete,
     * replace and move.
     */
    private void handleEndpointUnlinked() {
        if (getViewEvents() != null) {
            getViewEvents().onEndpointUnlink(true, unlinkSuccessMsgId);
        }
    }

    /**
     * The refetch is dispatched before the view is told. If the parent is gone the fetch is
     * skipped, but the view still gets the message.
     */
    private void handleNodeDeleted(String deleteNodeDispositionMsg) {
        fetchData();
        if (getViewEvents() != null) {
            getViewEvents().onNodeDelete(deleteNodeDispositionMsg);
        }
    }

    private void handleNodeReplaced(String nodeInfo) {
        fetchData();
        if (getViewEvents() != null) {
            getViewEvents().onNodeReplace(nodeInfo);
        }
    }

    private void handleMachineMoved(String movedMachineMsg) {
        fetchData();
        if (getViewEvents() != null) {
            getViewEvents().onMachineMove(movedMachineMsg);
        }
    }

    /**
     * Finds the old group by building and zone name and the old node by id, then copies the
     * expanded flag onto the node and onto each machine with a matching id. Selection state is not
     * copied. Missing groups, nodes or machines leave the new items as they are.
     */
    static void restoreNodeItemState(List<StatusNodeGroupViewItem> previousNodeItems,
                                     String groupName, String groupNameHint,
                                     StatusNodeViewItem newNodeItem) {
        StatusNodeGroupViewItem previousNodeGroup = getNodeGroupItem(previousNodeItems, groupName, groupNameHint);
        if (previousNodeGroup == null)
            return;
        StatusNodeViewItem previousNode = previousNodeGroup.getNodeViewItemById(newNodeItem.getId());
        if (previousNode == null)
            return;
        newNodeItem.setExpanded(previousNode.isExpanded());

        for (StatusMachineViewItem machine : newNodeItem.getMachines()) {
            StatusMachineViewItem previousMachine = previousNode.getMachineViewItemById(machine.getId());
            if (previousMachine != null)
                machine.setExpanded(previousMachine.isExpanded());
        }
    }

    /**
     * Returns null for a null collection or when nothing matches; otherwise the first group whose
     * name and hint both match.
     */
    static StatusNodeGroupViewItem getNodeGroupItem(List<StatusNodeGroupViewItem> collection, String groupName, String groupHint) {
        if (collection == null)
            return null;
        for (StatusNodeGroupViewItem item : collection) {
            if (item.getGroupName().equals(groupName) && item.getGroupNameHint().equals(groupHint)) {
                return item;
            }
        }

        return null;
    }

    /**
     * View Actions
     **/

    public void onSwipeRefreshListener() {
        refreshData();
        if (getViewEvents() != null) {
            getViewEvents().onSwipeRefresh();
        }
    }

    public void onAddNodeClick() {
        if (getViewEvents() != null) {
            getViewEvents().onAddNodeButtonClick();
        }
    }

    /**
     * Unlike fetchData, this does not check whether the parent or its connection state is null
     * before reading it.
     */
    private void refreshData() {
        if (getParentViewModel().getConnectionState().isOffline()) {
            setLoadingData(false);
        } else {
            setLoadingData(true);
            mDispatcher.dispatchAction(ActionType.ACTION_REFRESH_NODES_MAPPINGS_DATA, null);
        }
    }

    /**
     * The payload order is endpoint id, machine id, serial. It always returns 1. The outcome
     * arrives later as EVENT_ENDPOINT_UNLINKED or as a failure of that event.
     */
    int unlinkEndpoint(StatusEndpointViewItem endpoint) {
        mDispatcher.dispatchAction(ActionType.ACTION_UNLINK_EP, new ArrayList<String>() {{
            add(endpoint.getId());
            add(endpoint.getMachineItem().id);
            add(endpoint.getSerial());
        }});
        return 1;
    }

    /**
     * Returns -1 when the action is blocked, that is while loading or unless exactly one endpoint
     * and nothing else is checked. Otherwise it returns the number of unlink requests it
     * dispatched: one for a single checked endpoint, zero otherwise.
     */
    int unlinkCheckedEndpoints() {
        if (!isDeleteEPActionEnabled()) {
            return -1;
        }

        ArrayList<CheckedEndpointInfo> checkedEndpoints = getCheckedEndpoints();
        int count = checkedEndpoints.size();
        switch (count) {
            case 0:
                break;
            case 1:
                unlinkEndpoint(checkedEndpoints.get(0).selectedEndpointViewItem);
                break;
            default: {
                count = 0; // nothing should be done in this flow
            }
            break;
        }

        return count;
    }

    /**
     * The payload order is node uuid, building id, node name. A null item is reported through the
     * logger and nothing is dispatched.
     */
    void deleteNode(StatusNodeViewItem statusNodeViewItem) {
        if (statusNodeViewItem == null) {
            mLogger.report("deleteNode is called with null item");
            return;
        }

        mDispatcher.dispatchAction(ActionType.ACTION_DELETE_NODE, new ArrayList<String>() {{
            add(statusNodeViewItem.getUuid());
            add(statusNodeViewItem.getBuildingId());
            add(statusNodeViewItem.getName());
        }});
    }

    /**
     * Any type other than the three status item types cannot be deleted.
     */
    public boolean isDeleteActionEnabled(BaseViewItem viewItem) {
        // Nodes can be deleted only when not mapped, endpoints can always be deleted, machines never
        if (viewItem instanceof StatusNodeViewItem) {
            return !((StatusNodeViewItem) viewItem).getNodeIsMapped();
        } else if (viewItem instanceof StatusMachineViewItem) {
            return false;
        } else if (viewItem instanceof StatusEndpointViewItem) {
            return true;
        }

        return false;
    }

    /**
     * Replace is allowed exactly when delete is not, so a node always has one of the two actions.
     */
    public boolean isReplaceActionEnabled(BaseViewItem viewItem) {
        // Only nodes that cannot be deleted (mapped nodes) can be replaced
        if (viewItem instanceof StatusNodeViewItem) {
            return !isDeleteActionEnabled(viewItem);
        }

        return false;
    }

    /**
     * Index 0 counts machines, 1 endpoints and 2 nodes. The action needs exactly one checked node,
     * nothing else checked, no load in progress, and the checked node in the registered state.
     */
    boolean isDeleteNodeActionEnabled() {
        Integer[] checkedItemsCount = getCheckedItems();
        boolean canDeleteCheckedNode = checkedItemsCount[0] == 0
                && checkedItemsCount[1] == 0
                && checkedItemsCount[2] == 1;
        return !isLoadingData() && canDeleteCheckedNode && getCheckedNode() != null && getCheckedNode().getState() == NodeState.NODE_STATE_REGISTERED;
    }

    /**
     * Needs exactly one checked endpoint, no checked machine or node, and no load in progress.
     */
    boolean isDeleteEPActionEnabled() {
        Integer[] checkedItemsCount = getCheckedItems();
        boolean canDeleteCheckedEP = checkedItemsCount[0] == 0
                && checkedItemsCount[1] == 1
                && checkedItemsCount[2] == 0;
        return !isLoadingData() && canDeleteCheckedEP;
    }


    /**
     * Counts selections across the whole tree, including rows inside collapsed parents. The result
     * is ordered machines, endpoints, nodes, which differs from the order of the local
     * declarations.
     */
    private Integer[] getCheckedItems() {
        int checkedMachines = 0;
        int checkedEndpoints = 0;
        int checkedNode = 0;

        List<StatusNodeGroupViewItem> collection = getNodeGroupItems();
        for (StatusNodeGroupViewItem outerItem : collection) {
            List<StatusNodeViewItem> nodeItems = outerItem.getSortedNodes();
            for (StatusNodeViewItem item : nodeItems) {
                if (item.isSelected()) {
                    checkedNode++;
                }

                List<StatusMachineViewItem> machineViewItems = item.getMachines();
                for (StatusMachineViewItem machineItem : machineViewItems) {
                    if (machineItem.isSelected()) {
                        checkedMachines++;
                    }

                    List<StatusEndpointViewItem> endpointViewItems = machineItem.getEndpoints();
                    for (StatusEndpointViewItem endpointItem : endpointViewItems) {
                        if (endpointItem.isSelected()) {
                            checkedEndpoints++;
                        }
                    }
                }
            }
        }

        return new Integer[]{checkedMachines, checkedEndpoints, checkedNode};
    }

    /**
     * Each entry takes the machine id and name from the enclosing machine. The last two fields are
     * passed as null.
     */
    ArrayList<CheckedEndpointInfo> getCheckedEndpoints() {
        ArrayList<CheckedEndpointInfo> checkedEndpoints = new ArrayList<>();
        List<StatusNodeGroupViewItem> collection = getNodeGroupItems();

        for (StatusNodeGroupViewItem outerItem : collection) {
            List<StatusNodeViewItem> nodeItems = outerItem.getSortedNodes();
            for (StatusNodeViewItem item : nodeItems) {
                List<StatusMachineViewItem> machineViewItems = item.getMachines();
                for (StatusMachineViewItem machineItem : machineViewItems) {
                    List<StatusEndpointViewItem> endpointViewItems = machineItem.getEndpoints();
                    for (StatusEndpointViewItem endpointItem : endpointViewItems) {
                        if (endpointItem.isSelected()) {
                            checkedEndpoints.add(new CheckedEndpointInfo(endpointItem, machineItem.getId(), machineItem.getName(), endpointItem.getComponentId(), null, null));
                        }
                    }
                }
            }
        }

        return checkedEndpoints;
    }

    /**
     * Returns the first selected machine in traversal order and stamps the owning node's uuid and
     * name onto it, so that the edit flow can pass them on. This changes the machine item itself.
     */
    private StatusMachineViewItem getCheckedMachine() {
        List<StatusNodeGroupViewItem> outerCollection = getNodeGroupItems();
        for (StatusNodeGroupViewItem outerItem : outerCollection) {
            List<StatusNodeViewItem> innerCollection = outerItem.getSortedNodes();
            for (StatusNodeViewItem item : innerCollection) {
                List<StatusMachineViewItem> checkedCollection = item.getMachines();
                for (StatusMachineViewItem machineItem : checkedCollection) {
                    if (machineItem.isSelected()) {
                        machineItem.setNodeUuid(item.getUuid());
                        machineItem.setNodeName(item.getName());
                        return machineItem;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Returns the first selected node in traversal order, or null when none is selected or no data
     * has loaded.
     */
    StatusNodeViewItem getCheckedNode() {
        List<StatusNodeGroupViewItem> outerCollection = getNodeGroupItems();
        for (StatusNodeGroupViewItem outerItem : outerCollection) {
            List<StatusNodeViewItem> innerCollection = outerItem.getSortedNodes();
            for (StatusNodeViewItem item : innerCollection) {
                if (item.isSelected()) {
                    return item;
                }
            }
        }

        return null;
    }

    /**
     * Selections are cleared before observers are notified, so the view redraws with no items
     * checked once edit mode ends.
     */
    public void setInModeSelectMachinesForEdit(boolean inModeSelectMachinesForEdit) {
        this.inModeSelectMachinesForEdit = inModeSelectMachinesForEdit;
        if (!inModeSelectMachinesForEdit) {
            uncheckAllItems();
        }
        notifyPropertyChanged(108);
    }

    private void uncheckAllItems() {
        List<StatusNodeGroupViewItem> collection = getNodeGroupItems();
        for (StatusNodeGroupViewItem outerItem : collection) {
            List<StatusNodeViewItem> nodeItems = outerItem.getSortedNodes();
            for (StatusNodeViewItem item : nodeItems) {
                item.setSelected(false);
                List<StatusMachineViewItem> machineViewItems = item.getMachines();
                for (StatusMachineViewItem machineItem : machineViewItems) {
                    machineItem.setSelected(false);
                    List<StatusEndpointViewItem> endpointViewItems = machineItem.getEndpoints();
                    for (StatusEndpointViewItem endpointItem : endpointViewItems) {
                        endpointItem.setSelected(false);
                    }
                }
            }
        }
    }

    /**
     * Exactly one checked item of any kind is required. One machine plus one endpoint gives a sum
     * of 2, so editing is refused.
     */
    boolean isEditActionEnabled() {
        Integer[] checkedItemsCount = getCheckedItems();
        boolean singleItemIsChecked = 1 == checkedItemsCount[0] + checkedItemsCount[1] + checkedItemsCount[2];
        return !isLoadingData() && singleItemIsChecked;
    }

    /**
     * Per-row check used by the item menu; any of the three status item types can be edited.
     */
    public boolean isEditActionEnabled(BaseViewItem viewItem) {
        return viewItem instanceof StatusNodeViewItem || viewItem instanceof StatusMachineViewItem || viewItem instanceof StatusEndpointViewItem;
    }

    public boolean isMoveActionEnabled(BaseViewItem viewItem) {
        return viewItem instanceof StatusMachineViewItem;
    }

    /**
     * A group is created only when a node is added to it, so a group with no nodes would appear
     * only if addNode did not keep the node.
     */
    boolean hasAtLeastOneNode() {
        if (getNodeGroupItems() != null && getNodeGroupItems().size() != 0) {
            for (StatusNodeGroupViewItem group : getNodeGroupItems()) {
                if (group.getSortedNodes().size() > 0) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Passing isEditActionEnabled means exactly one item is checked. The branches test machine,
     * then endpoint, then node, and only the branch for that item's type runs.
     */
    public boolean edit(Context context) {
        if (!isEditActionEnabled()) {
            return false;
        }

        Integer[] checkedItemsCount = getCheckedItems();
        if (checkedItemsCount[0] == 1) {// edit machine
            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_EDIT_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.machine)));

            StatusMachineViewItem viewItem = getCheckedMachine();

            if (viewItem == null) {
                mLogger.log("Unable to get checked machine to edit!");
                return false;
            }

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onEditMachineClicked(context, viewItem.getId(), viewItem.getNodeUuid(), viewItem.getNodeName());
            }

            return true;
        } else if (checkedItemsCount[1] == 1) { // edit endpoint

            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_EDIT_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.endpoint)));

            // The edit gate guarantees exactly one checked endpoint, so the first element is the
            // only one.
            ArrayList<CheckedEndpointInfo> viewItems = getCheckedEndpoints();
            CheckedEndpointInfo endpointItem = viewItems.get(0);

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onEditEndpointClicked(context, endpointItem);
            }

            return true;
        } else if (checkedItemsCount[2] == 1) { // edit node
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_EDIT_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.node)));

            StatusNodeViewItem checkedNode = getCheckedNode();

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onEditNodeClicked(context, checkedNode.getUuid());
            }

            return true;
        }

        return false;
    }

    /**
     * Menu path for a single row, independent of checkbox selection. The machine branch reads the
     * node uuid and name stored on the item instead of stamping them as getCheckedMachine does.
     */
    public void edit(Context context, BaseViewItem viewItem) {
        if (viewItem instanceof StatusNodeViewItem) {// edit node
            StatusNodeViewItem nodeItem = (StatusNodeViewItem) viewItem;

            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_EDIT_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.node)));

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onEditNodeClicked(context, nodeItem.getUuid());
            }
        } else if (viewItem instanceof StatusMachineViewItem) {// edit machine
            StatusMachineViewItem machineItem = (StatusMachineViewItem) viewItem;

            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_EDIT_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.machine)));

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onEditMachineClicked(context, machineItem.getId(), machineItem.getNodeUuid(), machineItem.getNodeName());
            }
        } else if (viewItem instanceof StatusEndpointViewItem) {// edit endpoint
            StatusEndpointViewItem endpointItem = (StatusEndpointViewItem) viewItem;

            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_EDIT_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.endpoint)));

            if (getCoordinatorEvents() != null) {
                // Builds the same info shape as getCheckedEndpoints, taking the machine id and
                // name from the endpoint's own machine reference.
                CheckedEndpointInfo selectedEndpoint = new CheckedEndpointInfo(endpointItem, endpointItem.getMachineItem().id, endpointItem.getMachineItem().name, endpointItem.getComponentId(), null, null);
                getCoordinatorEvents().onEditEndpointClicked(context, selectedEndpoint);
            }
        }
    }

    /**
     * Only asks the view to confirm. The request is sent later through unlinkEndpoint or
     * deleteNode, and machines are ignored here.
     */
    public void delete(Context context, BaseViewItem viewItem) {
        if (viewItem instanceof StatusEndpointViewItem) {
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_DELETE_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.endpoint)));
            if (getViewEvents() != null) {
                getViewEvents().onDeleteEndpointClicked((StatusEndpointViewItem) viewItem);
            }
        } else if (viewItem instanceof StatusNodeViewItem) {
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_DELETE_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.node)));
            if (getViewEvents() != null) {
                getViewEvents().onDeleteNodeClicked((StatusNodeViewItem) viewItem);
            }
        }
    }

    /**
     * The coordinator opens a node picker and calls back with the chosen node. A node missing a
     * uuid or name is logged and reported as a general failure. Choosing the same node is tracked
     * but still passed on, and the view then confirms and calls replaceNode.
     */
    public void replace(Context context,  BaseViewItem viewItem) {
        if (viewItem instanceof StatusNodeViewItem) {// replace node
            StatusNodeViewItem nodeItem = (StatusNodeViewItem) viewItem;

            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_REPLACE_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.node)));

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onReplaceNodeClicked(context, nodeItem.getUuid(), nodeItem.getName(),
                        nodeItem.getBuildingId(), nodeItem.getBuildingName(),
                        (NodeViewItem node, NodeFlow flow) -> {
                            if (node.getUuid() == null || node.getName() == null) {
                                mLogger.log(String.format("node name or uuid are null [%s, %s]", node.getUuid(), node.getName()));
                                if (getViewEvents() != null) {
                                    getViewEvents().onFailure(EventError.EVENT_ERROR_GENERAL);
                                }
                                return;
                            }

                            if (node.getUuid().equals(nodeItem.getUuid())) {
                                //tracking
                                Analytics.getInstance(context).trackEvent("REPLACE_SAME_NODE_CLICK");
                            }

                            if (getViewEvents() != null) {
                                getViewEvents().onReplaceNodeNodeSelected(nodeItem, node);
                            }
                        });
            }
        }
    }

    /**
     * Carries every machine of the source node to the target node. Machine ids and names are added
     * in the same loop, so the two lists stay parallel by index.
     */
    void replaceNode(StatusNodeViewItem source, NodeViewItem target) {
        if (source == null || target == null) {
            mLogger.report("replaceNode is called with null item");
            return;
        }

        MoveNodeMachinesData replaceNodeData = new MoveNodeMachinesData(source.getName(), source.getUuid(), target.getUuid());
        for (StatusMachineViewItem machine : source.getMachines()) {
            replaceNodeData.machineIds.add(machine.getId());
            replaceNodeData.machineNames.add(machine.getName());
        }
        mDispatcher.dispatchAction(ActionType.ACTION_REPLACE_NODE, replaceNodeData);
    }

    /**
     * Mirrors replace for one machine. Picking the node the machine already belongs to is tracked
     * but still forwarded to the view for confirmation.
     */
    public void move(Context context, BaseViewItem viewItem) {
        if (viewItem instanceof StatusMachineViewItem) {// move machine
            StatusMachineViewItem machineItem = (StatusMachineViewItem) viewItem;

            //tracking
            Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_MOVE_ITEM_CLICK", new Pair<>("CLICKED_ITEM", context.getString(R.string.machine)));

            if (getCoordinatorEvents() != null) {
                getCoordinatorEvents().onMoveMachineClicked(context, machineItem.getId(), machineItem.getName(),
                        machineItem.getBuilding().id, machineItem.getBuilding().name,
                        (NodeViewItem node, NodeFlow flow) -> {
                            if (node.getUuid() == null || node.getName() == null) {
                                mLogger.log(String.format("node name or uuid are null [%s, %s]", node.getUuid(), node.getName()));
                                if (getViewEvents() != null) {
                                    getViewEvents().onFailure(EventError.EVENT_ERROR_GENERAL);
                                }
                                return;
                            }

                            if (node.getUuid().equals(machineItem.getNodeUuid())) {
                                //tracking
                                Analytics.getInstance(context).trackEvent("MOVE_TO_SAME_NODE_CLICK");
                            }

                            if (getViewEvents() != null) {
                                getViewEvents().onMoveMachineNodeSelected(machineItem, node);
                            }
                        });
            }
        }
    }

    /**
     * The source node comes from the node uuid and name stored on the machine item, so they must
     * have been set before this call. The two machine lists each get exactly one entry.
     */
    void moveMachine(StatusMachineViewItem source, NodeViewItem target) {
        if (source == null || target == null) {
            mLogger.report("moveMachine is called with null item");
            return;
        }

        MoveNodeMachinesData moveMachineData = new MoveNodeMachinesData(source.getNodeName(), source.getNodeUuid(), target.getUuid());
        moveMachineData.machineIds.add(source.getId());
        moveMachineData.machineNames.add(source.getName());
        mDispatcher.dispatchAction(ActionType.ACTION_MOVE_MACHINE, moveMachineData);
    }

    /**
     * Tracks the menu click before letting the view show the menu for that item.
     */
    public void onMenuClicked(Context context, BaseViewItem item) {
        Analytics.getInstance(context).trackEvent("MANAGE_DEVICES_DEVICE_MENU_CLICK");
        if (getViewEvents() != null) {
            getViewEvents().onMenuClicked(item);
        }
    }

    /**
     * Endpoints have no name of their own, so they are labelled with the short serial prefix and
     * the serial. Unknown types are reported and get an empty string.
     */
    String getViewItemName(Context context, BaseViewItem item) {
        if (item instanceof StatusNodeViewItem) {
            return ((StatusNodeViewItem) item).getName();
        } else if (item instanceof StatusMachineViewItem) {
            return ((StatusMachineViewItem) item).getName();
        } else if (item instanceof StatusEndpointViewItem) {
            return String.format("%s %s", context.getString(R.string.serial_number_short), ((StatusEndpointViewItem) item).getSerial());
        } else {
            mLogger.report(String.format("There is no name for view item: %s", item.toString()));
            return "";
        }
    }

    /**
     * Custom events
     **/

    public void onExpandCollapse(Object dataItem) {
        // Only nodes and machines toggle, but the view is told to redraw for any item.
        if (dataItem instanceof StatusNodeViewItem) {
            ((StatusNodeViewItem) dataItem).toggleCollapse();
        } else if (dataItem instanceof StatusMachineViewItem) {
            ((StatusMachineViewItem) dataItem).toggleCollapse();
        }

        if (getViewEvents() != null) {
            getViewEvents().onDataUpdated();
        }
    }

    /**
     * Narrows the base class coordinator events to the main view model's callback type.
     */
    @Override
    public MainViewModel.IMainViewModelCoordinatorEvents getCoordinatorEvents() {
        return super.getCoordinatorEvents_2();
    }

    /**
     * Before the first result this returns a new empty list on each call, so anything added to it
     * is lost.
     */
    public List<StatusNodeGroupViewItem> getNodeGroupItems() {
        return nodeGroupViewItems != null ? nodeGroupViewItems : new ArrayList<>();
    }

    /**
     * Both the building name and the zone hint must match exactly. The group's own sorted list is
     * returned, not a copy made here.
     */
    public List<StatusNodeViewItem> getNodes(String nodeGroupName, String nodeGroupHint) {
        if (null != nodeGroupViewItems) {
            for (StatusNodeGroupViewItem currentGroup : nodeGroupViewItems) {
                if (currentGroup.getGroupName().equals(nodeGroupName) && currentGroup.getGroupNameHint().equals(nodeGroupHint)) {
                    return currentGroup.getSortedNodes();
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Searches only the nodes of the matching group; an unknown group or node id gives an empty
     * list.
     */
    public List<StatusMachineViewItem> getMachines(String nodeGroupName, String nodeGroupHint, String nodeId) {
        List<StatusNodeViewItem> nodes = getNodes(nodeGroupName, nodeGroupHint);

        for (StatusNodeViewItem node : nodes) {
            if (node.getId().equals(nodeId)) {
                return node.getMachines();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Chains the group and node lookups, so any miss along the way gives an empty list.
     */
    public List<StatusEndpointViewItem> getEndpoints(String nodeGroupName, String nodeGroupHint, String nodeId, String machineId) {
        List<StatusMachineViewItem> machines = getMachines(nodeGroupName, nodeGroupHint, nodeId);

        for (StatusMachineViewItem machine : machines) {
            if (machine.getId().equals(machineId)) {
                return machine.getEndpoints();
            }
        }
        return new ArrayList<>();
    }

    /**
     * Private alias for setInModeSelectMachinesForEdit, so hiding edit mode also clears
     * selections.
     */
    private void setEditMode(boolean show) {
        setInModeSelectMachinesForEdit(show);
    }


    @Bindable
    public String getNoDataLabel() {
        return noDataLabel;
    }

    /**
     * Notifies data binding observers after storing the new label.
     */
    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
        notifyPropertyChanged(169);
    }


    @Bindable
    public boolean isInModeSelectMachinesForEdit() {
        return inModeSelectMachinesForEdit;
    }

    @Bindable
    public boolean isNoDataMessageVisible() {
        return noDataMessageVisible;
    }

    /**
     * Called after every successful mapping result with true when no groups were built.
     */
    public void setNoDataMessageVisible(boolean status) {
        noDataMessageVisible = status;
        notifyPropertyChanged(170);
    }

    /**
     * Package-private so callers outside search navigation can clear the flag and let onResume
     * fetch again.
     */
    void setScrolling(boolean scrolling) {
        this.scrolling = scrolling;
    }

    private boolean isScrolling() {
        return scrolling;
    }

}
