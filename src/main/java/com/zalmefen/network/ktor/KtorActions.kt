/*
 * Implements the NetworkActions calls over one Ktor HttpClient on the Android engine. Each call
 * appends a path to connectionConfig.apiUrl, sends a GET, POST or PUT, and reads the body either
 * as raw text or as one of the three wrapper classes at the bottom, then returns the data inside.
 * Every call turns any failure into null, except TokenFetchFailedException, which is rethrown so
 * callers can handle a failed token fetch. onTokenRefreshed clears the bearer token cached by the
 * Auth plugin, so the next request loads a fresh one.
 */
package com.zalmefen.network.ktor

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
import com.zalmefen.model.Validation
import com.zalmefen.model.VersionCheckRequest
import com.zalmefen.model.VersionUpdateStatus
import com.zalmefen.model.dto.NodeEndpointsSearchMatcherDTO
import com.zalmefen.model.enums.StudType
import com.zalmefen.network.NetworkActions
import com.zalmefen.network.common.TokenFetchFailedException
import com.zalmefen.network.common.Utils
import com.zalmefen.utils.extension.toJson
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.engine.android.Android
import io.ktor.client.plugins.auth.Auth
import io.ktor.client.plugins.auth.providers.BearerAuthProvider
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.defaultRequest
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.plugin
import io.ktor.client.request.get
import io.ktor.client.request.post
import io.ktor.client.request.put
import io.ktor.client.request.setBody
import io.ktor.client.request.url
import java.io.File
import org.json.JSONObject

/**
 * Each plugin config below is given this instance rather than separate values, so those configs
 * are built from it when the client is created.
 */
class KtorActions(val logger: LoggerActions) : NetworkActions() {
    /**
     * One client is built per KtorActions instance and is shared by all calls. The plugins are
     * installed once, at construction.
     */
    private val client = HttpClient(Android){
        /**
         * default request configuration
         */
        defaultRequest(KtorActionsDefaultRequestConfig(this@KtorActions))

        /**
         * log http calls
         */
        install(Logging, KtorActionsLoggingConfig(this@KtorActions))

        /**
         * bearer authentication config
         */
        install(Auth, KtorActionsBearerAuthConfig(this@KtorActions))

        /**
         * content negotiation config
         */
        install(ContentNegotiation, KtorActionsContentNegotiationConfig)
    }

    /**
     * access to bearer auth plugin
     * clear the token cached by the bearer auth provider
     */
    override fun onTokenRefreshed() {
        // plugin(Auth) throws if Auth was not installed, and first() throws if it holds no
        // BearerAuthProvider. Both lookups depend on the install(Auth, ...) call in the client
        // block above.
        val bearerAuthProvider = client.plugin(Auth).providers.filterIsInstance<BearerAuthProvider>().first()
        // Dropping the cached token makes the provider load tokens again on the next request,
        // instead of reusing the stale one.
        bearerAuthProvider.clearToken()
    }

    /**
     * will return the thin field jobs parsed from the search response
     */
    override suspend fun fieldJobsListSearch(
        jobId : String?,
        requestBody: JSONObject,
        downloadFolder: File
    ): List<ThinFieldJobModel>? {
        // Every method below follows this try/catch shape. Null covers every failure, whether
        // network, status handling or parsing, so callers cannot tell these apart.
        return try {
            val response = client.post{
                // The path is plain string concatenation, so apiUrl must end with a slash. For
                // example, a base ending in api/ yields api/field_jobs/search.
                url(connectionConfig.apiUrl + "field_jobs/search")
                setBody(requestBody.toString())
            }

            // The body is read as raw text rather than a wrapper class and is handed to Utils
            // together with downloadFolder, which builds the returned list.
            Utils.fieldJobListStringToThinFieldJobJobList(
                    response.body<String>(),
                    downloadFolder
            )
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            // Reached for any exception other than TokenFetchFailedException.
            null
        }
    }

    override suspend fun updateMachineInJob(
        jobId: String,
        requestBody: JSONObject
    ): JSONObject? {
        return try {
            val response = client.post{
                // jobId is inserted as-is into the path. For example, a jobId of 42 gives
                // field_jobs/42/machine.
                url(connectionConfig.apiUrl + "field_jobs/$jobId/machine")
                setBody(requestBody.toString())
            }

            // The JSONObject constructor throws JSONException if the body is not a JSON object.
            // The catch below turns that into null.
            JSONObject(response.body<String>())
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun createMachineConfig(machineConfigurationModel: MachineConfigurationModel): MachineConfigurationModel? {
        return try {
            val response = client.post {
                url(connectionConfig.apiUrl + "machine_configurations")
                setBody(machineConfigurationModel.toJson())
            }

            // The server reply is unwrapped from its data field. The created configuration comes
            // back as the server returned it, not as the model that was sent.
            response.body<GenericResponse<MachineConfigurationModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun fetchComponentTemplates(): List<ComponentTemplateModel>? {
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "component_templates")
            }

            // A GET with no body. The list is unwrapped from the data field of the envelope.
            response.body<GenericListResponse<ComponentTemplateModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun checkAppVersion(
        versionCheckRequest: VersionCheckRequest
    ): VersionUpdateStatus? {
        return try {
            val response = client.get{
                // The query string is assembled by hand. For example, platform android and version
                // 1.2 give check_update?platform=android&version=1.2.
                url(connectionConfig.apiUrl + "check_update?" +
                        "platform=${versionCheckRequest.platform}&" +
                        "version=${versionCheckRequest.version}")
            }

            // If the envelope carries no data, a status with two empty strings and false is
            // returned. Null is therefore kept for failed calls only.
            response.body<GenericResponseOptional<VersionUpdateStatus>>().data
                    ?: VersionUpdateStatus("", "", false)
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Looks up a single configuration by id with a GET. The overload below searches with a POST
     * body instead.
     */
    override suspend fun fetchMachineConfiguration(machineId: String): MachineConfigurationModel? {
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "machine_configurations/$machineId")
            }
            // With the optional wrapper, a reply whose data is null also returns null. That result
            // looks the same as a failure.
            response.body<GenericResponseOptional<MachineConfigurationModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Takes a search query as a JSONObject, sends it as text, and returns every matching
     * configuration as a list.
     */
    override suspend fun fetchMachineConfiguration(searchQuery: JSONObject): List<MachineConfigurationModel>? {
        return try {
            val response = client.post{
                url(connectionConfig.apiUrl + "machine_configurations/search")
                setBody(searchQuery.toString())
            }

            response.body<GenericListResponse<MachineConfigurationModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Uses the same path as createMachine below. The HTTP verb is what separates an update (PUT)
     * from a create (POST).
     */
    override suspend fun updateMachineConfiguration(
        model: ControlMachineConfigurationModel
    ): ControlMachineConfigurationModel? {
        return try {
            val response = client.put{
                url(connectionConfig.apiUrl + "machine_configuration_control")
                setBody(model.toJson())
            }

            // Returns the server's copy of the control configuration after the update.
            response.body<GenericResponse<ControlMachineConfigurationModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Posts to the same path as updateMachineConfiguration, but with POST.
     */
    override suspend fun createMachine(model: ControlMachineConfigurationModel): ControlMachineConfigurationModel? {
        return try {
            val response = client.post{
                url(connectionConfig.apiUrl + "machine_configuration_control")
                setBody(model.toJson())
            }

            response.body<GenericResponse<ControlMachineConfigurationModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * A GET keyed by machineId. A missing data field yields null.
     */
    override suspend fun fetchMachineInfo(machineId : String): MachineServiceInfoModel? {
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "machine_service_info/$machineId")
            }

            response.body<GenericResponseOptional<MachineServiceInfoModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Reads from the machines path, not from machine_configurations.
     */
    override suspend fun fetchMachineMetaData(machineId : String): MachineMetadataModel? {
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "machines/$machineId")
            }

            response.body<GenericResponseOptional<MachineMetadataModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * The response shape is a map from a string key to validation method, then to StudType, then
     * to a list of strings.
     */
    override suspend fun getTaskLists(): Map<String, Map<Validation.Method, Map<StudType, List<String>>>>?{
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "task_lists")
            }
            // The inner keys must decode into the Validation.Method and StudType types through the
            // installed content negotiation. A key that cannot be read makes the whole call return
            // null.
            response.body<GenericResponse<Map<String, Map<Validation.Method, Map<StudType, List<String>>>>>>().data
        }catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Returns, for each PartCatalog.Endpoint, the StudType list allowed under each validation
     * method.
     */
    override suspend fun fetchStudTypesConfiguration(): Map<PartCatalog.Endpoint, Map<Validation.Method, List<StudType>>>?{
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "stud_types")
            }
            response.body<GenericResponse<Map<PartCatalog.Endpoint, Map<Validation.Method, List<StudType>>>>>().data
        }catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * machineId is nullable, and a null value is interpolated into the path as the text null.
     */
    override suspend fun fetchMachineDeployment(machineId: String?): MachineDeploymentModel? {
        return try {
            val response = client.get{
                url(connectionConfig.apiUrl + "machine_deployments/$machineId")
            }
            response.body<GenericResponse<MachineDeploymentModel>>().data
        }catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun updateMachineDeployment(machineDeploymentModel: MachineDeploymentModel): MachineDeploymentModel? {
        return try {
            // The deployment is sent with POST to the collection path. No id appears in the URL,
            // so the body carries the deployment.
            val response = client.post{
                url(connectionConfig.apiUrl + "machine_deployments")
                setBody(machineDeploymentModel.toJson())
            }

            // Returns the deployment as stored by the server.
            response.body<GenericResponse<MachineDeploymentModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun unlinkEndPoint(unlinkEPModel: UnlinkEPModel): List<EndPoint>? {
        return try {
            // Unlinking is a PUT with the UnlinkEPModel serialized by toJson as the body.
            val response = client.put{
                url(connectionConfig.apiUrl + "iot/endpoints/unlink")
                setBody(unlinkEPModel.toJson())
            }

            // The reply is decoded as a list of EndPoint inside the non-optional wrapper.
            response.body<GenericResponse<List<EndPoint>>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Both ids are sent in a POST body rather than in the URL.
     */
    override suspend fun fetchEndpointsForNode(
        nodeUUID: String,
        hierarchyId: String
    ): List<EndpointModel>? {
        return try {
            val response = client.post{
                url(connectionConfig.apiUrl + "iot/devices/endpoints/search")
                // The two arguments are packed into NodeEndpointsSearchMatcherDTO and serialized
                // with toJson.
                setBody(NodeEndpointsSearchMatcherDTO(nodeUUID, hierarchyId).toJson())
            }

            response.body<GenericListResponse<EndpointModel>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun updateSpecs(updateSpecsRequest: UpdateSpecsRequest): List<MachineSpecStatus>? {
        return try {
            // Posts the spec update request to the update_specs sub-path of the control endpoint.
            val response = client.post{
                url(connectionConfig.apiUrl + "machine_configuration_control/update_specs")
                setBody(updateSpecsRequest.toJson())
            }

            // Returns one MachineSpecStatus entry for each item the server reports.
            response.body<GenericListResponse<MachineSpecStatus>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    override suspend fun generateNfcProvisionPacket(
        nfcProvisionRequest: NfcProvisionRequest
    ): NfcProvisionResponse? {
        return try {
            // Sends the provisioning request and reads an optional response, so an empty data
            // field gives null.
            val response = client.post {
                url(connectionConfig.apiUrl + "nfc_encoder/generate-provisioning-packet")
                setBody(nfcProvisionRequest.toJson())
            }

            // The response is decoded with the optional wrapper, so a reply that carries no data
            // also returns null.
            response.body<GenericResponseOptional<NfcProvisionResponse>>().data
        } catch (e: Exception) {
            /**
             * we must rethrow TokenFetchFailedException
             */
            if (e is TokenFetchFailedException) throw e
            null
        }
    }

    /**
     * Envelope for list replies. The items sit under a data key in the JSON.
     */
    data class GenericListResponse<T>(var data: List<T>)
    /**
     * Envelope whose data is declared non-null. It is used where the reply is expected to always
     * carry a value.
     */
    data class GenericResponse<T>(var data: T)
    /**
     * Envelope whose data may be null. It lets the caller map an absent value to null, or to a
     * default as checkAppVersion does.
     */
    data class GenericResponseOptional<T>(var data: T?)
}
