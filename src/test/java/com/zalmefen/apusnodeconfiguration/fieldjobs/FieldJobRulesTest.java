/*
 * Checks field-job rules end to end on the backend that AppDriver starts. Survey upserts posted
 * straight to the backend move the survey job's status and progress rate. The signed-in Jobs tab
 * then lists the completed job in a group of its own. Mount actions sent through the Dispatcher
 * come back as conflict or not-found errors. A second test builds a survey upsert payload in
 * memory and checks how machine accessibility is sent.
 */
package com.zalmefen.apusnodeconfiguration.fieldjobs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.auguryapiclient.models.NodeActionData;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.model.FieldJobMachineModel;
import com.zalmefen.model.FieldJobModel;
import com.zalmefen.model.NodeData;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/** Rules the field jobs rest on: a job's progress and status follow its items; a refused mount maps 409/404 to its error. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h760dp")
public class FieldJobRulesTest {
    /**
     * Ids of seeded jobs: SURVEY is used by the upserts and a mount, INSTALL by a mount only.
     */
    static final String SURVEY = "64a000000000000000000e02", INSTALL = "64a000000000000000000e01";

    @Test
    public void progressAndStatusFollowItemsAndCompletedJobsGroupApart() throws Exception {
        // startServer resets a running backend to its seeds, so the job starts from created with
        // no progress whatever ran before in this JVM.
        String origin = AppDriver.startServer(false);
        JsonObject job = Ui.job(origin, SURVEY);
        assertEquals("created", job.get("status").getAsString());
        assertEquals(0, job.getAsJsonObject("progress").get("progressRate").getAsInt());
        // After one surveyed machine the status leaves created and the rate is 33; the second
        // upsert adds another surveyed machine and a node setup info, and the job reaches
        // completed at 100.
        survey(origin, "[{\"machineId\":\"64a000000000000000000103\",\"status\":\"site_surveyed\"}]", "[]");
        job = Ui.job(origin, SURVEY);
        assertEquals("in_progress", job.get("status").getAsString());
        assertEquals(33, job.getAsJsonObject("progress").get("progressRate").getAsInt());
        survey(origin, "[{\"machineId\":\"64a000000000000000000104\",\"status\":\"site_surveyed\"}]",
                "[{\"id\":\"64a000000000000000000d01\"}]");
        job = Ui.job(origin, SURVEY);
        assertEquals("completed", job.get("status").getAsString());
        assertEquals(100, job.getAsJsonObject("progress").get("progressRate").getAsInt());

        // The Jobs tab puts the completed job in its own group.
        AppDriver app = new AppDriver(origin);
        // A new driver on the same origin signs in after the upserts, so the list it loads already
        // holds the completed job.
        app.launchSignedIn();
        // Waits up to 15 seconds for the group header; the assertion after it prints every shown
        // text if a header is missing.
        Ui.run(app, a -> Ui.shows(app, "Completed (1)"), 15000);
        assertTrue(app.texts().toString(), app.texts().containsAll(java.util.List.of("Active (1)", "Completed (1)")));

        // Mounting a node that is mapped in another job is a conflict; an unknown node is not found.
        assertEquals(EventError.EVENT_ERROR_CONFLICT, mount(app, "AHN1-7c1e5b9a-3f42-4d8e-9a61-2b7f0c4e8d14", SURVEY));
        assertEquals(EventError.EVENT_ERROR_NOT_FOUND, mount(app, "AHN1-00000000-0000-0000-0000-000000000000", INSTALL));
    }

    @Test
    public void surveyUpsertSendsMachineAccessibilityOnlyAsFlags() {
        HashMap<String, Boolean> flags = new HashMap<>();
        flags.put("loto", true);
        FieldJobModel job = new FieldJobModel();
        // Only the accessibility flags map is set, holding loto=true; the other constructor
        // arguments are zero, null or the name.
        job.machines.add(new FieldJobMachineModel("64a000000000000000000103", 0, null, 0, 0, null, null, "Pump", null, null, null, null, null, flags, null));
        JSONObject machine = job.toUpsertSurveyPayload("h").optJSONArray("machines").optJSONObject(0);
        assertTrue(machine.optBoolean("loto"));
        // The flag must appear at the machine's top level and the nested accessibility object must
        // be absent; the machine's JSON is the failure message.
        assertFalse(machine.toString(), machine.has("machineAccessibilityInfo"));
    }

    private static void survey(String origin, String machines, String nsis) throws Exception {
        // The body is joined as a string, so machines and nsis must already be JSON arrays; "[]"
        // sends an empty list.
        Ui.call(origin, "field_jobs/upsert_survey", "{\"fieldJobId\":\"" + SURVEY + "\",\"machines\":" + machines + ",\"nodesSetupInfo\":" + nsis + "}");
    }

    private static EventError mount(AppDriver app, String uuid, String jobId) throws Exception {
        // With a capacity of one, the first result offered is kept and later offers are dropped.
        BlockingQueue<EventError> result = new ArrayBlockingQueue<>(1);
        Dispatcher dispatcher = Dispatcher.getInstance(app.app);
        IEventHandler handler = new IEventHandler() {
            // A success event for a mount counts as a wrong answer: it is queued as the general
            // error, so the equality check against conflict or not-found fails.
            public void onEvent(EventType e, Object o) { result.offer(EventError.EVENT_ERROR_GENERAL); }
            public void onEventFailure(EventType e, EventError error, Object o) { result.offer(error); }
        };
        // The listener is added before the dispatch, so an answer delivered during or right after
        // dispatchAction is not missed.
        dispatcher.addEventListener(EventType.EVENT_NODE_MOUNTED, handler);
        NodeData node = new NodeData();
        node.nodeUuid = uuid;
        node.nodeName = "Spare";
        node.containedIn = "64a000000000000000000b02";
        dispatcher.dispatchAction(ActionType.ACTION_MOUNT_NODE, new NodeActionData(node, jobId));
        Ui.run(app, a -> !result.isEmpty(), 10000);
        // Dispatcher.getInstance hands back the instance the app uses, so the listener is removed
        // here to keep it from catching the next mount's event.
        dispatcher.removeEventListener(EventType.EVENT_NODE_MOUNTED, handler);
        // poll returns null when nothing arrived within a second, and assertEquals then fails.
        return result.poll(1, TimeUnit.SECONDS);
    }
}
