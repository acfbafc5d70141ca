/*
 * Loads field jobs for a list screen, sorts them into quick-access, active and completed groups
 * and feeds them to an adapter-style view. On resume it fetches the feature switches once, and the
 * event handler reading them then dispatches the job-list fetch. The fetched-list event rebuilds
 * the grouping and tells the view. A loading flag and a scrolling flag gate new fetches. The
 * quick-access key, the job name joined to its creation value, is saved when a job is clicked and
 * reread on each resume.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview;

import android.content.Context;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.models.FieldJobViewItem;
import com.zalmefen.apusnodeconfiguration.models.GroupedFieldJobs;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.ThinFieldJobModel;
import com.zalmefen.stores.FeatureSwitch;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

public class JobsListViewModel extends BaseAppUpdateViewModel implements IEventHandler {

    private boolean noDataMessageVisible;
    private BaseViewModel parentViewModel;
    private GroupedFieldJobs groupedFieldJobs;

    private boolean featureSwitchFetched = false;
    /**
     * Set from the feature-switch map, and stays false when the map lacks the entry or holds
     * anything but TRUE.
     */
    private boolean intermittentMachineTaggingEnabled;
    private boolean offlineTaggingEnabled;
    private boolean scrolling;

    private Storage mStorage;

    /**
     * Built as name followed by created_at with no separator; for example, name "North" and
     * created "17" give "North17". Null until the first resume reads storage.
     */
    private String mQuickAccessFieldJobKey;

    /**
     * Starts with an empty grouping, so the count getters return whatever that empty object
     * reports until the first fetch arrives. It listens for the update-check, feature-switch and
     * job-list events while in the foreground.
     */
    JobsListViewModel(final Context context, final MainViewModel.IMainViewModelCoordinatorEvents parentViewEvents, final BaseViewModel parentViewModel) {
        super(Dispatcher.getInstance(context), LoggerManager.logger, parentViewEvents);
        this.noDataMessageVisible = false;
        this.parentViewModel = parentViewModel;
        this.mStorage = Storage.getInstance(context);
        this.setCoordinatorEvents(parentViewEvents);

        groupedFieldJobs = new GroupedFieldJobs();
        registerForegroundEvents(new ArrayList<EventType>() {{
            add(EventType.EVENT_CHECK_VERSION_APP_UPDATE);
            add(EventType.EVENT_FEATURE_SWITCH_FETCHED);
            add(EventType.EVENT_FIELD_JOBS_LIST_FETCHED);
        }});
    }

    @Override
    public void onResume(Context context) {
        super.onResume(context);
        Dispatcher.getInstance(context).dispatchAction(ActionType.ACTION_FETCH_NETWORK_STATUS, null);
        // Reread on every resume so a job clicked on another visit is grouped as quick access on
        // the next rebuild.
        mQuickAccessFieldJobKey = mStorage.getQuickAccessFieldJobKey();
        // Skipped while a fetch is pending or the list is scrolling, so no second fetch starts and
        // the list isn't replaced in motion.
        if (!this.isLoadingData() && !this.isScrolling()) {
            boolean featureSwitchesFetched = featureSwitchFetched;
            if (featureSwitchesFetched) {
                fetchData();
            } else {
                syncFeatureSwitch();
            }
        }
    }

    private MainViewModel getParentViewModel() {
        return (MainViewModel) parentViewModel;
    }

    @Override
    public IBaseCoordinatorEvents getCoordinatorEvents() {
        return super.getCoordinatorEvents_2();
    }

    @Override
    public void clean() {
        parentViewModel = null;
        super.clean();
    }

   /**
    * When offline it only clears the loading flag and dispatches nothing, so the previous grouping
    * stays shown. The result comes back later as EVENT_FIELD_JOBS_LIST_FETCHED or as a failure.
    */
   void fetchData() {
       final boolean isOffline = getParentViewModel().getConnectionState().isOffline();
       if (isOffline) {
           setLoadingData(false);
           return;
       }

       setLoadingData(true);
       mDispatcher.dispatchAction(ActionType.ACTION_FETCH_FIELD_JOBS_LIST);
    }

    public void onJobClicked(final Context context, final FieldJobViewItem itemView) {
        if (getCoordinatorEvents_2() != null) {
            getCoordinatorEvents_2().onJobClicked(context, itemView.id, itemView.getFieldJobType(), offlineTaggingEnabled);
        }
        // Stored after the coordinator is told, and used only on a later resume and rebuild, so
        // the current grouping doesn't change on click.
        mStorage.setQuickAccessFieldJobKey(String.format("%s%s", itemView.name, itemView.created_at));
    }

    /**
     * Returns an empty grouping when the list is null or no context is current. Each job lands in
     * exactly one group. The key test comes first, so a completed job matching the quick-access
     * key goes to quick access, not completed. Groups are passed as quick access, active,
     * completed.
     */
    private GroupedFieldJobs getGroupedFieldJobs(final ArrayList<ThinFieldJobModel> fieldJobEntities) {
        if (fieldJobEntities == null || getCurrentContext() == null) {
            return new GroupedFieldJobs();
        }

        final Context context = getCurrentContext();
        final ArrayList<FieldJobViewItem> quickAccessGroup = new ArrayList<>();
        final ArrayList<FieldJobViewItem> activeJobsGroup = new ArrayList<>();
        final ArrayList<FieldJobViewItem> completedJobsGroup = new ArrayList<>();

        for (final ThinFieldJobModel fieldJobModel : fieldJobEntities) {
            String currentJobKey = String.format("%s%s", fieldJobModel.getName(), fieldJobModel.getCreatedAt());
            if (currentJobKey.equals(mQuickAccessFieldJobKey))
                quickAccessGroup.add(new FieldJobViewItem(context, fieldJobModel));
            else if (fieldJobModel.isCompleted())
                completedJobsGroup.add(new FieldJobViewItem(context, fieldJobModel));
            else
                activeJobsGroup.add(new FieldJobViewItem(context, fieldJobModel));
        }

        // Sort the completed and active groups; the quick-access group keeps its order
        Collections.sort(completedJobsGroup);
        Collections.sort(activeJobsGroup);

        return new GroupedFieldJobs(quickAccessGroup, activeJobsGroup, completedJobsGroup);
    }

    @Override
    public IJobsListViewModelEvents getViewEvents() {
        return (IJobsListViewModelEvents) super.getViewEvents();
    }

    @Override
    public void onEvent(final EventType eventType, final Object data) {
        switch (eventType) {
            case EVENT_FIELD_JOBS_LIST_FETCHED:
                // The cast result may be null, which handleFieldJobsFetched treats as no update.
                final ArrayList<ThinFieldJobModel> fieldJobs = ArgumentCaster.cast(data, ArrayList.class, mLogger);
                handleFieldJobsFetched(fieldJobs);
                break;
            case EVENT_FEATURE_SWITCH_FETCHED:
                if (data != null) {
                    final HashMap<String, Boolean> map = ArgumentCaster.cast(data, HashMap.class, mLogger);

                    intermittentMachineTaggingEnabled =
                            Boolean.TRUE.equals(map.get(FeatureSwitch.FeatureName.INTERMITTENT_MACHINE_TAGGING));
                    offlineTaggingEnabled =
                            Boolean.TRUE.equals(map.get(FeatureSwitch.FeatureName.OFFLINE_NODE_TAGGING));
                }
                // Unregistered after the first switch event, so later ones no longer reach this
                // handler. The flag makes each later resume go straight to fetchData. With no
                // break, control then passes to the base handler too.
                removeForegroundEvents(List.of(EventType.EVENT_FEATURE_SWITCH_FETCHED));
                featureSwitchFetched = true;
                fetchData();
            default:
                super.onEvent(eventType, data);
        }
    }

    @Override
    public void onEventFailure(final EventType eventType, final EventError errorId, final Object data) {
        super.onEventFailure(eventType, errorId, data);
        // Any failure clears the loading flag, so the next resume or swipe can fetch again.
        setLoadingData(false);
    }

    private void handleFieldJobsFetched(final ArrayList<ThinFieldJobModel> fieldJobEntityList) {
        // A null list keeps the old grouping and leaves the loading flag set.
        if (fieldJobEntityList == null) {
            return;
        }

        this.groupedFieldJobs = getGroupedFieldJobs(fieldJobEntityList);
        // The empty-state message shows only when all three groups together hold zero jobs.
        this.setNoDataMessageVisible(groupedFieldJobs.getTotalFieldJobsInGroups() == 0);

        if (getViewEvents() != null) {
            getViewEvents().onDataUpdated();
        }
        this.setLoadingData(false);
    }

    /**
     * The view is told of the swipe even when fetchData returned early because the device was
     * offline.
     */
    public void onSwipeRefreshListener() {
        this.fetchData();
        if (this.getViewEvents() != null) {
            this.getViewEvents().onSwipeRefresh();
        }
    }

    /**
     * Returns null before data or context exist. The positions are not checked, so callers must
     * keep them within getFieldJobGroupSize and getFieldJobItemsInGroup, or the list get throws.
     */
    public FieldJobViewItem getJobListViewItemAtPositionInGroup(int groupPosition, int itemPosition) {
        if (getCurrentContext() == null || groupedFieldJobs == null || groupedFieldJobs.fieldJobsGroups == null) {
            return null;
        }
        return groupedFieldJobs.fieldJobsGroups.get(groupPosition).get(itemPosition);
    }

    public void setNoDataMessageVisible(boolean visible) {
        this.noDataMessageVisible = visible;
        notifyPropertyChanged(170);
    }

    /**
     * groupPos must be below getFieldJobGroupSize; only missing groups give zero.
     */
    public int getFieldJobItemsInGroup(int groupPos) {
        return groupedFieldJobs == null || groupedFieldJobs.fieldJobsGroups == null ? 0 : groupedFieldJobs.fieldJobsGroups.get(groupPos).size();
    }

    public int getFieldJobGroupSize() {
        return groupedFieldJobs == null || groupedFieldJobs.fieldJobsGroups == null ? 0 : groupedFieldJobs.fieldJobsGroups.size();
    }

    private boolean isScrolling() {
        return this.scrolling;
    }

    /**
     * Set by the screen; while true, onResume starts no fetch.
     */
    void setScrolling(boolean val) {
        this.scrolling = val;
    }

    public GroupedFieldJobs getFieldJobsGroup() {
        return groupedFieldJobs;
    }

    public boolean isIntermittentMachineTaggingEnabled() {
        return this.intermittentMachineTaggingEnabled;
    }

    /**
     * onDataUpdated fires after each non-null fetched list is regrouped. onSwipeRefresh fires on
     * every pull-to-refresh.
     */
    public interface IJobsListViewModelEvents extends BaseAppUpdateViewModel.IAppUpdateEvents {
        void onSwipeRefresh();

        void onDataUpdated();
    }

    @Bindable
    public boolean isNoDataMessageVisible() {
        return this.noDataMessageVisible;
    }
}
