/*
 * Updates the customer action list of either a machine service info or a node location, chosen by
 * the payload's providerType. Each target has two paths. The online path serializes the provider
 * to JSON and sends it through the API client; the offline path, taken when isOfflineFlow() is
 * true, writes the list straight to the database. After a successful online machine service info
 * save, the state's pending machine also gets the new list if isValidPendingMachine accepts its
 * machine id. Results go through onRouteFailure and onRouteSuccess, which log, dispatch
 * EVENT_CUSTOMER_ACTION_LIST_UPDATED and finish the route.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.apusnodeconfiguration.view.customeractionlistflow.CustomerActionListProviderType;
import com.zalmefen.auguryapiclient.IAPIEventHandler;
import com.zalmefen.db.DbManager;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.CustomerActionListProvider;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UpdateCustomerActionListRoute extends BaseRoute {

    /**
     * Provider labels that prefix failure log lines.
     */
    final static String LOG_MSG_MACHINE_SERVICE_INFO = "MachineServiceInfo";
    final static String LOG_MSG_NODE_LOCATION_INFO = "NodeLocationInfo";

    /**
     * Texts used only in log lines. The dispatched events carry no message.
     */
    final static String LOG_MSG_ERROR_EMPTY_PROVIDER = "Empty provider Id";
    final static String LOG_MSG_ERROR_NULL_PROVIDER = "Null provider";
    final static String LOG_MSG_ERROR_PARSING_CAL_PROVIDER = "Error parsing CAL provider";
    final static String LOG_MSG_MACHINE_SERVICE_INFO_UPDATED = "Machine service info was updated";
    final static String LOG_MSG_NODE_LOCATION_INFO_UPDATED = "Node Location info was updated";
    final static String LOG_MSG_MACHINE_SERVICE_INFO_UPDATED_DB = "Machine service info was updated in DB";
    final static String LOG_MSG_NODE_LOCATION_INFO_UPDATED_DB = "Machine service info was updated in DB";

    final static String LOG_MSG_ERROR_EMPTY_API_RESPONSE = "Empty API response";

    public UpdateCustomerActionListRoute(ActionType type, String desc, LoggerActions logger, Dispatcher dispatcher, Clients clients, DbManager dbManager, String tag) {
        super(type, desc, logger, dispatcher, clients, dbManager, tag);
    }

    @Override
    public void handleRoute(final InstallationStoreState state, Object payloadRecv) {
        super.handleRoute(state, payloadRecv);
        // The payload is a map keyed by "providerType" and "provider". Its values are cast below
        // to the enum and to the provider model.
        ConcurrentHashMap mapPayload = ArgumentCaster.cast(payloadRecv, ConcurrentHashMap.class, mLogger);
        final CustomerActionListProviderType providerType = (CustomerActionListProviderType) mapPayload.get("providerType");
        final CustomerActionListProvider provider = (CustomerActionListProvider) mapPayload.get("provider");

        // A provider with a null or empty id fails before the switch. For example, id "" logs
        // "Empty provider Id", and a null provider logs "Null provider".
        if (provider != null && provider.getId() != null && !provider.getId().isEmpty()) {
            // A type matching neither case leaves the switch without dispatching an event or
            // calling finishRoute.
            switch (providerType) {
                case CUSTOMER_ACTION_LIST_PROVIDER_MACHINE_SERVICE_INFO:
                    if (isOfflineFlow())
                        updateMSICustomerActionListDB(provider);
                    else
                        updateMSICustomerActionListAPI(state, provider);
                    break;
                case CUSTOMER_ACTION_LIST_PROVIDER_NODE_LOCATION:
                    if (isOfflineFlow())
                        updateNLICustomerActionListDb(provider);
                    else
                        updateNLICustomerActionListAPI(provider);
                    break;
            }
        } else {
            onRouteFailure(providerType.toString(), provider == null ? LOG_MSG_ERROR_NULL_PROVIDER : LOG_MSG_ERROR_EMPTY_PROVIDER);
        }
    }

    /**
     * The callback casts the provider back to MachineServiceInfoModel to read machineId, so this
     * path expects that type.
     */
    private void updateMSICustomerActionListAPI(final InstallationStoreState state, final CustomerActionListProvider provider) {
        JSONObject cal = null;
        try {
            cal = provider.toJson();
        } catch (JSONException e) {
            onRouteFailure(LOG_MSG_MACHINE_SERVICE_INFO, String.format("%s [error = %s]", LOG_MSG_ERROR_PARSING_CAL_PROVIDER, e.getLocalizedMessage()));
            finishRoute();
            return;
        }
        mClients.getZalmefenApiClient().updateMachineServiceInfo(cal, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject data, JSONObject error) {
                // Success needs data present and no error. Any other combination is logged as an
                // empty API response.
                if (data != null && error == null) {
                    MachineServiceInfoModel machineServiceInfo = (MachineServiceInfoModel) provider;
                    String pendingMachineId = machineServiceInfo.machineId;

                    // The local pending machine is updated only when isValidPendingMachine accepts
                    // this machine id. Otherwise only the server copy changes.
                    if (state.isValidPendingMachine(pendingMachineId)) {
                        state.updatePendingCustomerActionsList(provider.getCustomerActionList());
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

    private void updateMSICustomerActionListDB(CustomerActionListProvider cal) {
        MachineServiceInfoModel machineServiceInfo = (MachineServiceInfoModel) cal;
        // The actions are copied into a new list. If the required actions or their actions list is
        // null, the database receives null rather than an empty list.
        ArrayList customerActionsList = (machineServiceInfo.requiredCustomerActions != null && machineServiceInfo.requiredCustomerActions.actions != null) ? new ArrayList<>(machineServiceInfo.requiredCustomerActions.actions) : null;
        dbManager.getIDbActions().updateMsiCustomerActionList(machineServiceInfo.machineId, customerActionsList);
        onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_MACHINE_SERVICE_INFO_UPDATED_DB, cal.getId()));
    }

    private void updateNLICustomerActionListAPI(final CustomerActionListProvider cal) {
        JSONObject calJson = null;
        try {
            calJson = cal.toJson();
        } catch (JSONException e) {
            onRouteFailure(LOG_MSG_NODE_LOCATION_INFO, String.format("%s [error = %s]", LOG_MSG_ERROR_PARSING_CAL_PROVIDER, e.getLocalizedMessage()));
            return;
        }
        // The node location id is passed as its own argument alongside the JSON body.
        mClients.getZalmefenApiClient().updateNodeLocation(cal.getId(), calJson, new IAPIEventHandler() {
            @Override
            public void onEvent(JSONObject data, JSONObject error) {
                if (data != null && error == null) {
                    onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_NODE_LOCATION_INFO_UPDATED, cal.getId()));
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

    private void updateNLICustomerActionListDb(CustomerActionListProvider cal) {
        // The provider's actions list is passed as is, without copying.
        dbManager.getIDbActions().updateNodeLocationCustomerActionList(cal.getId(), cal.getCustomerActionList().actions);
        onRouteSuccess(String.format("%s [id=%s].", LOG_MSG_MACHINE_SERVICE_INFO_UPDATED_DB, cal.getId()));
    }

    /**
     * provider is only a label for the log line: either a constant or the provider type's name.
     */
    private void onRouteFailure(String provider, String errorMsg) {
        mLogger.log(String.format("%s [%s] %s", getLoggerPrefix(false), provider, errorMsg));
        mDispatcher.dispatchEventFailure(EventType.EVENT_CUSTOMER_ACTION_LIST_UPDATED, EventError.EVENT_ERROR_GENERAL, null);
        finishRoute();
    }

    /**
     * The success event carries null as its payload.
     */
    private void onRouteSuccess(String successMsg) {
        mLogger.log(String.format("%s - %s", getLoggerPrefix(true), successMsg));
        mDispatcher.dispatchEvent(EventType.EVENT_CUSTOMER_ACTION_LIST_UPDATED, null);
        finishRoute();
    }

}
