/*
 * Frame rule that acts only in V2 video mode and records the app window's focus state into shared
 * app state. It skips frames while exactly one recording exists and the window lacks focus, or
 * when cleanup is off and focus was regained less than 150 ms ago.
 */
package com.jalvibex.library.frame;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.Recorder;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.masking.SecureViewManager;
import com.jalvibex.library.util.gui.ViewUtils;

public class WindowFocusRule implements FrameRule {

    @Override
    public boolean shouldSkipFrame(SecureViewManager secureViewManager, Recorder recorder, boolean cleanupEnabled, boolean alwaysCleanup, long currentTicks) {
        JalvibexCore core = JalvibexCore.getInstance();
        InternalVideoMode mode = core.getSettings().getVideoMode();
        if (mode != InternalVideoMode.V2) {
            return false;
        }

        int recordingsCount = core.getRecorder().getRecordingsCount(core.getContext());
        boolean hasFocus = ViewUtils.hasAppWindowFocus(core.getContext());

        JalvibexCore.getInstance().appState.setAppWindowHasFocus(hasFocus);

        // For example, with cleanup off and focus regained 100 ms ago, 100 < 150 gives a skip; at
        // 200 ms the frame is kept.
        long timeFromLastFocus = System.currentTimeMillis() -
                JalvibexCore.getInstance().appState.getLastAppWindowFocusedTimestamp();

        // Skip while the app window has no focus or has only just regained it
        return recordingsCount == 1 &&
                ((!hasFocus || (!cleanupEnabled && timeFromLastFocus < 150)));
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
