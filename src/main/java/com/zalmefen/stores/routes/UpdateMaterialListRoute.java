/*
 * Updates the material list of either a machine service info or a node location, chosen by the
 * payload's providerType. isOfflineFlow() decides between two paths: an API update built from the
 * provider's JSON, or a direct database write. After a successful online machine service info
 * update, the material list is also copied into the state's pending machine when
 * isValidPendingMachine accepts its machine id. onRouteFailure and onRouteSuccess log, dispatch
 * EVENT_MATERIAL_LIST_UPDATED and finish the route. So each handled path ends with exactly one
 * event, except on a token refresh error, which goes to handleRefreshError.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MaterialListProviderType;
import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.MaterialListProvider;
import com.zalmefen.model.NodeLocationInfoModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateMaterialListRoute extends BaseRoute {

    /**
     * Provider labels that prefix failure log lines.
     */
    final static String LOG_MSG_MACHINE_SERVICE_INFO = "MachineServiceInfo";
    final static String LOG_MSG_NODE_LOCATION_INFO = "NodeLocationInfo";

    /**
     * Texts used only in log lines. The dispatched events carry no message.
     */
    final static String LOG_MSG_ERROR_EMPTY_PROVIDER_ID = "Empty provider Id";
    final static String LOG_MSG_ERROR_NULL_PROVIDER = "Null provider";
    final static String LOG_MSG_ERROR_PARSING_PROVIDER = "Error parsing ML provider";
    final static String LOG_MSG_MACHINE_SERVICE_INFO_UPDATED = "Machine service info was updated";
    final static String LOG_MSG_NODE_LOCATION_INFO_UPDATED = "Node Location info was updated";
    final static String LOG_MSG_MACHINE_SERVICE_INFO_UPDATED_DB = "Machine service info was updated in DB";
    final static String LOG_MSG_NODE_LOCATION_ML_UPDATED_DB = "Node location ML info was updated in DB";

    final static String LOG_MSG_ERROR_EMPTY_API_RESPONSE = "Empty API response";

    public UpdateMaterialListRoute(ActionType type, String desc, LoggerActions logger, Dispatcher dispatcher, Clients clients, DbManager dbManager, String tag) {
        super(type, desc, logger, dispatcher, clients, dbManager, tag);
    }

    @Override
    public void handleRoute(final InstallationStoreState state, Object payloadRecv) {
        super.handleRoute(state, payloadRecv);
        // The payload is a map keyed by "providerType" and "provider". Its values are cast to
        // MaterialListProviderType and MaterialListProvider.
        ConcurrentHashMap mapPayload = ArgumentCaster.cast(payloadRecv, ConcurrentHashMap.class, mLogger);
        final MaterialListProviderType providerType = (MaterialListProviderType) mapPayload.get("providerType");
        final MaterialListProvider provider = (MaterialListProvider) mapPayload.get("provider");

        // A provider with a null or empty id fails before the switch. For example, id "" logs
        // "Empty provider Id", and a null provider logs "Null provider".
        if (provider != null && provider.getId() != null && !provider.getId().isEmpty()) {
            // A type matching neither case leaves the switch without dispatching an event or
            // calling finishRoute.
            switch (providerType) {
                case MATERIAL_LIST_PROVIDER_MACHINE_SERVICE_INFO:
                    if (isOfflineFlow())
                        updateMSIMaterialListDb(provider);
                    else
                        updateMSIMaterialListAPI(state, provider);
                    break;
                case MATERIAL_LIST_PROVIDER_NODE_LOCATION:
                    if (isOfflineFlow())
                        updateNLIMaterialListDb(provider);
                    else
                        updateNLIMaterialListAPI(provider);
                    break;
            }
        } else {
            onRouteFailure(providerType.toString(), provider == null ? LOG_MSG_ERROR_NULL_PROVIDER : LOG_MSG_ERROR_EMPTY_PROVIDER_ID);
        }
    }

    /**
     * The callback casts the provider to MachineServiceInfoModel to read machineId and
     * materialList, so this path expects that type.
     */
    private void updateMSIMaterialListAPI(final InstallationStoreState state, final MaterialListProvider provider) {
        JSONObject providerJson;
        try {
            providerJson = provider.toJson();
        } catch (JSONException e) {
            onRouteFailure(LOG_MSG_MACHINE_SERVICE_INFO, String.format("%s [error = %s]", LOG_MSG_ERROR_PARSING_PROVIDER, e.getLocalizedMessage()));
            return;
        }
        mClients.getZalmefenApiClient().updateMachineServiceInfo(providerJson, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject data, JSONObject error) {
                // Success needs data present and no error. Any other combination is logged as an
                // empty API response.
                if (data != null && error == null) {
                    MachineServiceInfoModel machineServiceInfo = (MachineServiceInfoModel) provider;
                    String pendingMachineId = machineServiceInfo.machineId;

                    // The pending machine in state gets the new material list only when
                    // isValidPendingMachine accepts the machine id. Otherwise only the server copy
                    // changes.
                    if (state.isValidPendingMachine(pendingMachineId)) {
                        state.updatePendingMaterialList(machineServiceInfo.materialList);
                    }
                    onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_MACHINE_SERVICE_INFO_UPDATED, provider.getId()));
                } else {
                    onRouteFailure(LOG_MSG_MACHINE_SERVICE_INFO, LOG_MSG_ERROR_EMPTY_API_RESPONSE);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    private void updateMSIMaterialListDb(MaterialListProvider provider) {
        MachineServiceInfoModel machineServiceInfo = (MachineServiceInfoModel) provider;
        // The material list goes to the database keyed by machine id, as held by the model and
        // without copying.
        dbManager.getIDbActions().updateMachineMaterialList(machineServiceInfo.machineId, machineServiceInfo.materialList);
        onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_MACHINE_SERVICE_INFO_UPDATED_DB, provider.getId()));
    }

    private void updateNLIMaterialListAPI(final MaterialListProvider provider) {
        JSONObject providerJson;
        try {
            providerJson = provider.toJson();
        } catch (JSONException e) {
            onRouteFailure(LOG_MSG_NODE_LOCATION_INFO, String.format("%s [error = %s]", LOG_MSG_ERROR_PARSING_PROVIDER, e.getLocalizedMessage()));
            return;
        }
        // The node location id is passed as its own argument alongside the JSON body.
        mClients.getZalmefenApiClient().updateNodeLocation(provider.getId(), providerJson, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject data, JSONObject error) {
                if (data != null && error == null) {
                    onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_NODE_LOCATION_INFO_UPDATED, provider.getId()));
                } else {
                    onRouteFailure(LOG_MSG_NODE_LOCATION_INFO, LOG_MSG_ERROR_EMPTY_API_RESPONSE);
                }
            }

            @Override
            public void onRefreshError() {
                handleRefreshError();
            }
        });
    }

    private void updateNLIMaterialListDb(MaterialListProvider provider) {
        // The database update receives the whole node location model rather than just its material
        // list, with the provider id as the key.
        NodeLocationInfoModel nodeInfo = (NodeLocationInfoModel) provider;
        dbManager.getIDbActions().updateNodeLocationMaterialList(provider.getId(), nodeInfo);
        onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_NODE_LOCATION_ML_UPDATED_DB, provider.getId()));
    }

    /**
     * provider is only a label for the log line: either a constant or the provider type's name.
     */
    private void onRouteFailure(String provider, String errorMsg) {
        mLogger.log(String.format("%s [%s] %s", getLoggerPrefix(false), provider, errorMsg));
        mDispatcher.dispatchEventFailure(EventType.EVENT_MATERIAL_LIST_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
        finishRoute();
    }

    /**
     * The success event carries null as its payload.
     */
    private void onRouteSuccess(String successMsg) {
        mLogger.log(String.format("%s - %s", getLoggerPrefix(true), successMsg));
        mDispatcher.dispatchEvent(EventType.EVENT_MATERIAL_LIST_UPDATED, null);
        finishRoute();
    }

}
