/*
 * Checks the update prompt in two rounds on one signed-in app. An optional version put in the
 * backend store makes the next opened screen show a prompt that LATER closes. A later mandatory
 * version shows a prompt without LATER, whose UPDATE NOW starts a VIEW intent for that version's
 * URL.
 */
package com.zalmefen.apusnodeconfiguration.shell;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.zalmefen.apusnodeconfiguration.AppDriver;
import com.zalmefen.apusnodeconfiguration.view.launchflow.homeview.AppUpdateAvailableActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A newer published version prompts on the next screen's resume; a mandatory one cannot be put off. */
@RunWith(RobolectricTestRunner.class)
public class UpdatePromptTest {

    @Test
    public void optionalThenMandatoryUpdate() throws Exception {
        AppDriver app = AppDriver.onServer();
        Activity home = app.launchSignedIn();

        Ui.publishAppVersion("0.3.26", false);
        Ui.openSearch(home);
        Activity prompt = app.runUntil(AppUpdateAvailableActivity.class, 15000);
        assertTrue(Ui.texts(prompt).toString(), Ui.texts(prompt).containsAll(java.util.List.of("Update available", "LATER", "UPDATE NOW")));
        Ui.tap(prompt, "LATER");
        Activity search = app.runUntil(a -> prompt.isFinishing(), 5000);

        Ui.publishAppVersion("0.4.0", true);
        // Going back and opening search again gives a new resume, which is what checks for the
        // newly published version.
        search.onBackPressed();
        Ui.openSearch(home);
        // a != prompt keeps the finished optional prompt from matching.
        Activity mandatory = app.runUntil(a -> a instanceof AppUpdateAvailableActivity && a != prompt, 15000);
        assertTrue(Ui.texts(mandatory).toString(), Ui.texts(mandatory).contains("Update required"));
        assertFalse(Ui.texts(mandatory).contains("LATER"));
        Ui.tap(mandatory, "UPDATE NOW");
        // The store link is read from the intents Robolectric's application shadow recorded, so no
        // browser opens.
        Intent store = shadowOf(app.app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://apps.zalmefen.example/field-app/0.4.0", store.getDataString());
    }
}
