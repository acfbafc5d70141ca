/*
 * Drives a paged, name-filtered list of the registered nodes in one building, with searches gated
 * by the network status. A search dispatches ACTION_NODE_SEARCH with 20 results per page. The
 * EVENT_NODE_SEARCH_FETCHED reply comes back through onEvent, which drops replies whose search
 * term or page no longer match the current state. An accepted page becomes a set of NodeViewItem:
 * a first page replaces the set and later pages append to it. setResults then removes the node
 * given as nodeUuid, and getResultList groups the rest through BuildingsNodesHelper. Network
 * status events update the bound connection state, and a change to connected starts a fresh search
 * after a two-second delay.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.models.NodeViewItem;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.dto.NodeFlow;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

public class RegisteredNodesViewModel extends BaseViewModel implements UIBindingAdapters.ISearchQueryEvent, IEventHandler, IConnectivityRetryHandler, INodeSelectedHandler {
    private static final String NAME = "name";

    /**
     * Results per request; a reply with exactly this many nodes is taken as a sign that another
     * page may exist.
     */
    private static final int pageSize = 20;
    /**
     * Milliseconds handleStatusUpdated waits after a reconnect before it recomputes the connection
     * state and searches again.
     */
    private static final long informationBannerTimeout = 2000;

    private INodeSelectedHandler nodeSelectedHandler;

    /**
     * Last page accepted from a search reply; loadNextResults asks for the page after it, and
     * onEvent accepts only that next page or page 0.
     */
    private int pageIndex = 0;
    /**
     * Set from each accepted reply: true when the reply filled a whole page, so a full last page
     * still allows one more, possibly empty, request.
     */
    private boolean thereMightBeMoreResults;

    private String containedInBuildingId;
    public String containedInBuildingName;
    public String headerText;
    /**
     * Node that setResults removes from every result set; null keeps all nodes.
     */
    private String nodeUuid;
    private boolean offlineTaggingEnabled;

    public RegisteredNodesViewModel(Context currentContext, IBaseCoordinatorEvents coordinatorEvents,
                                    String headerText, String containedInBuildingId, String containedInBuildingName,
                                    String nodeUuid, INodeSelectedHandler handler, boolean offlineTaggingEnabled) {

        super(Dispatcher.getInstance(currentContext), LoggerManager.logger);

        setNoDataLabel(currentContext.getString(R.string.no_nodes_found));
        setConnectivityRetryHandler(this);
        this.nodeSelectedHandler = handler;
        init(coordinatorEvents);
        this.containedInBuildingId = containedInBuildingId;
        this.containedInBuildingName = containedInBuildingName;
        this.headerText = headerText;
        this.nodeUuid = nodeUuid;
        this.offlineTaggingEnabled = offlineTaggingEnabled;
    }


    @Override
    public void onRetryClicked() {
        startSearch();
    }

    @Override
    public void onQueryTextChange(View v, String newText) {
        // The new text is stored first because startSearch reads searchString and onEvent compares
        // each reply's term against it.
        setSearchString(newText);
        startSearch();
    }

    @Override
    public IRegisteredNodesEvents getViewEvents() {
        return (IRegisteredNodesEvents) super.getViewEvents();
    }

    @Override
    public IRegisteredNodesNavigateEvents getCoordinatorEvents() {
        return (IRegisteredNodesNavigateEvents) super.getCoordinatorEvents();
    }

    private void init(IBaseCoordinatorEvents callback) {
        this.setCoordinatorEvents(callback);
        // These three events are the ones onEvent handles; status is then requested so the
        // connection state gets its first value.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            add(EventType.EVENT_NODE_SEARCH_FETCHED);
        }});

        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        // Status is requested again on every resume, so the connection state catches changes made
        // while the screen was not shown.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
    }

    void startSearch() {
        setLoadingData(true);

        // Resetting to page 0 makes the coming reply replace the current results instead of
        // appending to them.
        pageIndex = 0;

        searchForNodesStartingFromPage(pageIndex);
    }

    public void loadNextResults() {
        // Paging stops once a reply came back shorter than pageSize.
        if (!thereMightBeMoreResults) {
            return;
        }

        // pageIndex is not advanced here; it moves only when onEvent accepts the reply, so calls
        // made before a reply request the same page again.
        searchForNodesStartingFromPage(pageIndex + 1);
    }

    private void searchForNodesStartingFromPage(int page) {
        searchNodes(pageSize, page, this.searchString);
    }

    private void searchNodes(int perPage, int page, String nameFilter) {
        // While offline no request is made, and the loading flag is cleared so nothing waits for a
        // reply.
        if (getConnectionState().isOffline()) {
            setLoadingData(false);
            return;
        }
        SearchQueryBuilder searchNodesQuery = new SearchQueryBuilder().newSearchRegisteredNodesBuilder(this.containedInBuildingId);
        // The query is scoped to the building, paged, filtered by the typed name and sorted by the
        // name field.
        searchNodesQuery.perPage(perPage).pageNumber(page).setNameFilter(nameFilter).sortBy(NAME);

        mLogger.log(String.format("searchNodes - Page: %s , perPage: %s, NameFilter: %s", page, perPage, nameFilter));
        mDispatcher.dispatchAction(ActionType.ACTION_NODE_SEARCH, searchNodesQuery);
    }

    private void onDataPopulated(LinkedHashSet<NodeViewItem> nodes) {
        setResults(nodes);

        if (getViewEvents() != null) {
            getViewEvents().onNodeSearchFetched();
        }

        setLoadingData(false);
    }

    private void handleNodesFetched(NodeModel[] newNodes, int requestedPage) {
        LinkedHashSet<NodeViewItem> sensorsInMachine;

        // if result array is null
        if (newNodes == null) {
            newNodes = new NodeModel[0];
        }

        // For example, 20 nodes back means another page may exist, while 7 nodes means this was
        // the last page.
        thereMightBeMoreResults = newNodes.length == pageSize;

        // a first page starts a new result set, later pages append to it
        if (results != null && requestedPage != 0) {
            // Reuses the current set so later pages append; insertion order keeps earlier pages
            // first, and items equal under NodeViewItem's equals are kept only once.
            sensorsInMachine = results;
        } else {
            sensorsInMachine = new LinkedHashSet<>();
        }

        for (NodeModel newNode : newNodes) {
            NodeViewItem discoveredNode = new NodeViewItem(getCurrentContext(), newNode, false, offlineTaggingEnabled);
            discoveredNode.setShowKebabButton(false);
            sensorsInMachine.add(discoveredNode);
        }

        onDataPopulated(sensorsInMachine);
    }

    @Override
    public void onEvent(EventType eventType, Object eventData) {
        switch (eventType) {
            case EVENT_NETWORK_STATUS_FETCHED:
                handleStatusFetched(eventType, ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus.class, mLogger));
                break;
            case EVENT_NETWORK_STATUS_UPDATED:
                handleStatusUpdated(eventType, ArgumentCaster.cast(eventData, InstallationStoreState.ConnectivityStatus.class, mLogger));
                break;
            case EVENT_NODE_SEARCH_FETCHED:
                if (eventData != null) {
                    // The reply map carries the node array, the page that was asked for and the
                    // search term used for the request.
                    HashMap<String, Object> foundData = ArgumentCaster.cast(eventData, HashMap.class, mLogger);
                    NodeModel[] nodes = (NodeModel[]) foundData.get("nodesArr");
                    int requestedPage = (int) foundData.get("requestedPage");
                    String requestedSearchTerm = (String) foundData.get("searchTerm");

                    mLogger.log(String.format("Got %s nodes on page %s with search term %s", nodes != null ? nodes.length : 0, requestedPage, requestedSearchTerm));
                    // A reply is accepted only if it was made for the current search text and is
                    // either a first page or the page right after the last accepted one. For
                    // example, with pageIndex 2, replies for page 3 or page 0 pass, while a late
                    // page 2 or a reply for older text is dropped.
                    if (Objects.equals(requestedSearchTerm, this.searchString) && (requestedPage == pageIndex + 1 || requestedPage == 0)) {
                        pageIndex = requestedPage;
                        handleNodesFetched(nodes, requestedPage);
                    }
                }
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError error, Object eventData) {
        super.onEventFailure(eventType, error, eventData);

        // Every failure clears the loading flag, so loading does not stay on after an error.
        setLoadingData(false);
    }

    private void handleStatusFetched(EventType eventType, InstallationStoreState.ConnectivityStatus connectivityStatus) {
        // The second argument tells toConnectionState whether any results have been loaded yet.
        setConnectionState(connectionState.toConnectionState(connectivityStatus, results != null));
    }

    private void handleStatusUpdated(EventType eventType, final InstallationStoreState.ConnectivityStatus status) {
        this.setConnectionState(connectionState.toConnectionState(status, results != null));

        // Only a change to connected schedules the delayed refresh and search.
        if (status == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The state is recomputed after the delay because results may have arrived in
                    // the meantime.
                    setConnectionState(connectionState.toConnectionState(status, results != null));

                    // A search already in progress is not restarted.
                    if (!isLoadingData()) {
                        startSearch();
                    }
                }
            }, informationBannerTimeout);
        }
    }

    //region properties

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    private ConnectionState connectionState = ConnectionState.NONE;

    @Bindable
    public String getNoDataLabel() {
        return noDataLabel;
    }

    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
        notifyPropertyChanged(169);
    }

    private String noDataLabel;

    @Bindable
    public boolean isNoDataTextVisible() {
        // True only after a search has returned an empty set; before the first results arrive the
        // label stays hidden.
        if (results != null && results.size() == 0) {
            return true;
        }
        return false;
    }

    private void setConnectionState(ConnectionState state) {
        connectionState = state;
        notifyPropertyChanged(46);
    }

    private void setSearchString(String newText) {
        searchString = newText;
        notifyPropertyChanged(233);
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() {
        return retryHandler;
    }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        notifyPropertyChanged(222);
    }

    private String searchString;
    private IConnectivityRetryHandler retryHandler;

    @Bindable
    public boolean isNoDataMessageVisible() {
        return false;
    }

    //endregion 

    @Override
    public void onNodeSelected(NodeViewItem item, NodeFlow nodeFlow) {

        // The selection goes to the handler first, and then the coordinator is told that a node
        // was chosen.
        if (nodeSelectedHandler != null) {
            nodeSelectedHandler.onNodeSelected(item, nodeFlow);
        }

        if (getCoordinatorEvents() != null) {
            getCoordinatorEvents().onNodeSelected(getCurrentContext());
        }
    }

    @Override
    public void onNodeStateError(String nodeId, int category) {
        // An inconsistent node state is only reported through the logger, with the node id and
        // category filled into the message.
        mLogger.report(String.format(getCurrentContext().getString(R.string.node_data_inconsistency), nodeId, category));
    }

    private LinkedHashSet<NodeViewItem> results;
    private ArrayList<NodeViewItem> resultsList;

    private void setResults(LinkedHashSet<NodeViewItem> results) {
        // The node given as nodeUuid is removed before the set is stored, so it never appears in
        // the list.
        if (results != null && nodeUuid != null) {
            BuildingsNodesHelper.INSTANCE.removeNodeFromBuildingNodesList(results, nodeUuid);
        }
        this.results = results;
        // A list copy of the set is kept for the grouping in getResultList.
        resultsList = new ArrayList<>(results);
        notifyPropertyChanged(170);
        notifyPropertyChanged(172);
    }

    public List<Pair<String, List<NodeViewItem>>> getResultList() {
        if (resultsList != null) {
            // The grouping is rebuilt from the stored list on every call.
            return BuildingsNodesHelper.INSTANCE.convertNodesToBuildingNodesList(resultsList);
        } else {
            // Before the first results arrive, an empty list is returned.
            return new ArrayList<>();
        }
    }

    public interface IRegisteredNodesNavigateEvents extends IBaseCoordinatorEvents {
        void onNodeSelected(Context context);
    }

    public interface IRegisteredNodesEvents extends IBaseViewEvents {
        void onNodeSearchFetched();
    }
}
