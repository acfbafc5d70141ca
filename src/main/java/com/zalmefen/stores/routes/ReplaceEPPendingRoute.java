/*
 * Swaps an endpoint on the pending machine using only local state, with no API call. handleRoute
 * casts the arguments to endpoint data and passes them to replaceEndpointPendingMappingRoute. That
 * method runs a fixed sequence: null-state check, duplicate-serial check, pending replacement,
 * then bearing update. Any failure dispatches a failure for the endpoint-replaced event, logs it
 * and finishes the route. Success dispatches the pending machine's current mapping, and every
 * shown path ends in finishRoute.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

/**
 * route to replace pending EP on pending machine
 */
 public class ReplaceEPPendingRoute extends BaseRoute {
     public ReplaceEPPendingRoute(ActionType actionType, String type, LoggerActions loggerActions, Dispatcher dispatcher, String routeDesc) {
         super(actionType, type, loggerActions, dispatcher, routeDesc);
     }

     @Override
     protected void handleRoute(InstallationStoreState state, Object arguments){
         super.handleRoute(state, arguments);

         EndpointData endpointData = ArgumentCaster.cast(arguments, EndpointData.class, mLogger);

         // A null cast result ends the route without dispatching any event, so listeners of the
         // endpoint-replaced event get no failure notice in that case.
         if (endpointData != null) {
             replaceEndpointPendingMappingRoute(endpointData, state);
         }
         else {
             finishRoute();
         }
     }

     private void replaceEndpointPendingMappingRoute(EndpointData endpointData, InstallationStoreState state) {
         // Checked before any state access, so the later calls can dereference state freely.
         if (state == null) {
             mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_GENERAL, null);
             mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "state is null"));
             finishRoute();
             return;
         }

         // Step 1: Check that the End Point doesn't already exists in the existing ep list
         if (state.isEpExistsInPendingMachine(endpointData.link.serialNum)) {
             // The serial of the endpoint being linked is checked before any state is changed, so
             // a rejected duplicate leaves the pending mapping untouched.
             mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_EP_ALREADY_LINKED, null);
             mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", String.format("EP %s is already linked!", endpointData.link.serialNum)));

             finishRoute();
             return;
         }
         // Step 2: Attempt to replace the EP inside pending mapping
         if (!state.replacePendingMachineEp(endpointData)) {
             // Both this failure and the bearing failure below report the same error code as the
             // duplicate case, so a listener sees one error for all three.
             mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_EP_ALREADY_LINKED, null);
             mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "unable to replace pending ep"));

             finishRoute();
             return;
         }
         // Step 3: Update the bearing in the pending machine data
         if (!state.updatePendingMachineBearing(endpointData)) {
             // The replacement from the previous step has already been applied to state by this
             // point, and it is not rolled back here if the bearing update fails.
             mDispatcher.dispatchEventFailure(EventType.EVENT_ENDPOINT_REPLACED, EventError.EVENT_ERROR_EP_ALREADY_LINKED, null);
             mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "unable to replace pending ep"));

             finishRoute();
             return;
         }

         // Step 4: Success
         mDispatcher.dispatchEvent(EventType.EVENT_ENDPOINT_REPLACED, state.pendingMachineData.currentMachineMapping);
         // The success event carries the pending machine's current mapping, read after both
         // updates have run.
         mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));

         finishRoute();
     }
 }
