/*
 * Keeps named traces, series of timestamped values, for the active storage. putTrace records a
 * value only when it differs from the latest one for that name, which latestValues holds across
 * storages, and reports changes of network and app_state to a listener. start switches storage and
 * replays current values into it, taken from the TraceSource when one is set. flushInBackground
 * hands pending traces off, and writeToFile writes them as length-prefixed serialized maps.
 * readTraces merges the maps of many storage files, aligns them to a start timestamp and removes
 * redundant values before exportTraces writes them as JSON.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.events.TraceChangeListener;
import com.jalvibex.library.events.TraceSource;
import com.jalvibex.library.events.output.JsonArrayWriter;
import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonUtils;
import com.jalvibex.library.serverapi.data.event.Event;
import com.jalvibex.library.serverapi.data.event.Trace;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.util.CompareUtils;
import com.jalvibex.library.util.FileUtils;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.ValueHolder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Serializable;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.apache.commonscopy.lang3.SerializationUtils;
import org.apache.commonscopy.lang3.math.NumberUtils;
import org.json.JSONObject;

class TraceStore extends EventFileWriter {

    private static final String storageName = "j";
    /**
     * Last value per trace name, kept across storages and writes; the concurrent map lets
     * getLatestValue read it without the lock.
     */
    private final ConcurrentHashMap<String, TraceEvent> latestValues = new ConcurrentHashMap<>();
    /**
     * Traces built since the last write, keyed by name; each holds its type and the events to
     * store. Guarded by nonStaticLock.
     */
    private final HashMap<String, Trace> pendingTraces = new HashMap<>();
    /**
     * Traces handed off by flushInBackground and written next, or null when none are waiting.
     */
    private HashMap<String, Trace> pendingTraceSnapshot;
    /**
     * Volatile because putTrace reads it outside the lock.
     */
    private volatile TraceChangeListener listener;
    private TraceSource traceSource;

    public TraceStore() {
    }

    /**
     * Changes to these traces are reported to the listener.
     */
    private static final Set<String> persistentTraceNames = new HashSet<>(Arrays.asList("network", "app_state"));
    /**
     * A trace with one of these names is left out of the export when it holds exactly one event
     * after duplicate removal.
     */
    private static final Set<String> singleValueTraceNames = new HashSet<>(Arrays.asList("scaled_density"));

    void notifyListener(String traceName, TraceEvent traceEvent) {
        if (persistentTraceNames.contains(traceName)) {
            if (listener != null) {
                listener.onTraceChanged(traceName, traceEvent.value);
            }
        }
    }

    /**
     * Returns null both for an unknown name and for a recorded null value.
     */
    public Object getLatestValue(String traceName) {
        if (!latestValues.containsKey(traceName)) {
            return null;
        }
        return latestValues.get(traceName).value;
    }

    /**
     * A trace with null or empty events is kept; only one with exactly one event is removed.
     */
    private void removeSingleEventTraces(HashMap<String, Trace> traces) {
        for (String singleSpec : singleValueTraceNames) {
            if (!traces.containsKey(singleSpec)) {
                continue;
            }
            List<TraceEvent> events = traces.get(singleSpec).events;
            if (events == null) {
                continue;
            }
            if (events.size() == 1) {
                traces.remove(singleSpec);
            }

        }
    }

    /**
     * Synchronized, like the other paths that modify pendingTraces.
     */
    public void addTrace(Trace trace) {
        synchronized (nonStaticLock) {
            pendingTraces.put(trace.name, trace);
        }
    }

    @Override
    public boolean start(String activeStorageName, Long startTimestamp, boolean forceNeedSave, boolean forceStart) {
        pendingFlush = null;

        synchronized (nonStaticLock) {
            // Storage is switched only when forced or when none is active; otherwise false is
            // returned.
            if (forceStart || StringUtils.isNullOrEmpty(this.activeStorageName)) {
                flushInBackground();
                this.activeStorageName = activeStorageName;

                // At a critical disk memory level the new storage starts without replaying current
                // values.
                if (JalvibexCore.getInstance().getDiskMemoryLevel() == DiskMemoryLevel.Critical) {
                    return true;
                }

                if (hasSource()) {

                    // Every source value is stored with no uniqueness check and no listener call,
                    // so the new storage opens with the full current state. The start timestamp is
                    // written onto the source's own event objects.
                    HashMap<String, TraceEvent> sourceTraces = traceSource.getTraces();
                    if (sourceTraces.size() == 0) {
                        return true;
                    }

                    for (Map.Entry<String, TraceEvent> trace : sourceTraces.entrySet()) {
                        if (startTimestamp != null) {
                            trace.getValue().timestamp = startTimestamp;
                        }
                        updateTrace(trace.getKey(), trace.getValue(), false, false, true, null);
                    }
                    scheduleSubmit();
                } else {
                    // Without a source, the last known values are replayed. Each is cloned before
                    // taking the new timestamp, because the same object may sit in a snapshot
                    // still waiting to be written for the previous storage. The clone then
                    // replaces it in latestValues, which the concurrent map allows during
                    // iteration.
                    for (Map.Entry<String, TraceEvent> trace : latestValues.entrySet()) {
                        TraceEvent traceEvent = trace.getValue();
                        if (startTimestamp != null) {
                            traceEvent = (TraceEvent) SerializationUtils.clone((Serializable) traceEvent);
                            traceEvent.timestamp = startTimestamp;
                        }
                        updateTrace(trace.getKey(), traceEvent, false, false, true, null);
                    }
                    scheduleSubmit();
                }
                return true;
            }
        }

        return false;
    }

    /**
     * Sorts events by timestamp in place, moves the last event before startTimestamp onto it and
     * removes the earlier ones, keeping the value in force at the start. With start 100 and
     * timestamps 50, 70, 120, the event at 70 becomes 100 and the one at 50 is removed. When none
     * precedes the start and a source is set, the first event moves to the start, so 120, 150
     * becomes 100, 150.
     */
    private void adjustTimestamps(
            List<? extends com.jalvibex.library.serverapi.data.event.Event> events,
            long startTimestamp
    ) {

        if (ListUtils.isNullOrEmpty(events)) {
            return;
        }

        Collections.sort(events, timestampComparator);

        int indexOfEventBeforeStartTimestamp = -1;
        for (int i = 0; i < events.size() && (events.get(i).timestamp < startTimestamp); i++) {
            indexOfEventBeforeStartTimestamp = i;
        }

        // Move the last value before the start onto the start timestamp
        if (indexOfEventBeforeStartTimestamp >= 0) {
            events.get(indexOfEventBeforeStartTimestamp).timestamp = startTimestamp;
            // After the decrement the index marks the last event to remove.
            indexOfEventBeforeStartTimestamp--;
        } else if (hasSource()) {
            events.get(0).timestamp = startTimestamp;
        }

        // Drop the older values that precede it
        if (indexOfEventBeforeStartTimestamp >= 0) {
            // Removing index 0 repeatedly drops the first index+1 events, all older than the moved
            // one.
            for (int i = 0; i <= indexOfEventBeforeStartTimestamp; i++) {
                events.remove(0);
            }
        }
    }

    /**
     * Writes all pending traces as one block, a 4-byte length and the serialized map. If the file
     * can't be created, nothing is written and the traces stay pending.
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

            HashMap<String, Trace> tracesToSave;

            // The batch is copied and its source emptied under the lock, so serialization runs
            // unlocked. With a snapshot waiting, only the snapshot is written and newer
            // pendingTraces wait for the next write. The source is cleared before writing, so a
            // failed write does not keep the traces.
            synchronized (nonStaticLock) {
                HashMap<String, Trace> tracesSrc = activeTraces();
                tracesToSave = new HashMap<>(tracesSrc);
                tracesSrc.clear();
                pendingTraceSnapshot = null;
                needSave = true;
            }

            byte[] data = SerializationUtils.serialize(tracesToSave);

            ((Buffer) lengthBuffer).reset();
            lengthBuffer.putInt(data.length);
            outputStream.write(lengthBuffer.array());
            outputStream.write(data);
            outputStream.flush();
        } catch (Exception e) {
            Logger2.error(TraceStore.storageName, "Couldn't write events to file [" + storageName + "]", e);
        } catch (OutOfMemoryError e) {
            Logger2.error(TraceStore.storageName, "Couldn't write events to file [" + storageName + "]", e);
        }
    }

    /**
     * Does nothing without an active storage. Otherwise it moves pendingTraces into the snapshot
     * and submits the inherited flush to the core executor. It then clears activeStorageName, so
     * putTrace stops storing until start runs again.
     */
    @Override
    public void flushInBackground() {
        synchronized (nonStaticLock) {
            if (activeStorageName == null) {
                return;
            }

            if (pendingTraces.size() > 0) {
                if (pendingTraceSnapshot == null) {
                    pendingTraceSnapshot = new HashMap<>(pendingTraces);
                } else {
                    // An unwritten snapshot is merged by name. A pending trace replaces an entry
                    // that is absent or has null events; otherwise its events are appended to the
                    // earlier list, which is changed in place.
                    for (Map.Entry<String, Trace> trace : pendingTraces.entrySet()) {
                        Trace earlier = pendingTraceSnapshot.get(trace.getKey());
                        if (earlier == null || earlier.events == null) {
                            pendingTraceSnapshot.put(trace.getKey(), trace.getValue());
                        } else if (trace.getValue().events != null) {
                            earlier.events.addAll(trace.getValue().events);
                        }
                    }
                }
                pendingTraces.clear();
            }

            fileWriteTask = JalvibexCore.getInstance().getExecutor().submit(new Runnable() {
                @Override
                public void run() {
                    TraceStore.this.flush();
                }
            });

            activeStorageName = null;
        }
    }


    /**
     * Returns false for a null name or a value equal to the latest one. With no active storage,
     * latestValues is still updated and the listener may still fire, but nothing is stored and
     * false is returned. When a storage is active but accepts rejects the event, nothing is
     * stored, yet the result is true and a submit is scheduled.
     */
    public boolean putTrace(String name, TraceEvent traceEvent) {

        if (name == null) {
            return false;
        }

        ValueHolder<Boolean> changedFlag = new ValueHolder<>();
        changedFlag.value = false;
        boolean isAddedForReal;
        synchronized (nonStaticLock) {
            isAddedForReal = updateTrace(name,
                    traceEvent,
                    true,
                    true,
                    activeStorageName != null && accepts(traceEvent),
                    changedFlag);

            // Only counts as added while a storage is active
            isAddedForReal &= activeStorageName != null;

            if (isAddedForReal) {
                scheduleSubmit();
            }
        }

        // changedFlag is local to this call, so reading it after the lock is released is safe.
        if (changedFlag.value && listener != null) {
            // valueForListener, when set, is reported in place of the stored value.
            Object value = traceEvent.valueForListener != null ? traceEvent.valueForListener : traceEvent.value;
            listener.onTraceChanged(name, value);
        }

        return isAddedForReal;
    }

    /**
     * Records traceEvent under traceName, and returns false only when isUniqChecked is set and the
     * value equals the latest one. On the way it creates the pending Trace if needed and may
     * rewrite traceEvent.value as text. It then sets changedFlag, appends the event when
     * isStoreEnabled and makes it the latest value. Callers hold nonStaticLock.
     */
    private boolean updateTrace(
            String traceName,
            TraceEvent traceEvent,
            boolean isUniqChecked,
            boolean isChangeAllowed,
            boolean isStoreEnabled,
            ValueHolder<Boolean> changedFlag) {

        Trace trace;
        boolean needToStringify = false;
        // A new pending trace takes its type from the first value of the batch. null gives String,
        // Boolean gives Bool, and a value whose toString parses as a number gives Number, e.g.
        // Integer 5 or the string "5"; anything else gives String. pendingTraces is emptied on
        // each write, so the type is inferred again per batch.
        if (!pendingTraces.containsKey(traceName)) {
            trace = new Trace().withName(traceName);

            if (traceEvent.value == null) {
                trace.type = Trace.Type.String.toString();
            } else if (traceEvent.value instanceof Boolean) {
                trace.type = Trace.Type.Bool.toString();
            } else if (NumberUtils.isNumber(traceEvent.value.toString())) {
                trace.type = Trace.Type.Number.toString();
            } else {
                trace.type = Trace.Type.String.toString();

                // Only non-String values of a String trace are turned into text.
                needToStringify = !(traceEvent.value instanceof String);
            }

            // The entry is added even when storing is disabled or the value proves unchanged, so a
            // Trace with null events can be written.
            pendingTraces.put(traceName, trace);
        } else {
            trace = pendingTraces.get(traceName);

            Object value = traceEvent.value;
            // For an existing trace, any value other than null, a string, a boolean or a
            // number-like value is turned into text, whatever the trace's type.
            needToStringify = null != value &&
                    !(value instanceof String) &&
                    !(value instanceof Boolean) &&
                    !NumberUtils.isNumber(value.toString());
        }

        if (needToStringify) {
            Object value = traceEvent.value;
            // JsonConvertible values use their own JSON form, and become null if it returns none;
            // others go through JsonUtils. Either way the caller's traceEvent is modified.
            if (value instanceof JsonConvertible) {
                JSONObject obj = ((JsonConvertible) value).toJsonObject();
                traceEvent.value = obj == null ? null : obj.toString();
            } else {
                traceEvent.value = JsonUtils.stringify(value, false);
            }
        }

        boolean changed;
        // The comparison runs after stringifying, so a structured value is compared with the
        // previous one by its text.
        if (latestValues.containsKey(traceName)) {
            changed = !ObjectUtils.equals(latestValues.get(traceName).value, traceEvent.value);
        } else {
            changed = true;
        }

        // Only add trace event if value have changed
        if (isUniqChecked) {
            if (!changed) {
                return false;
            }
        }

        // The flag is raised only for a changed persistent trace and only when the caller allows
        // it; start passes false.
        if (changedFlag != null) {
            changedFlag.value = isChangeAllowed && changed && persistentTraceNames.contains(traceName);
        }

        if (isStoreEnabled) {
            if (trace.events == null) {
                trace.events = new ArrayList<TraceEvent>();
            }
            trace.events.add(traceEvent);
        }

        // The latest value is updated even when nothing is stored, so later uniqueness checks and
        // getLatestValue see it.
        latestValues.put(traceName, traceEvent);
        return true;
    }

    /**
     * Writes {"traces":[ ... ],"version":1} to filename, replacing any existing file, with the
     * merged traces from readTraces as the array items.
     */
    public void exportTraces(List<String> storages, long lastFileWriteTimestamp, String filename) throws IOException {
        String opening = StringUtils.formatWithDefaultLocale("'{'\"{0}\":[", "traces");
        String closing = StringUtils.formatWithDefaultLocale("],\"version\":{0}'}'", 1);

        FileUtils.createParentDirs(filename);

        BufferedWriter writer = new BufferedWriter(new FileWriter(filename));
        try {
            writer.append(opening);

            Trace[] traces = readTraces(storages, lastFileWriteTimestamp);

            JsonArrayWriter<Trace> dest = new JsonArrayWriter<>(writer);

            for (Trace e : traces) {
                dest.add(e);
            }

            writer.append(closing);
            writer.flush();
        } finally {
            // Flushing and closing again in finally closes the file when reading throws; close
            // errors are ignored.
            try {
                writer.flush();
                writer.close();
            } catch (IOException ignored) {
                // do nothing
            }
        }
    }

    /**
     * Returns the largest event timestamp found in any block of the given storages, or 0 when
     * there is none. A bad or short block ends reading of that file only.
     */
    public long readLastTimestamp(List<String> storages) throws IOException {
        long lastTimestamp = 0;
        BufferedInputStream stream = null;
        byte[] data = null;

        ByteBuffer buffer = ByteBuffer.allocate(4);

        for (int i = 0; i < storages.size(); i++) {
            File file = new File(storages.get(i));
            if (!file.exists()) {
                continue;
            }

            try {
                stream = new BufferedInputStream(new FileInputStream(storages.get(i)));

                while (stream.read(buffer.array()) == 4) {
                    // Blocks are read as writeToFile frames them: a big-endian count in the
                    // default ByteBuffer order, then that many bytes.
                    int bytesCount = buffer.asIntBuffer().get(0);
                    if (bytesCount <= 0) {
                        Logger2.warning(storageName, "Broken touches file: [" + storages.get(i) + "]" + ". Part bytes count is " + bytesCount);
                        break;
                    }

                    if (data == null || data.length < bytesCount) {
                        // Reused and grown with 50% slack; a 1000-byte block allocates 1500 bytes.
                        data = new byte[bytesCount * 3 / 2];
                    }
                    if (stream.read(data, 0, bytesCount) < bytesCount) {
                        Logger2.warning(storageName, "Broken touches file: [" + storages.get(i) + "]");
                        break;
                    }

                    HashMap<String, Trace> traces = SerializationUtils.deserialize(data);
                    for (Map.Entry<String, Trace> traceEntry : traces.entrySet()) {
                        if (traceEntry.getValue().events == null) {
                            continue;
                        }
                        for (TraceEvent traceEvent : traceEntry.getValue().events) {
                            if (traceEvent.timestamp > lastTimestamp) {
                                lastTimestamp = traceEvent.timestamp;
                            }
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

        return lastTimestamp;
    }

    /**
     * Reads and merges the traces of all storages, then drops values from before the given timestamp.
     */
    private Trace[] readTraces(List<String> storages, long lastFileWriteTimestamp) throws IOException {
        // Traces are merged by name across all blocks and storages. The first Trace seen for a
        // name is kept with its type, and later blocks only add events.
        HashMap<String, Trace> tracesResult = new HashMap<>();
        BufferedInputStream stream = null;
        byte[] data = null;

        ByteBuffer buffer = ByteBuffer.allocate(4);

        for (int i = 0; i < storages.size(); i++) {
            File file = new File(storages.get(i));
            if (!file.exists()) {
                continue;
            }

            try {
                stream = new BufferedInputStream(new FileInputStream(storages.get(i)));

                while (stream.read(buffer.array()) == 4) {
                    int bytesCount = buffer.asIntBuffer().get(0);
                    if (bytesCount <= 0) {
                        Logger2.warning(storageName, "Broken touches file: [" + storages.get(i) + "]" + ". Part bytes count is " + bytesCount);
                        break;
                    }

                    if (data == null || data.length < bytesCount) {
                        data = new byte[bytesCount * 3 / 2];
                    }
                    if (stream.read(data, 0, bytesCount) < bytesCount) {
                        Logger2.warning(storageName, "Broken touches file: [" + storages.get(i) + "]");
                        break;
                    }

                    HashMap<String, Trace> tracesResultPart = SerializationUtils.deserialize(data);
                    for (Map.Entry<String, Trace> traceEntry : tracesResultPart.entrySet()) {
                        if (!tracesResult.containsKey(traceEntry.getKey())) {
                            tracesResult.put(traceEntry.getKey(), traceEntry.getValue());
                        } else {
                            if (traceEntry.getValue().events != null) {
                                Trace traceResult = tracesResult.get(traceEntry.getKey());

                                // A first entry with null events gets a new list before later
                                // events are appended.
                                if (traceResult.events == null) {
                                    traceResult.events = new ArrayList<TraceEvent>(traceEntry.getValue().events.size());
                                }
                                traceResult.events.addAll(traceEntry.getValue().events);
                            }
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

        // Order matters here. Aligning timestamps also sorts the events, so duplicate removal
        // compares neighbours in time order, and single-event removal counts what remains.
        adjustAllTimestamps(tracesResult, lastFileWriteTimestamp);
        removeConsecutiveDuplicates(tracesResult);
        removeSingleEventTraces(tracesResult);

        return tracesResult.values().toArray(new Trace[tracesResult.values().size()]);
    }

    /**
     * Keeps the first of each run of equal values by comparing each event with the last value
     * kept, so values a, a, b, b, a become a, b, a. The index advances only when nothing was
     * removed.
     */
    private void removeConsecutiveDuplicates(HashMap<String, Trace> traces) {
        for (Trace trace : traces.values()) {
            List<TraceEvent> events = trace.events;
            if (events == null || events.size() < 2) {
                continue;
            }

            Object lastValue = trace.events.get(0).value;
            for (int i = 1; i < trace.events.size(); ) {
                if (ObjectUtils.equals(trace.events.get(i).value, lastValue)) {
                    trace.events.remove(i);
                } else {
                    lastValue = trace.events.get(i).value;
                    i++;
                }
            }
        }
    }

    private void adjustAllTimestamps(HashMap<String, Trace> traces, long startTimestamp) {
        for (Trace trace : traces.values()) {
            adjustTimestamps(trace.events, startTimestamp);
        }
    }

    /**
     * A waiting snapshot is written before newer pending traces.
     */
    private HashMap<String, Trace> activeTraces() {
        return pendingTraceSnapshot == null ? pendingTraces : pendingTraceSnapshot;
    }

    private boolean hasSource() {
        return traceSource != null;
    }

    public void setListener(TraceChangeListener listener) {
        this.listener = listener;
    }

    public void setSource(TraceSource source) {
        this.traceSource = source;
    }

    /**
     * Compares events by timestamp through CompareUtils; adjustTimestamps sorts with it before
     * aligning.
     */
    private final Comparator<Event> timestampComparator = new Comparator<Event>() {
        @Override
        public int compare(Event e1, Event e2) {
            return CompareUtils.compare(e1.timestamp, e2.timestamp);
        }
    };

}
