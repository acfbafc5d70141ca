/*
 * Splits the recording into fixed-length fragments on a scheduled executor. start schedules
 * rotateSegment at once and then every configured number of seconds; stop performs a final closing
 * rotation and cancels the task. Each rotation records the duration of the fragment just ended,
 * then either opens a new fragment file with its video info entry or finishes the events fragment.
 * All three entry points synchronize on the instance, so a rotation and stop never interleave.
 */
package com.jalvibex.library.capture;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.VideoInfoItem;
import com.jalvibex.library.util.FileUtils;
import com.jalvibex.library.util.Logger2;

import java.io.File;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * Periodically splits the recording into fragments: updates the duration of the finished
 * fragment and registers a new VideoInfoItem for the next one.
 */
class VideoSegmenter {

    private static final String TAG = "c";
    private final ScreenCapture recorder;
    private String currentPath;
    /**
     * Non-null while scheduled; rotateSegment does nothing while it is null, so rotations are
     * ignored before start and after stop.
     */
    private ScheduledFuture<?> flushTask;

    public VideoSegmenter(ScreenCapture recorder) {
        this.recorder = recorder;
    }

    synchronized void stop() {
        // The rotation runs before the task is cleared, because rotateSegment returns early once
        // flushTask is null.
        rotateSegment(false);
        if (flushTask != null) {
            flushTask.cancel(false);
            flushTask = null;
        }
    }

    synchronized void start() {
        // Repeated start calls keep the existing schedule.
        if (flushTask != null) {
            return;
        }

        // Rotation interval in seconds
        final long interval = JalvibexCore.getInstance().getRecordingOptions().getFragmentDurationSeconds();

        // An initial delay of 0 opens the first fragment at once. An interval of 0 or less makes
        // scheduleAtFixedRate throw IllegalArgumentException, which this method does not catch.
        flushTask = JalvibexCore.getInstance().getScheduledExecutor().scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                rotateSegment(true);
            }
        }, 0, interval, TimeUnit.SECONDS);
    }

    private synchronized void rotateSegment(boolean atStart) {
        try {
            if (flushTask == null) {
                return;
            }
            final long nowValue = System.currentTimeMillis();
            final boolean isFirstFragment = recorder.isFirstFragment();
            // The first fragment has no predecessor, so no duration is recorded for it.
            if (!isFirstFragment) {
                // Duration is wall time since the fragment started; for example, opened at 10,000
                // ms and rotated at 70,000 ms gives 60,000 ms.
                final long durationValue = nowValue - recorder.getLastTimestamp();
                final VideoInfoItem tmp = recorder.getVideoInfo().get(currentPath);
                if (tmp == null) {
                    Logger2.warning(TAG, "Didn't find VideoInfoItem for path [" + currentPath
                            + "] in updateVideoInfoItem() method. durationMs = " + durationValue);
                } else {
                    tmp.DurationMs = durationValue;
                }
                recorder.getVideoInfo().put(currentPath, tmp);
                JalvibexCore.getInstance().updateVideoInfo(false);
            }

            final JalvibexCore core = JalvibexCore.getInstance();
            // atStart true opens a fresh fragment, while false (the call from stop) only closes
            // the events fragment.
            if (atStart) {
                final String baseName = core.getRecordingOptions().getBaseName();
                currentPath = core.getFileManager().createVideoFilePath(nowValue, baseName, true);
                core.getEventsRecorder().startFragment(currentPath, nowValue, isFirstFragment);

                final VideoInfoItem timestamp = new VideoInfoItem(nowValue, false, core.getRecordingOptions().getVideoMode(), core.getCurrentOrientation());
                recorder.getVideoInfo().put(currentPath, timestamp);
                FileUtils.prepareFile(new File(currentPath), true);
                // Stored as the new fragment's start, which the next rotation reads back to
                // compute its duration.
                recorder.setLastTimestamp(nowValue);
            } else {
                core.getEventsRecorder().finishFragment(nowValue);
            }
        } catch (Exception | OutOfMemoryError error) {
            Logger2.error(TAG, "switchEventsFragments() failed", error);
        }
    }
}
