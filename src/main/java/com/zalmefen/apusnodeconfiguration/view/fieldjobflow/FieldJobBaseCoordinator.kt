/*
 * Runs the field-job screen flow and launches the child flows that branch from it. start reads the
 * job id from extraArguments; if it is missing, it reports the error and finishes with failure.
 * Otherwise it builds a FieldJobViewModel that calls back into this coordinator and opens
 * FieldJobActivity. Each callback from the screen packs a fresh ConcurrentHashMap of arguments,
 * creates a child coordinator, attaches it with addToParent and only then starts it. When a child
 * finishes, the base handling runs first, then a main-thread check that shows a toast after a node
 * location was newly added. The key constants are shared with subclasses such as
 * SurveyJobCoordinator.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.BaseActivity
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel
import com.zalmefen.apusnodeconfiguration.common.SelectedMachineValidator
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeAction
import com.zalmefen.apusnodeconfiguration.view.changeJobMachineScopeFlow.ChangeJobMachineScopeCoordinator
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineCoordinator
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.RegisteredNodesActivity
import com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationCoordinator
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ContainedInModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineMappingNodeInfo
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO
import java.util.concurrent.ConcurrentHashMap

open class FieldJobBaseCoordinator(
    logger: LoggerActions,
    dispatcher: Dispatcher,
    extraArguments: ConcurrentHashMap<Any, Any>
) : BaseCoordinator(logger, dispatcher, extraArguments), FieldJobViewModel.IFieldJobCoordinatorEvents {

    companion object {
        internal const val CONTAINED_IN = "contained in"
        internal const val HAS_MACHINE_DEPLOYMENT_CONFIGURATION = "has machine deployment configuration"
        internal const val MACHINE_NODE_INFO = "machineNodeInfo"
        internal const val MACHINE_ID_KEY = "machineId"
        internal const val JOB_ID_KEY = "jobId"
        internal const val JOB_STATUS_KEY = "statusInJob"
        internal const val MISSING_JOB_ID_ERROR = "Missing job id or status while opening SurveyJobCoordinator!"
        internal const val NODE_LOCATION_DTO_KEY = "nodeLocationDTO"
    }

    /**
     * The getter reads the map again on every access, so later changes to extraArguments show up.
     * A value under JOB_ID_KEY that is not a String yields null instead of a cast failure.
     */
    val jobId: String?
        get() = if (extraArguments[JOB_ID_KEY] is String) {
            extraArguments[JOB_ID_KEY] as String
        } else {
            null
        }

    override fun start(context: Context?) {
        // Covers a missing key, a non-String value and an empty string. The screen is never opened
        // in any of these cases.
        if (jobId.isNullOrEmpty()) {
            mLogger.report(MISSING_JOB_ID_ERROR)
            finish(CoordinatorResult.COORDINATOR_RESULT_FAILURE, null)
            return
        }
        val viewmModel = FieldJobViewModel(
            context,
            jobId,
            this,
            surveyFlow,
            offlineTaggingEnabled
        )
        startActivity(context, FieldJobActivity::class.java, viewmModel, false)
    }

    /**
     * Back from RegisteredNodesActivity closes only that activity and keeps this flow running.
     * Back from any other caller ends the whole flow with success and no result data.
     */
    override fun onBackClicked(caller: Context?) {
        if (caller is RegisteredNodesActivity) {
            finishActivity(caller)
        } else {
            this.finishWithSuccess(caller, null)
        }
    }

    override fun onMachineClicked(
        caller: Context?,
        machineId: String,
        machineType: String,
        statusInJob: FieldJobItemStatus,
        hasMachineDeploymentConfig: Boolean,
        containedInModel: ContainedInModel,
        machineNodeInfo: MachineMappingNodeInfo
    ) {
        // The machine flow gets its own argument map and no job id. The offline tagging flag is
        // taken from the clicked node info, not from this coordinator.
        val args: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
        args[MACHINE_ID_KEY] = machineId
        args["machineType"] = machineType
        args[JOB_STATUS_KEY] = statusInJob
        args[HAS_MACHINE_DEPLOYMENT_CONFIGURATION] = hasMachineDeploymentConfig
        args[CONTAINED_IN] = containedInModel
        args[MACHINE_NODE_INFO] = machineNodeInfo
        args["offlineTaggingFlowEnabled"] = machineNodeInfo.offlineTaggingEnabled
        val machineCoordinator = MachineCoordinator(mLogger, mDispatcher, args)
        // Every child in this class is attached to this coordinator before start is called.
        machineCoordinator.addToParent(this)
        machineCoordinator.start(caller)
    }

    override fun onNodeLocationClicked(caller: Context?, nodeLocationInfoDTO: NodeLocationInfoDTO?) {
        startNodeLocationFlow(caller, nodeLocationInfoDTO)
    }

    /**
     * New and existing node locations take the same path. The "added" toast in
     * childCoordinatorFinished relies on isAddNewNodeLocation to tell them apart.
     */
    override fun onNewNodeLocationClicked(caller: Context?, nodeLocationInfoDTO: NodeLocationInfoDTO?) {
        startNodeLocationFlow(caller, nodeLocationInfoDTO)
    }

    override fun childCoordinatorFinished(
        childCoordinator: BaseCoordinator?,
        result: CoordinatorResult?,
        extraData: ConcurrentHashMap<Any, Any>?
    ) {
        super.childCoordinatorFinished(childCoordinator, result, extraData)

        // Posting to the main looper makes the toast check run later on the UI thread, whatever
        // thread delivered the result.
        Handler(Looper.getMainLooper()).post {
            if (result == CoordinatorResult.COORDINATOR_RESULT_SUCCESS) {
                // The safe cast means that a child of any other type gets no toast, and so does a
                // non-success result.
                val nodeLocationChildCoordinator = (childCoordinator as? NodeLocationCoordinator)
                if (nodeLocationChildCoordinator?.isAddNewNodeLocation() == true) {
                    ToastHelper.success(
                        nodeLocationChildCoordinator.coordinatorContext,
                        R.string.node_location_successfully_added
                    )
                }
            }
        }
    }

    override fun onChangeJobMachineScope(
        caller: Context?,
        hierarchyId: String,
        containedInType: String?,
        jobId: String,
        removedMachineId: String?,
        action: ChangeJobMachineScopeAction,
        selectedMachineValidator: SelectedMachineValidator,
        surveyFlow: Boolean
    ) {
        // This local map and the jobId parameter shadow the inherited members of the same names.
        // The nullable values are added only when present because ConcurrentHashMap rejects null
        // values.
        val extraArguments: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
        extraArguments[JOB_ID_KEY] = jobId
        extraArguments["action"] = action
        extraArguments["jobHierarchyId"] = hierarchyId
        extraArguments["surveyFlow"] = surveyFlow

        removedMachineId?.let { extraArguments[MACHINE_ID_KEY] = it }
        containedInType?.let { extraArguments["containedInType"] = it }

        val changeJobMachineScopeCoordinator =
            ChangeJobMachineScopeCoordinator(mLogger, mDispatcher, extraArguments, selectedMachineValidator)
        changeJobMachineScopeCoordinator.addToParent(this)
        changeJobMachineScopeCoordinator.start(caller)
    }

    /**
     * A public alias for start.
     */
    fun startFieldJobFlow(caller: Context?) = start(caller)

    private fun startNodeLocationFlow(context: Context?, nodeLocationInfoDTO: NodeLocationInfoDTO?) {
        val args: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
        // The DTO must be non-null here, since the map cannot store a null value.
        args[NODE_LOCATION_DTO_KEY] = nodeLocationInfoDTO!!
        args["surveyFlow"] = surveyFlow
        val nodeLocationCoordinator = NodeLocationCoordinator(mLogger, mDispatcher, args)
        nodeLocationCoordinator.addToParent(this)
        nodeLocationCoordinator.start(context)
    }
}
