/*
 * Runs a paged, name-filtered building search through the dispatcher and exposes the results to
 * data binding as an ordered list. A search or retry dispatches ACTION_HIERARCHY_SEARCH for page
 * 0; the answer arrives later in onEvent, which drops stale responses and then either replaces or
 * extends the result set. Outside survey flow, network status events drive connectionState, which
 * blocks searches while offline and restarts the search after a reconnect. Choosing an item passes
 * a BuildingDTO to the selection handler and then to the coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflow;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.apusnodeconfiguration.models.SelectBuildingRecyclerViewItem;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.IBuildingSelectedHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.BuildingModel;
import com.zalmefen.stores.model.dto.BuildingDTO;
import com.zalmefen.stores.state.InstallationStoreState.ConnectivityStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;

public class SelectBuildingViewModel extends BaseViewModel implements UIBindingAdapters.ISearchQueryEvent, IEventHandler, IConnectivityRetryHandler {

    private static final String NAME = "name";

    public interface ISelectBuildingEvents extends IBaseViewEvents {
        void onHierarchySearchFetched();
        void onHierarchySearchFailed();
    }

    public interface ISelectBuildingNavigateEvents extends IBaseCoordinatorEvents {
        void onBuildingSelected(Context context, BuildingDTO buildingDTO);
    }

    private IBuildingSelectedHandler buildingSelectionHandler;

    private String searchString;

    private ConnectionState connectionState = ConnectionState.NONE;
    private IConnectivityRetryHandler retryHandler;

    private String noDataLabel;

    /**
     * Insertion-ordered set of all items loaded so far. It stays null until the first response
     * arrives, which lets the view tell "not searched yet" apart from "no results".
     */
    private LinkedHashSet<SelectBuildingRecyclerViewItem> results;

    /**
     * Copy of results taken in setResults, so the bound list only changes when a whole page has
     * been merged.
     */
    private ArrayList<SelectBuildingRecyclerViewItem> resultsList;

    private static final int pageSize = 20;

    /**
     * Last page whose response was accepted; it only advances in onEvent, not when a request is
     * sent.
     */
    private int pageIndex = 0;

    /**
     * True when the last accepted page was full (pageSize items). A short or empty page ends
     * paging.
     */
    private boolean thereMightBeMoreResults;

    private String hierarchyIdFilter;

    private boolean surveyFlow;

    private String jobId;

    /**
     * Milliseconds the reconnect banner is left on screen before the state is re-applied and data
     * is refetched.
     */
    private static final long informationBannerTimeout = 2000;

    public SelectBuildingViewModel(Context context, ISelectBuildingNavigateEvents coordinatorEvents, IBuildingSelectedHandler buildingSelectionHandler){
        super(Dispatcher.getInstance(context), LoggerManager.logger);
        setNoDataLabel(context.getString(R.string.no_buildings_found));
        this.buildingSelectionHandler = buildingSelectionHandler;
        setConnectivityRetryHandler(this);
        init(coordinatorEvents);
    }

    public void onRetryClicked(){
        startSearch();
    }

    @Override
    public void onQueryTextChange(View view, String newText) {
        setSearchString(newText);
        startSearch();
    }

    @Override
    public ISelectBuildingEvents getViewEvents() {
        return (ISelectBuildingEvents) super.getViewEvents();
    }

    @Override
    public ISelectBuildingNavigateEvents getCoordinatorEvents() {
        return (ISelectBuildingNavigateEvents) super.getCoordinatorEvents();
    }

    /**
     * Survey-flow entry point. Unlike the other constructors, it starts a search at once when
     * surveyFlow is true, because no query text change is required to list that hierarchy's
     * buildings.
     */
    public SelectBuildingViewModel(Context context, ISelectBuildingNavigateEvents coordinatorEvents, IBuildingSelectedHandler buildingSelectionHandler,String hierarchyId, boolean surveyFlow, String jobId){
        this(context,coordinatorEvents, buildingSelectionHandler);
        this.surveyFlow=surveyFlow;
        this.jobId=jobId;
        this.hierarchyIdFilter=hierarchyId;
        if (isSurveyFlow())
            startSearch();
    }

    public SelectBuildingViewModel(Context context, ISelectBuildingNavigateEvents coordinatorEvents, IBuildingSelectedHandler buildingSelectionHandler, String hierarchyId) {
        this(context,coordinatorEvents, buildingSelectionHandler);
        this.hierarchyIdFilter = hierarchyId;
    }

    /**
     * No selection handler is kept, so a chosen building only reaches the coordinator.
     */
    public SelectBuildingViewModel(Context context, ISelectBuildingNavigateEvents coordinatorEvents) {
        this(context,coordinatorEvents, null);
    }

    private void init(ISelectBuildingNavigateEvents coordinatorEvents) {
        setCoordinatorEvents(coordinatorEvents);

        final ArrayList<EventType> events = new ArrayList<EventType>() {{
            add(EventType.EVENT_HIERARCHY_SEARCH_FETCHED);

            if (!isSurveyFlow())
            {
                add(EventType.EVENT_NETWORK_STATUS_UPDATED);
                add(EventType.EVENT_NETWORK_STATUS_FETCHED);
            }
        }};

        registerForegroundEvents(events);
        // Requests the current network status so the NETWORK_STATUS_FETCHED event can set
        // connectionState before the first search is checked against it. onResume repeats this on
        // every return to the foreground.
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
    }

    @Override
    public void onResume(Context applicationContext) {
        super.onResume(applicationContext);
        mDispatcher.dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
    }


    /**
     * Always restarts at page 0; a page-0 response replaces the results instead of appending to
     * them.
     */
    void startSearch(){
        setLoadingData(true);
        pageIndex = 0;
        searchForBuildingsStartingFromPage(0);
    }

    /**
     * Asks for the page after the last accepted one. Repeated calls before the response arrives
     * request the same page again, but onEvent accepts only the first answer. For example, with
     * pageIndex 2 both calls ask for page 3; the first response sets pageIndex to 3, and the
     * second then fails the pageIndex + 1 check.
     */
    void loadNextResults(){
        if (thereMightBeMoreResults) {
            searchForBuildingsStartingFromPage(pageIndex + 1);
        }
     }

    private void searchForBuildingsStartingFromPage(int pageIndex){
        searchBuildings(pageSize, pageIndex, searchString,hierarchyIdFilter);
    }

    /**
     * The parameters shadow the fields of the same name and receive their current values from
     * searchForBuildingsStartingFromPage.
     */
    private void searchBuildings(int pageSize, int pageIndex, String searchString, String hierarchyIdFilter){
        // While offline outside survey flow nothing is dispatched, and loading is cleared here
        // because no response will arrive to clear it.
        if (!isSurveyFlow() && getConnectionState().isOffline()) {
            setLoadingData(false);
            return;
        }

        SearchQueryBuilder searchQueryBuilder = new SearchQueryBuilder().newSearchBuildingsBuilder();
        if (hierarchyIdFilter!=null && !hierarchyIdFilter.isEmpty()) {
            searchQueryBuilder.setMatchHierarchyId(hierarchyIdFilter);
        }
        searchQueryBuilder
                .perPage(pageSize)
                .pageNumber(pageIndex)
                .setNameFilter(searchString)
                .sortBy(NAME);

        mLogger.log(String.format("searchBuildings - [Page:%s] [perPage:%s] [NameFilter:%s] [matchHierarchyId:%s]", pageIndex, pageSize, searchString,hierarchyIdFilter));
        // ConcurrentHashMap rejects null values, which is why jobId is only put when present.
        // surveyFlow is autoboxed and never null.
        ConcurrentHashMap state = new ConcurrentHashMap();
        state.put("searchQueryBuilder", searchQueryBuilder);
        state.put("surveyFlow",isSurveyFlow());
        if (jobId !=null)
            state.put("jobId",jobId);

        mDispatcher.dispatchAction(ActionType.ACTION_HIERARCHY_SEARCH, state);
    }

    private void onDataPopulated(LinkedHashSet<SelectBuildingRecyclerViewItem> set){
        setResults(set);
        if (getViewEvents() != null) getViewEvents().onHierarchySearchFetched();
        setLoadingData(false);
    }

    /**
     * Builds items from one response page. Page 0, or the first response ever, starts a fresh set;
     * any later page is added to the existing set in place, keeping earlier items first. For
     * example, 20 models leave thereMightBeMoreResults true, while 7 or a null array set it false.
     * A building without an address gets an empty address string.
     */
    private void handleBuildingsFetched(BuildingModel[] models, int pageIndex){
        if (models == null) models = new BuildingModel[0];
        thereMightBeMoreResults = models.length == pageSize;
        LinkedHashSet<SelectBuildingRecyclerViewItem> buildings = results;
        if (buildings == null || pageIndex == 0)
            buildings = new LinkedHashSet<>();
        for (BuildingModel b : models){
            SelectBuildingRecyclerViewItem item = new SelectBuildingRecyclerViewItem(
                    b._id,
                    b.name,
                    b.address != null ? b.address.formattedAddress : "",
                    b.hierarchies,
                    b.buildingLocations);
            buildings.add(item);
        }
        onDataPopulated(buildings);
    }

    @Override
    public void onEvent(EventType eventType, Object payload) {
        switch (eventType) {
            case EVENT_HIERARCHY_SEARCH_FETCHED:
                if (payload != null) {
                    // The payload is read as a map holding buildingsArr, requestedPage and
                    // searchTerm. requestedPage is unboxed, so it must be present.
                    HashMap results = (HashMap) ArgumentCaster.cast(payload, HashMap.class, mLogger);
                    BuildingModel[] buildingsArr = (BuildingModel[]) results.get("buildingsArr");
                    int requestedPage = (int) results.get("requestedPage");
                    String searchTerm = (String) results.get("searchTerm");
                    mLogger.log(String.format("Got %s buildings on page %s with search term %s", buildingsArr == null ? 0 : buildingsArr.length, requestedPage, searchTerm));
                    // Drops responses for an older search term, and any page other than a restart
                    // (0) or the next page. For example, typing "ab" after "a" makes a late "a"
                    // response fail Objects.equals, and null equals null when no text was entered.
                    if (Objects.equals(searchTerm, searchString) && (
                            requestedPage == pageIndex + 1 ||
                            requestedPage == 0)) {
                        pageIndex = requestedPage;
                        handleBuildingsFetched(buildingsArr, requestedPage);
                    }
                }
                break;
            case EVENT_NETWORK_STATUS_UPDATED:
                if (!isSurveyFlow())
                    handleStatusUpdated(eventType, ArgumentCaster.cast(payload, ConnectivityStatus.class, mLogger));
                break;
            case EVENT_NETWORK_STATUS_FETCHED:
                if (!isSurveyFlow())
                    handleStatusFetched(eventType, ArgumentCaster.cast(payload, ConnectivityStatus.class, mLogger));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object payload) {
        switch (eventType) {
            case EVENT_HIERARCHY_SEARCH_FETCHED:
                if (getViewEvents() != null) getViewEvents().onHierarchySearchFailed();
                break;
            default:
                super.onEventFailure(eventType, eventError, payload);
                break;
        }
        // Runs for every failed event, including those passed to the base class, so a failed
        // search never leaves the spinner on.
        setLoadingData(false);
    }

    private void handleStatusFetched(EventType eventType, ConnectivityStatus connectivityStatus) {
        // The second argument tells toConnectionState whether any results have been loaded yet.
        setConnectionState(connectionState.toConnectionState(connectivityStatus, results != null));
    }

    /**
     * Applies the new status at once. When the status is connected, it re-applies that same status
     * after the banner delay and restarts the search, unless a load is already running.
     */
    private void handleStatusUpdated(EventType eventType, ConnectivityStatus connectivityStatus) {
        setConnectionState(connectionState.toConnectionState(connectivityStatus, results != null));
        if (connectivityStatus == ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            // If we connected back, we'll show the "connected" banner and then refetch all the data:
            new Handler().postDelayed(() -> {
                setConnectionState(connectionState.toConnectionState(connectivityStatus, results != null));
                if (!isLoadingData()) startSearch();
            }, informationBannerTimeout);
        }
    }

    @Bindable
    public boolean isNoDataMessageVisible(){
        return false;
    }

    public void setNoDataLabel(String text){
        noDataLabel = text;
        notifyPropertyChanged(169);
    }

    @Bindable
    public boolean isNoDataTextVisible(){
        // Stays hidden until the first response; it is shown only when a completed search returned
        // no buildings.
        if (results == null) return false;
        return results.size() == 0;
    }

    private void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
        notifyPropertyChanged(46);
    }

    public void setSearchString(String searchString){
        this.searchString = searchString;
        notifyPropertyChanged(233);
    }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler retryHandler){
        this.retryHandler = retryHandler;
        notifyPropertyChanged(222);
    }

    /**
     * A null item still produces a selection, with an empty BuildingDTO. The selection handler is
     * cleared after its first call, so only the first click reaches it, while the coordinator is
     * notified on every click.
     */
    public void onItemResultClick(Context context, SelectBuildingRecyclerViewItem item) {
        BuildingDTO buildingDTO = new BuildingDTO();
        if (item != null){
            buildingDTO = item.toBuildingDTO();
        }
        if (buildingSelectionHandler!=null) {
            buildingSelectionHandler.onBuildingSelected(buildingDTO);
        }
        buildingSelectionHandler = null;


        if (getCoordinatorEvents() != null) getCoordinatorEvents().onBuildingSelected(context, buildingDTO);
    }

    /**
     * Stores the set and copies it into a new list, then raises two change notifications so
     * bindings reread the list and the empty-state flag.
     */
    private void setResults(LinkedHashSet<SelectBuildingRecyclerViewItem> results){
        this.results = results;
        this.resultsList = new ArrayList<>(results);
        notifyPropertyChanged(170);
        notifyPropertyChanged(172);
    }

    public ArrayList<SelectBuildingRecyclerViewItem> getResultList(){
        // Returns a new empty list before any results exist, so callers never receive null.
        if (resultsList == null) return new ArrayList<>(0);
        return resultsList;
    }

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Bindable
    public String getNoDataLabel() {
        return noDataLabel;
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() {
        return retryHandler;
    }

    @Bindable
    public String getSearchString() {
        return searchString;
    }

    public boolean isSurveyFlow() {
        return surveyFlow;
    }


}
