/*
 * Contract for per-frame checks: shouldSkipFrame returns true when the frame should be skipped,
 * and isPersistent is a fixed per-rule flag.
 */
package com.jalvibex.library.frame;

import com.jalvibex.library.Recorder;
import com.jalvibex.library.masking.SecureViewManager;

public interface FrameRule {
    boolean shouldSkipFrame(SecureViewManager secureViewManager, Recorder recorder, boolean cleanupEnabled, boolean compositeFailed, long currentTicks);
    boolean isPersistent();
}
