/*
 * Takes one reading of the device's network and reports whether it can be used for validation.
 * handleRoute stamps a new report with the start time and fills it from
 * NetworkStats.getNetworkInfo. It then dispatches EVENT_NETWORK_INFO_FETCHED, either as a success
 * or as a failure whose error names the kind of network, and every branch passes the report along.
 * Each branch ends the route with finishRoute.
 */
package com.zalmefen.halonetworkvalidator.stores.routes;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.halonetworkvalidator.stores.models.NetworkValidationReportModel;
import com.zalmefen.halonetworkvalidator.utils.NetworkStats;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

public class FetchNetworkInfoRoute extends BaseRoute {
    /**
     * Rebuilt on each handleRoute call, so a second run replaces the earlier report rather than
     * updating it.
     */
    private NetworkValidationReportModel networkValidationReport;
    private NetworkStats networkStats;

    public FetchNetworkInfoRoute(
            ActionType actionType,
            String stateKeyName,
            LoggerActions logger,
            Dispatcher dispatcher,
            NetworkStats networkStats,
            String loggerPrefix) {
        super(actionType, stateKeyName, logger, dispatcher, loggerPrefix);
        this.networkStats = networkStats;
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object data) {
        super.handleRoute(state, data);
        networkValidationReport = new NetworkValidationReportModel();
        networkValidationReport.startedAt = System.currentTimeMillis();
        networkValidationReport.networkStats = networkStats.getNetworkInfo();
        // Wi-Fi and Ethernet fall through to one success branch, while no network, mobile data and
        // any other type name each get their own error. For example, a type name that matches none
        // of the four constants lands in default with EVENT_ERROR_NETWORK_TYPE_IS_OTHER.
        switch (networkValidationReport.networkStats.networkType) {
            case NetworkStats.NETWORK_TYPE_NAME_NONE:
                mDispatcher.dispatchEventFailure(EventType.EVENT_NETWORK_INFO_FETCHED, EventError.EVENT_ERROR_NETWORK_TYPE_IS_UNAVAILABLE, networkValidationReport);
                finishRoute();
                break;
            case NetworkStats.NETWORK_TYPE_NAME_WIFI:
            case NetworkStats.NETWORK_TYPE_NAME_ETHERNET:
                mDispatcher.dispatchEvent(EventType.EVENT_NETWORK_INFO_FETCHED, networkValidationReport);
                finishRoute();
                break;
            case NetworkStats.NETWORK_TYPE_NAME_MOBILE:
                mDispatcher.dispatchEventFailure(EventType.EVENT_NETWORK_INFO_FETCHED, EventError.EVENT_ERROR_NETWORK_TYPE_IS_MOBILE, networkValidationReport);
                finishRoute();
                break;
            default:
                mDispatcher.dispatchEventFailure(EventType.EVENT_NETWORK_INFO_FETCHED, EventError.EVENT_ERROR_NETWORK_TYPE_IS_OTHER, networkValidationReport);
                finishRoute();
                break;
        }
    }

}
