/*
 * Loads a list of buildings through the dispatcher and lets the user pick a building, then a
 * floor, room and wing from that building's locations. At construction it registers for the
 * hierarchy search result and dispatches the search. The result event fills the building cache and
 * publishes a fresh state. Each selection call updates the selected fields, rebuilds the whole
 * LocationState from them, sets isDataChanged and invokes onDataChange. isValid decides whether
 * the chosen combination is complete.
 */
package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import com.zalmefen.auguryapiclient.SearchQueryBuilder
import com.zalmefen.dispatcher.ArgumentCaster
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.events.EventError
import com.zalmefen.dispatcher.events.EventType
import com.zalmefen.model.BuildingModel
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * When hierarchy is non-null, the building search is limited to that hierarchy id.
 */
class MachineLocationViewModel(dispatcher: Dispatcher, val hierarchy: String?) :
    BaseAddMachineViewModel(dispatcher) {

    /**
     * The selected values can only be changed through the on*Selected methods below.
     */
    var selectedBuilding: String? = null
        private set
    var selectedBuildingId: String? = null
        private set
    var selectedFloor: String? = null
        private set
    var selectedRoom: String? = null
        private set
    var selectedWing: String? = null
        private set

    /**
     * Buildings from the latest search result; onBuildingSelected looks up the chosen name here.
     */
    private var buildings: Array<BuildingModel> = emptyArray()
    private var buildingNames: List<String> = emptyList()
    private var rooms: List<String> = emptyList()
    private var floors: List<String> = emptyList()
    private var wings: List<String> = emptyList()

    data class LocationState(
        val isBuildingSelected: Boolean = false,
        val buildings: List<String> = emptyList(),
        val floors: List<String> = emptyList(),
        val wings: List<String> = emptyList(),
        val rooms: List<String> = emptyList(),
        val selectedBuilding: String? = null,
        val selectedRoom: String? = null,
        val selectedFloor: String? = null,
        val selectedWing: String? = null
    )

    /**
     * Every update replaces the whole state object, not single fields.
     */
    private val _locationState = MutableStateFlow(LocationState())
    val locationState: StateFlow<LocationState> = _locationState

    /**
     * The listener for the search result is registered before getBuildings dispatches the search.
     */
    init {
        registerForegroundEvents(object : ArrayList<EventType>() {
            init {
                add(EventType.EVENT_HIERARCHY_SEARCH_FETCHED)
            }
        })
        getBuildings()
    }

    private fun getBuildings() {
        val searchQueryBuilder = SearchQueryBuilder().newSearchBuildingsBuilder()
        // Results come back sorted by name; the hierarchy filter is added only when one was given.
        searchQueryBuilder.pageNumber(-1)
            .sortBy("name")
        hierarchy?.let { searchQueryBuilder.setMatchHierarchyId(it) }

        val arguments = ConcurrentHashMap<String, Any>()
        arguments["searchQueryBuilder"] = searchQueryBuilder
        mDispatcher.dispatchAction(ActionType.ACTION_HIERARCHY_SEARCH, arguments)
    }

    override fun onEvent(eventType: EventType?, arguments: Any?) {
        eventType?.let {
            when (eventType) {
                // Null arguments are ignored; if the cast returns null, the non-null assertion
                // throws.
                EventType.EVENT_HIERARCHY_SEARCH_FETCHED -> if (arguments != null) {
                    val dataArr: HashMap<*, *> = ArgumentCaster.cast(
                        arguments,
                        HashMap::class.java,
                        mLogger
                    )!!

                    // A missing entry, or one of another type, leaves the building list empty.
                    buildings = (dataArr["buildingsArr"] as? Array<BuildingModel>) ?: emptyArray()

                    val searchTerm = dataArr["searchTerm"] as String?
                    mLogger.log(String.format("Got %s buildings", buildings.size, searchTerm))

                    buildingNames = buildings.map { it.name }
                    // A new result publishes a state with no selections, although the selected*
                    // fields keep their earlier values.
                    _locationState.value = LocationState(
                        isBuildingSelected = false,
                        buildings = buildingNames
                    )
                }

                else -> {}
            }
        }
    }

    fun onBuildingSelected(building: String) {
        // An unknown name changes nothing; with duplicate names, the first match wins.
        val selectedBuildingModel = buildings.firstOrNull { it.name == building }
        selectedBuildingModel?.let {
            selectedBuilding = building
            selectedBuildingId = it._id

            // Example: locations (floor 1, room A), (floor 1, room B) and (floor 2, no room) give
            // floors [1, 2] and rooms [A, B].
            rooms = it.buildingLocations?.mapNotNull { location -> location.room }?.distinct() ?: emptyList()
            floors = it.buildingLocations?.mapNotNull { location -> location.floor }?.distinct() ?: emptyList()
            wings = it.buildingLocations?.mapNotNull { location -> location.wing }?.distinct() ?: emptyList()
            // Floor, room and wing choices belonged to the previous building, so they are cleared.
            selectedRoom = null
            selectedFloor = null
            selectedWing = null


            notifyDataChange()
            isDataChanged = true
        }
    }

    fun onFloorSelected(floor: String) {
        selectedFloor = floor
        notifyDataChange()
        isDataChanged = true
    }

    fun onRoomSelected(room: String) {
        selectedRoom = room
        notifyDataChange()
        isDataChanged = true
    }

    fun onWingSelected(wing: String) {
        selectedWing = wing
        notifyDataChange()
        isDataChanged = true
    }

    /**
     * Builds the state from the current fields, then calls onDataChange if one is set.
     */
    private fun notifyDataChange() {
        _locationState.value = LocationState(
            isBuildingSelected = true,
            buildings = buildingNames,
            floors = floors,
            wings = wings,
            rooms = rooms,
            selectedBuilding = selectedBuilding,
            selectedRoom = selectedRoom,
            selectedFloor = selectedFloor,
            selectedWing = selectedWing
        )
        onDataChange?.invoke()
    }

    /**
     * Example: with a building chosen, floors [1, 2], rooms [A] and no wings, both a floor and a
     * room must be selected.
     */
    override fun isValid(): Boolean {
        // Check if a building is selected
        if (selectedBuilding == null) return false

        // Check if rooms, floors, and wings are either not required or selected
        val roomValid = rooms.isEmpty() || (selectedRoom != null)
        val floorValid = floors.isEmpty() || (selectedFloor != null)
        val wingValid = wings.isEmpty() || (selectedWing != null)

        return roomValid && floorValid && wingValid
    }

    /**
     * Only delegates to the base class.
     */
    override fun onEventFailure(eventType: EventType?, errorType: EventError?, arguments: Any?) {
        super.onEventFailure(eventType, errorType, arguments)
    }
}
