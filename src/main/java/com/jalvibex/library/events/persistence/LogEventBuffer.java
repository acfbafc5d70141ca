/*
 * Event store for app log events; uploadLogEvents exports the given files from the timestamp into
 * one output file with "logs" and version 1, and getDefaultLevel supplies Info when a message has
 * no level.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.serverapi.data.event.LogEvent;

import java.io.IOException;
import java.util.List;

public class LogEventBuffer extends EventStore<LogEvent> {
    private static final String TAG = "e";

    public LogEventBuffer() {
        super(TAG);
    }

    public void uploadLogEvents(List<String> inputFiles, long timestamp, String outputFilePath) throws IOException {
        this.exportEvents(inputFiles, timestamp, outputFilePath, "logs", 1);
    }

    public JalvibexLogLevel getDefaultLevel() {
        return JalvibexLogLevel.Info;
    }
}
