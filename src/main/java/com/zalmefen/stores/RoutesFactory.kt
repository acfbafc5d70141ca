/*
 * Maps each ActionType to a newly built route object that carries only the services that action's
 * route is constructed with. initRoutes must run first: it stores the shared services in lateinit
 * fields, builds a RoutesFunctions helper from the same references and, if asked, starts a
 * RouteManagementTask. getRouteForAction then creates a fresh route on every call and tags it with
 * a random UUID that also appears in the log line. It hands any non-null route to the management
 * task, when one exists, before returning it. Actions with no branch yield null.
 */
package com.zalmefen.stores

import android.app.DownloadManager
import android.media.MediaScannerConnection

import androidx.work.WorkManager

import com.zalmefen.apusnodeconfiguration.imagehelpers.ImageUtilities
import com.zalmefen.db.DbManager
import com.zalmefen.dispatcher.Analytics
import com.zalmefen.dispatcher.Dispatcher
import com.zalmefen.dispatcher.actions.ActionType
import com.zalmefen.dispatcher.actions.ActionType.*
import com.zalmefen.dispatcher.clients.Clients
import com.zalmefen.dispatcher.events.EventType.*
import com.zalmefen.dispatcher.storage.Storage
import com.zalmefen.halonetworkvalidator.networktests.NetworkTestsFactory
import com.zalmefen.halonetworkvalidator.stores.routes.FetchNetworkInfoRoute
import com.zalmefen.halonetworkvalidator.stores.routes.NetworkValidatorRoute
import com.zalmefen.halonetworkvalidator.utils.NetworkStats
import com.zalmefen.logging.LoggerActions
import com.zalmefen.model.ControlMachineConfigurationModel
import com.zalmefen.model.MachineConfigurationModel
import com.zalmefen.model.MachineDeploymentModel
import com.zalmefen.model.MachineMetaDataCollectModel
import com.zalmefen.model.MachineMetaDataPostModel
import com.zalmefen.model.MachineMetadataModel
import com.zalmefen.model.NodeData
import com.zalmefen.model.NodeModel
import com.zalmefen.model.VersionCheckRequest
import com.zalmefen.model.VersionUpdateStatus
import com.zalmefen.network.NetworkManager
import com.zalmefen.nodeapiclient.NodeApiManager
import com.zalmefen.notifications.NotificationUtils
import com.zalmefen.stores.routes.AbortOfflineSurveyRoute
import com.zalmefen.stores.routes.ActivateNodeRoute
import com.zalmefen.stores.routes.AddImageRoute
import com.zalmefen.stores.routes.AppSearchRoute
import com.zalmefen.stores.routes.ChangeJobMachineScopeRoute
import com.zalmefen.stores.routes.CheckSupportedRequirementsRoute
import com.zalmefen.stores.routes.DeleteImageRoute
import com.zalmefen.stores.routes.DeleteNodeLocationRoute
import com.zalmefen.stores.routes.DeleteNodeRoute
import com.zalmefen.stores.routes.DownloadFileRoute
import com.zalmefen.stores.routes.EditEPPendingRoute
import com.zalmefen.stores.routes.EditEPRoute
import com.zalmefen.stores.routes.EditMachineMappingFinishRoute
import com.zalmefen.stores.routes.EditMachineMappingRoute
import com.zalmefen.stores.routes.EditMachineServiceInfoRoute
import com.zalmefen.stores.routes.EditNodeRoute
import com.zalmefen.stores.routes.EditPendingMachineInfoRoute
import com.zalmefen.stores.routes.FetchEPPartNumbersRoute
import com.zalmefen.stores.routes.FetchEndpointDataRoute
import com.zalmefen.stores.routes.FetchEndpointImagesRoute
import com.zalmefen.stores.routes.FetchFeatureSwitchRoute
import com.zalmefen.stores.routes.FetchFieldJobRoute
import com.zalmefen.stores.routes.FetchFieldJobsListRoute
import com.zalmefen.stores.routes.FetchMachineRoute
import com.zalmefen.stores.routes.FetchMachineServiceInfoRoute
import com.zalmefen.stores.routes.FetchMappedMachineRoute
import com.zalmefen.stores.routes.FetchNetworkStatusRoute
import com.zalmefen.stores.routes.FetchNodeLocationRoute
import com.zalmefen.stores.routes.FetchNodeLocationWithHierarchyRoute
import com.zalmefen.stores.routes.FetchNodeRoute
import com.zalmefen.stores.routes.FetchNodesMappingsDataRoute
import com.zalmefen.stores.routes.FetchPendingJobRoute
import com.zalmefen.stores.routes.FetchPendingMachineDataRoute
import com.zalmefen.stores.routes.FetchUserMetadataRoute
import com.zalmefen.stores.routes.FetchUsersMeRoute
import com.zalmefen.stores.routes.GetComponentTemplates
import com.zalmefen.stores.routes.GetImageUrlHeadersRoute
import com.zalmefen.stores.routes.GetLoginRoute
import com.zalmefen.stores.routes.GetNodeConfigRoute
import com.zalmefen.stores.routes.GetScopingDataRoute
import com.zalmefen.stores.routes.GetWorkerJobStatusRoute
import com.zalmefen.stores.routes.HierarchySearchRoute
import com.zalmefen.stores.routes.LinkEPRoute
import com.zalmefen.stores.routes.MachineConfigurationRoute
import com.zalmefen.stores.routes.MachineEditStartRoute
import com.zalmefen.stores.routes.MachineSearchRoute
import com.zalmefen.stores.routes.MountNodeRoute
import com.zalmefen.stores.routes.MoveMachineRoute
import com.zalmefen.stores.routes.NodeSearchRoute
import com.zalmefen.stores.routes.OfflineSurveyFinishRoute
import com.zalmefen.stores.routes.OfflineSurveyStartRoute
import com.zalmefen.stores.routes.PermissionsResultsRoute
import com.zalmefen.stores.routes.PostCreateMachineAPIRoute
import com.zalmefen.stores.routes.RefreshNodeLocationInfoRoute
import com.zalmefen.stores.routes.RefreshNodesMappingsDataRoute
import com.zalmefen.stores.routes.RegisterNodeRoute
import com.zalmefen.stores.routes.ReplaceEPPendingRoute
import com.zalmefen.stores.routes.ReplaceEPRoute
import com.zalmefen.stores.routes.ReplaceNodeRoute
import com.zalmefen.stores.routes.SaveNodeLocationRoute
import com.zalmefen.stores.routes.SaveScopingDataRoute
import com.zalmefen.stores.routes.SearchEndpointsRoute
import com.zalmefen.stores.routes.SearchInventoryRoute
import com.zalmefen.stores.routes.SignInRoute
import com.zalmefen.stores.routes.SignInSSORoute
import com.zalmefen.stores.routes.SignOutRoute
import com.zalmefen.stores.routes.SimpleRouteTemplateNewAPI
import com.zalmefen.stores.routes.SimpleRouteTemplateOldAPI
import com.zalmefen.stores.routes.ToggleBearingRoute
import com.zalmefen.stores.routes.UnlinkEPPendingRoute
import com.zalmefen.stores.routes.UnlinkEPRoute
import com.zalmefen.stores.routes.UpdateCustomerActionListRoute
import com.zalmefen.stores.routes.UpdateMaterialListRoute
import com.zalmefen.stores.routes.UpdateNodeFirmwareRoute
import com.zalmefen.stores.routes.UpdateNodeLocationRoute
import com.zalmefen.stores.routes.UpdateQualityCheckRoute
import com.zalmefen.supportactions.UserSupportActionsManager

import java.util.UUID

/**
 * Open so a subclass can override actionsList. getRouteForAction is not marked open, so it stays
 * final and the action-to-route table can only be changed in this class.
 */
open class RoutesFactory {
    /**
     * Kept nullable because lateinit cannot hold a nullable type and initRoutes accepts a null
     * WorkManager. Branches that need it dereference it with !!, so those actions throw
     * NullPointerException when initRoutes was given null. Sign-out receives it unchecked.
     */
    private var workManager: WorkManager? = null
    /**
     * Every lateinit field here is written only by initRoutes. Reading one earlier throws
     * UninitializedPropertyAccessException, and the logger.log call at the top of
     * getRouteForAction is where that would first happen.
     */
    private lateinit var dispatcher: Dispatcher
    private lateinit var logger: LoggerActions
    /**
     * clients.zalmefenApiClient is read at the moment a route is built and wrapped by the old-API
     * call objects, so the client current at that moment is the one the route keeps.
     */
    private lateinit var clients: Clients
    private lateinit var storage: Storage
    private lateinit var analytics: Analytics
    /**
     * Reaches only DownloadFileRoute.
     */
    private lateinit var downloadManager: DownloadManager
    /**
     * networkStats is handed to both network routes, networkTestsFactory only to the validation
     * route.
     */
    private lateinit var networkStats: NetworkStats
    private lateinit var networkTestsFactory: NetworkTestsFactory
    private lateinit var imageUtilities: ImageUtilities
    private lateinit var mediaScannerConnection: MediaScannerConnection
    /**
     * Passed whole to most job, survey and location routes, and only as its iDbActions property to
     * the metadata and scoping routes. That property is read afresh on each getRouteForAction
     * call.
     */
    private lateinit var dbManager: DbManager
    private lateinit var userSupportActionsManager: UserSupportActionsManager
    private lateinit var notificationUtils: NotificationUtils
    /**
     * Some routes get the manager itself and others only its networkActions property, which is
     * read when the route is created.
     */
    private lateinit var networkManager: NetworkManager
    /**
     * Reaches only UpdateNodeFirmwareRoute, apart from the copy held by RoutesFunctions.
     */
    private lateinit var nodeApiManager: NodeApiManager


    /**
     * Built in initRoutes from the same references as the fields. The upsert-deployment and
     * update-configuration lambdas read this field only when a route invokes them. The
     * unregister-node branch instead reads it while building the route.
     */
    private lateinit var routesFunctions: RoutesFunctions
    /**
     * Null unless initRoutes ran with runRoutesTask true. getRouteForAction registers routes
     * through a safe call, so without a task, routes are still returned but are not added to any
     * task.
     */
    private  var routeManagementTask: RouteManagementTask? = null

    /**
     * Must be called before getRouteForAction. It stores every dependency, then builds
     * RoutesFunctions, then optionally starts the task. A second call overwrites all fields and
     * the helper. With runRoutesTask false it leaves any earlier task in place; with true it
     * replaces the reference with a newly started task.
     */
    fun initRoutes(
        logger: LoggerActions,
        dispatcher: Dispatcher,
        clients: Clients,
        storage: Storage,
        analytics: Analytics,
        downloadManager: DownloadManager,
        networkStats: NetworkStats,
        networkTestsFactory: NetworkTestsFactory,
        imageUtilities: ImageUtilities,
        mediaScannerConnection: MediaScannerConnection,
        workManager: WorkManager?,
        dbManager: DbManager,
        userSupportActionsManager: UserSupportActionsManager,
        notificationUtils: NotificationUtils,
        networkManager: NetworkManager,
        nodeApiManager: NodeApiManager,
        runRoutesTask: Boolean
    ) {
        // The fields are assigned before the helper is built. The helper takes the parameters
        // directly, so the fields and the helper hold the same instances.
        this.logger = logger
        this.dispatcher = dispatcher
        this.analytics = analytics
        this.downloadManager = downloadManager
        this.networkStats = networkStats
        this.networkTestsFactory = networkTestsFactory
        this.imageUtilities = imageUtilities
        this.mediaScannerConnection = mediaScannerConnection
        this.workManager = workManager
        this.dbManager = dbManager
        this.storage = storage
        this.clients = clients
        this.userSupportActionsManager = userSupportActionsManager
        this.notificationUtils = notificationUtils
        this.networkManager = networkManager
        this.nodeApiManager = nodeApiManager

        // The helper receives the same sixteen dependencies, including the possibly null
        // workManager. Its updatePendingMachineConfiguration is called from the state lambdas of
        // two template routes below.
        routesFunctions = RoutesFunctions(
            logger,
            dispatcher,
            clients,
            storage,
            analytics,
            downloadManager,
            networkStats,
            networkTestsFactory,
            imageUtilities,
            mediaScannerConnection,
            workManager,
            dbManager,
            userSupportActionsManager,
            notificationUtils,
            networkManager,
            nodeApiManager
        )


        // The task is created and started only on request. start is invoked here, before any route
        // can be added to it by getRouteForAction.
        if (runRoutesTask) {
            routeManagementTask = RouteManagementTask(logger)
            routeManagementTask?.start()
        }

    }

    /**
     * Lists every ActionType constant in declaration order and is open so a subclass can report a
     * narrower set. getRouteForAction never consults it, so an action left out of it can still get
     * a route.
     */
    open val actionsList: Collection<ActionType> = ActionType.values().toList()


    /**
     * Builds a new route on every call, even for a repeated action, so callers never share a route
     * instance, and each route gets its own random UUID. Any action that reaches the else branch
     * returns null.
     */
    fun getRouteForAction(action: ActionType): BaseRoute? {
        // A random type-4 UUID as its 36-character hyphenated string. It is both logged and passed
        // to the route, which ties the log line to that one route instance.
        val requestUUID = UUID.randomUUID().toString()

        // Stays null when no branch matches, which the registration step and the return below both
        // depend on.
        var route: BaseRoute? = null

        // This is the first read of a lateinit field, so a call made before initRoutes fails here,
        // before any route is built.
        logger.log("Creating Route For Action : $action, UUID : $requestUUID")

        // Each branch passes its own action constant back into the route together with a string
        // label, and ends with the UUID in most constructors. Argument order differs per route
        // class, so positions must be matched against each constructor rather than copied between
        // branches.
        when (action) {
            // Both sign-in variants take the same list: clients and storage, then analytics after
            // storage.
            ACTION_SIGNIN -> {
                route = SignInRoute(
                    ACTION_SIGNIN,
                    "signin",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    analytics,
                    requestUUID
                )

            }

            ACTION_SIGNIN_SSO -> {
                route = SignInSSORoute(
                    ACTION_SIGNIN_SSO,
                    "signin_sso",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    analytics,
                    requestUUID
                )
            }

            // Sign-out is the only route here given userSupportActionsManager. It also takes
            // workManager without !!, so it is built even when initRoutes received no WorkManager.
            ACTION_SIGNOUT -> {
                route = SignOutRoute(
                    ACTION_SIGNOUT,
                    "signout",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    workManager,
                    dbManager,
                    userSupportActionsManager,
                    requestUUID
                )
            }

            // Fetch and refresh of node mappings are built the same way; only the action and the
            // label differ.
            ACTION_FETCH_NODES_MAPPINGS_DATA -> {
                route = FetchNodesMappingsDataRoute(
                    ACTION_FETCH_NODES_MAPPINGS_DATA,
                    "fetch_mapping",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            ACTION_REFRESH_NODES_MAPPINGS_DATA -> {
                route = RefreshNodesMappingsDataRoute(
                    ACTION_REFRESH_NODES_MAPPINGS_DATA,
                    "refresh_mapping",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            // Needs only logging, dispatch and the UUID, with no client, storage or database
            // passed.
            ACTION_FETCH_NETWORK_STATUS -> {
                route = FetchNetworkStatusRoute(
                    ACTION_FETCH_NETWORK_STATUS,
                    "fetch_network",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            // Takes networkManager.networkActions rather than clients, with the UUID placed before
            // it rather than last.
            ACTION_UNLINK_EP -> {
                route = UnlinkEPRoute(
                    ACTION_UNLINK_EP,
                    "unlink_ep",
                    logger,
                    dispatcher,
                    requestUUID,
                    networkManager.networkActions
                )
            }

            // Gets imageUtilities without mediaScannerConnection. AddImageRoute further down is
            // the other route given imageUtilities, and it also gets the scanner.
            ACTION_POST_CREATE_MACHINE_API -> {
                route = PostCreateMachineAPIRoute(
                    ACTION_POST_CREATE_MACHINE_API,
                    "create_machine",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    imageUtilities,
                    requestUUID
                )
            }

            // Replace and edit of an EP take clients but no storage. Their pending counterparts
            // further down take no client at all.
            ACTION_REPLACE_EP -> {
                route = ReplaceEPRoute(
                    ACTION_REPLACE_EP,
                    "replace_ep",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            ACTION_EDIT_EP -> {
                route = EditEPRoute(
                    ACTION_EDIT_EP,
                    "edit_ep",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Endpoint search takes clients only, like the app, machine and node searches below.
            ACTION_SEARCH_ENDPOINTS -> {
                route = SearchEndpointsRoute(
                    ACTION_SEARCH_ENDPOINTS,
                    "search_endpoints",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Receives clients, storage and dbManager, the fullest set among the machine-mapping
            // routes.
            ACTION_MACHINE_EDIT_START -> {
                route = MachineEditStartRoute(
                    ACTION_MACHINE_EDIT_START,
                    "start_machine_mappings",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    dbManager,
                    requestUUID
                )
            }

            // The only route in the table built without the dispatcher. It gets just the action,
            // label, logger and UUID.
            ACTION_EDIT_MACHINE_MAPPING_FINISH -> {
                route = EditMachineMappingFinishRoute(
                    ACTION_EDIT_MACHINE_MAPPING_FINISH,
                    "finish_edit_machine_mappings",
                    logger,
                    requestUUID
                )
            }

            // Reads through dbManager as well as clients, but is not given storage.
            ACTION_FETCH_PENDING_MACHINE_DATA -> {
                route = FetchPendingMachineDataRoute(
                    ACTION_FETCH_PENDING_MACHINE_DATA,
                    "get_machine_data",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            // One of the minimal routes, given only logger, dispatcher and UUID like the pending
            // EP routes that follow.
            ACTION_TOGGLE_BEARING -> {
                route = ToggleBearingRoute(
                    ACTION_TOGGLE_BEARING,
                    "toggle_bearing",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            // Pending unlink takes no networkActions, unlike the non-pending UnlinkEPRoute above.
            ACTION_UNLINK_EP_PENDING -> {
                route = UnlinkEPPendingRoute(
                    ACTION_UNLINK_EP_PENDING,
                    "unlink_pending_ep",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            ACTION_REPLACE_EP_PENDING -> {
                route = ReplaceEPPendingRoute(
                    ACTION_REPLACE_EP_PENDING,
                    "replace_pending_ep",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            // The pending link action is served by LinkEPRoute; no branch in this table names a
            // non-pending link action.
            ACTION_LINK_EP_PENDING -> {
                route = LinkEPRoute(
                    ACTION_LINK_EP_PENDING,
                    "link_pending_ep",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            // The pending mapping edit is built as EditMachineMappingRoute with clients and
            // storage. The ACTION_EDIT_MACHINE_MAPPING_FINISH branch above is the matching finish
            // step.
            ACTION_EDIT_MACHINE_MAPPING_PENDING -> {
                route = EditMachineMappingRoute(
                    ACTION_EDIT_MACHINE_MAPPING_PENDING,
                    "edit_machine",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            // Gets no client, only logging, dispatch and the UUID.
            ACTION_FETCH_MAPPED_MACHINE -> {
                route = FetchMappedMachineRoute(
                    ACTION_FETCH_MAPPED_MACHINE,
                    "fetch_mapped_machine",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            ACTION_GET_IMAGE_URL_HEADERS -> {
                route = GetImageUrlHeadersRoute(
                    ACTION_GET_IMAGE_URL_HEADERS,
                    "fetch_image_url_headers",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // The only fetch route given analytics, passed after storage as in the sign-in routes.
            ACTION_FETCH_USER_METADATA -> {
                route = FetchUserMetadataRoute(
                    ACTION_FETCH_USER_METADATA,
                    "fetch_user_metadata",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    analytics,
                    requestUUID
                )
            }

            // Built the same way as the node fetch and registration routes: clients and storage.
            ACTION_FETCH_FEATURE_SWITCH -> {
                route = FetchFeatureSwitchRoute(
                    ACTION_FETCH_FEATURE_SWITCH,
                    "fetch_feature_switch",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            // Registration takes clients and storage, but not analytics or dbManager.
            ACTION_REGISTER_NODE -> {
                route = RegisterNodeRoute(
                    ACTION_REGISTER_NODE,
                    "register_node",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )

            }

            ACTION_FETCH_NODE -> {
                route = FetchNodeRoute(
                    ACTION_FETCH_NODE,
                    "fetch_node",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            ACTION_EDIT_NODE -> {
                route = EditNodeRoute(
                    ACTION_EDIT_NODE,
                    "edit_node",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // The jobs-list fetch takes networkManager itself, plus dbManager. The single-job
            // fetch that follows takes dbManager but no networkManager.
            ACTION_FETCH_FIELD_JOBS_LIST -> {
                route = FetchFieldJobsListRoute(
                    ACTION_FETCH_FIELD_JOBS_LIST,
                    "fetch_field_jobs_list",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    networkManager,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_FETCH_FIELD_JOB -> {
                route = FetchFieldJobRoute(
                    ACTION_FETCH_FIELD_JOB,
                    "fetch_field_jobs",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    dbManager,
                    requestUUID
                )
            }

            // First use of workManager!!. If initRoutes got a null WorkManager, this throws
            // NullPointerException while the arguments are being evaluated, so the route is never
            // built or registered.
            ACTION_CHANGE_FIELD_JOB_MACHINE_SCOPE -> {
                route = ChangeJobMachineScopeRoute(
                    ACTION_CHANGE_FIELD_JOB_MACHINE_SCOPE,
                    "change_field_job_machine_scope",
                    logger,
                    dispatcher,
                    clients,
                    networkManager,
                    dbManager,
                    workManager!!,
                    storage,
                    requestUUID
                )
            }

            ACTION_APP_SEARCH -> {
                route = AppSearchRoute(
                    ACTION_APP_SEARCH,
                    "app_search",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // The hierarchy search is the only search route that also takes dbManager.
            ACTION_HIERARCHY_SEARCH -> {
                route = HierarchySearchRoute(
                    ACTION_HIERARCHY_SEARCH,
                    "hierarchy_search",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_MACHINE_SEARCH -> {
                route = MachineSearchRoute(
                    ACTION_MACHINE_SEARCH,
                    "machine_search",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            ACTION_NODE_SEARCH -> {
                route = NodeSearchRoute(
                    ACTION_NODE_SEARCH,
                    "node_search",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // The login lookup gets no client or storage, only logging and dispatch.
            ACTION_FETCH_USER_LOGIN -> {
                route = GetLoginRoute(
                    ACTION_FETCH_USER_LOGIN,
                    "fetch_login",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            ACTION_EDIT_EP_PENDING -> {
                route = EditEPPendingRoute(
                    ACTION_EDIT_EP_PENDING,
                    "edit_pending_ep",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            // Takes clients and storage but, unlike the user-metadata fetch, no analytics.
            ACTION_FETCH_USER_ME -> {
                route = FetchUsersMeRoute(
                    ACTION_FETCH_USER_ME,
                    "fetch_user_me",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            ACTION_SEARCH_INVENTORY -> {
                route = SearchInventoryRoute(
                    ACTION_SEARCH_INVENTORY,
                    "search_inventory",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Reads the node configuration through clients only; nodeApiManager goes to the
            // firmware route, not here.
            ACTION_GET_NODE_CONFIG -> {
                route = GetNodeConfigRoute(
                    ACTION_GET_NODE_CONFIG,
                    "get_node_config",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Delete node, replace node and move machine share one list: clients and then
            // analytics.
            ACTION_DELETE_NODE -> {
                route = DeleteNodeRoute(
                    ACTION_DELETE_NODE,
                    "delete_node",
                    logger,
                    dispatcher,
                    clients,
                    analytics,
                    requestUUID
                )
            }

            ACTION_REPLACE_NODE -> {
                route = ReplaceNodeRoute(
                    ACTION_REPLACE_NODE,
                    "replace_node",
                    logger,
                    dispatcher,
                    clients,
                    analytics,
                    requestUUID
                )
            }

            ACTION_MOVE_MACHINE -> {
                route = MoveMachineRoute(
                    ACTION_MOVE_MACHINE,
                    "move_machine",
                    logger,
                    dispatcher,
                    clients,
                    analytics,
                    requestUUID
                )
            }

            ACTION_FETCH_MACHINE -> {
                route = FetchMachineRoute(
                    ACTION_FETCH_MACHINE,
                    "fetch_machine",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // The only consumer of the system DownloadManager, passed after clients and storage.
            ACTION_DOWNLOAD_FILE -> {
                route = DownloadFileRoute(
                    ACTION_DOWNLOAD_FILE,
                    "download_file",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    downloadManager,
                    requestUUID
                )
            }

            // Minimal route: no client, storage or manager.
            ACTION_PERMISSIONS_RESULTS -> {
                route = PermissionsResultsRoute(
                    ACTION_PERMISSIONS_RESULTS,
                    "permissions_results",
                    logger,
                    dispatcher,
                    requestUUID
                )
            }

            // Network info and network validation both use networkStats. Only validation also gets
            // clients and the tests factory, which comes before networkStats in its argument list.
            ACTION_FETCH_NETWORK_INFO -> {
                route = FetchNetworkInfoRoute(
                    ACTION_FETCH_NETWORK_INFO,
                    "fetch_network_info",
                    logger,
                    dispatcher,
                    networkStats,
                    requestUUID
                )
            }

            ACTION_START_NETWORK_TEST -> {
                route = NetworkValidatorRoute(
                    ACTION_START_NETWORK_TEST,
                    "perform_network_validation",
                    logger,
                    dispatcher,
                    clients,
                    networkTestsFactory,
                    networkStats,
                    requestUUID
                )
            }

            // Takes dbManager next to clients, like most of the later job, survey and location
            // routes.
            ACTION_EDIT_PENDING_MACHINE_INFO -> {
                route = EditPendingMachineInfoRoute(
                    ACTION_EDIT_PENDING_MACHINE_INFO,
                    "edit_pending_machine_info",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            // Like UpdateQualityCheckRoute, GetComponentTemplates and MachineConfigurationRoute,
            // this hand-written route takes an event constant right after the action. The other
            // hand-written routes take none.
            ACTION_EDIT_MACHINE_SERVICE_INFO -> {
                route = EditMachineServiceInfoRoute(
                    ACTION_EDIT_MACHINE_SERVICE_INFO,
                    EVENT_MACHINE_SERVICE_INFO_UPDATED,
                    "edit_machine_info",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            // Needs the largest media set: imageUtilities, mediaScannerConnection and a non-null
            // workManager. With a null WorkManager this branch throws before the route exists.
            ACTION_ADD_IMAGE -> {
                route = AddImageRoute(
                    ACTION_ADD_IMAGE,
                    "add_image",
                    logger,
                    dispatcher,
                    clients,
                    analytics,
                    imageUtilities,
                    mediaScannerConnection,
                    workManager!!,
                    dbManager,
                    requestUUID
                )
            }

            // Delete image needs no workManager, so it can be built even when none was supplied.
            ACTION_DELETE_IMAGE -> {
                route = DeleteImageRoute(
                    ACTION_DELETE_IMAGE,
                    "delete_image",
                    logger,
                    dispatcher,
                    clients,
                    analytics,
                    dbManager,
                    requestUUID
                )
            }

            // The part-number fetch takes clients and storage.
            ACTION_FETCH_EP_PART_NUMBERS -> {
                route = FetchEPPartNumbersRoute(
                    ACTION_FETCH_EP_PART_NUMBERS,
                    "get_ep_part_numbers",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    requestUUID
                )
            }

            // Checking EP requirements uses clients only.
            ACTION_CHECK_EP_SUPPORTED_REQUIREMENTS -> {
                route = CheckSupportedRequirementsRoute(
                    ACTION_CHECK_EP_SUPPORTED_REQUIREMENTS,
                    "check_ep_supported_requirements",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Here analytics comes after dbManager, whereas delete, replace and move pass it
            // straight after clients.
            ACTION_SAVE_NODE_LOCATION -> {
                route = SaveNodeLocationRoute(
                    ACTION_SAVE_NODE_LOCATION,
                    "save_node_location",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    analytics,
                    requestUUID
                )
            }

            // Aborting an offline survey also asserts workManager is non-null, after dbManager.
            ACTION_ABORT_OFFLINE_SURVEY -> {
                route = AbortOfflineSurveyRoute(
                    ACTION_ABORT_OFFLINE_SURVEY,
                    "abort_offline_survey",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    workManager!!,
                    requestUUID
                )
            }

            // Takes its event constant after the action, as in the service-info edit above.
            ACTION_UPDATE_QUALITY_CHECK -> {
                route = UpdateQualityCheckRoute(
                    ACTION_UPDATE_QUALITY_CHECK,
                    EVENT_QUALITY_CHECK_UPDATED,
                    "update_quality_check",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            // The only route given notificationUtils. It also takes networkManager, a non-null
            // workManager and storage.
            ACTION_FINISH_OFFLINE_SURVEY -> {
                route = OfflineSurveyFinishRoute(
                    ACTION_FINISH_OFFLINE_SURVEY,
                    "finish_offline_survey",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    networkManager,
                    workManager!!,
                    notificationUtils,
                    storage,
                    requestUUID
                )
            }


            // Start orders its extras differently from finish: workManager, storage,
            // networkManager, then analytics. Positions must be checked per class.
            ACTION_START_OFFLINE_SURVEY -> {
                route = OfflineSurveyStartRoute(
                    ACTION_START_OFFLINE_SURVEY,
                    "start_offline_survey",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    workManager!!,
                    storage,
                    networkManager,
                    analytics,
                    requestUUID
                )
            }

            // Material list, customer action list, service-info fetch and the node-location routes
            // that follow all take clients plus dbManager.
            ACTION_UPDATE_MATERIAL_LIST -> {
                route = UpdateMaterialListRoute(
                    ACTION_UPDATE_MATERIAL_LIST,
                    "update_material_list",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_UPDATE_CUSTOMER_ACTION_LIST -> {
                route = UpdateCustomerActionListRoute(
                    ACTION_UPDATE_CUSTOMER_ACTION_LIST,
                    "update_customer_action_list",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_FETCH_MACHINE_SERVICE_INFO -> {
                route = FetchMachineServiceInfoRoute(
                    ACTION_FETCH_MACHINE_SERVICE_INFO,
                    "fetch_machine_service_info",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_REFRESH_NODE_LOCATION_INFO -> {
                route = RefreshNodeLocationInfoRoute(
                    ACTION_REFRESH_NODE_LOCATION_INFO,
                    "refresh_node_location_info",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_DELETE_NODE_LOCATION -> {
                route = DeleteNodeLocationRoute(
                    ACTION_DELETE_NODE_LOCATION,
                    "delete_node_location",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_UPDATE_NODE_LOCATION_INFO -> {
                route = UpdateNodeLocationRoute(
                    ACTION_UPDATE_NODE_LOCATION_INFO,
                    "update_node_location_info",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            ACTION_FETCH_NODE_LOCATION -> {
                route = FetchNodeLocationRoute(
                    ACTION_FETCH_NODE_LOCATION,
                    "fetch_node_location",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }

            // Unlike the plain node-location fetch, the hierarchy variant gets no dbManager.
            ACTION_FETCH_NODE_LOCATION_WITH_HIERARCHY -> {
                route = FetchNodeLocationWithHierarchyRoute(
                    ACTION_FETCH_NODE_LOCATION_WITH_HIERARCHY,
                    "fetch_node_location_with_hierarchy",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Mounting a node takes clients only.
            ACTION_MOUNT_NODE -> {
                route = MountNodeRoute(
                    ACTION_MOUNT_NODE,
                    "mount_node",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }

            // Needs only workManager besides logging and dispatch, and asserts it is non-null, so
            // this status query throws when none was supplied.
            ACTION_GET_IS_ACTIVE_WORKERS -> {
                route = GetWorkerJobStatusRoute(
                    ACTION_GET_IS_ACTIVE_WORKERS,
                    "get_worker_is_active_state",
                    logger,
                    dispatcher,
                    workManager!!,
                    requestUUID
                )
            }

            // Gets networkManager itself along with clients and storage.
            ACTION_ACTIVATE_NODE -> {
                route = ActivateNodeRoute(
                    ACTION_ACTIVATE_NODE,
                    "activate_node",
                    logger,
                    dispatcher,
                    clients,
                    storage,
                    networkManager,
                    requestUUID
                )
            }

            // The pending-job fetch takes clients and dbManager.
            ACTION_FETCH_PENDING_JOB -> {
                route = FetchPendingJobRoute(
                    ACTION_FETCH_PENDING_JOB,
                    "fetch_pending_job",
                    logger,
                    dispatcher,
                    clients,
                    dbManager,
                    requestUUID
                )
            }
            // Old-API template order: action, event, label, logger, dispatcher, clients, UUID,
            // class literal, call object, then optional state and offline functions. In every
            // template route the first type argument is the class whose literal is passed. Here
            // the call object wraps clients.zalmefenApiClient.
            ACTION_FETCH_MACHINE_DEPLOYMENT -> {
                route = SimpleRouteTemplateOldAPI<MachineDeploymentModel, String, Unit, Any, Unit, Any>(
                    ACTION_FETCH_MACHINE_DEPLOYMENT,
                    EVENT_MACHINE_DEPLOYMENT_FETCHED,
                    "fetch_machine_deployment",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    MachineDeploymentModel::class.java,
                    RoutesFactoryGetRouteForActionClosure(clients.zalmefenApiClient)
                )
            }
            // The new-API template puts the class literal first and a Boolean, false in every use
            // here, before the UUID. Its call object wraps networkManager.networkActions instead
            // of the API client.
            ACTION_FETCH_MACHINE_CONFIGURATION -> {
                route = SimpleRouteTemplateNewAPI<MachineConfigurationModel, String, MachineConfigurationModel?, Any, Unit, Any>(
                    MachineConfigurationModel::class.java,
                    ACTION_FETCH_MACHINE_CONFIGURATION,
                    EVENT_MACHINE_CONFIGURATION_FETCHED,
                    "machine configuration fetch",
                    logger,
                    dispatcher,
                    clients,
                    false,
                    requestUUID,
                    RoutesFactoryFetchMachineConfigurationCall(networkManager.networkActions)
                )
            }
            // Both behaviours are inline lambdas. The first forwards the deployment and handler to
            // upsertMachineDeployment. The second passes the model and installationStoreState to
            // routesFunctions, reading that field only when invoked.
            ACTION_UPSERT_MACHINE_DEPLOYMENT -> {
                route = SimpleRouteTemplateOldAPI<MachineDeploymentModel, MachineDeploymentModel, Unit, MachineDeploymentModel, Unit?, Any>(
                    ACTION_UPSERT_MACHINE_DEPLOYMENT,
                    EVENT_MACHINE_DEPLOYMENT_UPSERTED,
                    "upsert_machine_deployment",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    MachineDeploymentModel::class.java,
                    { updatedMachineDeployment, handler ->
                        clients.zalmefenApiClient.upsertMachineDeployment(updatedMachineDeployment, handler)
                    },
                    { updatedMachineDeploymentModel, installationStoreState ->
                        routesFunctions.updatePendingMachineConfiguration(
                            updatedMachineDeploymentModel,
                            installationStoreState
                        )
                    }

                )

            }
            // Wherever a state-update function is supplied, the fourth type argument repeats the
            // model type, as here with ControlMachineConfigurationModel. Everywhere else it is
            // Any.
            ACTION_UPDATE_MACHINE_CONFIGURATION -> {
                route = SimpleRouteTemplateNewAPI<ControlMachineConfigurationModel, ControlMachineConfigurationModel, ControlMachineConfigurationModel?, ControlMachineConfigurationModel, Unit, Any>(
                    ControlMachineConfigurationModel::class.java,
                    ACTION_UPDATE_MACHINE_CONFIGURATION,
                    EVENT_MACHINE_CONFIGURATION_UPDATED,
                    "update_machine_configuration",
                    logger,
                    dispatcher,
                    clients,
                    false,
                    requestUUID,
                    RoutesFactoryUpdateMachineConfigurationCall(networkManager.networkActions),
                    { machineConfigurationModel, installationStoreState ->
                        routesFunctions.updatePendingMachineConfiguration(
                            machineConfigurationModel,
                            installationStoreState
                        )

                    }
                )
            }
            // A hand-written route that, like UnlinkEPRoute, takes networkActions after the UUID.
            ACTION_FETCH_EP_DATA_AND_CONFIG -> {
                route = FetchEndpointDataRoute(
                    ACTION_FETCH_EP_DATA_AND_CONFIG,
                    "fetch_ep_data_and_config",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    networkManager.networkActions

                )
            }
            // The image-list fetch takes clients only, no networkActions.
            ACTION_FETCH_EP_IMAGES -> {
                route = FetchEndpointImagesRoute(
                    ACTION_FETCH_EP_IMAGES,
                    "fetch_ep_images",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID
                )
            }
            // Uses the same label as the ACTION_FETCH_MACHINE branch, but builds a template route
            // on MachineMetadataModel rather than FetchMachineRoute.
            ACTION_FETCH_MACHINE_DATA -> {
                route = SimpleRouteTemplateOldAPI<MachineMetadataModel, String, Unit, Any, Unit, Any>(
                    ACTION_FETCH_MACHINE_DATA,
                    EVENT_MACHINE_DATA_FETCHED,
                    "fetch_machine",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    MachineMetadataModel::class.java,
                    RoutesFactoryGetMachineCall(clients.zalmefenApiClient)
                )
            }
            // The state-update position is explicitly null and the offline behaviour is given by
            // name. The sixth type argument is Any except in this branch and the metadata fetch
            // below, the two that pass offlineLogicFunction.
            ACTION_UPDATE_MACHINE_METADATA -> {
                route = SimpleRouteTemplateOldAPI<MachineMetaDataPostModel, MachineMetaDataPostModel, Unit, Any, Unit, Boolean>(
                    ACTION_UPDATE_MACHINE_METADATA,
                    EVENT_MACHINE_MD_UPDATED,
                    "update machine metadata",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    MachineMetaDataPostModel::class.java,
                    RoutesFactoryUpdateMachineMdCall(clients.zalmefenApiClient),
                    null,
                    offlineLogicFunction = RoutesFactoryUpsertMachineMdCollectionCall(dbManager.iDbActions),
                )
            }
            // The offline fallback reads the stored collection by machine id. When the database
            // returns null it substitutes an empty MachineMetaDataPostModel, so this function
            // never returns null; its type matches the sixth type argument.
            ACTION_FETCH_MACHINE_METADATA -> {
                route = SimpleRouteTemplateOldAPI<MachineMetaDataCollectModel, String, Unit, Any, Unit, MachineMetaDataPostModel>(
                    ACTION_FETCH_MACHINE_METADATA,
                    EVENT_MACHINE_MD_FETCHED,
                    "fetch machine metadata",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    MachineMetaDataCollectModel::class.java,
                    RoutesFactoryFetchMachineMdCall(clients.zalmefenApiClient),
                    null,
                    offlineLogicFunction = { machineId ->
                        dbManager.iDbActions.getMachineMdCollection(machineId) ?: MachineMetaDataPostModel()
                    }
                )
            }
            // RoutesFactoryUnregisteredNodeStateUpdate receives the routesFunctions instance that
            // exists at this moment. The lambdas above instead read the field each time they run.
            ACTION_UNREGISTER_NODE -> {
                route = SimpleRouteTemplateOldAPI<NodeModel, NodeData, Unit, NodeModel, Unit, Any>(
                    ACTION_UNREGISTER_NODE,
                    EVENT_NODE_UNREGISTERED,
                    "unregister node",
                    logger,
                    dispatcher,
                    clients,
                    requestUUID,
                    NodeModel::class.java,
                    RoutesFactoryUnregisterNodeCall(clients.zalmefenApiClient),
                    RoutesFactoryUnregisteredNodeStateUpdate(routesFunctions),
                )
            }
            // Same shape as the configuration fetch: a call object over networkActions, the false
            // flag, and no state hook.
            ACTION_CHECK_APP_VERSION_UPDATE -> {
                route = SimpleRouteTemplateNewAPI<VersionUpdateStatus, VersionCheckRequest, VersionUpdateStatus?, Any, Unit, Any>(
                    VersionUpdateStatus::class.java,
                    ACTION_CHECK_APP_VERSION_UPDATE,
                    EVENT_CHECK_VERSION_APP_UPDATE,
                    "check app version",
                    logger,
                    dispatcher,
                    clients,
                    false,
                    requestUUID,
                    RoutesFactoryCheckAppVersionCall(networkManager.networkActions)
                )
            }

            // Uses the same type arguments as the configuration update but passes no state lambda,
            // so this branch never calls routesFunctions.
            ACTION_CREATE_MACHINE -> {
                route = SimpleRouteTemplateNewAPI<ControlMachineConfigurationModel, ControlMachineConfigurationModel, ControlMachineConfigurationModel?, Any, Unit, Any>(
                    ControlMachineConfigurationModel::class.java,
                    ACTION_CREATE_MACHINE,
                    EVENT_CREATE_MACHINE,
                    "create machine",
                    logger,
                    dispatcher,
                    clients,
                    false,
                    requestUUID,
                    RoutesFactoryCreateMachineCall(networkManager.networkActions)
                )
            }

            // A hand-written route despite its event constant. It is assigned to route like the
            // others, so it is a BaseRoute even though its name has no Route suffix.
            ACTION_GET_COMPONENT_TEMPLATE -> {
                route = GetComponentTemplates(
                    ACTION_GET_COMPONENT_TEMPLATE,
                    EVENT_GET_COMPONENT_TEMPLATE,
                    "get component template",
                    logger,
                    dispatcher,
                    requestUUID,
                    networkManager.networkActions
                )
            }

            // Receives networkActions after the UUID, like GetComponentTemplates.
            ACTION_MACHINE_CONFIGURATION_START -> {
                route = MachineConfigurationRoute(
                     ACTION_MACHINE_CONFIGURATION_START,
                     EVENT_MACHINE_CONFIGURATION_DATA_FETCHED,
                    "machine configuration start",
                    logger,
                    dispatcher,
                    requestUUID,
                    networkManager.networkActions
                )
            }

            // The only route given nodeApiManager. The qualified ActionType constant is the same
            // value as the bare names imported through ActionType.*.
            ActionType.ACTION_UPDATE_NODE_FIRMWARE -> {
                route = UpdateNodeFirmwareRoute(
                    ActionType.ACTION_UPDATE_NODE_FIRMWARE,
                    "update-node-firmware",
                    logger,
                    dispatcher,
                    nodeApiManager,
                    requestUUID
                )
            }

            // Scoping-data get and save both take networkActions and dbManager.iDbActions with the
            // UUID last. Only the get also takes storage.
            ActionType.ACTION_GET_SCOPING_DATA -> {
                route = GetScopingDataRoute(
                    ActionType.ACTION_GET_SCOPING_DATA,
                    "get_scoping_data",
                    logger,
                    dispatcher,
                    storage,
                    networkManager.networkActions,
                    dbManager.iDbActions,
                    requestUUID
                )
            }

            ActionType.ACTION_SAVE_SCOPING_DATA -> {
                route = SaveScopingDataRoute(
                    ActionType.ACTION_SAVE_SCOPING_DATA,
                    "save_scoping_data",
                    logger,
                    dispatcher,
                    networkManager.networkActions,
                    dbManager.iDbActions,
                    requestUUID
                )
            }

            else -> {}
        }


        // Registers only built routes, and only when a management task exists. The same instance
        // is returned to the caller either way, so the task and the caller share it.
        route?.let { routeManagementTask?.addRoute(it) }
        // Null here means the action reached the else branch.
        return route
    }
}
