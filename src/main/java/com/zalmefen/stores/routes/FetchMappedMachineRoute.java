/*
 * Looks up the stored mapping for a machine id in the installation state and publishes it as a
 * mapped-machine-fetched event. It runs synchronously and makes no network call.
 */
package com.zalmefen.stores.routes;

import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.stores.BaseRoute;
import com.zalmefen.stores.state.InstallationStoreState;

public class FetchMappedMachineRoute extends BaseRoute {
    public FetchMappedMachineRoute(
            ActionType actionType,
            String actionName,
            LoggerActions loggerActions,
            Dispatcher dispatcher,
            String logPrefix) {

        super(actionType, actionName, loggerActions, dispatcher, logPrefix);
    }

    @Override
    protected void handleRoute(InstallationStoreState installationStoreState, Object argument) {
        super.handleRoute(installationStoreState, argument);
        String machineId = ArgumentCaster.cast(argument, String.class, mLogger);
        fetchMappedMachineRoute(machineId, installationStoreState);
    }

    private void fetchMappedMachineRoute(String machineId, InstallationStoreState state) {
        // The mapping is dispatched exactly as returned, with no null check or logging, and the
        // route finishes right after. The state is dereferenced directly, so it must be non-null.
        MachineMappingModel mapping = state.getMachineMappings(machineId);

        mDispatcher.dispatchEvent(EventType.EVENT_MAPPED_MACHINE_FETCHED, mapping);
        finishRoute();
    }
}
