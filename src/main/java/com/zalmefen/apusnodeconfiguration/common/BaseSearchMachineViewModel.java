/*
 * View model for a paged, name-sorted machine search limited to one hierarchy id. Queries go out
 * through the dispatcher as ACTION_MACHINE_SEARCH, and results come back as events. Pages of 20
 * are accepted only for the current search string and only in sequence, then converted to list
 * items and gathered in an insertion-ordered set that the bound view reads as a list. Network
 * status events drive the connection state, block searches while offline and rerun the search once
 * connectivity returns, and the view is told whether each search succeeded.
 */
package com.zalmefen.apusnodeconfiguration.common;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.models.SearchMachineRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.IMachineCreatedHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.MachineMetadataModel;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;

public class BaseSearchMachineViewModel extends BaseViewModel implements UIBindingAdapters.ISearchQueryEvent, IEventHandler, IConnectivityRetryHandler {
    /**
     * Delay in milliseconds between regaining connectivity and recomputing the connection state
     * and restarting the search.
     */
    private final static long informationBannerTimeout = 2000;
    private final static int pageSize = 20;
    /**
     * Last page accepted from a response, not the last page requested.
     */
    private  int pageIndex = 0;
    private  String searchString;
    private  boolean createMachineVisible = true;
    private String noDataLabel;
    private LinkedHashSet<SearchMachineRecyclerViewItem> results;
    private ConnectionState connectionState = ConnectionState.NONE;
    protected String containedId;
    private ArrayList<SearchMachineRecyclerViewItem> resultsList;
    private IConnectivityRetryHandler retryHandler;
    /**
     * Set when the last accepted page was full, since a shorter page means the results have ended.
     */
    private boolean thereMightBeMoreResults;


    public interface ISearchMachineCoordinatorEvents extends BaseViewModel.IBaseCoordinatorEvents {
        void onReceivedMappedMachine(Context context, String machineId, String machineName, String machineGroup);

        void onCreateMachineClicked(Context context, IMachineCreatedHandler handler);
    }


    public interface ISearchMachineEvents extends BaseViewModel.IBaseViewEvents {
        void onMachineSearchResult(boolean succeeded , int errorMessage);
    }

    public  BaseSearchMachineViewModel(Context context, ISearchMachineCoordinatorEvents coordinatorEvents,  String containedId) {
        super(Dispatcher.getInstance(context), LoggerManager.logger);
        this.containedId = containedId;
        setNoDataLabel(context.getString(R.string.no_machines_found));
        setConnectivityRetryHandler(this);
        init(coordinatorEvents);
    }

    /**
     * Unlike the Context constructor, this one sets neither the no-data label nor the retry
     * handler.
     */
    public BaseSearchMachineViewModel(Dispatcher dispatcher, LoggerActions logger, ISearchMachineCoordinatorEvents coordinatorEvents, String containedId){
        super(dispatcher, logger);
        this.containedId = containedId;
        init(coordinatorEvents);
    }

    private void init(ISearchMachineCoordinatorEvents coordinatorEvents) {
        setCoordinatorEvents(coordinatorEvents);
        // Subscribes to network status and search result events, which arrive through onEvent and
        // onEventFailure.
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            add(EventType.EVENT_MACHINE_SEARCH_FETCHED);
        }});
    }

    @Override
    public void onResume(Context context){
        super.onResume(context);
        // The answer arrives as EVENT_NETWORK_STATUS_FETCHED and updates the connection state.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
    }

    private void handleStatusFetched(EventType eventType, InstallationStoreState.ConnectivityStatus connectivityStatus){
        // The derived state depends on both the status and whether any results have been loaded
        // yet.
        setConnectionState(connectionState.toConnectionState(connectivityStatus, this.results != null));
    }

    private void handleStatusUpdated(EventType eventType, InstallationStoreState.ConnectivityStatus connectivityStatus){
        setConnectionState(connectionState.toConnectionState(connectivityStatus, this.results != null));
        // Only a connected status schedules the delayed work. After the delay the state is
        // recomputed and a fresh search starts from page 0 unless one is already loading. The
        // Handler posts to the looper of the thread handling the event.
        if (connectivityStatus == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    setConnectionState(connectionState.toConnectionState(connectivityStatus, results != null));
                    if (!isLoadingData())
                        startSearch();
                }
            }, informationBannerTimeout);
        }
    }

    public void onItemResultClick(Context context, SearchMachineRecyclerViewItem item) {
    }

    public void onCreateMachineClick(View view) {
    }

    /**
     * Every text change restarts the search from the first page.
     */
    @Override
    public void onQueryTextChange(View view, String searchString) {
        setSearchString(searchString);
        startSearch();
    }

    //#region Setters

    public void setSearchString(String searchString) {
        this.searchString = searchString;
        notifyPropertyChanged(233);
    }

    public void setCreateMachineVisible(boolean createMachineVisible) {
        this.createMachineVisible = createMachineVisible;
        notifyPropertyChanged(51);
    }

    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
        notifyPropertyChanged(169);
    }

    @Bindable
    public boolean isNoDataTextVisible() {
        // False until a first result set arrives, then true only for an empty one.
        return (this.results == null) ? false : this.results.size() == 0;
    }

    private void setConnectionState(ConnectionState connectionState){
        this.connectionState = connectionState;
        notifyPropertyChanged(46);
    }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler handler){
        this.retryHandler = handler;
        notifyPropertyChanged(222);
    }

    @Override
    public void onRetryClicked() {
        startSearch();
    }

    //#endregion

    //#region Results

    @Bindable
    public boolean isNoDataMessageVisible() {
        return false;
    }

    /**
     * Returns a new empty list before any results arrive, so the binding never sees null.
     */
    public ArrayList<SearchMachineRecyclerViewItem> getResultList() {
        if (this.resultsList == null) {
            return new ArrayList<SearchMachineRecyclerViewItem>();
        }
        return this.resultsList;
    }

    /**
     * The list is a copy of the set, so later additions to the set reach the view only through the
     * next setResults call.
     */
    private void setResults(LinkedHashSet<SearchMachineRecyclerViewItem> items) {
        this.results = items;
        this.resultsList = new ArrayList<SearchMachineRecyclerViewItem>(items);
        notifyPropertyChanged(170);
        notifyPropertyChanged(172);
    }

    //#endregion

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case EVENT_NETWORK_STATUS_FETCHED:
                handleStatusFetched(eventType, ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, this.mLogger));
            break;

            case EVENT_NETWORK_STATUS_UPDATED:
                handleStatusUpdated(eventType, ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, this.mLogger));
                break;

            case EVENT_MACHINE_SEARCH_FETCHED:
                if (data != null) {
                    HashMap<String, Object> dataMap = ArgumentCaster.cast(data, HashMap.class, this.mLogger);
                    MachineMetadataModel[] machinesArr = (MachineMetadataModel[])dataMap.get("machinesArr");
                    int requestedPage = (int) dataMap.get("requestedPage");
                    String searchTerm = (String) dataMap.get("searchTerm");

                    // Fix current page number
                    mLogger.log(String.format("Got %s machines on page %s with search term %s", machinesArr == null ? 0 : machinesArr.length, requestedPage, searchTerm));
                    // Responses for an older search string are discarded even if they arrive last.
                    if (Objects.equals(searchTerm, this.searchString)) {
                        // Page + 1 as this is the next page. If we switch between pages too fast, the next page might not be the last page received and we might get requests out of order.
                        // To solve this we make sure that the requested page + 1 equals current page so we only add new data once.
                        if (requestedPage == pageIndex + 1  || requestedPage == 0) {
                            pageIndex = requestedPage;
                            handleMachinesFetched(machinesArr, requestedPage);
                        }
                    }
                }
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object object) {
        switch (eventType) {
            case EVENT_MACHINE_SEARCH_FETCHED:
                if (getViewEvents() != null) {
                    getViewEvents().onMachineSearchResult(false, R.string.something_went_wrong_error_msg);
                }
                break;
            default:
                super.onEventFailure(eventType, eventError, object);
                break;
        }
        // Loading is cleared for every failure type, not only for search failures.
        setLoadingData(false);
    }

    @Override
    public ISearchMachineEvents getViewEvents() {
        return (ISearchMachineEvents)super.getViewEvents();
    }

    @Override
    public ISearchMachineCoordinatorEvents getCoordinatorEvents() {
        return (ISearchMachineCoordinatorEvents)super.getCoordinatorEvents();
    }

    public void startSearch() {
        // pageIndex is reset before the request, so until page 0 arrives only page 0 or page 1
        // responses for the current string are accepted.
        setLoadingData(true);
        pageIndex = 0;
        searchForMachinesStartingFromPage(pageIndex);
    }

    public void loadNextResults() {
        // Requests the page after the last accepted one. Calls made before that page arrives
        // request the same page again, and onEvent ignores the repeated response.
        if (thereMightBeMoreResults)  {
            searchForMachinesStartingFromPage(pageIndex + 1);
        }
    }

    private void searchForMachinesStartingFromPage(int page) {
        searchMachines(pageSize, page, getSearchString());
    }

    private void searchMachines(int perPage, int page, String nameFilter) {

        // While offline no request is sent and loading is cleared at once, because no results
        // event will follow.
        if (getConnectionState().isOffline()) {
            setLoadingData(false);
            return;
        }

        SearchQueryBuilder machineBuilder = buildSearchMachineBuilder(perPage, page, nameFilter);

        mLogger.log(String.format("searchMachines - Page: %s , perPage: %s, NameFilter: %s", page, perPage, nameFilter));
        mDispatcher.dispatchAction(ActionType.ACTION_MACHINE_SEARCH, machineBuilder);
    }

    /**
     * Protected so subclasses can change the query; the base query limits results to containedId,
     * sets continuous to true and sorts by name.
     */
    protected SearchQueryBuilder buildSearchMachineBuilder(int perPage, int page, String nameFilter) {
        SearchQueryBuilder machineBuilder = new SearchQueryBuilder()
                .newSearchMachinesBuilder();

        machineBuilder.setMatchHierarchyId(containedId);
        machineBuilder.setContinuous(true);

        machineBuilder.perPage(perPage)
                .pageNumber(page)
                .setNameFilter(nameFilter)
                .sortBy("name");

        return machineBuilder;
    }

    private void onDataPopulated(LinkedHashSet<SearchMachineRecyclerViewItem> newResultsLinkedHashSet) {
        setResults(newResultsLinkedHashSet);
        if (this.getViewEvents() != null) {
            this.getViewEvents().onMachineSearchResult(true, 0);
        }
        setLoadingData(false);
    }

    /**
     * A null array counts as an empty page, which also marks the end of the results.
     */
    private void handleMachinesFetched(MachineMetadataModel[] machinesArr, int requestedPage) {
        if (machinesArr == null) {
            machinesArr = new MachineMetadataModel[]{};
        }

        thereMightBeMoreResults = machinesArr.length == pageSize;

        // Page 0 or a first response starts a new set; later pages are added to the existing set
        // in place. LinkedHashSet keeps arrival order and skips items equal to ones it already
        // holds.
        LinkedHashSet<SearchMachineRecyclerViewItem> machines = this.results;
        if (machines == null || requestedPage == 0) {
            machines = new LinkedHashSet<>();
        }

        for (MachineMetadataModel machine : machinesArr) {
           // Each machine must have containedIn and its company set, because they are read without
           // null checks.
           SearchMachineRecyclerViewItem viewItem = new SearchMachineRecyclerViewItem(machine.name, machine.containedIn.company.name, machine.containedIn.name, machine.getLocation(), machine._id);
            machines.add(viewItem);
        }

        onDataPopulated(machines);
    }

    //#region Getters

    @Bindable
    public ConnectionState getConnectionState(){
        return this.connectionState;
    }

    @Bindable
    public String getNoDataLabel() {
        return this.noDataLabel;
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler(){
        return this.retryHandler;
    }

    @Bindable
    public String getSearchString() {
        return searchString;
    }

    @Bindable
    public boolean isCreateMachineVisible() {
        return createMachineVisible;
    }

    //#endregion

}
