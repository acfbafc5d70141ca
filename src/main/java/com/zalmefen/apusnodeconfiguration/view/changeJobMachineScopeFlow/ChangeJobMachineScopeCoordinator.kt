/*
 * Coordinates adding a machine to, or removing one from, a job's machine scope. start reads the
 * job, hierarchy, container type and action from extraArguments. ADD opens the machine search
 * screen, where the user either picks an existing machine or creates one through a child
 * AddMachineCoordinator. REMOVE goes straight to the reasons screen. Both paths end on the reasons
 * screen, whose change callback finishes the coordinator with SUCCESS. The machineSelected flag,
 * shared by these methods, decides what the back button does.
 */
package com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow

import android.content.Context

import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator
import com.zalmefen.apusnodeconfiguration.common.BaseSearchMachineViewModel
import com.zalmefen.apusnodeconfiguration.common.SelectedMachineValidator
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.AddMachineCoordinator
import com.zalmefen.apusnodeconfiguration.view.addmachineflow.IMachineCreatedHandler
import com.zalmefen.apusnodeconfiguration.view.addmachinetonodeflow.AddToNodeSearchMachineViewModel
import com.zalmefen.apusnodeconfiguration.view.addmachinetonodeflow.BaseSearchMachineActivity
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerActions

import java.util.concurrent.ConcurrentHashMap

class ChangeJobMachineScopeCoordinator(
    logger: LoggerActions,
    dispatcher: Dispatcher,
    extraArguments: ConcurrentHashMap<Any, Any>,
    private val selectedMachineValidator: SelectedMachineValidator,
) :
    BaseCoordinator(logger, dispatcher, extraArguments),
    BaseSearchMachineViewModel.ISearchMachineCoordinatorEvents {

    /**
     * Set once a machine is being created or the reasons screen opens. While it is false, back
     * from the search screen ends the whole coordinator.
     */
    private var machineSelected: Boolean = false
    private var containedInType: String? = null
    private lateinit var jobId: String
    lateinit var action: ChangeJobMachineScopeAction
    private lateinit var hierarchyId: String

    private var selectedMachineContext: Context? = null
    lateinit var coordinatorContext: Context

    /**
     * These are the keys start reads from extraArguments. MACHINE_ID_KEY is also read from a child
     * coordinator's extraData.
     */
    companion object {
        const val ACTION_KEY = "action"
        const val JOB_ID_KEY = "jobId"
        const val MACHINE_ID_KEY = "machineId"
        const val CONTAINED_IN_TYPE = "containedInType"
        const val JOB_HIERARCHY_ID = "jobHierarchyId"
    }

    public override fun start(context: Context?) {
        // Any failure here, such as a null context or a missing or wrongly typed argument that
        // makes a cast throw, is reported and ends the coordinator with FAILURE. Only
        // containedInType may be absent.
        try {
            coordinatorContext = context!!
            jobId = extraArguments[JOB_ID_KEY] as String
            hierarchyId = extraArguments[JOB_HIERARCHY_ID] as String
            containedInType = extraArguments[CONTAINED_IN_TYPE] as String?
            action = extraArguments[ACTION_KEY] as ChangeJobMachineScopeAction

            // INVALID matches neither branch, so start returns without opening a screen or
            // finishing.
            if (action == ChangeJobMachineScopeAction.ADD) {
                this.startAddMachineToJob()
            } else if (action == ChangeJobMachineScopeAction.REMOVE) {
                // Only REMOVE needs a machine id up front. ADD gets its id later from the search
                // or creation step.
                val machineId = extraArguments[MACHINE_ID_KEY] as String
                this.startReasonsFlow(machineId)
            }
        } catch (e: Exception) {
            mLogger.report(e, "Error changing job scope")
            finish(CoordinatorResult.COORDINATOR_RESULT_FAILURE, null)
        }
    }

    private fun startAddMachineToJob() {
        // Reset so that back on the search screen finishes the coordinator with BACK.
        machineSelected = false
        startActivity(
            coordinatorContext,
            BaseSearchMachineActivity::class.java,
            AddToNodeSearchMachineViewModel(
                coordinatorContext, this, jobId, null, hierarchyId, selectedMachineValidator
            ),
            false
        )
    }

    override fun onBackClicked(context: Context?) {
        // Before a machine is chosen, back abandons the whole flow. Afterwards, only the current
        // screen is closed and the coordinator keeps running.
        if(!machineSelected){
            finish(CoordinatorResult.COORDINATOR_RESULT_BACK, null)
        }else {
            // A NullPointerException raised while closing the activity is ignored, and the screen
            // stays open.
            try {
                super.finishActivity(context as BaseActivity)
            } catch (ex: NullPointerException) {
                //do nothing.
            }
        }
    }

    override fun onCreateMachineClicked(context: Context?, handler: IMachineCreatedHandler?) {
        // Marked as selected so that back from the creation screens closes only those screens
        // instead of ending this flow.
        machineSelected = true
        selectedMachineContext = context
        AddMachineCoordinator(
            mLogger,
            mDispatcher,
            true,
            hierarchyId,
            containedInType
        ).apply {
            // The child is added to this coordinator before it starts. Its result is handled in
            // childCoordinatorFinished.
            addToParent(this@ChangeJobMachineScopeCoordinator)
            start(context)
        }
        Analytics.getInstance(context).trackEvent("ADD_MACHINE_TO_JOB_MACHINE_CREATE_CLICKED")
    }

    override fun onReceivedMappedMachine(
        context: Context?,
        machineId: String?,
        nodeUuid: String?,
        nodeName: String?
    ) {
        // A machine picked from search goes straight to the reasons screen. Only its id is passed
        // on.
        selectedMachineContext = context
        startReasonsFlow(machineId)
        Analytics.getInstance(coordinatorContext).trackEvent("ADD_MACHINE_TO_JOB_EXISTING_MACHINE_SELECTED")
    }

    private fun startReasonsFlow(
        machineId: String?
    ) {
        // From here on, back only closes screens. The coordinator ends through the success
        // callback below.
        machineSelected = true
        startActivity(
            coordinatorContext,
            ChangeJobMachineScopeReasonsActivity::class.java,
            ChangeJobMachineScopeReasonsViewModel(
                mDispatcher,
                mLogger,
                this,
                object : ChangeJobMachineScopeEvents {
                    // The reasons view model calls this once the change is done. The whole flow
                    // then ends with SUCCESS and no extra data.
                    override fun onJobScopeMachineChanged(context: Context) {
                        finish(CoordinatorResult.COORDINATOR_RESULT_SUCCESS, null)
                    }
                },
                action,
                jobId,
                machineId,
                hierarchyId,
                surveyFlow
            ),
            false
        )
    }

    override fun childCoordinatorFinished(
        childCoordinator: BaseCoordinator?,
        result: CoordinatorResult,
        extraData: java.util.concurrent.ConcurrentHashMap<Any, Any>?
    ) {
        // Base handling runs first. Then a successful child's machine id opens the reasons screen;
        // that id is null if extraData lacks it.
        super.childCoordinatorFinished(childCoordinator, result, extraData)
        if (result === CoordinatorResult.COORDINATOR_RESULT_SUCCESS) {
            startReasonsFlow(extraData?.get(MACHINE_ID_KEY) as String?)
            Analytics.getInstance(coordinatorContext).trackEvent("ADD_MACHINE_TO_JOB_MACHINE_CREATED")
        } else {
            // On any result other than SUCCESS, no screen is started and only an analytics event
            // is sent.
            Analytics.getInstance(coordinatorContext).trackEvent("ADD_MACHINE_TO_JOB_MACHINE_CREATE_NOT_FINISHED")
        }
    }
}
