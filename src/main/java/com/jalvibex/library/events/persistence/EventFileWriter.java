package com.jalvibex.library.events.persistence;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ObjectUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.concurrent.Future;

/**
 * Base class for event file writers
 */
abstract class EventFileWriter {
    protected final Object lock = new Object();
    protected volatile Future writeFuture;
    protected volatile String filePath;
    protected volatile Long timestampLimit;
    protected OutputStream outputStream;
    protected volatile String lastPath;
    protected volatile boolean needsWrite = true;
    protected final ByteBuffer headerBuffer = ByteBuffer.allocate(4);

    protected EventFileWriter() {
        ((Buffer) headerBuffer).mark();
    }

    /**
     * Open file for writing data
     */
    public abstract boolean open(String filePath, Long timestampLimit, boolean reset, boolean needWrite);

    /**
     * Close file
     */
    public abstract void close();

    public String getFilePath() {
        return filePath;
    }

    public void setTimestampLimit(long timestamp) {
        this.timestampLimit = timestamp;
    }

    public Long getTimestampLimit() {
        return timestampLimit;
    }

    /**
     * Override method to perform actual write operations on the given path
     */
    protected abstract void writeFile(String path);

    /**
     * Schedule a task to perform file write using current path
     *
     * @return New future with file write task or null if nothing should be written
     */
    protected Future<?> scheduleWrite() {
        if (!needsWrite && ObjectUtils.equals(filePath, lastPath)) {
            return null;
        }
        lastPath = filePath;
        final String path = filePath;
        Future<?> result = JalvibexCore.getInstance().getExecutor().submit(new Runnable() {
            @Override
            public void run() {
                writeFile(path);
            }
        });
        needsWrite = false;
        return result;
    }

    /**
     * Check if event timestamp is before upper time limit
     *
     * @param event Event to check
     * @return True if timestamp is lte limit or if limit is not set
     */
    protected boolean isBeforeLimit(Event event) {
        return timestampLimit == null || event.timestamp <= timestampLimit;
    }

    /**
     * Close stream and ignore any errors, also sets null to member
     */
    protected void closeStream() {
        if (outputStream == null) {
            return;
        }

        try {
            outputStream.close();
        } catch (IOException ignored) {
        }
        outputStream = null;
    }

    /**
     * Wait for previous close to be complete
     */
    protected void awaitClose(String loggerTag) {
        if (writeFuture == null) {
            return;
        }

        try {
            writeFuture.get();
        } catch (Exception e) {
            Logger2.error(loggerTag, "mCloseFileFuture failed", e);
        }
    }
}
