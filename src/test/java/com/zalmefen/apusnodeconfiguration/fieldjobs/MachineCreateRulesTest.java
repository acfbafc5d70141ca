/*
 * Drives AddMachineViewModel directly, without its activity, through the app's Dispatcher. The
 * test adds its own listener that records failures of machine creation, plus a coordinator that
 * records the ids of finished machines. Connection status events switch Next off and on. Each
 * moveState(true) then moves to the next page, and the info and location view models are fed
 * values as their fields would feed them. The last step asks the backend to create a machine with
 * a name the building already has, so the run must end with one general error, no finished id and
 * loading cleared.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.AddMachineViewModel;
import com.zalmefen.apusnodeconfiguration.view.addmachineflownew.MachineLocationViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.stores.state.InstallationStoreState.ConnectivityStatus;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * Rules of the new-machine pages: Next waits for a valid page and a connection; a building asks only for the location
 * levels it has; a name already used in the building is refused and the flow does not finish.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class MachineCreateRulesTest {

    @Test
    public void nextFollowsPageAndConnectionAndATakenNameIsRefused() throws Exception {
        String origin = AppDriver.startServer(false);
        AppDriver app = new AppDriver(origin);
        app.launchSignedIn();
        // The dispatcher got for the app context; the model is built on the same instance, so
        // events sent here reach it.
        Dispatcher dispatcher = Dispatcher.getInstance(app.app);
        List<String> created = new ArrayList<>();
        List<EventError> failed = new ArrayList<>();
        // Only failures are recorded here; success would show up through the coordinator's
        // onAddMachineDone.
        dispatcher.addEventListener(EventType.EVENT_CREATE_MACHINE, new IEventHandler() {
            public void onEvent(EventType e, Object o) {}
            public void onEventFailure(EventType e, EventError error, Object o) { failed.add(error); }
        });
        AddMachineViewModel model = new AddMachineViewModel(dispatcher, "64a000000000000000000f01",
                new AddMachineViewModel.IAddMachineCoordinatorEvents() {
                    // The only sign that the flow finished; it must stay unused for a name already
                    // taken.
                    public void onAddMachineDone(String machineId) { created.add(machineId); }
                    public void onBackClicked(Context context) {}
                });
        assertFalse(model.isNextActionAvailable()); // no connection status yet
        // Next is still off before this call and turns on within the wait after it.
        model.onResume(app.app);
        Ui.run(app, a -> model.isNextActionAvailable(), 5000);
        assertTrue(model.isNextActionAvailable());
        // The model follows network status events: disconnected turns Next off, and connected
        // turns it back on, each within two seconds of running the looper.
        dispatcher.dispatchEvent(EventType.EVENT_NETWORK_STATUS_UPDATED, ConnectivityStatus.CONNECTIVITY_STATUS_DISCONNECTED);
        Ui.run(app, a -> !model.isNextActionAvailable(), 2000);
        assertFalse(model.isNextActionAvailable());
        dispatcher.dispatchEvent(EventType.EVENT_NETWORK_STATUS_UPDATED, ConnectivityStatus.CONNECTIVITY_STATUS_CONNECTED);
        Ui.run(app, a -> model.isNextActionAvailable(), 2000);

        model.moveState(true);
        model.getMachineInfoViewModel().onMachineTypeChange("compressor_machine");
        // A name of only spaces does not count as a name, so having a type alone leaves Next off.
        model.getMachineInfoViewModel().onMachineNameChange("  ");
        assertFalse(model.isNextActionAvailable());
        model.getMachineInfoViewModel().onMachineNameChange("Air Compressor C-301");
        assertTrue(model.isNextActionAvailable());

        // Building B's locations name floors and rooms but no wing: no wing is asked for.
        model.moveState(true);
        MachineLocationViewModel location = model.getMachineLocationViewModel();
        // Waits until the building list has loaded before a building is chosen by its name.
        Ui.run(app, a -> !location.getLocationState().getValue().getBuildings().isEmpty(), 5000);
        location.onBuildingSelected("Building B - Cooling");
        location.onFloorSelected("1");
        // A floor without a room still leaves the page incomplete.
        assertFalse(model.isNextActionAvailable());
        location.onRoomSelected("Compressor room");
        assertTrue(location.getLocationState().getValue().getWings().isEmpty());
        assertTrue(model.isNextActionAvailable());

        // That building already has a machine of this name.
        model.moveState(true);
        // The backend refuses the create request, and the refusal comes back through the listener
        // added above.
        Ui.run(app, a -> !failed.isEmpty(), 10000);
        assertEquals(List.of(EventError.EVENT_ERROR_GENERAL), failed);
        assertTrue(created.isEmpty());
        // Loading is back to false once the failure has been handled.
        assertFalse(model.isLoadingData());
    }
}
