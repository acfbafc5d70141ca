/*
 * Prepares, stores and sends the create-issue request and uploads the report bundle.
 * prepareIssueRequest merges recorded video fragments into a span. When a span exists, it builds
 * the request from the send bundle and has ReportBundler write the bundle archive. It then adds
 * the archive digest and labels to the request and saves the request and session id for the
 * generation. createIssue later adds the bundle size and runs the create call synchronously, and
 * uploadBundle2 sends the archive file over its own HTTP client.
 */
package com.jalvibex.library.task.send;

import android.net.TrafficStats;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.resourcestore.ResourceStorage;
import com.jalvibex.library.send.SendManager;
import com.jalvibex.library.serverapi.AmazonService;
import com.jalvibex.library.serverapi.JalvibexService;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.CreateIssueResponse;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.TimeUtils;
import com.jalvibex.library.video.FragmentMerger;
import com.jalvibex.library.video.FragmentMerger.RecordingSpan;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import okhttp3copy.ConnectionSpec;
import okhttp3copy.OkHttpClient;

import retrofit2copy.Response;

public class IssueUploader {
    private static final String LOG_TAG = "e";

    /**
     * Mutates req by setting bundle_size before the call. Any HTTP status is returned inside the
     * Response, while network failures propagate as IOException.
     */
    public static Response<CreateIssueResponse> createIssue(CreateIssueRequest req,
                                                            long bundleSize) throws IOException {
        // The tag marks this thread's socket traffic for Android network accounting. It is cleared
        // after execute returns or throws.
        TrafficStats.setThreadStatsTag(61442); // 0xf002

        JalvibexService service = SendManager.getInstance().getApiClient().create(JalvibexService.class);

        req.bundle_size = bundleSize;

        try {
            // execute blocks the calling thread, so this must not run on the main thread.
            return service.createIssueStep1(req).execute();
        } finally {
            TrafficStats.clearThreadStatsTag();
        }
    }

    /**
     * Returns null when no recording span can be merged; in that case nothing is bundled, hashed
     * or saved.
     */
    public static CreateIssueRequest prepareIssueRequest(String app_token, GenerationInfo info,
                                                         SendBundleInfo sendBundleInfo, FragmentMerger videoProcessor,
                                                         ReportAttachmentsProvider provider) throws IOException {
        CreateIssueRequest req = null;
        RecordingSpan span = FragmentMerger.mergeForReport(sendBundleInfo, info, videoProcessor);

        if(span != null) {
            Logger2.log(LOG_TAG, StringUtils.formatWithDefaultLocale("MovieInfo with start timestamp {0}; end timestamp {1}", span.startTimestamp, span.endTimestamp), true);

            req = buildCreateIssueRequest(app_token, span, sendBundleInfo);

            ReportBundler.assembleReport(
                    sendBundleInfo,
                    span,
                    info.Generation,
                    info.StorageType,
                    req, provider);

            // Must follow assembleReport because it hashes the archive that call writes; it is
            // null if the file can't be read.
            req.bundle_md5 = ReportBundler.calculateBundleMd5(info);
            // Read after assembly because a label-override attachment processed during assembly
            // may have replaced sendBundleInfo.Labels.
            req.labels = sendBundleInfo.Labels;

            // store the request and the session id for this generation
            JalvibexCore jalvibexCore = JalvibexCore.getInstance();
            ResourceStorage resourceStorage = jalvibexCore.getResourceStorage();
            // The saved request is keyed by generation and storage type, while the session id
            // below is keyed by generation only.
            resourceStorage.saveRequest(info.Generation, info.StorageType, req);

            String sessionId = jalvibexCore.getConfiguration().getSessionId();
            resourceStorage.saveSessionId(info.Generation, sessionId);
        }

        return req;
    }

    private static CreateIssueRequest buildCreateIssueRequest(String app_token,
                                                              RecordingSpan span,
                                                              SendBundleInfo info) {
        CreateIssueRequest req = info.toCreateIssueRequest();
        req.app_token = app_token;
        // If neither the span nor the crash gives a nonzero time, the current time is used. For
        // example, a Bug report whose span ends at 0 gets created_on set to now.
        long timestamp = span.endTimestamp;
        // a crash without an end timestamp falls back to the crash time
        if (timestamp == 0 && info.Type == IssueType.Crash) {
            timestamp = info.CrashInfo.timestamp;
        }
        req.created_on = TimeUtils.formatTimestamp(timestamp == 0 ? System.currentTimeMillis() : timestamp);
        req.environment = info.Environment;
        return req;
    }

    public static void applyTokens(CreateIssueRequest req,
                                                           String access_token,
                                                           String app_token) {
        req.access_token = access_token;
        req.app_token = app_token;
    }

    /**
     * Builds a fresh client on each call, with 60-second connect, read and write timeouts. The
     * CLEARTEXT spec is listed alongside MODERN_TLS so that plain http bundle URLs are accepted as
     * well as https.
     */
    public static okhttp3copy.Response uploadBundle2(String bundleUrl, File bundleFile,
                                                     String bundleKey) throws IOException {
        OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectionSpecs(Arrays.asList(ConnectionSpec.MODERN_TLS, ConnectionSpec.CLEARTEXT))
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .build();
        return new AmazonService().uploadBundle(httpClient, bundleUrl, bundleFile, "", bundleKey);
    }
}
