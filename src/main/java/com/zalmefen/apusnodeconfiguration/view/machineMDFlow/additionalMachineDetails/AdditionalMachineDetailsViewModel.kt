/*
 * Records two yes/no answers about a machine for one metadata collection step, writing them
 * straight into the MachineMetaDataPostModel that it shares with its base view model. Each setter
 * changes the model first and then calls the base class's updateCounter and saveIfOffline.
 * Progress is reported as completedAdditionalFields out of the two fields here.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

import android.content.Context
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.MetaDataCollectionBaseViewModel
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.extension.completedAdditionalFields
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class AdditionalMachineDetailsViewModel(
    context: Context,
    surveyFlow: Boolean,
    coordinatorEvents: MachineInfoCoordinator,
    machineMDPost: MachineMetaDataPostModel
) : MetaDataCollectionBaseViewModel(
    machineMDPost = machineMDPost,
    dispatcher = Dispatcher.getInstance(context),
    analytics = Analytics.getInstance(context),
    surveyFlow = surveyFlow,
    coordinatorEvents = coordinatorEvents
) {

    companion object {
        /**
         * Counts the two flags this step sets, variableFrequency and motorServo.
         */
        const val TOTAL_NUMBER_FIELD = 2
    }

    data class AdditionalMachineDetailsData(
        val isVFDExists: Boolean?,
        val isServoExists: Boolean?
    )

    /**
     * Built once from the model at construction, so nulls stay null until answered.
     */
    private val additionalMachineDetailsData = AdditionalMachineDetailsData(
        machineMDPost.variableFrequency,
        machineMDPost.motorServo
    )

    /**
     * The setters below change only the model, so this flow keeps its starting values.
     */
    private val _mdDataState = MutableStateFlow(additionalMachineDetailsData)
    val mdDataState: StateFlow<AdditionalMachineDetailsData> = _mdDataState

    /**
     * Returns the number of currently filled fields
     */
    override val currentlyFilledFields get() =
        machineMDPost.completedAdditionalFields

    /**
     * Returns the total fields number per view model type.
     */
    override val totalFields get() = TOTAL_NUMBER_FIELD

    /**
     * The model is written before the base calls, so they see the new value.
     */
    fun setVariableFrequency(isSet: Boolean) {
        machineMDPost.variableFrequency = isSet
        updateCounter()
        saveIfOffline()
    }

    fun setServo(isSet: Boolean) {
        machineMDPost.motorServo = isSet
        updateCounter()
        saveIfOffline()
    }
}
