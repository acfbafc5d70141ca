/*
 * Turns a permission request result into EVENT_PERMISSIONS_RESULTS carrying the request code and a
 * single isGranted flag. handleRoute reads requestCode and grantResults from a ConcurrentHashMap
 * argument. It sets the flag to true only when no entry equals PackageManager.PERMISSION_DENIED.
 * The same event type and keys are used on both the failure and success paths, so listeners need
 * only read isGranted.
 */
package com.zalmefen.stores.routes;

import android.content.pm.PackageManager;

import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PermissionsResultsRoute extends BaseRoute {

    public PermissionsResultsRoute(ActionType actionType, String previousRouteName, LoggerActions loggerActions, Dispatcher dispatcher, String routeDesc) {
        super(actionType, previousRouteName, loggerActions, dispatcher, routeDesc);
    }

    @Override
    protected void handleRoute(InstallationStoreState state, Object args) {
        super.handleRoute(state, args);

        ConcurrentHashMap<String, Object> argumentsHashMap =
                ArgumentCaster.cast(args, ConcurrentHashMap.class, mLogger);

        // The unboxing cast requires an Integer stored under "requestCode".
        int requestCode = (int) argumentsHashMap.get("requestCode");
        int[] grantResults = (int[]) argumentsHashMap.get("grantResults");

        boolean allGranted = true;
        // An empty or missing result array is logged and reported to listeners as not granted.
        if (grantResults == null || grantResults.length == 0) {
            mLogger.log(String.format("[%s-%s][%s] - %s", "ROUTE", getRouteDesc(), "FAILURE", "Failed reading permissions results"));
            Map<String, Object> deniedArguments = new HashMap<>();
            deniedArguments.put("requestCode", requestCode);
            deniedArguments.put("isGranted", false);
            mDispatcher.dispatchEvent(EventType.EVENT_PERMISSIONS_RESULTS, deniedArguments);
            finishRoute();
            return;
        }

        // The loop stops at the first denial. For example, {PERMISSION_GRANTED, PERMISSION_DENIED}
        // gives isGranted false, while an array whose entries are all granted leaves it true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                allGranted = false;
                break;
            }
        }

        Map<String, Object> argumentsObject = new HashMap<>();
        argumentsObject.put("requestCode", requestCode);
        argumentsObject.put("isGranted", allGranted);

        mDispatcher.dispatchEvent(EventType.EVENT_PERMISSIONS_RESULTS, argumentsObject);
        mLogger.log(String.format("[%s-%s][%s]", "ROUTE", getRouteDesc(), "SUCCESS"));
        finishRoute();
    }
}
