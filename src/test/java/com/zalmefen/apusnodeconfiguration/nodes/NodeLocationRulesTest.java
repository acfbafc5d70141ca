/*
 * Drives NodeLocationViewModel directly, with no screens. A proxy building picker answers the
 * form's building request at once with a building that declares two levels, keyed "wn" and
 * "floor". The test fills the form field by field and checks when saving becomes possible. It then
 * catches the save action on the Dispatcher and compares the saved DTO's location map with the
 * values that were typed.
 */
package com.zalmefen.apusnodeconfiguration.nodes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zalmefen.apusnodeconfiguration.view.nodelocationflow.NodeLocationViewModel;
import com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.IBuildingSelectedHandler;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.BuildingHierarchy;
import com.zalmefen.stores.model.dto.BuildingDTO;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** The node location form's rules: each level the building declares is required ("wn" is its wing), and the saved location uses the building's keys. */
@RunWith(RobolectricTestRunner.class)
public class NodeLocationRulesTest {

    @Test
    public void buildingLevelsAreRequiredAndKeepTheBuildingsWingKey() throws Exception {
        // A logger that does nothing, so the dispatcher and the form can log without any output.
        LoggerActions log = new LoggerActions() {
            public void log(String m) {}
            public void setUserEmail(String e) {}
            public void clearUserEmail() {}
            public void report(String m) {}
            public void report(Throwable t) {}
            public void report(Throwable t, String m) {}
        };
        BuildingDTO annex = new BuildingDTO();
        annex.buildingId = "64a0000000000000000000b9";
        annex.buildingName = "Annex";
        // Only two levels are declared and neither one is a room, so the form hides its room field
        // and does not require it.
        annex.hierarchies = new ArrayList<>(List.of(new BuildingHierarchy("wn", "Block", 1), new BuildingHierarchy("floor", "Level", 2)));
        annex.buildingLocations = new ArrayList<>();
        // The building picker answers at once with the Annex.
        NodeLocationViewModel.INodeLocationCoordinatorEvents picker = (NodeLocationViewModel.INodeLocationCoordinatorEvents) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{NodeLocationViewModel.INodeLocationCoordinatorEvents.class}, (p, m, args) -> {
                    // The building handler is the third argument; calling it inside the proxy
                    // gives the form its building before onItemClicked returns, and every other
                    // call returns null.
                    if (m.getName().equals("onSelectBuildingTriggered")) ((IBuildingSelectedHandler) args[2]).onBuildingSelected(annex);
                    return null;
                });
        Dispatcher dispatcher = new Dispatcher(log);
        // The queue holds one item, so offer never blocks the dispatcher; a second save would
        // simply be dropped.
        BlockingQueue<Object> saved = new ArrayBlockingQueue<>(1);
        // The listener is registered before the form is built, so it cannot miss the save.
        dispatcher.addActionListener(ActionType.ACTION_SAVE_NODE_LOCATION, (a, data) -> saved.offer(data));
        NodeLocationViewModel form = new NodeLocationViewModel(RuntimeEnvironment.getApplication(), dispatcher, log, picker, new NodeLocationInfoDTO(), true);

        // This opens the building request, which the proxy answers. From then on the form's labels
        // come from the building's levels, so the "wn" level shows as "Block".
        form.onItemClicked(RuntimeEnvironment.getApplication());
        assertEquals("Block", form.getBuildingLocationWingText());
        assertFalse(form.isBuildingLocationRoomVisible());
        form.setNodeLocationName("Spot A");
        form.setBuildingLocationFloorTag("2");
        // The name and floor are filled but the "wn" level is still empty, so save stays off.
        assertFalse(form.isSaveEnabled()); // the wing is missing
        form.setBuildingLocationWingTag("East");
        assertTrue(form.isSaveEnabled()); // the room is not asked: the building has no room level

        form.onSaveButtonClick();
        // The dispatcher passes the data as a map with the DTO under "nodeLocationInfoDTO". If
        // nothing arrives within 5 s, poll returns null and requireNonNull fails the test.
        NodeLocationInfoDTO dto = (NodeLocationInfoDTO) ((Map<?, ?>) Objects.requireNonNull(saved.poll(5, TimeUnit.SECONDS))).get("nodeLocationInfoDTO");
        // The keys are the building's level keys, not the labels shown on screen, and the values
        // are the tags typed into the form.
        assertEquals(Map.of("wn", "East", "floor", "2"), dto.getBuildingLocationMap());
    }
}
