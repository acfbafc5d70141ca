/*
 * View model for a screen that records a machine's motor, gearbox, driven type and design, drive
 * configuration, orientation and foundation. Each setter writes straight into the shared
 * MachineMetaDataPostModel and then calls the base class's updateCounter and saveIfOffline.
 * Progress compares the post model's completed fields against a fixed total of seven. The exposed
 * state flow is seeded once from the post model at construction, and the setters do not touch it.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import android.content.Context

import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.MetaDataCollectionBaseViewModel
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.model.DriveConfigurationType
import com.zalmefen.model.DrivenDesignType
import com.zalmefen.model.DrivenType
import com.zalmefen.model.FoundationType
import com.zalmefen.model.GearboxConfigurationType
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MotorType
import com.zalmefen.model.OrientationType
import com.zalmefen.model.extension.completedMachineFields

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class LookAtTheMachineViewModel(
    context: Context,
    surveyFlow: Boolean,
    coordinatorEvents: MachineInfoCoordinator,
    machineMDPost: MachineMetaDataPostModel
) : MetaDataCollectionBaseViewModel(
    machineMDPost,
    Dispatcher.getInstance(context),
    Analytics.getInstance(context),
    surveyFlow,
    coordinatorEvents
) {

    /**
     * Seven equals the number of setters below; type appears in the snapshot but has no setter.
     */
    override val totalFields: Int = TOTAL_NUMBER_FIELD

    /**
     * Copies the post model's values once, so later setter writes reach machineMDPost but not this
     * object.
     */
    private val lookAtTheMachineData = LookAtTheMachineData(
        machineMDPost.type,
        machineMDPost.motor,
        machineMDPost.gearboxConfiguration,
        machineMDPost.drivenType,
        machineMDPost.drivenDesign,
        machineMDPost.drivenConfiguration,
        machineMDPost.orientation,
        machineMDPost.foundation
    )

    private val _mdDataState = MutableStateFlow(lookAtTheMachineData)
    val mdDataState: StateFlow<LookAtTheMachineData> = _mdDataState

    /**
     * A getter, so each read reflects the post model's current values rather than a count fixed at
     * construction.
     */
    override val currentlyFilledFields: Int get() = machineMDPost.completedMachineFields

    /**
     * The field is written before updateCounter and saveIfOffline run, so both see the new value;
     * passing null clears the motor.
     */
    fun setMotorType(motorType: MotorType?) {
        machineMDPost.motor = motorType
        updateCounter()
        saveIfOffline()
    }

    fun setGearBoxDriven(gearbox: GearboxConfigurationType?) {
        machineMDPost.gearboxConfiguration = gearbox
        updateCounter()
        saveIfOffline()
    }

    /**
     * Unlike the other setters this takes a non-null String, so driven type cannot be cleared
     * through it.
     */
    fun setDrivenTypeValue(type: String) {
        machineMDPost.drivenType = type
        updateCounter()
        saveIfOffline()
    }

    fun setDrivenDesign(drivenDesign: DrivenDesignType?) {
        machineMDPost.drivenDesign = drivenDesign
        updateCounter()
        saveIfOffline()
    }

    fun setDriveConfiguration(drivenConfiguration: DriveConfigurationType?) {
        machineMDPost.drivenConfiguration = drivenConfiguration
        updateCounter()
        saveIfOffline()
    }

    fun setOrientation(orientation: OrientationType?) {
        machineMDPost.orientation = orientation
        updateCounter()
        saveIfOffline()
    }

    fun setFoundationType(foundationType: FoundationType?) {
        machineMDPost.foundation = foundationType
        updateCounter()
        saveIfOffline()
    }

    /**
     * fanDesign holds the post model's drivenDesign value.
     */
    data class LookAtTheMachineData(
        val type: DrivenType,
        val motorType: MotorType?,
        val gearbox: GearboxConfigurationType?,
        val drivenType: String?,
        val fanDesign: DrivenDesignType?,
        val driveConfiguration: DriveConfigurationType?,
        val orientation: OrientationType?,
        val foundationType: FoundationType?
    )


    companion object {
        const val TOTAL_NUMBER_FIELD = 7
    }
}
