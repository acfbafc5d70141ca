/*
 * Event store for internal log events. Each fragment holds 1000 events plus one marker event, and
 * an export carries 1024 * 1024 characters of message text. uploadInternalLogs hands
 * exportEventsToFile a SizeLimitFilter to cap the export and an ErrorLogDetector that checks
 * exported events for error wording. start resets the per-fragment count.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.events.pipeline.EventConsumer;
import com.jalvibex.library.events.pipeline.EventFilter;
import com.jalvibex.library.serverapi.data.event.InternalLogEvent;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

class InternalLogBuffer extends EventStore<InternalLogEvent> {
    private static final String TAG = "d";
    private static final int MAX_LOG_COUNT_PER_FRAGMENT = 1000;
    private static final int INTERNAL_LOG_FILE_SIZE_LIMIT = 1024 * 1024;

    /**
     * Admits events while the running message length is below maxLength, so the event that crosses
     * the limit still passes. With maxLength 10 and messages of 6, 6 and 3 characters, the first
     * two pass (total 12) and the third is dropped.
     */
    static class SizeLimitFilter implements EventFilter<InternalLogEvent> {
        private final int maxLength;
        private int totalLength;

        public SizeLimitFilter(int maxLength) {
            this.maxLength = maxLength;
        }

        @Override
        public InternalLogEvent filter(InternalLogEvent evt) {
            if (this.totalLength >= this.maxLength)
                return null;

            if (evt != null && evt.message != null) {
                this.totalLength += evt.message.length();
            }

            return evt;
        }

        /**
         * True once the total has reached the limit, even if no later event was actually dropped.
         */
        @Override
        public boolean wasFiltered() {
            return this.totalLength >= this.maxLength;
        }
    }

    static class ErrorLogDetector implements EventConsumer<InternalLogEvent> {
        private boolean hasError;

        @Override
        public void accept(InternalLogEvent evt) {
            if (evt == null || evt.message == null)
                return;

            String msg = evt.message.toLowerCase(Locale.ENGLISH);
            // Case-insensitive substring match that stays set once true; later clean messages
            // never clear it.
            this.hasError |= msg.contains("exception") || msg.contains("error");
        }

        public boolean hasErrors() {
            return this.hasError;
        }
    }

    /**
     * Events stored since the last start; it decides the quota below.
     */
    private volatile int fragmentLogCount;

    public InternalLogBuffer() {
        super(TAG);
    }

    public void uploadInternalLogs(List<String> inputFiles, long timestamp, String outputFilePath, EventConsumer<InternalLogEvent> eventConsumer) throws IOException {
        this.exportEventsToFile(inputFiles, timestamp, outputFilePath, "logs", 1, new SizeLimitFilter(INTERNAL_LOG_FILE_SIZE_LIMIT), eventConsumer);
    }

    @Override
    public boolean start(String fileName, Long overwriteExisting, boolean persistent, boolean asFragment) {
        this.fragmentLogCount = 0;
        return super.start(fileName, overwriteExisting, persistent, asFragment);
    }

    @Override
    protected boolean addOrDefer(InternalLogEvent event, boolean asFragment) {
        // Events that fail the filter are refused before counting, so they never use up the
        // fragment quota.
        if (!this.passesFilter(event))
            return false;

        InternalLogEvent added = event;
        // Counts 0 to 999 store the event as it is. At exactly 1000 a copy carrying the marker
        // message is stored instead, and after that every event is refused until start resets the
        // count. The count grows only when the parent accepts, so a refused marker is tried again
        // with the next event.
        if (this.fragmentLogCount == MAX_LOG_COUNT_PER_FRAGMENT) {
            added = new InternalLogEvent(event);
            added.withMessage("Too many internal logs for the fragment.");
        } else if (this.fragmentLogCount > MAX_LOG_COUNT_PER_FRAGMENT) {
            return false;
        }

        boolean result = super.addOrDefer(added, asFragment);
        if (result) {
            ++this.fragmentLogCount;
        }

        return result;
    }

}
