/*
 * Frame rule that skips capture for a short time after a dialog closes, but only while the secure
 * view manager reports a secure state.
 */
package com.jalvibex.library.frame;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.Recorder;
import com.jalvibex.library.masking.SecureViewManager;

public class DialogCloseRule implements FrameRule {

    @Override
    public boolean shouldSkipFrame(SecureViewManager secureViewManager, Recorder recorder, boolean cleanupEnabled, boolean alwaysCleanup, long currentTicks) {
        long ticks = System.currentTimeMillis();
        // The time limit is 1500 ms when isKeyboardHiddenSince(now - 2500) holds and 1000 ms
        // otherwise. A dialog closed 1200 ms ago therefore causes a skip only in the first case.
        long hideThreshold = secureViewManager.isKeyboardHiddenSince(ticks - 2500) ? 1500 : 1000;
        long delta = ticks - JalvibexCore.getInstance().appState.getLastCloseDialogTimestamp();

        // Skip frames shortly after a dialog was closed
        if (delta < hideThreshold) {
            return secureViewManager.hasSecureState(true);
        }

        return false;
    }

    @Override
    public boolean isPersistent() {
        return false;
    }
}
