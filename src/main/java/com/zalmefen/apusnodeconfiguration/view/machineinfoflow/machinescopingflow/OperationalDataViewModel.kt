/*
 * Holds the operational-condition answers for one machine's scoping form in a single
 * OperationalData object. When scoping data arrives, its operational specs map is parsed into a
 * new OperationalData and published through a StateFlow. Each public property setter then writes
 * into that current object. Saving turns the object back into a map of filled-in entries and
 * compares it with the fetched specs. An equal map only navigates back, while a different one is
 * saved together with the fetched environmental specs.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.stores.routes.ScopingData
import com.zalmefen.stores.routes.SpecsData
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class OperationalDataViewModel(
    context: Context,
    surveyFlow: Boolean,
    machineId: String,
    coordinatorEvents: MachineInfoCoordinator
) : BaseScopingViewModel(context, surveyFlow, machineId, coordinatorEvents) {

    /**
     * Null until onScopingDataFetched runs. While it is null, getHasChanges returns true and save
     * sends the map with an empty environmental map.
     */
    private var scopingData: ScopingData? = null

    data class OperationalData(
        var lowRPM: Boolean? = null,
        var intermittent: Boolean? = null,
        var highG: Boolean? = null,
        var notSteady: Boolean? = null,
        var hasNonRotatingComponents: Boolean? = null,
        var machineFunction: String,
        var dutyCycle: String,
        var frequencyOfPlanned: String,
        var shutdownNotes: String
    ) {
        // Only values that are set (non-null / non-empty) are included
        fun getMap(): MutableMap<String, Any> {
            // A false Boolean is kept because only null is dropped, but an empty string is
            // dropped. Example: lowRPM=false with every string empty gives {"lowRPM": false}.
            val map = mutableMapOf<String, Any>()
            lowRPM?.let { map[LOW_RPM] = it }
            intermittent?.let { map[INTERMITTENT] = it }
            highG?.let { map[HIGH_G] = it }
            notSteady?.let { map[NOT_STEADY] = it }
            hasNonRotatingComponents?.let { map[HAS_NON_ROTATING_COMPONENTS] = it }
            if (machineFunction.isNotEmpty())
                map[MACHINE_FUNCTION] = machineFunction
            if (dutyCycle.isNotEmpty())
                map[DUTY_CYCLE] = dutyCycle
            if (frequencyOfPlanned.isNotEmpty())
                map[FREQUENCY_OF_PLANNED] = frequencyOfPlanned
            if (shutdownNotes.isNotEmpty())
                map[SHUTDOWN_NOTES] = shutdownNotes
            return map
        }
    }

    /**
     * Starts with every field empty, so getMap returns an empty map until something is set or
     * fetched.
     */
    private var operationalData: OperationalData = OperationalData(
        machineFunction = "",
        dutyCycle = "",
        frequencyOfPlanned = "",
        shutdownNotes = ""
    )

    /**
     * Setters change fields of the object this flow holds without assigning a new value.
     * Collectors therefore see new data only when onScopingDataFetched assigns a new object.
     */
    private val _operationDataState = MutableStateFlow(operationalData)
    val operationDataState: StateFlow<OperationalData> = _operationDataState

    /**
     * Each property keeps its own backing field and copies the value into whatever object
     * operationalData refers to at that moment. getMap and save read only that copy.
     */
    var lowRPM: Boolean? = null
        set(value) {
            field = value
            operationalData.lowRPM = value
        }

    var intermittent: Boolean? = null
        set(value) {
            field = value
            operationalData.intermittent = value
        }


    var highG: Boolean? = null
        set(value) {
            field = value
            operationalData.highG = value
        }

    var notSteady: Boolean? = null
        set(value) {
            field = value
            operationalData.notSteady = value
        }

    var hasNonRotatingComponents: Boolean? = null
        set(value) {
            field = value
            operationalData.hasNonRotatingComponents = value
        }

    var machineFunction: String = ""
        set(value) {
            field = value
            operationalData.machineFunction = value
        }

    var dutyCycle: String = ""
        set(value) {
            field = value
            operationalData.dutyCycle = value
        }

    var frequencyOfPlanned: String = ""
        set(value) {
            field = value
            operationalData.frequencyOfPlanned = value
        }

    var shutdownNotes: String = ""
        set(value) {
            field = value
            operationalData.shutdownNotes = value
        }

    init {
        this.setCoordinatorEvents(coordinatorEvents)
    }

    companion object {
        private const val LOW_RPM = "lowRPM"
        private const val INTERMITTENT = "intermittent"
        private const val HIGH_G = "highG"
        /**
         * The stored key differs from the property name. Both the reads in onScopingDataFetched
         * and the writes in getMap go through this constant.
         */
        private const val NOT_STEADY = "nonSteady"
        private const val HAS_NON_ROTATING_COMPONENTS = "hasNonRotatingComponents"
        private const val MACHINE_FUNCTION = "machineFunction"
        private const val DUTY_CYCLE = "dutyCycle"
        private const val FREQUENCY_OF_PLANNED = "frequencyOfPlannedShutdown"
        private const val SHUTDOWN_NOTES = "shutdownNotes"
    }

    override fun onScopingDataFetched(scopingData: ScopingData) {
        this.scopingData = scopingData
        val data = scopingData.operationalSpecs
        // A present value that is not a Boolean throws ClassCastException here. The string fields
        // below use as? instead and fall back to "".
        val mlowRPM = data[LOW_RPM]?.let { it as Boolean }
        val mintermittent = data[INTERMITTENT]?.let { it as Boolean }
        val mhighG = data[HIGH_G]?.let { it as Boolean }
        val mnotSteady = data[NOT_STEADY]?.let { it as Boolean }
        val mhasNonRotatingComponents = data[HAS_NON_ROTATING_COMPONENTS]?.let {
            it as Boolean
        }
        // A missing or non-string value becomes "", which getMap later leaves out.
        val mmachineFunction = data[MACHINE_FUNCTION]?.let { it as? String } ?: ""
        val mdutyCycle = data[DUTY_CYCLE]?.let { it as? String } ?: ""
        val mfrequencyOfPlanned = data[FREQUENCY_OF_PLANNED]?.let { it as? String } ?: ""
        val mshutdownNotes = data[SHUTDOWN_NOTES]?.let { it as? String } ?: ""
        operationalData =
            OperationalData(
                mlowRPM,
                mintermittent,
                mhighG,
                mnotSteady,
                mhasNonRotatingComponents,
                mmachineFunction,
                mdutyCycle,
                mfrequencyOfPlanned,
                mshutdownNotes
            )

        // Assigning a new instance is what makes the flow emit to its collectors.
        _operationDataState.value = operationalData
    }

    fun getHasChanges(): Boolean {
        // Map equality compares entries, so a stored entry holding an empty string counts as a
        // change, because getMap omits it. Example: stored {"lowRPM": true} with nothing edited
        // gives no changes.
        return scopingData?.operationalSpecs != operationalData.getMap()
    }

    override fun save() {
        val opDataMap = operationalData.getMap()
        // An unchanged form skips the save. It navigates back only when currentContext is
        // non-null.
        if (scopingData?.operationalSpecs == opDataMap) {
            currentContext?.let { coordinatorEvents.onBackClicked(it) }
        } else {
            // Environmental specs pass through untouched, so this screen rewrites only the
            // operational half of the specs.
            saveScopingData(
                SpecsData(
                    machineId,
                    (scopingData?.environmentalSpecs ?: emptyMap()) as Map<String, Any>,
                    opDataMap
                )
            )
        }
    }

}
