/*
 * Event store for general events; its upload exports the given files from the timestamp into one
 * output file, passing "events" and version 1.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.serverapi.data.event.GeneralEvent;

import java.io.IOException;
import java.util.List;

class GeneralEventBuffer extends EventStore<GeneralEvent> {
    private static final String TAG = "c";

    public GeneralEventBuffer() {
        super(TAG);
    }

    public void uploadGeneralEvents(List<String> inputFiles, long timestamp, String outputFilePath) throws IOException {
        this.exportEvents(inputFiles, timestamp, outputFilePath, "events", 1);
    }
}
