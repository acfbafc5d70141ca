/*
 * Counts started instances of a fixed set of the library's own activities, such as the permission
 * request, bundle sending, screenshot editing and feedback screens. It updates the count from
 * activity lifecycle callbacks and skips every frame while the count is nonzero. The count rises
 * on start and falls on stop, so it relies on each start being matched by a stop. Unlike the other
 * rules shown, it reports itself as persistent.
 */
package com.jalvibex.library.frame;

import android.app.Activity;

import com.jalvibex.library.RequestPermissionsActivity;
import com.jalvibex.library.Recorder;
import com.jalvibex.library.activity.EditScreenshotActivity;
import com.jalvibex.library.activity.FeedbackActivity;
import com.jalvibex.library.events.BaseEventTracker;
import com.jalvibex.library.masking.SecureViewManager;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.util.Logger2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExcludedActivityRule extends BaseEventTracker implements FrameRule {

    private static final String TAG = "e";

    /**
     * Names are matched exactly, so subclasses of these activities are not excluded.
     */
    private static final List<String> excludedActivities = new ArrayList<>(
            Arrays.asList(
                    RequestPermissionsActivity.class.getName(),
                    SendBundleActivity.class.getName(),
                    EditScreenshotActivity.class.getName(),
                    FeedbackActivity.class.getName()
            )
    );

    /**
     * Number of excluded activities currently between start and stop.
     */
    private int activeCount = 0;

    @Override
    public void onActivityStarted(Activity activity) {
        if (isExcluded(activity)) {
            activeCount++;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isExcluded(activity)) {
            activeCount--;
        }
    }

    @Override
    public boolean shouldSkipFrame(SecureViewManager secureViewManager, Recorder recorder, boolean cleanupEnabled, boolean alwaysCleanup, long currentTicks) {
        boolean result = activeCount != 0;
        if (result) {
            Logger2.debug(TAG, "skip frame");
        }

        return result;
    }

    @Override
    public boolean isPersistent() {
        return true;
    }

    private boolean isExcluded(Activity activity) {
        if (activity == null) {
            return false;
        }

        String name = activity.getClass().getName();
        return excludedActivities.contains(name);
    }
}
