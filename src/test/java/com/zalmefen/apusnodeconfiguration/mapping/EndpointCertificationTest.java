/*
 * Sends the dispatcher's endpoint-requirements check for several pairs of a machine need and an
 * endpoint part number, and compares the result with the expected restriction. The certification
 * list is first saved to Storage and the shared InstallationStore is then rebuilt on that storage,
 * so the check reads this list. One listener puts both results and failures into a single list.
 * check clears that list, dispatches the action and pumps the main looper until something arrives.
 * Per the asserted results, a missing hazardous or ATEX certification is forbidden, high-g is only
 * a warning, and an unknown part number ends as a failure.
 */
package com.zalmefen.apusnodeconfiguration.mapping;

import static com.zalmefen.apusnodeconfiguration.common.CertificationRestrictionType.ALLOWED;
import static com.zalmefen.apusnodeconfiguration.common.CertificationRestrictionType.FORBIDDEN_HAZARDOUS;
import static com.zalmefen.apusnodeconfiguration.common.CertificationRestrictionType.WARNING_EP_IS_HIGH_G;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import androidx.work.testing.WorkManagerTestInitHelper;

import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.stores.InstallationStore;
import com.zalmefen.stores.model.dto.EpRequirementsDTO;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/** ACTION_CHECK_EP_SUPPORTED_REQUIREMENTS: what a machine's area needs against what the endpoint's part number is certified for. */
@RunWith(RobolectricTestRunner.class)
public class EndpointCertificationTest {

    @Test
    public void uncertifiedEndpointIsForbiddenOnHazardousMachineHighGOnlyWarned() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Done before the dispatcher instance is first taken.
        WorkManagerTestInitHelper.initializeTestWorkManager(app); // what the manifest's startup does on a device
        Dispatcher dispatcher = Dispatcher.getInstance(app);
        // The part numbers' certifications as the backend lists them, kept in storage and read by the store.
        Storage.getInstance(app).saveEPPartNumbers(new JSONObject("{"
                + "'AC00009': {'hzEnvironment': false, 'atexEnvironment': false, 'highG': false},"
                + "'AC00009-HZ': {'hzEnvironment': true, 'atexEnvironment': false, 'highG': false},"
                + "'AC00009-EX': {'hzEnvironment': true, 'atexEnvironment': true, 'highG': false},"
                + "'AA00004': {'hzEnvironment': false, 'atexEnvironment': false, 'highG': true}}"));
        // Must come after the save, so the rebuilt store works on the storage holding this list.
        InstallationStore.resetSharedInstance(Storage.getInstance(app), LoggerManager.logger);
        List<Object> results = new ArrayList<>();
        // Registered once for every check. Failures go into the same list, so an unknown part
        // number returns its EventError instead of leaving the wait empty.
        dispatcher.addEventListener(EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT, new IEventHandler() {
            public void onEvent(EventType event, Object result) { results.add(result); }
            public void onEventFailure(EventType event, EventError error, Object data) { results.add(error); }
        });

        // AC00009 has hzEnvironment false, so a hazardous area forbids it, while its -HZ variant
        // is allowed.
        assertEquals(FORBIDDEN_HAZARDOUS, check(dispatcher, results, "hzEnvironment", "AC00009"));
        assertEquals(ALLOWED, check(dispatcher, results, "hzEnvironment", "AC00009-HZ"));
        // An ATEX area is checked against atexEnvironment: -HZ lacks it and is forbidden, while
        // -EX has it.
        assertEquals(FORBIDDEN_HAZARDOUS, check(dispatcher, results, "atexEnvironment", "AC00009-HZ"));
        assertEquals(ALLOWED, check(dispatcher, results, "atexEnvironment", "AC00009-EX"));
        // A high-g machine with a part that lacks highG gets the warning and not a ban. AA00004
        // has the flag and passes.
        assertEquals(WARNING_EP_IS_HIGH_G, check(dispatcher, results, "highG", "AC00009"));
        assertEquals(ALLOWED, check(dispatcher, results, "highG", "AA00004"));
        // loto is not among the listed certification flags, and AC00009 is allowed for it.
        assertEquals(ALLOWED, check(dispatcher, results, "loto", "AC00009"));
        // A part number the list does not know is no pass.
        assertEquals(EventError.EVENT_ERROR_GENERAL, check(dispatcher, results, "hzEnvironment", "XX00000"));
    }

    /**
     * The accessibility map holds only the one need, set to true. Clearing the results first makes
     * results.get(0) this dispatch's answer. The loop makes at most 200 rounds of a looper idle
     * and a 10 ms sleep, about 2 s of sleeping. If nothing arrives by then, results.get(0) throws
     * IndexOutOfBoundsException.
     */
    private static Object check(Dispatcher dispatcher, List<Object> results, String machineNeeds, String partNumber) throws Exception {
        HashMap<String, Boolean> accessibility = new HashMap<>();
        accessibility.put(machineNeeds, true);
        results.clear();
        dispatcher.dispatchAction(ActionType.ACTION_CHECK_EP_SUPPORTED_REQUIREMENTS, new EpRequirementsDTO(accessibility, partNumber));
        for (int i = 0; i < 200 && results.isEmpty(); i++) {
            // Runs whatever the dispatch posted to the main thread, where the listener may be
            // called.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        return results.get(0);
    }
}
