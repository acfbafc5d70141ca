/*
 * Fetches a node's configuration for a given SSID and MAC and publishes it as a NodeConfig on the
 * node-config-fetched event. handleRoute checks the state and an argument list holding the SSID at
 * index 0 and the MAC at index 1. getNodeConfig then chains two client calls: the node config
 * first, then, from inside its callback, the node public key. Both replies are merged into one
 * NodeConfig, and the node connection is closed once the first call fails or the second answers.
 * Every exit path dispatches a success or failure event and then calls finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.clients.Clients;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeConfig;
import com.zalmefen.nodeclient.INodeClientEventHandler;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GetNodeConfigRoute extends BaseRoute {

    public GetNodeConfigRoute(ActionType actionType,
                              String callId,
                              LoggerActions logger,
                              Dispatcher dispatcher,
                              Clients clients,
                              String routeDesc) {
        super(actionType,
              callId,
                  logger,
              dispatcher,
              clients,
              routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state,
                               Object args) {
        super.handleRoute(state, args);

        // Without state the route cannot run, so it fails with the general error code and no
        // payload.
        if (state == null) {
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "State missing"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_CONFIG_FETCHED,
                                             EventError.EVENT_ERROR_GENERAL,
                                             null);
            finishRoute();
            return;
        }

        // The arguments are expected to be a list of strings, SSID first and MAC second; a null
        // result from the cast is treated as an argument error below.
        ArrayList<String> ssidAndMac = ArgumentCaster.cast(args,
                                                           ArrayList.class,
                                                           mLogger);

        if (ssidAndMac == null) {
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    "Arguments error"));
            mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_CONFIG_FETCHED,
                                             EventError.EVENT_ERROR_GENERAL,
                                             null);
            finishRoute();
            return;
        }

        // Only the first two elements are read; any further elements are ignored.
        final String ssid = ssidAndMac.get(0);
        final String mac = ssidAndMac.get(1);

        // Empty strings are rejected as well as null, e.g. an SSID of "" with a MAC of "AA:BB"
        // fails here; both values go into the log line to show which one was bad.
        if (ssid == null || ssid.isEmpty() || mac == null || mac.isEmpty()) {
            mLogger.log(String.format("[%s-%s][%s] - %s",
                    "ROUTE",
                    getRouteDesc(),
                    "FAILURE",
                    String.format("Invalid [ssid|mac]: [%s|%s]", ssid, mac)));
            mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_CONFIG_FETCHED,
                                             EventError.EVENT_ERROR_GENERAL,
                                             null);
            finishRoute();
            return;
        }

        // The route is not finished here: finishRoute is called from the client callbacks in
        // getNodeConfig once the node has answered.
        getNodeConfig(ssid,
                      mac);
    }

    /**
     * Runs the two node requests in sequence for the same SSID and MAC. The public key is
     * requested only after a config reply containing nodeId arrives, and that first reply stays
     * reachable as results so both replies can be combined in the inner callback.
     */
    private void getNodeConfig(final String ssid,
                               final String mac) {
        mClients.getNodeConfig(ssid,
                               mac,
                               new INodeClientEventHandler() {
                                   @Override
                                   public void onEvent(final JSONObject results,
                                                       Integer code) {
                                       // A missing reply or one without nodeId ends the route
                                       // early; the connection is closed here because the second
                                       // request, whose callback closes it otherwise, is never
                                       // made.
                                       if (results == null || !results.has("nodeId")) {
                                           mClients.closeNodeConnection();
                                           mLogger.log(String.format("[%s-%s][%s]",
                                                   "ROUTE",
                                                   getRouteDesc(),
                                                   "FAILURE"));
                                           mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_CONFIG_FETCHED,
                                                                            EventError.EVENT_ERROR_GENERAL,
                                                                            null);
                                           finishRoute();
                                           return;
                                       }

                               mClients.getNodePublicKey(ssid,
                                                         mac,
                                                         new INodeClientEventHandler() {
                                           @Override
                                           public void onEvent(JSONObject results1,
                                                               Integer code) {
                                                                       // The connection is closed before any checks because
                                                                       // this is the last request of the route and every
                                                                       // branch below ends it.
                                                                       mClients.closeNodeConnection();
                                               if (results1 == null || !results1.has("publicKey")) {
                                                   mLogger.log(String.format("[%s-%s][%s]",
                                                           "ROUTE",
                                                           getRouteDesc(),
                                                           "FAILURE"));
                                                   mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_CONFIG_FETCHED,
                                                                                    EventError.EVENT_ERROR_GENERAL,
                                                                                    null);
                                                   finishRoute();
                                                   return;
                                               }

                                               try {
                                                   // nodeId is known to exist from the first check, but
                                                   // version is not checked, so a config reply without
                                                   // version throws here and takes the parser-error
                                                   // branch.
                                                   final String nodeId = results.getString("nodeId");
                                                   final String publicKey = results1.getString("publicKey");
                                                   String certificateThumbprint = null;
                                                   // When the field is absent getString throws
                                                   // JSONException, which is swallowed, so NodeConfig
                                                   // receives null for the thumbprint instead of the
                                                   // route failing.
                                                   try {
                                                        certificateThumbprint = results1.getString("certificateThumbprint");
                                                   } catch (JSONException e) {
                                                       // the thumbprint is optional
                                                   }
                                                   final String version = results.getString("version");
                                                   mLogger.log(String.format("[%s-%s][%s]",
                                                           "ROUTE",
                                                           getRouteDesc(),
                                                           "SUCCESS"));
                                                   // The payload joins nodeId and version from the
                                                   // first reply, publicKey and thumbprint from the
                                                   // second, and the SSID and MAC the route was called
                                                   // with.
                                                   mDispatcher.dispatchEvent(EventType.EVENT_NODE_CONFIG_FETCHED,
                                                                             new NodeConfig(nodeId,
                                                                                            publicKey,
                                                                                            certificateThumbprint,
                                                                                            version,
                                                                                            ssid,
                                                                                            mac));
                                                   finishRoute();
                                               } catch (JSONException e) {
                                                   e.printStackTrace();
                                                   mLogger.log(String.format("[%s-%s][%s]",
                                                           "ROUTE",
                                                           getRouteDesc(),
                                                           "FAILURE"));
                                                   mDispatcher.dispatchEventFailure(EventType.EVENT_NODE_CONFIG_FETCHED,
                                                                                    EventError.EVENT_PARSER_ERROR,
                                                                                    null);
                                                   finishRoute();
                                               }

                                           }
                                       });
                                   }
                               });
    }
}
