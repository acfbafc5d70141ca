/*
 * Stores touch events and exports them to a JSON file under the key "events" with version 1. The
 * export is paired with skip-frame events through a start listener.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.events.output.SkipFrameTouchListener;
import com.jalvibex.library.serverapi.data.event.TouchEvent;

import java.io.IOException;
import java.util.List;

class TouchEventStore extends EventStore<TouchEvent> {

    private static final String storageName = "i";

    public TouchEventStore() {
        super(storageName);
    }

    /**
     * The skip-frame events go to a SkipFrameTouchListener set as the export's start listener; no
     * end listener is set.
     */
    public void exportTouchEvents(
            List<String> storages,
            long lastFileWriteTimestamp,
            String filename,
            List<SkipFrameEvent> skipFrameEvents) throws IOException {
        exportEventsToFile(
                storages,
                lastFileWriteTimestamp,
                filename,
                "events",
                1,
                new SkipFrameTouchListener(skipFrameEvents),
                null);
    }
}
