/*
 * Snapshot of capture availability, filled from the core by load. isAvailable returns true only
 * when the disk memory level counts as normal and capture is not disabled.
 */
package com.jalvibex.library.storage;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.DiskMemoryLevel;

public class FrameSettings {

    public boolean disabled;
    public DiskMemoryLevel memoryLevel;

    public void load(final JalvibexCore core) {
        disabled = core.isCaptureDisabled();
        memoryLevel = core.getDiskMemoryLevel();
    }

    public boolean isAvailable() {
        if (!DiskMemoryLevel.isNormal(memoryLevel)) {
            return false;
        }

        if (disabled) {
            return false;
        }

        return true;
    }
}
