/*
 * Buffers events of one type in memory and appends them to the active storage file as blocks, each
 * a 4-byte length followed by a serialized ArrayList of events. start switches storage. It hands
 * the current buffer to flushInBackground, which snapshots it and runs the inherited flush on the
 * core executor, then replays events deferred while no storage was active. addEvent and addEvents
 * buffer accepted events and schedule a submit. readEvents and the export methods read the blocks
 * of many storage files back, filtered by timestamp, into an EventSink or a JSON file. All buffer
 * state is guarded by nonStaticLock.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.events.output.EndListener;
import com.jalvibex.library.events.output.EventSink;
import com.jalvibex.library.events.output.JsonArrayWriter;
import com.jalvibex.library.events.output.StartListener;
import com.jalvibex.library.util.FileUtils;
import com.jalvibex.library.util.IoUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commonscopy.lang3.SerializationUtils;

abstract class EventStore<T extends com.jalvibex.library.serverapi.data.event.Event> extends EventFileWriter {

    /**
     * Events accepted while a storage is active and not yet handed to a write.
     */
    private final ArrayList<T> pendingEvents = new ArrayList<>();
    /**
     * Batch handed off by flushInBackground for the next write, or null when none is waiting;
     * while set, writeToFile writes it instead of pendingEvents.
     */
    private ArrayList<T> pendingSnapshot;

    /**
     * Events that came with the defer flag while no storage was active, or that accepts rejected;
     * start replays them into the next storage.
     */
    private final ArrayList<T> deferredEvents = new ArrayList<>();

    /**
     * Future of the latest scheduleSubmit call, kept so waitForSubmit can block on it.
     */
    private Future<?> submitFuture;
    private String logTag;

    protected EventStore(String logTag) {
        this.logTag = logTag;
    }

    @Override
    public boolean start(String activeStorageName, Long startTimestamp, boolean forceNeedSave, boolean forceStart) {
        pendingFlush = null;

        synchronized (nonStaticLock) {
            // Storage is switched only when forced or when none is active; otherwise nothing
            // changes and false is returned.
            if (forceStart || StringUtils.isNullOrEmpty(this.activeStorageName)) {
                // Hands the events buffered for the previous storage to a background write; this
                // also sets activeStorageName to null, which the next line replaces.
                flushInBackground();
                this.activeStorageName = activeStorageName;

                if (deferredEvents.isEmpty()) {
                    return true;
                }

                // When a start timestamp is given, every deferred event is stamped with it.
                if (startTimestamp != null) {
                    for (T event : deferredEvents) {
                        event.timestamp = startTimestamp;
                    }
                }

                // Duplicates, by the events' equals and hashCode, collapse to one before replay,
                // and the HashSet does not keep the deferred order. addEvents then passes false
                // for deferring, so events rejected now are dropped rather than deferred again.
                HashSet<T> hs = new HashSet<T>();
                hs.addAll(deferredEvents);
                deferredEvents.clear();

                addEvents(new ArrayList<T>(hs));
                return true;
            }
        }

        return false;
    }

    /**
     * Adds e to pendingEvents and returns true when accepts allows it. Otherwise it returns false,
     * and keeps e in deferredEvents when isDefferedList is set. Callers hold nonStaticLock, and
     * subclasses override this to filter further.
     */
    protected boolean addOrDefer(T e, boolean isDefferedList) {
        if (!accepts(e)) {

            if (isDefferedList) {
                deferredEvents.add(e);
            }
            return false;
        }

        pendingEvents.add(e);
        return true;
    }

    /**
     * Blocks up to 5 seconds for the last scheduled submit. A timeout or failure is only logged,
     * and the future is cleared in every case so a later call does not wait on it again.
     */
    protected void waitForSubmit() {
        if (submitFuture != null) {
            try {
                if (!submitFuture.isDone()) {
                    submitFuture.get(5, TimeUnit.SECONDS);
                }
            } catch (Exception e) {
                Logger2.error(logTag, "waitForSubmitCompletion failed", e);
            } finally {
                submitFuture = null;
            }
        }
    }

    /**
     * The output stream is opened on first use; if the file can't be created, nothing is written
     * and the buffer keeps its events.
     */
    @Override
    protected void writeToFile(String storageName) {
        try {
            if (outputStream == null) {
                File f = new File(storageName);
                if (!FileUtils.createFile(f, true)) {
                    return;
                }

                outputStream = new BufferedOutputStream(new FileOutputStream(f));
            }

            ArrayList<T> eventsToSave;

            // The batch is taken and its source emptied under the lock, so serialization runs
            // unlocked. With a snapshot waiting, only the snapshot is written and newer
            // pendingEvents stay for a later write. Because the source is cleared first, events
            // are not kept if serializing or writing throws.
            synchronized (nonStaticLock) {
                ArrayList<T> eventsSrc = activeEvents();
                eventsToSave = new ArrayList<>(eventsSrc);
                eventsSrc.clear();
                pendingSnapshot = null;
                needSave = true;
            }

            byte[] data = SerializationUtils.serialize(eventsToSave);

            ((Buffer) lengthBuffer).reset();
            // Each block is the byte count followed by the serialized list; readEvents depends on
            // this framing.
            lengthBuffer.putInt(data.length);
            outputStream.write(lengthBuffer.array());
            outputStream.write(data);
            outputStream.flush();

        } catch (Exception e) {
            Logger2.error(logTag, "Couldn't write events to file [" + storageName + "]", e);
        } catch (OutOfMemoryError e) {
            Logger2.error(logTag, "Couldn't write events to file [" + storageName + "]", e);
        }
    }

    /**
     * Does nothing without an active storage. Otherwise it moves pendingEvents into
     * pendingSnapshot, appending if an earlier snapshot is still unwritten, and submits the
     * inherited flush to the core executor. It then clears activeStorageName, so adding stops
     * until start sets a new name.
     */
    @Override
    public void flushInBackground() {
        synchronized (nonStaticLock) {
            if (activeStorageName == null) {
                return;
            }

            if (pendingEvents.size() > 0) {
                if (pendingSnapshot == null) {
                    pendingSnapshot = new ArrayList<>(pendingEvents);
                } else {
                    pendingSnapshot.addAll(pendingEvents);
                }
                pendingEvents.clear();
            }

            fileWriteTask = JalvibexCore.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    EventStore.this.flush();
                }
            });

            activeStorageName = null;
        }
    }

    /**
     * Ignored while no storage is active. The OR makes the flag true when at least one event was
     * accepted, and only then is a submit scheduled; rejected events are dropped, not deferred.
     */
    public void addEvents(List<T> events) {
        synchronized (nonStaticLock) {
            if (activeStorageName == null) {
                return;
            }

            boolean allAccepted = false;
            for (T event : events) {
                allAccepted |= addOrDefer(event, false);
            }

            if (!allAccepted) {
                return;
            }

            submitFuture = scheduleSubmit();
        }
    }

    /**
     * Returns true when the event was buffered and a submit scheduled. Otherwise it returns the
     * defer flag: with no active storage the event is deferred when defer is set, and addOrDefer
     * defers a rejected event under the same flag.
     */
    public boolean addEvent(T event, boolean defer) {
        synchronized (nonStaticLock) {
            if (activeStorageName == null) {
                if (defer) {
                    deferredEvents.add(event);
                }
                return defer;
            }

            if (!addOrDefer(event, defer)) {
                return defer;
            }

            submitFuture = scheduleSubmit();
            return true;
        }
    }

    protected void exportEventsToFile(
            List<String> storages,
            long lastFileWriteTimestamp,
            String filename,
            String entityName,
            int version,
            StartListener<T> startListener,
            EndListener<T> endListener) throws IOException {
        exportEventsWithExtra(storages, lastFileWriteTimestamp, filename, entityName, version, startListener, endListener, null);
    }

    /**
     * Writes one JSON object through JsonArrayWriter with the given listeners, the extra events
     * first and then the stored ones. With entityName "events" and version 1 the text reads
     * {"events":[ ... ],"version":1}.
     */
    protected void exportEventsWithExtra(
            List<String> storages,
            long lastFileWriteTimestamp,
            String filename,
            String entityName,
            int version,
            StartListener<T> startListener,
            EndListener<T> endListener,
            List<T> extraEvents) throws IOException {

        // The quoted braces stay literal in the pattern; the version is passed as a string so it
        // is inserted unformatted.
        String opening = StringUtils.formatWithDefaultLocale("'{'\"{0}\":[", entityName);
        String closing = StringUtils.formatWithDefaultLocale("],\"version\":{0}'}'", String.valueOf(version));

        FileUtils.createParentDirs(filename);

        // FileWriter truncates any existing file at filename.
        BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
        try {
            writer.append(opening);

            JsonArrayWriter<T> dest = new JsonArrayWriter<>(writer);

            dest.setStartListener(startListener);
            dest.setEndListener(endListener);

            if (extraEvents != null) {
                for (T e : extraEvents) {
                    dest.add(e);
                }
            }

            readEvents(storages, lastFileWriteTimestamp, dest);

            writer.append(closing);
            writer.flush();
        } finally {
            IoUtils.flushAndCloseSilently(writer);
        }

    }

    protected void exportEvents(
            List<String> storages,
            long lastFileWriteTimestamp,
            String filename,
            String entityName,
            int version
    ) throws IOException {
        exportEventsToFile(storages, lastFileWriteTimestamp, filename, entityName, version, null, null);
    }

    /**
     * Reads the blocks of each storage in list order and feeds dest the events timestamped at or
     * after lastFileWriteTimestamp. Missing files are skipped, and reading stops before the next
     * file once dest reports it is done.
     */
    protected void readEvents(List<String> storages, long lastFileWriteTimestamp, EventSink<T> dest) throws IOException {
        BufferedInputStream stream = null;
        byte[] data = null;

        ByteBuffer buffer = ByteBuffer.allocate(4);

        for (int i = 0; i < storages.size(); i++) {

            if (dest.isDone()) {
                break;
            }

            File file = new File(storages.get(i));
            if (!file.exists()) {
                continue;
            }

            try {
                stream = new BufferedInputStream(new FileInputStream(storages.get(i)));

                while (stream.read(buffer.array()) == 4) {
                    // The 4 bytes are read as a big-endian int, the default ByteBuffer order. A
                    // count of zero or less ends this file only; later storages are still read.
                    int bytesCount = buffer.asIntBuffer().get(0);
                    if (bytesCount <= 0) {
                        Logger2.warning(logTag, "Broken events file: [" + storages.get(i) + "]" + ". Part bytes count is " + bytesCount);
                        break;
                    }

                    // The block buffer is reused and grown with 50% slack, so a 1000-byte block
                    // allocates 1500 bytes; its tail may still hold bytes of an earlier block.
                    if (data == null || data.length < bytesCount) {
                        data = new byte[bytesCount * 3 / 2];
                    }
                    // A short read is treated as a truncated block and ends this file.
                    if (stream.read(data, 0, bytesCount) < bytesCount) {
                        Logger2.warning(logTag, "Broken events file: [" + storages.get(i) + "]");
                        break;
                    }

                    ArrayList<T> deserialized = SerializationUtils.deserialize(data);
                    for (T e : deserialized) {
                        if (e.timestamp >= lastFileWriteTimestamp) {
                            dest.add(e);
                        }
                    }
                }
            } finally {
                if (null != stream) {
                    try {
                        stream.close();
                        stream = null;
                    } catch (IOException e) { // do nothing
                    }
                }
            }
        }
    }

    /**
     * A waiting snapshot is written before newer pendingEvents, keeping blocks in handoff order.
     */
    private ArrayList<T> activeEvents() {
        return pendingSnapshot == null ? pendingEvents : pendingSnapshot;
    }
}
