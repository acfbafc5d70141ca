package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

import android.content.Context

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.MetaDataCollectionBaseViewModel
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.extension.completedNameplateFields

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * ViewModel of the look at the nameplate screen.
 * Holds the motor nameplate metadata and writes user input
 * back into the 'MachineMetaDataPostModel'.
 */
class LookAtTheNameplateViewModel(
    context: Context,
    surveyFlow: Boolean,
    coordinatorEvents: MachineInfoCoordinator,
    machineMDPost: MachineMetaDataPostModel
) : MetaDataCollectionBaseViewModel
    (machineMDPost,
    Dispatcher.getInstance(context),
    Analytics.getInstance(context),
    surveyFlow,
    coordinatorEvents) {

    /**
     * Data class representing the data of the look at the nameplate screen.
     * Holds the nameplate values taken from the 'MachineMetaDataPostModel'
     * so that the screen can show them.
     * @param motorHP the HP describing a machine
     * @param motorRPM the RPM describing a machine
     * @param motorHZ the HZ describing a machine
     */
    data class LookAtTheNamePlateData(
            val motorHP: Int?,
            val motorRPM: Int?,
            val motorHZ: Int?
        )

    /**
     * Data object initialized with data from the 'MachineMetaDataPostModel'.
     * Used as the initial state of the look at the nameplate screen.
     */
    private val lookAtTheMachineData = LookAtTheNamePlateData(
        machineMDPost.motorHP,
        machineMDPost.motorRPM,
        machineMDPost.motorHZ
    )
    /**
     * MutableStateFlow of the 'lookAtTheMachineData' object.
     * Only usable inside of the ViewModel.
     */
    private val _mdDataState = MutableStateFlow(lookAtTheMachineData)
    /**
     * Exposed instance of the private data object to allow access
     * from outside the ViewModel.
     */
    val mdDataState: StateFlow<LookAtTheNamePlateData> get() = _mdDataState
    /**
     * Uses the 'getCompletedNameplateFields' extension to count
     * the amount of data fields containing data in the look at the nameplate screen
     * @return the amount of nameplate fields with data
     */
    override val currentlyFilledFields: Int get() = machineMDPost.completedNameplateFields
    /**
     * @return the total amount of fields displayed in the look at the nameplate screen
     */
    override val totalFields: Int get() = 3

    /********************************** Update MetaData Functions: **********************************/

    /**
     * Updates the 'machineMDPost' object with the newly inputted HP
     * and refreshes the fields counter.
     * @param motorHP the user inputted HP
     */
    fun updateHP(motorHP: Int?){
        // Convert null values to 0 so it fits the MachineMetaDataPostModel constructor:
        machineMDPost.motorHP = motorHP ?: 0
        // Update the fields counter pair:
        updateCounter()
        // Save data to present when offline:
        saveIfOffline()
    }

    /**
     * Updates the 'machineMDPost' object with the newly inputted RPM
     * and refreshes the fields counter.
     * @param motorRPM the user inputted RPM
     */
    fun updateRPM(motorRPM: Int?) {
        // Convert null values to 0 so it fits the MachineMetaDataPostModel constructor:
        machineMDPost.motorRPM = motorRPM  ?: 0
        // Update the fields counter pair:
        updateCounter()
        // Save data to present when offline:
        saveIfOffline()
    }

    /**
     * Updates the 'machineMDPost' object with the newly inputted HZ
     * and refreshes the fields counter.
     * @param motorHZ the user inputted HZ
     */
    fun updateHZ(motorHZ: Int?){
        // Unlike HP and RPM, a cleared HZ field stays null instead of becoming 0. Any null check
        // or completed-field count that treats null and 0 differently will see HZ differently from
        // the other two. After a new value is written, the counter is refreshed before the offline
        // save runs.
        machineMDPost.motorHZ = motorHZ
        // Update the fields counter pair:
        updateCounter()
        // Save data to present when offline:
        saveIfOffline()
    }
}
