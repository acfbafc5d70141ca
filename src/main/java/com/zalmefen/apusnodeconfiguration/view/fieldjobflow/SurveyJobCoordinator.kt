/*
 * The survey variant of the field-job flow. Its only change is the machine click: it opens
 * MachineInfoCoordinator instead of the mapping flow, with page navigation hidden and the job id
 * and survey flag passed along.
 */
package com.zalmefen.apusnodeconfiguration.view.fieldjobflow

import android.content.Context
import com.zalmefen.apusnodeconfiguration.common.BaseCoordinator
import com.zalmefen.apusnodeconfiguration.view.machineinfoflow.MachineInfoCoordinator
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ContainedInModel
import com.zalmefen.model.FieldJobItemStatus
import com.zalmefen.model.MachineMappingNodeInfo
import java.util.concurrent.ConcurrentHashMap

class SurveyJobCoordinator(
    logger: LoggerActions,
    dispatcher: Dispatcher,
    extraArguments: ConcurrentHashMap<Any, Any>
) : FieldJobBaseCoordinator(logger, dispatcher, extraArguments) {

    override fun onMachineClicked(
        caller: Context?,
        machineId: String,
        machineType: String,
        statusInJob: FieldJobItemStatus,
        hasMachineDeploymentConfig: Boolean,
        containedInModel: ContainedInModel,
        machineNodeInfo: MachineMappingNodeInfo
    ) {
        // Compared with the base class, this map adds the job id, the navigation flag and
        // surveyFlow. It leaves out the deployment configuration, the containing model and the
        // offline tagging flag, so those click parameters go unused here.
        val args: ConcurrentHashMap<Any, Any> = ConcurrentHashMap()
        args[MACHINE_ID_KEY] = machineId
        args["machineType"] = machineType
        // The inherited start closes the flow before the screen opens whenever jobId is null or
        // empty. The !! is still required because the getter re-reads the map and is typed as
        // nullable.
        args[JOB_ID_KEY] = jobId!!
        args[JOB_STATUS_KEY] = statusInJob
        args["hideMachinePageNavigation"] = true
        args[MACHINE_NODE_INFO] = machineNodeInfo
        args["surveyFlow"] = surveyFlow

        val machineInfoCoordinator = MachineInfoCoordinator(mLogger, mDispatcher, args)
        // The child is attached before it starts, following the same order as the base class's
        // child flows.
        machineInfoCoordinator.addToParent(this)
        machineInfoCoordinator.start(caller)
    }
}
