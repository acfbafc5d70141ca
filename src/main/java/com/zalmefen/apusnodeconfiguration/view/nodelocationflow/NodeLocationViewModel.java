/*
 * Backs a data-bound form that creates or edits a node location: its name, the building it sits
 * in, and wing, floor and room values chosen from that building's known locations. The form's
 * setters write into a working NodeLocationDTO and recompute whether Save is enabled, while the
 * original NodeLocationInfoDTO decides new-versus-edit, supplies the job hierarchy id and produces
 * the save payload. When an existing location is edited, a hierarchy search is dispatched, and the
 * fetched building's locations and hierarchies then drive which location fields are visible, their
 * labels and their candidate values. Autocomplete picks narrow the floor and room candidates, and
 * picking a building through the coordinator resets and rebuilds them. The save result comes back
 * as a dispatcher event and is passed on to the view and the coordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.nodelocationflow;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.BR;
import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.apusnodeconfiguration.common.ConnectionState;
import com.zalmefen.apusnodeconfiguration.common.IAutoCompleteCallback;
import com.zalmefen.apusnodeconfiguration.common.IConnectivityRetryHandler;
import com.zalmefen.apusnodeconfiguration.common.ISelectionItemEvent;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.IBuildingSelectedHandler;
import com.zalmefen.auguryapiclient.SearchQueryBuilder;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.model.BuildingHierarchy;
import com.zalmefen.model.BuildingLocation;
import com.zalmefen.model.BuildingModel;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.stores.model.dto.BuildingDTO;
import com.zalmefen.stores.model.dto.NodeLocationDTO;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;
import com.zalmefen.stores.model.dto.PhotoGalleryDTO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Acts as its own retry handler, receives autocomplete results that narrow the candidate lists,
 * and turns an item click into the building picker.
 */
public class NodeLocationViewModel
        extends BaseViewModel
        implements IConnectivityRetryHandler,
        IAutoCompleteCallback,
        ISelectionItemEvent {

    // region Fields

    public interface INodeLocationViewEvents extends BaseViewModel.IBaseViewEvents {
        /**
         * Called only from onSaveButtonClick, and only when formIsValid passes.
         */
        void onSaveClicked();
        /**
         * Receives true with a null error when the saved event arrives, or false with the
         * dispatcher's error when saving fails.
         */
        void onSaveResult(boolean success, EventError eventError);
    }

    public interface INodeLocationCoordinatorEvents extends IBaseCoordinatorEvents {
        void onPhotoItemTriggered(Context context, PhotoGalleryDTO photoGalleryDTO);

        /**
         * Invoked from onItemClicked; the handler gets the picked building, which then replaces
         * the working copy's building and rebuilds the location fields.
         */
        void onSelectBuildingTriggered(Context context,
                                       String jobHierarchyId,
                                       IBuildingSelectedHandler buildingSelectedHandler);

        /**
         * Receives a NodeLocationInfoDTO built from the model carried by the saved event, together
         * with the base class's current context.
         */
        void onNodeLocationSaved(Context context, NodeLocationInfoDTO nodeLocationInfoDTO);
    }

    /**
     * Gates the wing, floor and room inputs; set true once building locations are available and
     * false at the end of init.
     */
    public boolean buildingLocationEnabled;
    /**
     * Candidate values for each level, gathered from the selected building's locations; sets keep
     * each value once, and the getters hand the binding a list copy.
     */
    private HashSet<String> buildingLocationWingTags;
    private HashSet<String> buildingLocationFloorTags;
    private HashSet<String> buildingLocationRoomTags;
    /**
     * Visibility follows which hierarchy keys the selected building defines, once its data is
     * known.
     */
    public boolean buildingLocationWingVisible;
    public boolean buildingLocationFloorVisible;
    public boolean buildingLocationRoomVisible;

    /**
     * Labels for the three inputs; they start as fixed defaults and are replaced by each
     * hierarchy's own text.
     */
    public String buildingLocationWingText;
    public String buildingLocationFloorText;
    public String buildingLocationRoomText;

    private ConnectionState connectionState = ConnectionState.NONE;

    private boolean saveEnabled = false;

    /**
     * Compared for exact equality with BuildingHierarchy.key; a hierarchy keyed either "wing" or
     * "wn" counts as the wing level.
     */
    private final String WING_KEY = "wing";
    private final String WING_KEY_FALLBACK = "wn";
    private final String FLOOR_KEY = "floor";
    private final String ROOM_KEY = "room";

    /**
     * In the survey flow the network status events are not registered, and the flag travels in
     * every dispatched payload.
     */
    private final boolean surveyFlow;

    /**
     * Resolved once from resources; setSaveEnabled copies one of the first two into
     * saveBackgroundColor.
     */
    public int enabledBackgroundColor;
    public int disabledBackgroundColor;
    public int saveBackgroundColor;
    /**
     * Always this object, exposed to the binding so the layout can reach onRetryClicked.
     */
    private IConnectivityRetryHandler retryHandler;
    private final String saveButtonLabel;
    private final String saveButtonNewLabel;

    /**
     * Kept for the new/edit test, the job hierarchy id and the save payload; the setters do not
     * write into it.
     */
    private NodeLocationInfoDTO nodeLocationInfoDTO;
    /**
     * Working copy built from the info DTO; every form setter, formIsValid and hasChanges read or
     * write this object.
     */
    private NodeLocationDTO currentNodeLocationDTO;

    // endregion **********************************************************************************
    //region Lifecycle methods
    // ********************************************************************************************

    public NodeLocationViewModel(@NonNull Context context,
                                 @NonNull final INodeLocationCoordinatorEvents coordinatorEvents,
                                 @NonNull NodeLocationInfoDTO nodeLocationInfo,
                                 boolean surveyFlow) {
        // Uses the dispatcher singleton for this context and the shared logger; the other
        // constructor lets both be supplied directly.
        this(context, Dispatcher.getInstance(context),
                LoggerManager.logger, coordinatorEvents, nodeLocationInfo, surveyFlow);
    }

    public NodeLocationViewModel(@NonNull Context context,
                          @NonNull Dispatcher dispatcher,
                          @NonNull LoggerActions loggerActions,
                          @NonNull final BaseViewModel.IBaseCoordinatorEvents coordinatorEvents,
                          @NonNull NodeLocationInfoDTO nodeLocationInfo,
                          boolean surveyFlow) {
        super(dispatcher, loggerActions);
        this.surveyFlow = surveyFlow;
        // The coordinator events are stored as the base type; getCoordinatorEvents later casts
        // them to INodeLocationCoordinatorEvents.
        setCoordinatorEvents(coordinatorEvents);
        setConnectivityRetryHandler(this);

        // Register for the events we are going to handle if we are in the foreground
        registerForegroundEvents(new ArrayList<EventType>() {{
            // Network status events matter only outside the survey flow, so they are registered
            // only there; the saved event is needed in both flows.
            if (!surveyFlow) {
                add(EventType.EVENT_NETWORK_STATUS_FETCHED);
                add(EventType.EVENT_NETWORK_STATUS_UPDATED);
            }
            add(EventType.EVENT_NODE_LOCATION_SAVED);

        }});

        enabledBackgroundColor = context.getColor(R.color.zalmefen_blue);
        disabledBackgroundColor = context.getColor(R.color.nc_on_surface_dimmed);
        // Save starts disabled, so its background starts with the disabled color.
        saveBackgroundColor = disabledBackgroundColor;

        saveButtonLabel = context.getString(R.string.save);
        saveButtonNewLabel = context.getString(R.string.create_node_location);
        nodeLocationInfoDTO = nodeLocationInfo;
        // Must exist before init, because init and every setter it triggers read the working copy.
        currentNodeLocationDTO = new NodeLocationDTO(nodeLocationInfo);

        init();
    }

    public void onResume(@NonNull Context context) {
        super.onResume(context);
    }

    /**
     * Order matters: the tag sets are created before refreshBuildingHierarchies, which adds to or
     * clears them.
     */
    void init() {
        buildingLocationWingTags = new HashSet<>();
        buildingLocationFloorTags = new HashSet<>();
        buildingLocationRoomTags = new HashSet<>();

        // initialize the lists
        refreshBuildingHierarchies(1, "");

        // initialize the building location fields visibility
        setBuildingLocationWingVisible(true);
        // Defaults for a new location; the edit branch below overrides them from the stored tags.
        setBuildingLocationFloorVisible(true);
        setBuildingLocationRoomVisible(true);

        // initialize the save button state and building locations
        setSaveEnabled(false);
        // Runs after the refresh above, so the location inputs start disabled even when that
        // refresh enabled them.
        setBuildingLocationEnabled(false);

        // initial building location labels text
        setBuildingLocationWingText("Wing");
        setBuildingLocationFloorText("Floor");
        setBuildingLocationRoomText("Room");

        // if editing an existing node location we'll need to fetch its data
        if (!nodeLocationInfoDTO.isNewNodeLocation()) {

            // Register for the hierarchy search fetched event in the foreground
            registerForegroundEvents(new ArrayList<EventType>() {{
                // Only this branch dispatches a hierarchy search, so only here is the fetched
                // event registered.
                add(EventType.EVENT_HIERARCHY_SEARCH_FETCHED);
            }});

            // A field shows only when the stored location has a non-empty value for it;
            // refreshBuildingHierarchiesFields later resets visibility from the fetched
            // hierarchies.
            setBuildingLocationWingVisible(nodeLocationInfoDTO.wingKeySelectedItem != null && !nodeLocationInfoDTO.wingKeySelectedItem.isEmpty());
            setBuildingLocationFloorVisible(nodeLocationInfoDTO.floorKeySelectedItem != null && !nodeLocationInfoDTO.floorKeySelectedItem.isEmpty());
            setBuildingLocationRoomVisible(nodeLocationInfoDTO.roomKeySelectedItem != null && !nodeLocationInfoDTO.roomKeySelectedItem.isEmpty());

            // create a new query builder to search the building hierarchies
            SearchQueryBuilder searchQueryBuilder =
                    new SearchQueryBuilder()
                            .newSearchBuildingsBuilder();
            // Asks for one building whose hierarchy id equals the stored building id; the edit
            // branch therefore expects selectedBuildingDTO on the info DTO to be non-null.
            searchQueryBuilder
                            .perPage(1)
                            .setMatchHierarchyId(nodeLocationInfoDTO.selectedBuildingDTO.buildingId);

            // dispatch the search event
            ConcurrentHashMap<String, Object> dispatchData = new ConcurrentHashMap<>();

            // put the search query builder into the data
            dispatchData.put("searchQueryBuilder", searchQueryBuilder);

            // put the isSurveyFlow switch into the data
            dispatchData.put("surveyFlow", surveyFlow);

            // put the job into the data
            if (currentNodeLocationDTO.jobId != null) {
                // ConcurrentHashMap rejects null values with a NullPointerException, so jobId is
                // added only when present.
                dispatchData.put("jobId", currentNodeLocationDTO.jobId);
            }
            // dispatch
            mDispatcher.dispatchAction(ActionType.ACTION_HIERARCHY_SEARCH, dispatchData);
        }
    }

    //region Bindable properties
    // ********************************************************************************************

    @Bindable
    public String getSaveButtonLabel() {
        // A new location shows the create label, while an existing one shows the plain save label.
        return nodeLocationInfoDTO.isNewNodeLocation() ? saveButtonNewLabel: saveButtonLabel;
    }

    @Bindable
    public boolean isBuildingLocationEnabled() {
        return buildingLocationEnabled;
    }
    @Bindable
    public boolean isBuildingLocationWingVisible() {
        return buildingLocationWingVisible;
    }
    @Bindable
    public boolean isBuildingLocationFloorVisible() {
        return buildingLocationFloorVisible;
    }
    @Bindable
    public boolean isBuildingLocationRoomVisible() {
        return buildingLocationRoomVisible;
    }

    @Bindable
    public boolean isSaveEnabled() {
        return this.saveEnabled;
    }
    @Bindable
    public int getSaveBackgroundColor() {
        return saveBackgroundColor;
    }

    public void setBuildingLocationEnabled(boolean buildingLocationEnabled) {
        this.buildingLocationEnabled = buildingLocationEnabled;
        notifyPropertyChanged(BR.buildingLocationEnabled);
    }
    public void setBuildingLocationWingVisible(boolean buildingLocationWingVisible) {
        this.buildingLocationWingVisible = buildingLocationWingVisible;
        notifyPropertyChanged(BR.buildingLocationWingVisible);
    }
    public void setBuildingLocationFloorVisible(boolean buildingLocationFloorVisible) {
        this.buildingLocationFloorVisible = buildingLocationFloorVisible;
        notifyPropertyChanged(BR.buildingLocationFloorVisible);
    }
    public void setBuildingLocationRoomVisible(boolean buildingLocationRoomVisible) {
        this.buildingLocationRoomVisible = buildingLocationRoomVisible;
        notifyPropertyChanged(BR.buildingLocationRoomVisible);
    }
    public void setSaveEnabled(boolean saveEnabled) {
        this.saveEnabled = saveEnabled;
        // The background color follows the enabled flag, so the button's look and state change
        // together.
        setSaveBackgroundColor(this.saveEnabled? enabledBackgroundColor : disabledBackgroundColor);
        notifyPropertyChanged(BR.saveEnabled);
    }

    public void setSaveBackgroundColor(int saveBackgroundColor){
        this.saveBackgroundColor = saveBackgroundColor;
        notifyPropertyChanged(BR.saveBackgroundColor);}

    @Bindable
    public String getNodeLocationName() {
        return currentNodeLocationDTO.name;
    }
    public void setNodeLocationName(String sensorName) {
        // Ignores the call while the stored name is null or already equal, so no revalidation or
        // notification happens; a null name therefore cannot be set through here.
        if (currentNodeLocationDTO.name != null && !currentNodeLocationDTO.name.equals(sensorName)) {
            currentNodeLocationDTO.name = sensorName;
            setSaveEnabled(formIsValid());
            notifyPropertyChanged(BR.nodeLocationName);
        }
    }

    @Bindable
    public String getBuildingName() {
        // Falls back to an empty string until a building is chosen.
        return currentNodeLocationDTO.selectedBuildingDTO != null ? currentNodeLocationDTO.selectedBuildingDTO.buildingName : "";
    }

    public void setBuildingName(String buildingName) {
        // Does nothing without a selected building; otherwise renames it and recomputes Save.
        if (currentNodeLocationDTO.selectedBuildingDTO != null) {
            currentNodeLocationDTO.selectedBuildingDTO.buildingName = buildingName;
            setSaveEnabled(formIsValid());
            notifyPropertyChanged(BR.buildingName);
        }
    }

    @Bindable
    public List<String> getBuildingLocationWingTags() {
        // Returns a fresh list each call, in HashSet iteration order rather than any sorted order.
        return new ArrayList<>(buildingLocationWingTags);
    }
    @Bindable
    public List<String> getBuildingLocationFloorTags() {
        return new ArrayList<>(buildingLocationFloorTags);
    }
    @Bindable
    public List<String> getBuildingLocationRoomTags() {
        return new ArrayList<>(buildingLocationRoomTags);
    }
    public void setBuildingLocationWingTags(HashSet<String> buildingLocationWingTags) {
        // refreshBuildingHierarchies passes the same set instance back in, so here the call mostly
        // serves to fire the binding notification.
        this.buildingLocationWingTags = buildingLocationWingTags;
        notifyPropertyChanged(BR.buildingLocationWingTags);
    }
    public void setBuildingLocationFloorTags(HashSet<String> buildingLocationFloorTags) {
        this.buildingLocationFloorTags = buildingLocationFloorTags;
        notifyPropertyChanged(BR.buildingLocationFloorTags);
    }
    public void setBuildingLocationRoomTags(HashSet<String> buildingLocationRoomTags) {
        this.buildingLocationRoomTags = buildingLocationRoomTags;
        notifyPropertyChanged(BR.buildingLocationRoomTags);
    }


    @Bindable
    public String getBuildingLocationWingTag() {
        return currentNodeLocationDTO.wingKeySelectedItem;
    }
    @Bindable
    public String getBuildingLocationFloorTag() {
        return currentNodeLocationDTO.floorKeySelectedItem;
    }
    @Bindable
    public String getBuildingLocationRoomTag() {
        return currentNodeLocationDTO.roomKeySelectedItem;
    }

    public void setBuildingLocationWingTag(String buildingLocationWingTag) {
        // Writes are accepted only once the stored value is non-null;
        // refreshBuildingHierarchiesFields turns null into an empty string for every level the
        // building defines, and that is what makes these setters usable.
        if (currentNodeLocationDTO.wingKeySelectedItem != null && !currentNodeLocationDTO.wingKeySelectedItem.equals(buildingLocationWingTag)) {
            currentNodeLocationDTO.wingKeySelectedItem = buildingLocationWingTag;
            setSaveEnabled(formIsValid());

            notifyPropertyChanged(BR.buildingLocationWingTag);
        }
    }
    public void setBuildingLocationFloorTag(String buildingLocationFloorTag) {
        if (currentNodeLocationDTO.floorKeySelectedItem != null && !currentNodeLocationDTO.floorKeySelectedItem.equals(buildingLocationFloorTag)) {
            currentNodeLocationDTO.floorKeySelectedItem = buildingLocationFloorTag;
            setSaveEnabled(formIsValid());

            notifyPropertyChanged(BR.buildingLocationFloorTag);
        }
    }
    public void setBuildingLocationRoomTag(String buildingLocationRoomTag) {
        if (currentNodeLocationDTO.roomKeySelectedItem != null && !currentNodeLocationDTO.roomKeySelectedItem.equals(buildingLocationRoomTag)) {
            currentNodeLocationDTO.roomKeySelectedItem = buildingLocationRoomTag;
            setSaveEnabled(formIsValid());

            notifyPropertyChanged(BR.buildingLocationRoomTag);
        }
    }

    @Bindable
    public String getBuildingLocationWingText() {
        return buildingLocationWingText;
    }

    @Bindable
    public String getBuildingLocationFloorText() {
        return buildingLocationFloorText;
    }

    @Bindable
    public String getBuildingLocationRoomText() {
        return buildingLocationRoomText;
    }

    public void setBuildingLocationWingText(String buildingLocationWingText) {
        this.buildingLocationWingText = buildingLocationWingText;
        notifyPropertyChanged(BR.buildingLocationWingText);
    }
    public void setBuildingLocationFloorText(String buildingLocationFloorText) {
        this.buildingLocationFloorText = buildingLocationFloorText;
        notifyPropertyChanged(BR.buildingLocationFloorText);
    }
    public void setBuildingLocationRoomText(String buildingLocationRoomText) {
        this.buildingLocationRoomText = buildingLocationRoomText;
        notifyPropertyChanged(BR.buildingLocationRoomText);
    }

    private void setConnectionState(ConnectionState connectionState) {
        this.connectionState = connectionState;
        notifyPropertyChanged(BR.connectionState);
        // Save is notified too, so bindings that read the save state re-evaluate when connectivity
        // changes.
        notifyPropertyChanged(BR.saveEnabled);
    }

    @Bindable
    public ConnectionState getConnectionState() {
        return connectionState;
    }

    @Bindable
    public IConnectivityRetryHandler getRetryHandler(){
        return this.retryHandler;
    }
    private void setConnectivityRetryHandler(@NonNull IConnectivityRetryHandler retryHandler) {
        this.retryHandler = retryHandler;
        notifyPropertyChanged(BR.retryHandler);
    }

    // endregion **********************************************************************************

    //region Public methods
    // ********************************************************************************************

    public void onSaveButtonClick() {

        // The view is told of the click only when a view listener is attached and the form
        // validates; the dispatch below follows in either case.
        if (getViewEvents() != null && formIsValid()) {
            getViewEvents().onSaveClicked();
        }

        ConcurrentHashMap<String, Object> putData = new ConcurrentHashMap<>();
        // Sends the result of updating the info DTO with the working copy, together with the
        // survey flag; the outcome arrives later as EVENT_NODE_LOCATION_SAVED or as a failure.
        putData.put("nodeLocationInfoDTO", nodeLocationInfoDTO.update(currentNodeLocationDTO));
        putData.put("surveyFlow", surveyFlow);
        mDispatcher.dispatchAction(ActionType.ACTION_SAVE_NODE_LOCATION, putData);
    }

    // endregion

    //region Helper methods
    // ********************************************************************************************

    public void refreshBuildingHierarchies(int level, String value) {
        // Needs a selected building with a location list; the hierarchy checks below also iterate
        // its hierarchies, so those must be non-null too.
        if (currentNodeLocationDTO.selectedBuildingDTO != null && currentNodeLocationDTO.selectedBuildingDTO.buildingLocations != null) {
            boolean wingExists = buildingHierarchyExists(currentNodeLocationDTO.selectedBuildingDTO.hierarchies, WING_KEY, WING_KEY_FALLBACK);
            boolean floorExists = buildingHierarchyExists(currentNodeLocationDTO.selectedBuildingDTO.hierarchies, FLOOR_KEY);
            boolean roomExists = buildingHierarchyExists(currentNodeLocationDTO.selectedBuildingDTO.hierarchies, ROOM_KEY);

            boolean shouldUpdateWings = false;
            boolean shouldUpdateFloors = false;
            boolean shouldUpdateRooms = false;

            // if value is empty just populate all the lists
            if (value.isEmpty()) {
                // Adds to the existing sets without clearing them first, and the sets drop
                // duplicates; for example, locations (A,1,101), (A,2,201) and (B,1,102) give wings
                // {A,B}, floors {1,2} and rooms {101,201,102}, limited to the levels the building
                // defines.
                for (BuildingLocation location : currentNodeLocationDTO.selectedBuildingDTO.buildingLocations) {
                    if (wingExists) {
                        if (location.wing != null && !location.wing.isEmpty()) {
                            buildingLocationWingTags.add(location.wing);
                        }
                    }
                    if (floorExists) {
                        if (location.floor != null && !location.floor.isEmpty()) {
                            buildingLocationFloorTags.add(location.floor);
                        }
                    }
                    if (roomExists) {
                        if (location.room != null && !location.room.isEmpty()) {
                            buildingLocationRoomTags.add(location.room);
                        }
                    }
                }
                shouldUpdateWings = shouldUpdateFloors = shouldUpdateRooms = true;
            } else {
                // Level 1 means a wing was picked and level 2 a floor; any other level with a
                // non-empty value rebuilds no list.
                switch (level) {
                    case 1:{
                        // Picking a wing invalidates both lower lists, so both are cleared and
                        // rebuilt from locations whose wing equals the value.
                        shouldUpdateFloors = shouldUpdateRooms = true;
                        buildingLocationFloorTags.clear();
                        buildingLocationRoomTags.clear();
                        for (BuildingLocation location : currentNodeLocationDTO.selectedBuildingDTO.buildingLocations) {
                            // With the locations above and value "A", floors become {1,2} and
                            // rooms {101,201}; the wing list itself is left as is.
                            if (location.wing != null && !location.wing.isEmpty() &&
                                    location.wing.equals(value)) {

                                if (floorExists && location.floor != null && !location.floor.isEmpty()){
                                    buildingLocationFloorTags.add(location.floor);
                                }
                                if (roomExists && location.room != null && !location.room.isEmpty()) {
                                    buildingLocationRoomTags.add(location.room);
                                }
                            }
                        }
                    }
                    break;
                    case 2:{
                        // Rooms are filtered by floor alone, without regard to wing: for value
                        // "1", (A,1,101) and (B,1,102) both contribute, giving {101,102}.
                        shouldUpdateRooms = true;
                        buildingLocationRoomTags.clear();
                        for (BuildingLocation location : currentNodeLocationDTO.selectedBuildingDTO.buildingLocations) {
                            if (location.floor != null && !location.floor.isEmpty() &&
                                    (roomExists && location.room != null && !location.room.isEmpty()) &&
                                    location.floor.equals(value)) {
                                buildingLocationRoomTags.add(location.room);
                            }

                        }
                    }
                    break;
                }
            }

            // update Wing tags
            if (shouldUpdateWings) {
                // Only the lists rebuilt above are pushed to the binding, so an untouched list
                // keeps its current dropdown contents.
                setBuildingLocationWingTags(buildingLocationWingTags);
            }

            // update Floor tags
            if (shouldUpdateFloors) {
                setBuildingLocationFloorTags(buildingLocationFloorTags);
            }

            // update Room tags
            if (shouldUpdateRooms) {
                setBuildingLocationRoomTags(buildingLocationRoomTags);
            }

            // Inputs are enabled whenever location data exists, whichever branch ran.
            setBuildingLocationEnabled(true);
        } else {
            // Without building data the sets are emptied in place and no binding is notified.
            buildingLocationWingTags.clear();
            buildingLocationFloorTags.clear();
            buildingLocationRoomTags.clear();
        }
    }

    /**
     * True as soon as any one field holds a non-empty value; it does not compare against the
     * values the form started with.
     */
    public boolean hasChanges() {

        return (currentNodeLocationDTO.name != null && currentNodeLocationDTO.name.length() > 0) ||
                (currentNodeLocationDTO.selectedBuildingDTO != null && currentNodeLocationDTO.selectedBuildingDTO.buildingName.length() > 0) ||
                (currentNodeLocationDTO.wingKeySelectedItem != null && currentNodeLocationDTO.wingKeySelectedItem.length() > 0) ||
                (currentNodeLocationDTO.floorKeySelectedItem != null && currentNodeLocationDTO.floorKeySelectedItem.length() > 0) ||
                (currentNodeLocationDTO.roomKeySelectedItem != null && currentNodeLocationDTO.roomKeySelectedItem.length() > 0);
    }

    /**
     * For example, with hierarchies [wing, room], name "Pump", building "HQ", wing "A" and room
     * "", the room tag is missing and the result is false; floor is not required because the
     * building defines no floor level.
     */
    public boolean formIsValid() {
        // if some field is missing we don't enable the save button
        if (currentNodeLocationDTO.selectedBuildingDTO == null ||
                currentNodeLocationDTO.selectedBuildingDTO.hierarchies == null) {
            return false;
        }

        boolean wingExists = buildingHierarchyExists(currentNodeLocationDTO.selectedBuildingDTO.hierarchies, WING_KEY, WING_KEY_FALLBACK);
        boolean floorExists = buildingHierarchyExists(currentNodeLocationDTO.selectedBuildingDTO.hierarchies, FLOOR_KEY);
        boolean roomExists = buildingHierarchyExists(currentNodeLocationDTO.selectedBuildingDTO.hierarchies, ROOM_KEY);

        boolean nameMissing = (currentNodeLocationDTO.name == null || currentNodeLocationDTO.name.length()==0);
        // The selected building is known to be non-null by this point, so this checks the building
        // name.
        boolean buildingIdMissing = (currentNodeLocationDTO.selectedBuildingDTO == null || currentNodeLocationDTO.selectedBuildingDTO.buildingName.length()==0);

        boolean wingTagMissing = (wingExists && (currentNodeLocationDTO.wingKeySelectedItem == null || currentNodeLocationDTO.wingKeySelectedItem.length()==0));
        boolean floorTagMissing = (floorExists && (currentNodeLocationDTO.floorKeySelectedItem == null || currentNodeLocationDTO.floorKeySelectedItem.length()==0));
        boolean roomTagMissing = (roomExists && (currentNodeLocationDTO.roomKeySelectedItem == null || currentNodeLocationDTO.roomKeySelectedItem.length()==0));

        return !(nameMissing || buildingIdMissing || wingTagMissing || floorTagMissing || roomTagMissing);

    }

    /**
     * True if either key is present; for example, hierarchies keyed ["wn","floor"] count as having
     * a wing.
     */
    boolean buildingHierarchyExists(ArrayList<BuildingHierarchy> hierarchies, String hierarchy, String fallbackHierarchy) {
        return buildingHierarchyExists(hierarchies, hierarchy) ||
                buildingHierarchyExists(hierarchies, fallbackHierarchy);
    }

    /**
     * Linear scan with exact, case-sensitive key equality; an empty list gives false.
     */
    boolean buildingHierarchyExists(ArrayList<BuildingHierarchy> hierarchies, String hierarchy) {
        for (BuildingHierarchy buildingHierarchy : hierarchies) {
            if (buildingHierarchy.key.equals(hierarchy)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Maps each hierarchy's key to its label and ignores keys that name none of the three levels;
     * if two entries map to one level, the later one wins.
     */
    void setBuildingLocationsText(ArrayList<BuildingHierarchy> hierarchies) {

        for (BuildingHierarchy buildingHierarchy : hierarchies) {
            String hierarchyText = buildingHierarchy.text;
            switch (buildingHierarchy.key) {
                case FLOOR_KEY: {
                    setBuildingLocationFloorText(hierarchyText);
                    break;
                }
                case ROOM_KEY: {
                    setBuildingLocationRoomText(hierarchyText);
                    break;
                }
                case WING_KEY:
                case WING_KEY_FALLBACK: {
                    setBuildingLocationWingText(hierarchyText);
                    break;
                }
            }
        }
    }

    /**
     * Clears the candidate sets in place without notifying the binding, then resets the chosen
     * tags; each tag setter changes only a value that is non-null and not already empty.
     */
    void clearBuildingLocations() {

        // clear the underlying lists
        buildingLocationWingTags.clear();
        buildingLocationFloorTags.clear();
        buildingLocationRoomTags.clear();

        // setting front-end values to empty
        setBuildingLocationWingTag("");
        setBuildingLocationFloorTag("");
        setBuildingLocationRoomTag("");
    }

    private void handleBuildingFetched(@NonNull BuildingModel buildingModel) {
        // Check if the building id matches the current node location's building
        if (currentNodeLocationDTO.selectedBuildingDTO.buildingId.equals(buildingModel._id)) {
            currentNodeLocationDTO.selectedBuildingDTO.buildingLocations = buildingModel.buildingLocations;
            currentNodeLocationDTO.selectedBuildingDTO.hierarchies = buildingModel.hierarchies;

            refreshBuildingHierarchiesFields(currentNodeLocationDTO.selectedBuildingDTO);

        }
    }
    /**
     * Brings the location inputs in line with a building's hierarchies: visibility, non-null tag
     * values, labels and candidate lists, in that order.
     */
    void refreshBuildingHierarchiesFields(BuildingDTO buildingDTO) {
        boolean wingExists = buildingHierarchyExists(buildingDTO.hierarchies, WING_KEY, WING_KEY_FALLBACK);
        boolean floorExists = buildingHierarchyExists(buildingDTO.hierarchies, FLOOR_KEY);
        boolean roomExists = buildingHierarchyExists(buildingDTO.hierarchies, ROOM_KEY);

        // update the visibility of these fields to correspond to the current building
        setBuildingLocationWingVisible(wingExists);
        setBuildingLocationFloorVisible(floorExists);
        setBuildingLocationRoomVisible(roomExists);

        // Null becomes an empty string only for levels the building defines, so the tag setters
        // accept later picks and formIsValid counts the level as missing until one is made.
        if (wingExists && currentNodeLocationDTO.wingKeySelectedItem == null) {
            currentNodeLocationDTO.wingKeySelectedItem = "";
        }
        if (floorExists && currentNodeLocationDTO.floorKeySelectedItem == null) {
            currentNodeLocationDTO.floorKeySelectedItem = "";
        }
        if (roomExists && currentNodeLocationDTO.roomKeySelectedItem == null) {
            currentNodeLocationDTO.roomKeySelectedItem = "";
        }
        setBuildingLocationsText(buildingDTO.hierarchies);

        // determine the next level available for the AutoComplete selection
        int level = 3;
        // The first level the building defines is used; because the refresh below passes an empty
        // value, it fills every list whatever level is chosen.
        if (wingExists) {
            level = 1;
        } else if (floorExists) {
            level = 2;
        }

        refreshBuildingHierarchies(level, "");

    }

    // endregion

    //region Callback interface implementations
    // ********************************************************************************************

    @Override
    public void onRetryClicked() {


    }

    @Override
    public void onAutoCompleteResult(int level, String value) {
        // Each autocomplete pick reaches here with its level, narrowing the lower lists as
        // described in refreshBuildingHierarchies.
        refreshBuildingHierarchies(level, value);
    }

    @Override
    public void onItemClicked(Context context) {
        // invoke the modal event
        if (getCoordinatorEvents() != null) {
            // Opens the building picker through the coordinator, scoped to the info DTO's job
            // hierarchy id.
            getCoordinatorEvents().onSelectBuildingTriggered(
                    context,
                    nodeLocationInfoDTO.jobHierarchyId,
                    selectedBuildingDTO -> {
                        // when coming back from the select building modal
                        // we need to clear our selected building locations
                        // and set the current node location's selected building
                        clearBuildingLocations();
                        // Clearing runs first, against the previous building's tags; only then is
                        // the new building installed and its name set, which also recomputes Save.
                        currentNodeLocationDTO.selectedBuildingDTO = selectedBuildingDTO;

                        // Updating the view
                        setBuildingName(selectedBuildingDTO.buildingName);
                        setBuildingLocationEnabled(true);
                        // If the picked building has no location list, this refresh empties the
                        // candidate sets rather than filling them.
                        refreshBuildingHierarchiesFields(currentNodeLocationDTO.selectedBuildingDTO);
                    });
        }
    }

    // endregion

    //region Base view model overrides
    // ********************************************************************************************

    @Nullable
    @Override
    public NodeLocationViewModel.INodeLocationViewEvents getViewEvents() {
        // Assumes the attached view implements INodeLocationViewEvents; any other type would throw
        // ClassCastException here.
        return (NodeLocationViewModel.INodeLocationViewEvents) super.getViewEvents();
    }
    @Nullable
    @Override
    public NodeLocationViewModel.INodeLocationCoordinatorEvents getCoordinatorEvents() {
        return (NodeLocationViewModel.INodeLocationCoordinatorEvents) super.getCoordinatorEvents();
    }

    @Override
    public void onEvent(EventType eventType, Object data) {
        switch (eventType) {
            case EVENT_NODE_LOCATION_SAVED: {
                // The payload is expected to be the saved NodeLocationInfoModel, converted through
                // ArgumentCaster with the logger.
                NodeLocationInfoModel nodeLocationInfoModel = ArgumentCaster.cast(data, NodeLocationInfoModel.class, mLogger);

                // enable the interface
                if (getViewEvents() != null) {
                    getViewEvents().onSaveResult(true, null);
                }
                if (getCoordinatorEvents() != null) {
                    // The coordinator receives a DTO built from the saved model rather than the
                    // form's working copy.
                    getCoordinatorEvents().onNodeLocationSaved(getCurrentContext(), new NodeLocationInfoDTO(nodeLocationInfoModel));
                }

                break;
            }
            case EVENT_HIERARCHY_SEARCH_FETCHED:
                if(data!=null) {
                    // The payload is expected to be a map whose "buildingsArr" entry holds the
                    // matching buildings.
                    HashMap<String, BuildingModel[]> dataMap = ArgumentCaster.cast(data, HashMap.class, mLogger);

                    BuildingModel[] buildingArr = dataMap.get("buildingsArr");

                    if (buildingArr != null && buildingArr.length > 0) {
                        // The search asked for one result per page, so only the first building is
                        // used.
                        BuildingModel buildingModel = buildingArr[0];

                        // validate/handle the returned data
                        handleBuildingFetched(buildingModel);
                    }
                }
                break;

            default:
                // Every other registered event, the network status ones included, goes to the base
                // class.
                super.onEvent(eventType, data);
                break;
        }
    }

    @Override
    public void onEventFailure(EventType eventType, EventError eventError, Object data) {
        // The base class handles the failure first; the loading indicator is then turned off for
        // every failed event.
        super.onEventFailure(eventType, eventError, data);

        // disable the loading indicator
        setLoadingData(false);

        switch(eventType){
            // Only a failed save is reported to the view, with the error, so the form can be used
            // again.
            case EVENT_NODE_LOCATION_SAVED:{
                // enable the interface
                if (getViewEvents() != null) {
                    getViewEvents().onSaveResult(false, eventError);
                }
                break;
            }
        }
    }


    // endregion

}
