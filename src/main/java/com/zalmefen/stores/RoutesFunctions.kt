/*
 * Merges updated machine deployment or configuration data into the pending machine held in an
 * InstallationStoreState, and marks nodes that state already knows as mounted. Both update
 * overloads first check that pending data exists and belongs to the same machine id. They then
 * pass the pending and updated component lists to the setup-data helper merge methods. The merge
 * results are not kept, so any change to the state comes from what those helpers do to the lists
 * they are given. The configuration overload merges twice, configuration components first and
 * deployment components second.
 */
package com.zalmefen.stores

import android.app.DownloadManager
import android.media.MediaScannerConnection

import androidx.work.WorkManager

import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities
import com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow.MachineConfigurationFromSetupDataHelper
import com.zalmefen.apusnodeconfiguration.view.machinedeploymentflow.MachineDeploymentFromSetupDataHelper
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.halonetworkvalidator.networktests.NetworkTestsFactory
import com.zalmefen.halonetworkvalidator.utils.NetworkStats
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.model.MachineDeploymentModel
import com.zalmefen.model.NodeModel
import com.zalmefen.model.NodeState
import com.zalmefen.network.NetworkManager
import com.zalmefen.nodeapiclient.NodeApiManager
import com.zalmefen.notifications.NotificationUtils
import com.zalmefen.stores.state.InstallationStoreState
import com.zalmefen.supportactions.UserSupportActionsManager

class RoutesFunctions(
    private val logger: LoggerActions,
    private val dispatcher: Dispatcher,
    private val clients: Clients,
    private val storage: Storage,
    private val analytics: Analytics,
    private val downloadManager: DownloadManager,
    private val networkStats: NetworkStats,
    private val networkTestsFactory: NetworkTestsFactory,
    private val imageUtilities: ImageUtilities,
    private val mediaScannerConnection: MediaScannerConnection,
    private val workManager: WorkManager?,
    private val dbManager: DbManager,
    private val userSupportActionsManager: UserSupportActionsManager,
    private val notificationUtils: NotificationUtils,
    private val networkManager: NetworkManager,
    private val nodeApiManager: NodeApiManager
) {

    /**
     * Every path returns null, so the nullable Unit result gives callers no sign of whether a
     * merge took place.
     */
    fun updatePendingMachineConfiguration(updatedMachineDeploymentModel: MachineDeploymentModel,
                                          state: InstallationStoreState?): Unit? {
        // The !! throws NullPointerException for a null state; a state with no pending machine
        // data returns without merging.
        if (state!!.pendingMachineData == null) {
            return null
        }

        // Updates for another machine are ignored, e.g. an update for machine A while machine B is
        // pending returns null untouched.
        if (updatedMachineDeploymentModel.machineId != state.pendingMachineData.machineId) {
            return null
        }

        // A pending machine without a deployment has nothing to merge into.
        val pendingMachineDeployment = state.pendingMachineData.machineDeployment ?: return null
        val machineDeploymentFromSetupDataHelper = MachineDeploymentFromSetupDataHelper()

        machineDeploymentFromSetupDataHelper.mergeMachineDeploymentComponentsLists(
            pendingMachineDeployment.components,
            updatedMachineDeploymentModel.components
        )
        return null
    }

    fun updatePendingMachineConfiguration(updatedMachineConfigurationModel: ControlMachineConfigurationModel,
                                          state: InstallationStoreState?): Unit? {
        val updatedMachineConfiguration = updatedMachineConfigurationModel.machineConfiguration
        if (state!!.pendingMachineData == null) {
            return null
        }

        // The configuration is matched by its _id against the pending machine id.
        if (updatedMachineConfiguration._id != state.pendingMachineData.machineId) {
            return null
        }

        val pendingMachineConfigurationModel = state.pendingMachineData.machineConfigurationModel
        val pendingMachineDeployment = state.pendingMachineData.machineDeployment

        // Without a pending configuration model neither merge below can run.
        if (pendingMachineConfigurationModel == null){
            return null
        }
        val machineConfigurationFromSetupDataHelper = MachineConfigurationFromSetupDataHelper()

        // Runs before the deployment merge, which reads getDeploymentComponents from this same
        // pending configuration model.
        machineConfigurationFromSetupDataHelper.mergeMachineConfigurationComponentsLists(
            pendingMachineConfigurationModel.components as MutableList,
            updatedMachineConfiguration.components
        )

        MachineDeploymentFromSetupDataHelper().mergeMachineDeploymentComponentsLists(
            pendingMachineDeployment.components,
            pendingMachineConfigurationModel.getDeploymentComponents()
        )
        return null
    }

    /**
     * Sets NODE_STATE_MOUNTED only when the state already holds a node with this uuid; a null
     * state or an unknown uuid leaves nodeModel unchanged.
     */
    fun updateStateWithUnregisteredNode(nodeModel: NodeModel, state: InstallationStoreState?) {
        if (state?.getNode(nodeModel.uuid) != null)
            nodeModel.state = NodeState.NODE_STATE_MOUNTED
    }

}
