/*
 * Holds the environmental part of a machine's scoping record, loads it from fetched scoping data
 * and writes it back on save. onScopingDataFetched turns the raw environmentalSpecs map into an
 * EnvironmentalData instance and publishes it on a StateFlow. The public properties then change
 * that same instance in place as values are edited. getMap rebuilds a map from the instance, and
 * hasChanges and save compare it with the fetched map. save either goes back when nothing differs
 * or hands a SpecsData to saveScopingData.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.stores.routes.ScopingData
import com.zalmefen.stores.routes.SpecsData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class EnvironmentalDataViewModel(
    context: Context,
    surveyFlow: Boolean,
    machineId: String,
    coordinatorEvents: MachineInfoCoordinator
) :
    BaseScopingViewModel(context, surveyFlow, machineId, coordinatorEvents) {

    /**
     * The same keys are used to read the fetched map and to build the saved map, so hasChanges
     * compares matching entries only while both directions use these constants.
     */
    companion object {
        private const val HZ_ENVIRONMENT = "hzEnvironment"
        private const val CORROSIVE_ENVIRONMENT = "coEnvironment"
        private const val EXPLOSIVE_CATEGORY = "explosiveCategory"
        private const val AMBIENT_TEMP = "ambientTemp"
        private const val HUMID_ENVIRONMENT = "humidEnvironment"
        private const val OPERATIONAL_SURFACE_TEMP = "operatingSurfaceTemp"
        private const val WASH_DOWN = "washdown"
        private const val THIRD_PARTY_OR_IN_HOUSE_CLEANING = "thirdPartyOrInHouseCleaning"
        private const val WASH_DOWN_TEMP = "washdownTemp"
        private const val WASH_DOWN_PRESSURE = "washdownPressurePSI"
        private const val FREQUENCY_OF_CLEANING = "frequencyOfCleaning"
        private const val CHEMICAL_COMPOUNDS_USED_FOR_CLEANING = "chemicalCompoundsUsedForCleaning"
    }
    /**
     * Stays null until onScopingDataFetched runs. Until then hasChanges is true, because null
     * never equals a map, and save proceeds with empty operational specs.
     */
    private var scopingData:ScopingData? = null

    /**
     * Null Booleans and Ints mean unanswered, and an empty string means unset.
     * explosiveCategoryOptions is display data only and is never written by getMap.
     */
    data class EnvironmentalData(
        var hzEnvironment: Boolean? = null,
        var corrosiveEnvironment: Boolean? = null,
        var explosiveCategory: String,
        var ambientTemp: Boolean? = null,
        var humidEnvironment: Boolean? = null,
        var operationalSurfaceTemp: Int? = null,
        var washDown: Boolean? = null,
        var thirdPartyOrInHouseCleaning: Boolean? = null,
        var washDownTemp: Int? = null,
        var washDownPressure: Int? = null,
        var frequencyOfCleaning: String,
        var chemicalCompoundsUsedForCleaning: String,
        var explosiveCategoryOptions: List<String> = listOf()
    ) {
        /**
         * Null and empty values are left out, so an untouched field adds no key and still equals a
         * fetched map that lacked that key.
         */
        fun getMap(): Map<String,Any> {
            val map = mutableMapOf<String,Any>()
            hzEnvironment?.let {
                map[HZ_ENVIRONMENT] = it
            }

            corrosiveEnvironment?.let {
                map[CORROSIVE_ENVIRONMENT] = it
            }

            if (explosiveCategory.isNotEmpty()) {
                map[EXPLOSIVE_CATEGORY] = explosiveCategory
            }

            ambientTemp?.let {
                map[AMBIENT_TEMP] = it
            }

            humidEnvironment?.let {
                map[HUMID_ENVIRONMENT] = it
            }

            operationalSurfaceTemp?.let {
                // Numbers are stored as Double because the fetched map holds Doubles, and Int 72
                // would not equal Double 72.0 in the comparison.
                map[OPERATIONAL_SURFACE_TEMP] = it.toDouble()
            }

            washDown?.let {
                map[WASH_DOWN] = it
            }

            thirdPartyOrInHouseCleaning?.let {
                map[THIRD_PARTY_OR_IN_HOUSE_CLEANING] = it
            }

            washDownTemp?.let {
                map[WASH_DOWN_TEMP] = it.toDouble()
            }

            washDownPressure?.let {
                map[WASH_DOWN_PRESSURE] = it.toDouble()
            }

            if (frequencyOfCleaning.isNotEmpty()) {
                map[FREQUENCY_OF_CLEANING] = frequencyOfCleaning
            }

            if (chemicalCompoundsUsedForCleaning.isNotEmpty()) {
                map[CHEMICAL_COMPOUNDS_USED_FOR_CLEANING] = chemicalCompoundsUsedForCleaning
            }
            return map
        }
    }

    /**
     * This is the blank state shown before any fetch. Its getMap returns an empty map.
     */
    private var environmentalData = EnvironmentalData(
        hzEnvironment = null,
        corrosiveEnvironment = null,
        explosiveCategory = "",
        ambientTemp = null,
        humidEnvironment = null,
        operationalSurfaceTemp = null,
        washDown = null,
        thirdPartyOrInHouseCleaning = null,
        washDownTemp = null,
        washDownPressure = null,
        frequencyOfCleaning = "",
        chemicalCompoundsUsedForCleaning = ""
    )

    /**
     * The flow emits only when onScopingDataFetched assigns a new instance. The setters below
     * change the held object without emitting.
     */
    private val _environmentalDataState = MutableStateFlow(environmentalData)
    val environmentalDataState: StateFlow<EnvironmentalData> = _environmentalDataState

    init {
        setCoordinatorEvents(coordinatorEvents)
    }

    override fun onScopingDataFetched(scopingData: ScopingData) {
        this.scopingData = scopingData
        val environmentalSpecsMap = scopingData.environmentalSpecs
        // The choices for the explosive category come from the component field whose key matches
        // EXPLOSIVE_CATEGORY. The list is empty when there are no fields or no such key.
        val environmentalOptions =
            scopingData.component.environmentalFields?.firstOrNull { it.key == EXPLOSIVE_CATEGORY }?.options.orEmpty()
        // A safe cast gives null for a missing or differently typed value. Numbers are read only
        // when stored as Double and are truncated, so 85.7 becomes 85, while a value stored as Int
        // becomes null.
        environmentalData = EnvironmentalData(
            hzEnvironment = environmentalSpecsMap[HZ_ENVIRONMENT] as? Boolean?,
            corrosiveEnvironment = environmentalSpecsMap[CORROSIVE_ENVIRONMENT] as? Boolean?,
            explosiveCategory = environmentalSpecsMap[EXPLOSIVE_CATEGORY] as? String ?: "",
            ambientTemp = (environmentalSpecsMap[AMBIENT_TEMP] as? Boolean?),
            humidEnvironment = environmentalSpecsMap[HUMID_ENVIRONMENT] as? Boolean?,
            operationalSurfaceTemp = (environmentalSpecsMap[OPERATIONAL_SURFACE_TEMP] as? Double)?.toInt(),
            washDown = environmentalSpecsMap[WASH_DOWN] as? Boolean?,
            thirdPartyOrInHouseCleaning = environmentalSpecsMap[THIRD_PARTY_OR_IN_HOUSE_CLEANING] as? Boolean?,
            washDownTemp = (environmentalSpecsMap[WASH_DOWN_TEMP] as? Double)?.toInt(),
            washDownPressure = (environmentalSpecsMap[WASH_DOWN_PRESSURE] as? Double)?.toInt(),
            frequencyOfCleaning = environmentalSpecsMap[FREQUENCY_OF_CLEANING] as? String ?: "",
            chemicalCompoundsUsedForCleaning = environmentalSpecsMap[CHEMICAL_COMPOUNDS_USED_FOR_CLEANING] as? String ?: "",
            explosiveCategoryOptions = environmentalOptions
        )
        _environmentalDataState.value = environmentalData
    }

    /**
     * Each setter copies its value into environmentalData. The properties' own fields are not
     * filled by onScopingDataFetched, so they read null or an empty string after a fetch until
     * assigned.
     */
    var hzEnvironment: Boolean? = null
        set(value) {
            field = value
            environmentalData.hzEnvironment = value
        }

    var corrosiveEnvironment: Boolean? = null
        set(value) {
            field = value
            environmentalData.corrosiveEnvironment = value
        }

    var explosiveCategory: String = ""
        set(value) {
            field = value
            environmentalData.explosiveCategory = value
        }

    var ambientTemp: Boolean? = null
        set(value) {
            field = value
            environmentalData.ambientTemp = value
        }

    var humidEnvironment: Boolean? = null
        set(value) {
            field = value
            environmentalData.humidEnvironment = value
        }

    var operationalSurfaceTemp: Double? = null
        set(value) {
            field = value
            // toInt truncates toward zero, so 12.9 becomes 12 and -3.5 becomes -3.
            environmentalData.operationalSurfaceTemp = field?.toInt()
        }

    var washDown: Boolean? = null
        set(value) {
            field = value
            environmentalData.washDown = value
        }

    var thirdPartyOrInHouseCleaning: Boolean? = null
        set(value) {
            field = value
            environmentalData.thirdPartyOrInHouseCleaning = value
        }

    var washDownTemp: Double? = null
        set(value) {
            field = value
            environmentalData.washDownTemp = field?.toInt()
        }

    var washDownPressure: Double? = null
        set(value) {
            field = value
            environmentalData.washDownPressure = field?.toInt()
        }

    var frequencyOfCleaning: String = ""
        set(value) {
            field = value
            environmentalData.frequencyOfCleaning = value
        }

    var chemicalCompoundsUsedForCleaning: String = ""
        set(value) {
            field = value
            environmentalData.chemicalCompoundsUsedForCleaning = value
        }

    val hasChanges: Boolean
        get() = scopingData?.environmentalSpecs != environmentalData.getMap()

    override fun save() {
        val onSavedEnvironmentalSpecs = environmentalData.getMap()
        // When the maps are equal, nothing is saved and navigation goes back. If currentContext is
        // null, the method simply returns.
        if(scopingData?.environmentalSpecs == onSavedEnvironmentalSpecs) {
            currentContext?.run { coordinatorEvents.onBackClicked(this) }
            return
        }
        // The fetched operational specs are forwarded with the new environmental specs, so this
        // save does not replace them. A missing value becomes an empty map.
        val operationalSpecs = (scopingData?.operationalSpecs ?: mapOf()) as Map<String, Any> //dont override it
        saveScopingData(SpecsData(
            machineId,
            onSavedEnvironmentalSpecs,
            operationalSpecs
        ))
    }

}
