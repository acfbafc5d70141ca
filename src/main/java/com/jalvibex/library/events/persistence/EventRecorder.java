/*
 * Records app and SDK events into one store per category: system and user traces, touches, general
 * events, logs, network events and their supplements, skipped frames, view trees and internal
 * logs. The add methods first check JalvibexCore's disk memory level and then send each event to its
 * store. persistAll starts every store registered in buffers on a file whose path comes from one
 * base name through ResourceStorage. clearBefore and flushAll also act on every registered store.
 * The upload methods turn base names into per-category paths and export them into one output file.
 * Internal logs are kept outside buffers and get their own file through rotateInternalLog.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.events.TraceListener;
import com.jalvibex.library.events.TraceSource;
import com.jalvibex.library.events.pipeline.EventListCollector;
import com.jalvibex.library.json.JsonUtils;
import com.jalvibex.library.resourcestore.ResourceStorage;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;
import com.jalvibex.library.serverapi.data.event.InternalLogEvent;
import com.jalvibex.library.serverapi.data.event.InternalLogFile;
import com.jalvibex.library.serverapi.data.event.LogEvent;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;
import com.jalvibex.library.serverapi.data.event.TouchEvent;
import com.jalvibex.library.serverapi.data.event.Trace;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.serverapi.data.event.ViewTreeEvent;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.ObjectUtils;

import java.io.File;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commonscopy.io.FileUtils;
import org.apache.commonscopy.io.FilenameUtils;
import org.apache.commonscopy.lang3.math.NumberUtils;

public class EventRecorder {
    private static final String TAG = "b";

    /**
     * Names each persisted category; it keys the buffers map and picks the storage path for a base
     * file name.
     */
    private enum BufferKind {
        UserTraces,
        SystemTraces,
        TouchEvents,
        UserGeneralEvents,
        SystemGeneralEvents,
        Logs,
        InternalLogs,
        NetworkEvents,
        NetworkEventsSupplements,
        SkippedFrames,
        ViewTree;

        /**
         * Asks storage for the path of this kind under the given base name, e.g. Logs with name n
         * gives storage.getLogsPath(n); every listed kind has a case, so result is always
         * assigned.
         */
        public static String toFilePath(BufferKind kind, ResourceStorage storage, String name) {
            String result = null;
            switch (kind) {
                case UserTraces: result = storage.getUserTracesPath(name); break;
                case SystemTraces: result = storage.getSystemTracesPath(name); break;
                case TouchEvents: result = storage.getTouchEventsPath(name); break;
                case UserGeneralEvents:  result = storage.getUserGeneralEventsPath(name); break;
                case SystemGeneralEvents: result = storage.getSystemGeneralEventsPath(name); break;
                case Logs: result = storage.getLogsPath(name); break;
                case InternalLogs: result = storage.getInternalLogsPath(name); break;
                case NetworkEvents: result = storage.getNetworkEventsPath(name); break;
                case NetworkEventsSupplements: result = storage.getNetworkEventsSupplementsPath(name); break;
                case SkippedFrames: result = storage.getSkippedFramesPath(name); break;
                case ViewTree: result = storage.getViewTreePath(name); break;
            }
            return result;
        }
    }

    public enum RecordingState {
        Paused("paused"),
        Active("active");

        RecordingState(String key) {
            value = key;
        }

        private String value;

        @Override
        public String toString() {
            return value;
        }
    }

    public enum AppState {
        Foreground("foreground"),
        Background("background");

        private String value;

        private AppState(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Reverse of toString: "background" gives Background; any other string, null included,
         * falls through to null.
         */
        public static AppState fromString(String key) {
            for (AppState kinds : AppState.values()) {
                if (kinds.toString().equals(key))
                    return kinds;
            }

            return null;
        }
    }

    /**
     * Every store reached by persistAll, flushAll, clearBefore and getLastEventTime; internalLogs
     * is the one store not added here.
     */
    private final HashMap<BufferKind, EventFileWriter> buffers;
    private final TraceStore systemTraces;
    private final TraceStore userTraces;
    private final TouchEventStore touchEvents;
    private final GeneralEventBuffer systemGeneralEvents;
    private final GeneralEventBuffer userGeneralEvents;
    private final LogEventBuffer logs;
    private final NetworkEventBuffer networkEvents;
    private final NetworkEventBuffer networkSupplements;
    private final InternalLogBuffer internalLogs;
    private final SkipFrameEventStore skippedFrames;
    private final ViewTreeEventStore viewTree;

    /**
     * Builds each store and registers it under its kind, then declares the fixed system traces.
     */
    public EventRecorder() {
        this.buffers = new HashMap<BufferKind, EventFileWriter>();

        this.systemTraces = new TraceStore();
        this.buffers.put(BufferKind.SystemTraces, this.systemTraces);

        this.userTraces = new TraceStore();
        this.buffers.put(BufferKind.UserTraces, this.userTraces);

        this.touchEvents = new TouchEventStore();
        this.buffers.put(BufferKind.TouchEvents, this.touchEvents);

        this.systemGeneralEvents = new GeneralEventBuffer();
        this.buffers.put(BufferKind.SystemGeneralEvents, this.systemGeneralEvents);

        this.userGeneralEvents = new GeneralEventBuffer();
        this.buffers.put(BufferKind.UserGeneralEvents, this.userGeneralEvents);

        this.logs = new LogEventBuffer();
        this.buffers.put(BufferKind.Logs, this.logs);

        this.networkEvents = new NetworkEventBuffer();
        this.buffers.put(BufferKind.NetworkEvents, this.networkEvents);

        this.networkSupplements = new NetworkEventBuffer();
        this.buffers.put(BufferKind.NetworkEventsSupplements, this.networkSupplements);

        // Not put into buffers, so persistAll, flushAll and clearBefore never reach it; only
        // rotateInternalLog starts its file.
        this.internalLogs = new InternalLogBuffer();

        this.skippedFrames = new SkipFrameEventStore();
        this.buffers.put(BufferKind.SkippedFrames, this.skippedFrames);

        this.viewTree = new ViewTreeEventStore();
        this.buffers.put(BufferKind.ViewTree, this.viewTree);

        this.addDefaultSystemTraces();
    }

    /**
     * Declares the system traces and their value types ahead of any values: String for view,
     * network and app_state, and Number for the cpu, memory, disk, sd card and orientation
     * readings.
     */
    private void addDefaultSystemTraces() {
        Trace trace = new Trace().withType(Trace.Type.String.toString()).withName("view");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("cpu");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("app_cpu");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("ram_mem_system_free");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("disk_mem_free");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("sd_card_total");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("sd_card_free");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.String.toString()).withName("network");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.String.toString()).withName("app_state");
        this.systemTraces.addTrace(trace);

        trace = new Trace().withType(Trace.Type.Number.toString()).withName("orientation");
        this.systemTraces.addTrace(trace);
    }

    /**
     * Drops the whole batch unless the disk memory level is normal. The same gate guards the other
     * user-facing add methods, while internal logs and system general events are refused only at
     * Critical.
     */
    public void addLogs(List<LogEvent> messages) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;


        this.logs.addEvents(messages);
    }

    public void addLog(LogEvent event) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        this.logs.addEvent(event, false);
    }

    /**
     * Looser gate than addLog: internal logs are still written at raised disk levels and dropped
     * only at Critical.
     */
    public void addInternalLog(InternalLogEvent event) {
        if (JalvibexCore.getInstance().getDiskMemoryLevel() == DiskMemoryLevel.Critical)
            return;

        this.internalLogs.addEvent(event, true);
    }

    public void addNetworkEvent(NetworkEvent event) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        // Copies the no-body reason from the custom payload onto the event before it is stored, so
        // the stored record carries it.
        if (event.custom != null)
            event.no_body_reason = event.custom.no_body_reason;

        // Supplements go to their own buffer and are not tracked as pending. Main events first
        // update the pending map, where a Before event is remembered by id and any other type
        // drops that id, and are then stored.
        if (event.isSupplement)
            this.networkSupplements.addEvent(event, false);
        else {
            this.networkEvents.updateNetworkEvent(event);
            this.networkEvents.addEvent(event, false);
        }
    }

    /**
     * Empties only the in-memory pending map; events already added to the buffer remain.
     */
    public void clearNetworkEvents() {
        if (networkEvents != null)
            networkEvents.clearPendingEvents();
    }

    /**
     * Closes each registered store; internalLogs is not in buffers and is not closed here.
     */
    public void flushAll() {
        for (EventFileWriter buffer : this.buffers.values()) {
            buffer.close();
        }
    }

    public void logMessage(String message) {
        this.logMessageWithLevel(message, null);
    }

    public void logMessageWithLevel(String message, JalvibexLogLevel level) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        // A null level falls back to the log buffer's default, Info.
        if (null == level)
            level = this.logs.getDefaultLevel();

        LogEvent event = new LogEvent().withSource(LogEvent.LogSource.Jalvibex)
                .withLevel(level.getIntValue())
                .withMessage(message);
        this.logs.addEvent(event, false);
    }

    /**
     * Returns false when the disk gate refuses the value, otherwise the result of the store's
     * putTrace.
     */
    public boolean addUserTrace(String name, TraceEvent value) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return false;


        // A name with the "___" prefix plus at least one more character goes to system traces with
        // the prefix removed, e.g. "___view" updates the system trace "view"; the bare "___" stays
        // a user trace.
        if (null != name && name.startsWith("___") && name.length() > 3)
            return this.addSystemTrace(name.substring(3), value);

        return this.userTraces.putTrace(name, value);
    }

    public Object getSystemTraceValue(String name) {
        Object res = this.systemTraces.getLatestValue(name);
        return res;
    }

    public void addUserGeneralEvent(GeneralEvent event) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        // Values that are neither booleans, strings nor numbers are stored as JSON strings
        if (event != null && event.params != null) {
            for (Map.Entry<String, Object> param : event.params.entrySet()) {
                // Example: an Integer 5, a Boolean or a String is kept, while a Map is replaced by
                // its JSON text. The number test runs on toString, so any object whose text parses
                // as a number is also left unchanged.
                if (param.getValue() != null
                        && !(param.getValue() instanceof Boolean)
                        && !(param.getValue() instanceof String)
                        && !NumberUtils.isNumber(param.getValue().toString())) {

                    param.setValue(JsonUtils.stringify(param.getValue(), false));
                }
            }
        }

        this.userGeneralEvents.addEvent(event, true);
    }

    /**
     * Unlike user general events, values are stored as given and the caller chooses sync; only the
     * Critical level drops them.
     */
    public void addSystemGeneralEvent(GeneralEvent event, boolean sync) {
        if (JalvibexCore.getInstance().getDiskMemoryLevel() == DiskMemoryLevel.Critical)
            return;

        this.systemGeneralEvents.addEvent(event, sync);
    }

    public boolean addSystemTrace(String name, TraceEvent value) {
        // At Critical every trace except disk_memory_level is not stored, but the listener still
        // receives the value; disk_memory_level always goes on to putTrace, so the level change
        // itself can be recorded.
        if (!"disk_memory_level".equals(name)
                && JalvibexCore.getInstance().getDiskMemoryLevel() == DiskMemoryLevel.Critical) {
            systemTraces.notifyListener(name, value);
            return false;
        }
        // Must run before putTrace because it rewrites value.value in place.
        trimXamarinViewName(name, value);

        return this.systemTraces.putTrace(name, value);
    }

    // Keeps only the part after the last '.' of a Xamarin view name
    private static void trimXamarinViewName(String name, TraceEvent value) {
        // Acts only on the xamarin platform, the "view" trace and a non-null value; anything else
        // is left as it is.
        if (!"xamarin".equalsIgnoreCase(JalvibexCore.getInstance().getPlatform())
                || !"view".equals(name) || value == null) {
            return;
        }
        Object valObj = value.value;
        if (valObj instanceof String) {
            String val = (String)valObj;
            int classStart = val.lastIndexOf('.');
            // The pre-increment steps past the dot: "App.Views.MainPage" becomes "MainPage", while
            // "MainPage" with no dot or "App." with the dot last stay unchanged.
            if (classStart >= 0 && ++classStart < val.length()) {
                value.value = val.substring(classStart);
            }
        }
    }

    public void setListener(TraceListener listener) {
        this.systemTraces.setListener(listener);
    }

    /**
     * Returns the first non-null timestamp limit in HashMap iteration order. clearBefore gives
     * every store the same limit, so any one of them serves; when none is set the current time is
     * returned.
     */
    public long getLastEventTime() {
        Long time = null;
        for (EventFileWriter buffer : this.buffers.values()) {
            if (null == buffer)
                continue;

            time = buffer.getTimestampLimit();

            if (null != time)
                break;
        }

        if (null == time) {
            time = System.currentTimeMillis();
        }

        return time;
    }

    /**
     * Maps the base names to system trace paths and reads the last timestamp across those files.
     */
    public long getSystemTraceTimestamp(List<String> files) throws IOException {
        return this.systemTraces.readLastTimestamp(getFilePaths(BufferKind.SystemTraces, files));
    }

    /**
     * Gives every registered store the same cutoff; internalLogs is not given it.
     */
    public void clearBefore(long timestamp) {
        for (EventFileWriter buffer : this.buffers.values()) {
            buffer.setTimestampLimit(timestamp);
        }
    }

    public void addTouchEvent(TouchEvent evt) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        this.touchEvents.addEvent(evt, false);
    }

    public void addViewTreeEvent(ViewTreeEvent evt) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        this.viewTree.addEvent(evt, false);
    }

    /**
     * Starts each registered store on the path its kind derives from baseFileName, with the same
     * overwriteExisting and deferWrite for all; overwriteExisting is boxed to the Long that start
     * takes.
     */
    public void persistAll(String baseFileName, long overwriteExisting, boolean deferWrite) {
        ResourceStorage storage = JalvibexCore.getInstance().getResourceStorage();

        for (Map.Entry<BufferKind, EventFileWriter> entry : this.buffers.entrySet()) {
            String fileName = BufferKind.toFilePath(entry.getKey(), storage, baseFileName);
            entry.getValue().start(fileName, overwriteExisting, deferWrite, true);
        }
    }

    public void rotateInternalLog(boolean deferWrite) {
        ResourceStorage storage = JalvibexCore.getInstance().getResourceStorage();
        // Each rotation opens a new file named from the current millisecond time. Storage records
        // it as current only when start succeeds, so a failed start keeps the previous name.
        String fileName = storage.createInternalLogFilePath(String.valueOf(System.currentTimeMillis()));

        boolean success = this.internalLogs.start(fileName, null, true, deferWrite);
        if (success) {
            storage.setCurrentInternalLogFile(FilenameUtils.getName(fileName));
        }
    }

    /**
     * Compares only the name part, so a bare name from storage matches the full path the buffer
     * holds; returns false when the buffer reports no path.
     */
    public boolean isCurrentInternalLogFile(String fileName) {
        if (this.internalLogs == null)
            return false;

        String path = this.internalLogs.getFilePath();
        return (path != null && ObjectUtils.equals(FilenameUtils.getName(path), fileName));
    }

    public void setSource(TraceSource source) {
        this.systemTraces.setSource(source);
    }

    public void addSkippedFrame(SkipFrameEvent event) {
        if (!DiskMemoryLevel.isNormal(JalvibexCore.getInstance().getDiskMemoryLevel()))
            return;

        this.skippedFrames.addEvent(event, false);
    }


    /**
     * Keeps input order: the i-th base name becomes the i-th path for this kind.
     */
    private List<String> getFilePaths(BufferKind kind, List<String> fileNames) {
        ResourceStorage storage = JalvibexCore.getInstance().getResourceStorage();
        List<String> res = new ArrayList(fileNames.size());
        for (int i = 0; i < fileNames.size(); i++) {
            res.add(BufferKind.toFilePath(kind, storage, fileNames.get(i)));
        }
        return res;
    }

    private List<String> getFilePaths(File[] resourceFiles){
        List<String> res = new ArrayList<>(resourceFiles.length);
        for (File resourceFile : resourceFiles) {
            res.add(resourceFile.getPath());
        }
        
        return res;
    }

    public void uploadSystemTraces(List<String> files, long timestamp, String filePath) throws IOException {
        this.systemTraces.exportTraces(getFilePaths(BufferKind.SystemTraces, files), timestamp, filePath);
    }

    public void uploadUserTraces(List<String> files, long timestamp, String filePath) throws IOException {
        this.userTraces.exportTraces(getFilePaths(BufferKind.UserTraces, files), timestamp, filePath);
    }

    public void uploadSystemGeneralEvents(List<String> files, long timestamp, String filePath) throws IOException {
        this.systemGeneralEvents.uploadGeneralEvents(getFilePaths(BufferKind.SystemGeneralEvents, files), timestamp, filePath);
    }

    public void uploadUserGeneralEvents(List<String> files, long timestamp, String filePath) throws IOException {
        this.userGeneralEvents.uploadGeneralEvents(getFilePaths(BufferKind.UserGeneralEvents, files), timestamp, filePath);
    }

    public void uploadLogs(List<String> files, long timestamp, String filePath) throws IOException {
        this.logs.uploadLogEvents(getFilePaths(BufferKind.Logs, files), timestamp, filePath);
    }

    /**
     * Supplements are read first so that NetworkEventMerger can fold them into the main export,
     * together with pending requests older than the timestamp.
     */
    public void uploadNetworkEvents(List<String> files, long timestamp, String filePath) throws IOException {
        EventListCollector<NetworkEvent> networkSupplementCollector = new EventListCollector<>();
        this.networkSupplements.readEvents(getFilePaths(BufferKind.NetworkEventsSupplements, files), timestamp, networkSupplementCollector);
        this.networkEvents.uploadPendingNetworkEvents(getFilePaths(BufferKind.NetworkEvents, files), timestamp, filePath, networkSupplementCollector.getEvents());
    }

    /**
     * Return 'true' if the log file contains error log messages
     * */
    public boolean writeInternalLogFile(String filePath) throws IOException {
        InternalLogFile logFile = new InternalLogFile();
        logFile.version = 1;
        logFile.logs = new ArrayList<>();

        try {
            JalvibexCore core = JalvibexCore.getInstance();
            // Registers all internal log files with storage before exporting them. Timestamp 0
            // exports every event up to the size filter's cap, and the detector sees each exported
            // event to report errors.
            List<String> currentFile = getFilePaths(core.getResourceStorage().getInternalLogFiles(true));
            core.getResourceStorage().registerInternalLogFiles(currentFile);
            InternalLogBuffer.ErrorLogDetector errorLogDetector = new InternalLogBuffer.ErrorLogDetector();
            this.internalLogs.uploadInternalLogs(currentFile, 0, filePath, errorLogDetector);
            return errorLogDetector.hasErrors();
        } catch (Exception e) {
            InternalLogEvent error = Logger2.error(TAG, "Failed to get internal log for sending", e);
            // Logger2.error can return null; a blank event still gives the file one entry.
            if (error == null) {
                error = new InternalLogEvent();
            }
            logFile.logs.add(error);

            String logString = JsonUtils.toJsonString(logFile.toJsonObject());
            // Overwrites the file, since append is false. An IOException thrown here propagates to
            // the caller.
            FileUtils.write(new File(filePath), logString, Charset.defaultCharset(), false);
            return false;
        }
    }

    public void uploadViewTree(List<String> files, long timestamp, String filePath) throws IOException {
        this.viewTree.waitForSubmit();
        this.viewTree.exportViewTrees(getFilePaths(BufferKind.ViewTree, files), timestamp, filePath);
    }

    public void uploadSkippedFrames(List<String> resourceFileNames, long timestamp, String filePath) throws IOException {
        // Skipped frames are not exported alone: they are read into memory and passed into the
        // touch event export. Both come from the same base names mapped to their own kinds.
        List<SkipFrameEvent> skipFrameEvents = this.skippedFrames.readSkipFrames(getFilePaths(BufferKind.SkippedFrames, resourceFileNames), timestamp);
        this.touchEvents.exportTouchEvents(getFilePaths(BufferKind.TouchEvents, resourceFileNames), timestamp, filePath, skipFrameEvents);
    }
}
