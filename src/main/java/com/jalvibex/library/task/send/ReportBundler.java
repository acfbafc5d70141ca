/*
 * Builds the zipped report bundle for one generation and computes its digest. assembleReport
 * gathers custom attachments, writes a JSON manifest and exports the recorded event streams from
 * the span start. It then adds the video, crash info and screenshot when present, and archives
 * every entry into the generation's bundle path. The whole assembly runs between the
 * BeforeReportAssembled and AfterReportAssembled lifecycle events. collectAttachments appends to
 * the shared entry list and may overwrite sendBundleInfo.Labels through applyLabelOverrides.
 * calculateBundleMd5 only gives a meaningful result after the archive has been written.
 */
package com.jalvibex.library.task.send;

import android.util.Base64;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.JalvibexInternalAdapter;
import com.jalvibex.library.JalvibexUnityAdapter;
import com.jalvibex.library.Configuration2;
import com.jalvibex.library.attachment.AttachmentWriter;
import com.jalvibex.library.attachment.AttachmentWriter.AttachmentInfo;
import com.jalvibex.library.attachment.CustomAttachment;
import com.jalvibex.library.attachment.Report;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.data.CrashInfo;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.data.StorageType;
import com.jalvibex.library.events.persistence.EventRecorder;
import com.jalvibex.library.json.JsonUtils;
import com.jalvibex.library.lifecycle.LifecycleEventDispatcher;
import com.jalvibex.library.lifecycle.LifecycleEventTypes;
import com.jalvibex.library.resourcestore.ResourceStorage;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.LogAttrs;
import com.jalvibex.library.serverapi.data.Manifest;
import com.jalvibex.library.serverapi.data.Stream;
import com.jalvibex.library.util.ArchiveUtils;
import com.jalvibex.library.util.ListUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.video.FragmentMerger.RecordingSpan;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.DigestInputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import org.apache.commonscopy.io.FileUtils;
import org.apache.commonscopy.io.FilenameUtils;
import org.json.JSONException;

public class ReportBundler {
    private static final String LOG_TAG = "d";

    /**
     * IOExceptions from writing the manifest or crash file, or from archiving, propagate, and
     * AfterReportAssembled is then not dispatched.
     */
    public static void assembleReport(SendBundleInfo sendBundleInfo,
                                      RecordingSpan span,
                                      int generation,
                                      StorageType storageType,
                                      CreateIssueRequest request,
                                      ReportAttachmentsProvider provider) throws IOException {
        LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.BeforeReportAssembled);

        JalvibexCore jalvibex = JalvibexCore.getInstance();
        ResourceStorage resourceStorage = jalvibex.getResourceStorage();
        EventRecorder eventRecorder = jalvibex.getEventRecorder();
        // Collects every archive entry in order: attachment files first, then the manifest and
        // event logs, then the video, crash info and screenshot.
        List<ArchiveUtils.Entry> files = new ArrayList<>();

        // CustomAttachments
        ArrayList<AttachmentInfo> attachments = collectAttachments(sendBundleInfo, generation, storageType, files, provider);

        // Screenshot
        boolean includeScreenshot = resourceStorage.hasScreenshot(generation, storageType);

        // Manifest
        Manifest manifest = buildManifest(sendBundleInfo, span, attachments, includeScreenshot);

        // Written before the exports and overwritten, not appended. The manifest names its streams
        // up front, whether or not an export produces content.
        FileUtils.write(
                new File(resourceStorage.getManifestPath(generation, storageType)),
                JsonUtils.toJsonString(manifest.toJsonObject()),
                Charset.defaultCharset(),
                false);

        String networkEventsPath = resourceStorage.getNetworkEventsPath(generation, storageType);
        // Each stream export receives the span origin and start timestamp; only the error-log
        // export below takes no span.
        eventRecorder.exportNetworkEvents(span.origin, span.startTimestamp, networkEventsPath);

        String traceEventsPath = resourceStorage.getTraceEventsPath(generation, storageType);
        eventRecorder.exportTraceEvents(span.origin, span.startTimestamp, traceEventsPath);

        String timestampEventsPath = resourceStorage.getTimestampEventsPath(generation, storageType);
        eventRecorder.exportTimestampEvents(span.origin, span.startTimestamp, timestampEventsPath);

        String internalLogPath = resourceStorage.getInternalLogPath(generation, storageType);
        eventRecorder.exportInternalLog(span.origin, span.startTimestamp, internalLogPath);

        String touchEventsPath = resourceStorage.getTouchEventsPath(generation, storageType);
        eventRecorder.exportTouchEvents(span.origin, span.startTimestamp, touchEventsPath);

        String traceEventsSignalsPath = resourceStorage.getTraceEventsSignalsPath(generation, storageType);
        eventRecorder.exportTraceEventsSignals(span.origin, span.startTimestamp, traceEventsSignalsPath);

        String userTraceSessionPath = resourceStorage.getUserTraceSessionPath(generation, storageType);
        eventRecorder.exportUserTraceSession(span.origin, span.startTimestamp, userTraceSessionPath);

        String viewTreesPath = resourceStorage.getViewTreesPath(generation, storageType);
        eventRecorder.exportViewTrees(span.origin, span.startTimestamp, viewTreesPath);

        String jalvibexErrorLogPath = resourceStorage.getJalvibexErrorLogPath(generation, storageType);
        // The export's boolean result is stored on the request, so the create-issue call reports
        // whether an internal error log was included.
        request.has_jalvibex_error = eventRecorder.exportJalvibexErrors(jalvibexErrorLogPath);

        // The manifest path is recomputed here and matches the file written above.
        List<ArchiveUtils.Entry> recordedEventsLogsFileList = ListUtils.toList(new ArchiveUtils.Entry(resourceStorage.getManifestPath(generation, storageType)),
                new ArchiveUtils.Entry(networkEventsPath),
                new ArchiveUtils.Entry(traceEventsPath),
                new ArchiveUtils.Entry(timestampEventsPath),
                new ArchiveUtils.Entry(internalLogPath),
                new ArchiveUtils.Entry(touchEventsPath),
                new ArchiveUtils.Entry(traceEventsSignalsPath),
                new ArchiveUtils.Entry(jalvibexErrorLogPath),
                new ArchiveUtils.Entry(userTraceSessionPath),
                new ArchiveUtils.Entry(viewTreesPath));

        files.addAll(recordedEventsLogsFileList);

        // Both conditions are needed: buildManifest reports UserDisabled whenever IncludeVideo is
        // false, even if a video was recorded.
        if (span.hasVideo && sendBundleInfo.IncludeVideo) { // If there is video, add it to report as well
            files.add(new ArchiveUtils.Entry(resourceStorage.getVideoPath(generation, storageType)));
        }

        // Any non-Bug type gets a crash file. When CrashInfo is null, only a warning is logged and
        // no crash file enters the archive.
        if (sendBundleInfo.Type != IssueType.Bug) {
            CrashInfo crashInfo = sendBundleInfo.CrashInfo;
            if (crashInfo != null) {
                FileUtils.write(
                        new File(resourceStorage.getCrashInfoPath(generation, storageType)),
                        JsonUtils.toJsonString(crashInfo.toJsonObject()),
                        Charset.defaultCharset(),
                        false);
                files.add(new ArchiveUtils.Entry(resourceStorage.getCrashInfoPath(generation, storageType)));
            } else {
                Logger2.warning(LOG_TAG, StringUtils.formatWithDefaultLocale("sendBundleInfo.Type = {0}, but crash info is null", sendBundleInfo.Type));
            }
        }

        // The flag was read before the manifest was built, so the manifest and the archive agree
        // on whether a screenshot is present.
        if (includeScreenshot) {
            files.add(new ArchiveUtils.Entry(resourceStorage.getScreenshotPath(generation, storageType)));
        }

        ArchiveUtils.Entry[] entriesToAdd = files.toArray(new ArchiveUtils.Entry[files.size()]);
        // calculateBundleMd5 later reads the archive written at this same bundle path.
        ArchiveUtils.createArchive(entriesToAdd, resourceStorage.getBundlePath(generation, storageType));

        LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.AfterReportAssembled);
    }

    /**
     * Gathers attachments from one external source, adds the send bundle's own attachments, strips
     * label overrides and writes the rest to disk. Each written file's entry is appended to files.
     * Returns the written infos, or null if no source produced a list.
     */
    private static ArrayList<AttachmentInfo> collectAttachments(SendBundleInfo sendBundleInfo,
                                                    int generation,
                                                    StorageType storageType,
                                                    List<ArchiveUtils.Entry> files,
                                                    ReportAttachmentsProvider provider) {
        JalvibexCore jalvibex = JalvibexCore.getInstance();

        String generationPath = jalvibex.getResourceStorage().getGenerationPath(generation, storageType);
        Report report = new Report(sendBundleInfo.Type,
                sendBundleInfo.Severity,
                sendBundleInfo.Labels);

        Future<ArrayList<CustomAttachment>> attachmentsFuture = null;
        ArrayList<CustomAttachment> attachments = null;

        if(provider != null) {
            // With a provider, attachments are fetched through the internal adapter when it
            // reports async mode or on react or cordova; otherwise the provider is called directly
            // on this thread.
            if (JalvibexInternalAdapter.areAttachmentsAsync() || jalvibex.isPlatform("react") || jalvibex.isPlatform("cordova")) {
                attachmentsFuture = JalvibexInternalAdapter.startGetAttachments(report, generationPath, provider);
                try {
                    if (attachmentsFuture != null) {
                        // Waits at most 30 seconds. A timeout or failure is only logged and leaves
                        // attachments null, so assembly continues without provider attachments.
                        attachments = attachmentsFuture.get(30, TimeUnit.SECONDS);
                    }
                } catch (Exception e) {
                    Logger2.error(LOG_TAG, "attachmentsFuture failed", e);
                }
            } else
            {
                attachments = provider.getAttachments(report);
            }
        } else if(jalvibex.isPlatform("unity")) {
            Future<ArrayList<CustomAttachment>> unityAttachmentsFuture =
                    JalvibexUnityAdapter.startGetAttachments(report, generationPath);
            try {
                if(unityAttachmentsFuture != null) {
                    attachments = unityAttachmentsFuture.get(30, TimeUnit.SECONDS);
                }

            } catch (Exception e) {
                Logger2.error(LOG_TAG, "attachmentsFuture failed", e);
            }
        }

        // Merges the two sources. For example, 2 provider attachments plus 1 bundle attachment
        // give 3. In the first branch the provider's list is extended in place.
        if(attachments != null && sendBundleInfo.Attachments != null) {
            attachments.addAll(sendBundleInfo.Attachments);
        } else if(attachments == null && sendBundleInfo.Attachments != null) {
            attachments = sendBundleInfo.Attachments;
        }

        // Runs before writing, so an override attachment is never written to disk or listed in the
        // manifest.
        attachments = applyLabelOverrides(sendBundleInfo, attachments);

        if (attachments != null) {
            Logger2.debug(LOG_TAG, StringUtils.formatWithDefaultLocale("Got {0} attachments", attachments.size(), true));
            // Files go into an attachments folder under the generation path. Each info's entry
            // carries the archive folder that buildManifest uses for the stream file name.
            ArrayList<AttachmentInfo> attachmentInfoArray = AttachmentWriter.writeAttachments(attachments, generationPath, "attachments");

            for (AttachmentInfo info : attachmentInfoArray) {
                files.add(info.entry);
            }

            return attachmentInfoArray;
        }
        else {
            return null;
        }
    }

    /**
     * Describes every stream in the bundle. Optional video, screenshot and attachment streams come
     * first, then nine fixed streams always in the same order, then a Crash stream for any non-Bug
     * type.
     */
    private static Manifest buildManifest(SendBundleInfo info, RecordingSpan span, ArrayList<AttachmentInfo> attachments, boolean hasScreenshot) {
        Manifest manifest = new Manifest();
        manifest.version = 1;

        JalvibexCore jalvibex = JalvibexCore.getInstance();

        manifest.id = info.VideoInfo.getBundleId();
        manifest.files = new ArrayList<>();

        try {
            // If user attributes fail to serialize, the error is logged and attrs stays unset; the
            // manifest is still produced.
            manifest.attrs = JsonUtils.mapToJson(info.UserAttributes);
        } catch (JSONException je) {
            Logger2.error(LOG_TAG, "Failed to serialize user attributes", je);
        }

        Configuration2 config = jalvibex.getConfiguration();
        // Opting out of video takes precedence: the reason is UserDisabled even when the span has
        // video, and no video stream is listed.
        if(info.IncludeVideo == false) {
            manifest.no_video_reason = NoVideoReason.UserDisabled.toString();
            Logger2.debug(LOG_TAG, "workaround: remove video with no_video_reason: " + manifest.no_video_reason);
        } else if(span.hasVideo) {
            Stream videoStream = new Stream();
            videoStream.name = "Video";
            videoStream.type = Stream.Type.Video.toString();
            videoStream.video_attrs = config.getVideoAttrs();
            // The video file name comes from the current session id, so it must match the name
            // used when the video file was stored.
            videoStream.filename = ResourceStorage.getVideoFileName(JalvibexCore.getInstance().getConfiguration().getSessionId());
            manifest.files.add(videoStream);
        } else {
            // Without video, the reason comes from the send bundle's own NoVideoReason.
            manifest.no_video_reason = info.NoVideoReason.toString();
            Logger2.debug(LOG_TAG, "no_video_reason: " + manifest.no_video_reason);
        }

        if (hasScreenshot) {
            Stream screenshot = new Stream();
            screenshot.name = "Screenshot";
            screenshot.type = Stream.Type.Screenshot.toString();
            screenshot.filename = ResourceStorage.getScreenshotFileName();
            screenshot.attrs = info.ScreenshotAttrs;
            manifest.files.add(screenshot);
        }

        if(ListUtils.isNullOrEmpty(attachments) == false) {
            for(int i = 0; i < attachments.size(); ++i) {
                AttachmentInfo attachment = attachments.get(i);
                Stream stream = new Stream();
                stream.name = attachment.attachment.getName();
                stream.type = Stream.Type.CustomAttachment.toString();
                // The index-based name, for example attachment_2 for the third attachment, is
                // passed to getFileName and the result is joined with the entry's archive folder.
                String fileName = StringUtils.formatWithDefaultLocale("attachment_{0}", String.valueOf(i));
                stream.filename = FilenameUtils.concat(attachment.entry.archiveFolder, attachment.attachment.getFileName(fileName));
                manifest.files.add(stream);
            }
        }

        Stream touches = new Stream();
        touches.name = "Touches";
        touches.type = Stream.Type.Touch.toString();
        touches.filename = ResourceStorage.getTouchesFileName();

        Stream systemTraces = new Stream();
        systemTraces.name = "System Traces";
        systemTraces.type = Stream.Type.Traces.toString();
        systemTraces.filename = ResourceStorage.getSystemTracesFileName();

        Stream userTraces = new Stream();
        userTraces.name = "User Traces";
        userTraces.type = Stream.Type.Traces.toString();
        userTraces.filename = ResourceStorage.getUserTracesFileName();

        Stream systemEvents = new Stream();
        systemEvents.name = "System Events";
        systemEvents.type = Stream.Type.Events.toString();
        systemEvents.filename = ResourceStorage.getSystemEventsFileName();

        Stream userEvents = new Stream();
        userEvents.name = "User Events";
        userEvents.type = Stream.Type.Events.toString();
        userEvents.filename = ResourceStorage.getUserEventsFileName();

        Stream logs = new Stream();
        logs.name = "Logs";
        logs.type = Stream.Type.Log.toString();
        logs.log_attrs = new LogAttrs().withFormat("logcat");
        logs.filename = ResourceStorage.getLogsFileName();

        Stream internalLogs = new Stream();
        internalLogs.name = "Internal Logs";
        internalLogs.type = Stream.Type.InternalLog.toString();
        internalLogs.filename = ResourceStorage.getInternalLogsFileName();

        Stream networkEvents = new Stream();
        networkEvents.name = "Network Events";
        networkEvents.type = Stream.Type.Network.toString();
        networkEvents.filename = ResourceStorage.getNetworkEventsFileName();

        Stream viewTrees = new Stream();
        viewTrees.name = "ViewTree";
        viewTrees.type = Stream.Type.ViewTree.toString();
        viewTrees.filename = ResourceStorage.getViewTreeFileName();

        manifest.files.add(touches);
        manifest.files.add(systemTraces);
        manifest.files.add(userTraces);
        manifest.files.add(systemEvents);
        manifest.files.add(userEvents);
        manifest.files.add(logs);
        manifest.files.add(internalLogs);
        manifest.files.add(networkEvents);
        manifest.files.add(viewTrees);

        if (info.Type != IssueType.Bug) {
            Stream crash = new Stream();
            crash.name = "Crash";
            crash.type = Stream.Type.Crash.toString();
            crash.filename = ResourceStorage.getCrashFileName();
            manifest.files.add(crash);
        }

        // The manifest time is taken from the same span used for the event exports.
        manifest.time = span.getTime();

        return manifest;
    }

    /**
     * Returns a new list without any attachment named BGS_REPORT_OVERRIDE_LABELS, or null when
     * given null. Such an attachment is always dropped. Its data replaces the labels only when it
     * is an ArrayList; element types are not checked. With several override attachments, the last
     * ArrayList one wins. Attachments with null or empty names are kept.
     */
    private static ArrayList<CustomAttachment> applyLabelOverrides(SendBundleInfo sendBundleInfo, ArrayList<CustomAttachment> attachments) {
        if(attachments == null) {
            return null;
        }

        ArrayList<CustomAttachment> result =  new ArrayList<>();

        for(CustomAttachment attachment : attachments) {
            // this special attachment replaces the report labels and is not sent itself
            if(!StringUtils.isNullOrEmpty(attachment.getName())) {
                if (attachment.getName().equals("BGS_REPORT_OVERRIDE_LABELS")) {
                    Object dataObject = attachment.getDataObject();
                    if (dataObject instanceof ArrayList) {
                        try {
                            sendBundleInfo.Labels = (ArrayList<String>) dataObject;
                        } catch (Exception ex) { }
                    }

                    continue;
                }
            }

            result.add(attachment);
        }

        return result;
    }

    /**
     * Calculate a digest (checksum) of the report bundle file
     *
     * @param generationInfo generation info
     * @return digest as base64 string or null if the digest can't be computed
     */
    public static String calculateBundleMd5(GenerationInfo generationInfo) {
        // MD5 is used; if the algorithm is unavailable, the method returns null and the request is
        // sent without a digest.
        MessageDigest messageDigest;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            Logger2.error(LOG_TAG, "No SHA-1 algorithm", e);
            return null;
        }

        ResourceStorage resourceStorage = JalvibexCore.getInstance().getResourceStorage();
        String bundlePath = resourceStorage.getBundlePath(generationInfo.Generation, generationInfo.StorageType);

        FileInputStream fileInputStream = null;
        BufferedInputStream bufferedInputStream = null;
        DigestInputStream digestInputStream = null;
        try {
            // A missing bundle file throws FileNotFoundException, which is caught below and turns
            // into a null result.
            fileInputStream = new FileInputStream(bundlePath);
            bufferedInputStream = new BufferedInputStream(fileInputStream);
            digestInputStream = new DigestInputStream(bufferedInputStream, messageDigest);

            byte[] buffer = new byte[8192];
            // Reading through the DigestInputStream feeds every byte into messageDigest, so the
            // loop body needs no work; it only drains the file.
            while (digestInputStream.read(buffer) != -1) { }
        } catch (IOException e) {
            Logger2.error(LOG_TAG, "Message digest calculation failed", e);
            return null;
        } finally {
            if (digestInputStream != null) {
                try {
                    digestInputStream.close();
                } catch (IOException ignored) { }
            }
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException ignored) { }
            }
            if (fileInputStream != null) {
                try {
                    fileInputStream.close();
                } catch (IOException ignored) { }
            }
        }

        // The 16-byte MD5 digest encodes to a single 24-character base64 line, since NO_WRAP adds
        // no line breaks.
        return Base64.encodeToString(messageDigest.digest(), Base64.NO_WRAP);
    }
}
