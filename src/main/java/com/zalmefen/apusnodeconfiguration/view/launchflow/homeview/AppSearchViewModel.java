/*
 * Holds the state of the app search screen. Each query change stores the term, then either clears
 * results for an empty term or shows loading and dispatches ACTION_APP_SEARCH. The
 * EVENT_APP_SEARCH_FETCHED handler accepts a reply only if its term still equals the latest one,
 * so replies to older queries are dropped. setSearchResults groups the results by type, updates
 * the empty-state label and image, notifies bound properties and tells the view to refresh.
 * Network-status events update a bound connection state, and the view model is its own retry
 * handler, re-running the current term.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters;
import com.zalmefen.dispatcher.Analytics;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.AppSearchResultType;
import com.zalmefen.model.AppSearchResultsModel;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

public class AppSearchViewModel extends BaseViewModel implements UIBindingAdapters.ISearchQueryEvent,
        IEventHandler, IConnectivityRetryHandler {
    private IConnectivityRetryHandler retryHandler;
    private ConnectionState connectionState;
    /**
     * Delay in milliseconds, passed to postDelayed in handleStatusUpdated.
     */
    private static final long informationBannerTimeout = 2000;
    private Analytics mAnalytics;

    private String noDataLabel;
    @Bindable
    public boolean isNoDataMessageVisible() {
        return false;
    }
    private String noDataRawLabel;
    private String emptyScreenRawLabel;
    private final ISearchResultSelectedHandler searchResultsSelectedHandler;
    /**
     * Null means no search is shown, the empty-screen state. An empty array means the search found
     * nothing. The label, image and text visibility all branch on this distinction.
     */
    private AppSearchResultsModel[] searchResults;
    /**
     * Results grouped by type and rebuilt on every setSearchResults call. It is null only before
     * the first call.
     */
    private HashMap<AppSearchResultType, ArrayList<AppSearchResultsModel>> searchResultsCategories;
    /**
     * The latest term typed. Fetched replies are matched against it, and retry re-runs it.
     */
    private String currentSearchTerm;

    public interface IAppSearchEvents extends IBaseViewEvents {
        /**
         * When search results has been fetched
         */
        void onAppSearchFetched();
    }

    public interface IAppSearchNavigateEvents extends IBaseCoordinatorEvents {
        /**
         * When user selected search result item
         */
        void onSearchResultSelected(Context context);
    }

    public AppSearchViewModel(Context context, IAppSearchNavigateEvents appSearchNavigateEvents,
                              ISearchResultSelectedHandler searchResultsSelectedHandler) {
        // Both labels are loaded once. Because searchResults is still null, updateNoDataLabel
        // starts the screen with the empty-screen label.
        super(Dispatcher.getInstance(context), LoggerManager.logger);
        noDataRawLabel = context.getString(R.string.no_app_search_found);
        emptyScreenRawLabel = context.getString(R.string.empty_app_search);
        this.searchResultsSelectedHandler = searchResultsSelectedHandler;
        setCoordinatorEvents(appSearchNavigateEvents);
        setConnectivityRetryHandler(this);
        mDispatcher.addEventListener(EventType.EVENT_APP_SEARCH_FETCHED, this);
        mAnalytics = Analytics.getInstance(context);
        updateNoDataLabel();
    }

    @Override
    public void onQueryTextChange(View v, String newText) {
        startSearch(newText);
    }

    @Override
    public void onRetryClicked() {
        // Retry does nothing when no non-empty term has been entered.
        if (currentSearchTerm != null && currentSearchTerm.length() > 0) {
            startSearch(currentSearchTerm);
        }
    }
    private void startSearch(String searchTerm) {
        // The term is stored before the empty check, so clearing the query also makes any pending
        // reply for an older term mismatch and be discarded.
        currentSearchTerm = searchTerm;
        if (searchTerm == null || searchTerm.length() == 0) {
            // An empty term resets to null rather than an empty array, which brings back the
            // empty-screen state instead of "no results".
            setSearchResults(null);
            return;
        }
        setLoadingData(true);
        mDispatcher.dispatchAction(ActionType.ACTION_APP_SEARCH, searchTerm);
    }
    /**
     * When results are non-empty, the label is left unchanged; it is hidden then because
     * isNoDataTextVisible is false.
     */
    private void updateNoDataLabel() {
        if (searchResults == null) {
            setNoDataLabel(emptyScreenRawLabel);
        }
        else if (searchResults.length == 0) {
            // noDataRawLabel is a format string and the current term is its argument.
            setNoDataLabel(String.format(noDataRawLabel, currentSearchTerm));
        }
    }

    /**
     * Builds the secondary text for one result. For a node with endpointsCount 3, uuid "abc" and
     * no parent, the text is "3 EPs | abc | Unknown". A missing uuid, or an endpointsCount key
     * holding null, throws NullPointerException. Types not listed give an empty string.
     */
    public String getDetailsForSearchResultModel(AppSearchResultsModel model) {
        StringBuilder details = new StringBuilder();
        switch (model.type) {
            case RESULT_TYPE_MACHINE:
                details.append(model.parentName);
                break;
            case RESULT_TYPE_NODE:
                details.append(model.entity.containsKey("endpointsCount") ?
                        ((Number)Objects.requireNonNull(model.entity.get("endpointsCount"))).intValue() + " EPs" :
                        "No EPs");
                details.append(" | ");
                details.append((String)Objects.requireNonNull(model.entity.get("uuid")));
                String parentName = model.parentName != null ? model.parentName : "Unknown";
                details.append(" | ");
                details.append(parentName);
                break;
            case RESULT_TYPE_EP:
                // The name is read from the nested "machine" map. If that map has no name,
                // StringBuilder appends the text "null".
                String machineName = model.entity.containsKey("machine") ?
                        (String)((Map)Objects.requireNonNull(model.entity.get("machine"))).get("name")
                        : "Unknown";
                details.append(machineName);
                String unit = model.parentName != null ? model.parentName : "Unknown";
                details.append(" | ");
                details.append(unit);
                break;
            case RESULT_TYPE_HIERARCHY:
                String hierarchy= model.parentName != null ? model.parentName : "Unknown";
                details.append(hierarchy);
                break;
        }
        return details.toString();
    }
    @Override
    public IAppSearchEvents getViewEvents() {
        return (IAppSearchEvents)super.getViewEvents();
    }

    @Override
    public IAppSearchNavigateEvents getCoordinatorEvents() {
        return (IAppSearchNavigateEvents)super.getCoordinatorEvents();
    }

    public void setNoDataLabel(String noDataLabel) {
        this.noDataLabel = noDataLabel;
        notifyPropertyChanged(169);
    }

    @Bindable
    public int getNoDataResourceImage() {
        // Returns 0 when results exist, meaning no image.
        if (searchResults == null) {
            return R.drawable.ic_search_empty_screen;
        }
        else if (searchResults.length == 0) {
            return R.drawable.ic_search_no_result;
        }
        return 0;
    }

    @Bindable
    public boolean isNoDataTextVisible() {
        // True in both the initial state and the no-results state.
        return searchResults == null || searchResults.length == 0;
    }

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }
    private void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
        notifyPropertyChanged(46);
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler() {
        return retryHandler;
    }

    private void setConnectivityRetryHandler(IConnectivityRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        notifyPropertyChanged(222);
    }

    @Bindable
    public String getNoDataLabel() {
        return noDataLabel;
    }

    public void onItemClick(Context context, AppSearchResultsModel searchResultView)   {
        // The analytics event is sent first. Then the selection handler gets the chosen model and
        // the coordinator is told to navigate; each call is skipped when its target is null.
        mAnalytics.trackEvent("APP_SEARCH_RESULT_SELECTED");
        if (searchResultsSelectedHandler != null) {
            searchResultsSelectedHandler.onSearchResultSelected(searchResultView);
        }
        if (getCoordinatorEvents() != null)  {
            getCoordinatorEvents().onSearchResultSelected(context);
        }
    }

    public void setSearchResults(AppSearchResultsModel[] results) {
        // Loading is cleared first. searchResults is assigned before updateNoDataLabel so the
        // label reflects the new array. The category map is replaced even for null results, so
        // getSearchResultsCategories then returns an empty list, not null.
        setLoadingData(false);
        searchResults = results;
        searchResultsCategories = new HashMap<>();
        updateNoDataLabel();
        if (results != null) {
            // Grouping keeps array order within each type. For [machine a, node b, machine c] the
            // map is {machine: [a, c], node: [b]}.
            for (AppSearchResultsModel res : results) {
                ArrayList<AppSearchResultsModel> categoryItems = searchResultsCategories.get(res.type);
                if (categoryItems == null) {
                    categoryItems = new ArrayList<>();
                    searchResultsCategories.put(res.type, categoryItems);
                }
                categoryItems.add(res);
            }
        }
        notifyPropertyChanged(170);
        notifyPropertyChanged(172);
        notifyPropertyChanged(171);

        if (getViewEvents() != null) {
            getViewEvents().onAppSearchFetched();
        }
    }
    public ArrayList<AppSearchResultType> getSearchResultsCategories() {
        if (searchResultsCategories == null) {
            return null;
        }
        ArrayList<AppSearchResultType> sortedCategories =
                new ArrayList<>(searchResultsCategories.keySet());
        // HashMap key order is unspecified, so categories are sorted by the enum's declaration
        // order to keep sections stable.
        Collections.sort(sortedCategories, new Comparator<AppSearchResultType>() {
            @Override
            public int compare(AppSearchResultType o1, AppSearchResultType o2) {
                return o1.compareTo(o2);
            }
        });
        return sortedCategories;
    }

    public ArrayList<AppSearchResultsModel> getResultsForCategory(AppSearchResultType type) {
        if (searchResultsCategories == null) return null;
        // Returns null for a type with no results in the current set.
        return searchResultsCategories.get(type);
    }

    @Override
    public void onEvent(EventType type, Object data) {
        switch (type) {
            case EVENT_NETWORK_STATUS_FETCHED: {
                handleStatusFetched(type, ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, mLogger));
                break;
            }
            case EVENT_NETWORK_STATUS_UPDATED: {
                handleStatusUpdated(type, ArgumentCaster.cast(data, InstallationStoreState.ConnectivityStatus.class, mLogger));
                break;
            }
            case EVENT_APP_SEARCH_FETCHED: {
                if (data == null) {
                    break;
                }
                HashMap<String,Object> res =
                        (HashMap<String,Object>)ArgumentCaster.cast(data, HashMap.class, mLogger);
                // A reply without a "resArr" entry is ignored.
                if (res == null || !res.containsKey("resArr")) {
                    break;
                }
                AppSearchResultsModel[] searchResults = (AppSearchResultsModel[])res.get("resArr");
                String searchTerm = (String)res.get("searchTerm");
                // Objects.equals also matches when both terms are null. On a mismatch only a log
                // line is written, and the loading state is left to the reply for the current
                // term.
                if (Objects.equals(searchTerm, currentSearchTerm)) {
                    setSearchResults(searchResults);
                }
                else {
                    mLogger.log(String.format("Skipping app search results %s, search term changed to %s",
                            searchTerm, currentSearchTerm));
                }
                break;
            }
        }
    }

    @Override
    public void onEventFailure(EventType type, EventError error, Object data) {
        // Any failure clears the loading state so the indicator stops.
        super.onEventFailure(type, error, data);
        setLoadingData(false);
    }
    private void handleStatusFetched(EventType type, InstallationStoreState.ConnectivityStatus status) {
        // The new state is derived from the current state, the fetched status and whether results
        // are shown.
        setConnectionState(connectionState.toConnectionState(status, searchResults != null));
    }
    private void handleStatusUpdated(EventType type, InstallationStoreState.ConnectivityStatus status) {
        setConnectionState(connectionState.toConnectionState(status, searchResults != null));
        if (status == InstallationStoreState.ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED) {
            // After a connected update, the state is computed again once informationBannerTimeout
            // has passed, with the same status and the results present then. new Handler() binds
            // to the calling thread's Looper, so this must run on a thread that has one.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    setConnectionState(connectionState.toConnectionState(status, searchResults != null));
                }
            }, informationBannerTimeout);
        }
    }
}
