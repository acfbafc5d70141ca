/*
 * Declares the backend operations as suspending calls with nullable results that may throw
 * TokenFetchFailedException, and holds the shared connection settings, OAuth provider and logger.
 * Those three fields are lateinit and are filled by NetworkManager.init, so reading any of them
 * before init throws UninitializedPropertyAccessException. OAuth tokens are kept only in the
 * provider as a JSON string, and authToken converts to and from that form on every access.
 */
package com.zalmefen.network

import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ComponentTemplateModel
import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.model.EndPoint
import com.zalmefen.model.EndpointModel
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.MachineDeploymentModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.model.MachineServiceInfoModel
import com.zalmefen.model.MachineSpecStatus
import com.zalmefen.model.NfcProvisionRequest
import com.zalmefen.model.NfcProvisionResponse
import com.zalmefen.model.PartCatalog
import com.zalmefen.model.ThinFieldJobModel
import com.zalmefen.model.UnlinkEPModel
import com.zalmefen.model.UpdateSpecsRequest
import com.zalmefen.model.VersionCheckRequest
import com.zalmefen.model.VersionUpdateStatus
import com.zalmefen.model.enums.StudType
import com.zalmefen.network.common.APIOAuthTokens
import com.zalmefen.network.common.ConnectionConfig
import com.zalmefen.network.common.OAuthConsumer
import com.zalmefen.network.common.OAuthProvider
import com.zalmefen.network.common.TokenFetchFailedException
import com.google.gson.Gson

import java.io.File

import org.json.JSONObject

/**
 * Implements OAuthConsumer so that NetworkManager.init can register the instance with its
 * OAuthProvider through addOAuthConsumer; subclasses supply the transport for the abstract calls,
 * with KtorActions as the default.
 */
@Suppress("unused")

abstract class NetworkActions : OAuthConsumer {

    /**
     * Server connection settings for implementations, assigned on each NetworkManager.init call.
     */
    lateinit var connectionConfig: ConnectionConfig
    /**
     * Source and sink of the stored OAuth tokens behind authToken; it is set after the instance
     * has been registered as a consumer of it.
     */
    lateinit var oAuthProvider: OAuthProvider

    /**
     * Logger for implementations, replaced by the one passed to NetworkManager.init.
     */
    lateinit var loggerActions: LoggerActions

    /**
     * Nothing is cached: each read parses the provider's stored JSON into APIOAuthTokens with a
     * new Gson, and each write serialises the value and hands it to saveOauthTokens, so the
     * provider holds the only copy.
     */
    var authToken: APIOAuthTokens?
        get() = Gson().fromJson(oAuthProvider.getOauthTokens(), APIOAuthTokens::class.java)
        set(value) {
            // Gson writes a null value as the JSON literal null, which the getter reads back as
            // null.
            val jsonString = Gson().toJson(value)
            oAuthProvider.saveOauthTokens(jsonString)
        }

    // NFC
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun generateNfcProvisionPacket(nfcProvisionRequest: NfcProvisionRequest): NfcProvisionResponse?

    // OnSite
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fieldJobsListSearch(jobId: String?, requestBody: JSONObject, downloadFolder: File): List<ThinFieldJobModel>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun updateMachineInJob(jobId: String, requestBody: JSONObject): JSONObject?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun getTaskLists(): Map<String, Map<ValidationMethod, Map<StudType, List<String>>>>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchStudTypesConfiguration(): Map<PartCatalog.Endpoint, Map<ValidationMethod, List<StudType>>>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchMachineConfiguration(machineId: String): MachineConfigurationModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchMachineConfiguration(searchQuery: JSONObject): List<MachineConfigurationModel>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun createMachineConfig(machineConfigurationModel: MachineConfigurationModel): MachineConfigurationModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun updateMachineConfiguration(model: ControlMachineConfigurationModel): ControlMachineConfigurationModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun updateMachineDeployment(machineDeploymentModel: MachineDeploymentModel): MachineDeploymentModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchMachineDeployment(machineId: String?): MachineDeploymentModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchMachineInfo(machineId: String): MachineServiceInfoModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchMachineMetaData(machineId: String): MachineMetadataModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchEndpointsForNode(nodeUUID: String, hierarchyId: String): List<EndpointModel>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun createMachine(model: ControlMachineConfigurationModel): ControlMachineConfigurationModel?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun updateSpecs(updateSpecsRequest: UpdateSpecsRequest): List<MachineSpecStatus>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun fetchComponentTemplates(): List<ComponentTemplateModel>?

    @Throws(TokenFetchFailedException::class)
    abstract suspend fun unlinkEndPoint(unlinkEPModel: UnlinkEPModel):List<EndPoint>?
    @Throws(TokenFetchFailedException::class)
    abstract suspend fun checkAppVersion(versionCheckRequest: VersionCheckRequest): VersionUpdateStatus?
}
