/*
 * Sends saved crash or issue bundles for a list of generations in the background, moving each
 * GenerationInfo through the states FormBundle, CreateIssue, UploadBundle, Cleanup and Complete;
 * SaveData generations are skipped. For each generation, doInBackground builds the request, checks
 * the network and makes sure a session exists by running CreateSessionTask and waiting for it.
 * uploadBundle then creates the issue and uploads the file, and handleCreateIssueError maps server
 * codes to stopping, dropping or throwing. The listener hears every state change and error. The
 * session is fetched once and reused.
 */
package com.jalvibex.library.task.send;

import android.os.AsyncTask;

import com.jalvibex.library.JalvibexCore;
import com.jalvibex.library.SdkException;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.data.GenerationInfo;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.data.VideoInfoItem;
import com.jalvibex.library.lifecycle.LifecycleEventTypes;
import com.jalvibex.library.lifecycle.LifecycleEvents;
import com.jalvibex.library.resourcestore.ResourceStorage;
import com.jalvibex.library.send.SendListener;
import com.jalvibex.library.send.SendManager;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.CreateIssueResponse;
import com.jalvibex.library.serverapi.data.CreateSessionResponse;
import com.jalvibex.library.serverapi.data.Error;
import com.jalvibex.library.serverapi.data.LoadStatus;
import com.jalvibex.library.serverapi.data.network.NetworkStatus;
import com.jalvibex.library.task.AsyncTaskResult;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.video.FragmentMerger;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import retrofit2copy.Response;

public class PrepareAndSendBundleTask extends AsyncTask<Void, Integer, AsyncTaskResult<Boolean>>  {

    private static final String logTag = "c";

    private final String appToken;
    private boolean stopRequested = false;
    private final FragmentMerger bundleCollector = new FragmentMerger();
    private volatile ReportAttachmentsProvider attachmentsProvider;
    private volatile SendListener listener;

    private final List<GenerationInfo> generations;

    public PrepareAndSendBundleTask(String appToken, List<GenerationInfo> generations) {
        this.appToken = appToken;
        this.generations = generations;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected AsyncTaskResult<Boolean> doInBackground(Void... params) {
        Logger2.debug(logTag, "starting a job");

        // Keeps the last caught failure; a later successful generation does not reset it, so any
        // failure makes the final result an error.
        AsyncTaskResult<Boolean> result = null;

        // Kept across iterations, so once a valid session is found, later generations skip session
        // creation.
        CreateSessionResponse createSessionResponse = null;

        SendBundleInfo sendBundleInfo = null;

        for (final GenerationInfo generationInfo : generations) {

            // Cleared for each generation; it is read only right after uploadBundle, where a set
            // value ends the whole run.
            stopRequested = false;

            if (generationInfo.BundleState == GenerationInfo.State.SaveData) {
                continue;
            }

            Logger2.debug(logTag, "processing generation " + generationInfo.Generation + "; " + generationInfo.toJsonObject());

            // Reset so that an error for this generation is never reported with the previous
            // generation's bundle info.
            sendBundleInfo = null;

            try {
                final JalvibexCore core = JalvibexCore.getInstance();

                final ResourceStorage resourceStorage = core.getResourceStorage();

                CreateIssueRequest opts = null;

                if (generationInfo.BundleState == GenerationInfo.State.FormBundle) {
                    // Bundle info is loaded only after storage initialisation has finished;
                    // waiting is acceptable because this runs off the main thread.
                    final ScheduledFuture<?> initTaskFuture = core.getResourceStorage().getInitTaskFuture();
                    if (initTaskFuture != null) {
                        // the call is blocking
                        initTaskFuture.get();
                    }

                    sendBundleInfo = resourceStorage.loadSendBundleInfo(generationInfo.Generation, generationInfo.StorageType);

                    // For NDK crashes the last video fragment may lack a duration, so it is
                    // restored before the request is built.
                    if (sendBundleInfo.CrashInfo != null && sendBundleInfo.CrashInfo.isNdkCrash) {
                        restoreVideoDuration(sendBundleInfo);
                    }

                    opts = IssueUploader.prepareIssueRequest(this.appToken, generationInfo, sendBundleInfo, this.bundleCollector, this.attachmentsProvider);
                    // A null request means there is nothing to send, so the generation goes
                    // straight to Cleanup.
                    if (opts == null) {
                        generationInfo.BundleState = GenerationInfo.State.Cleanup;
                    } else {
                        generationInfo.BundleState = GenerationInfo.State.CreateIssue;
                    }

                    if (this.listener != null) {
                        this.listener.onStateChanged(generationInfo);
                    }
                }


                // Generations whose state counts as finished skip all network work and go on to
                // the cleanup check.
                if (!GenerationInfo.State.isSendingFinished(generationInfo.BundleState)) {
                    // Without a network the error is reported and the state is left unchanged, so
                    // the generation stays pending for a later run.
                    if (core.getNetworkMonitor().getNetworkStatus(core.getApplication()) == NetworkStatus.NotReachable) {
                        Logger2.debug(logTag, "network unavailable for generation: " + generationInfo.Generation);
                        if (this.listener != null) {
                            this.listener.onError(generationInfo, null, new SdkException("Network is unavailable").withErrorType(SdkException.ErrorType.NetworkUnavailable));
                        }

                        continue;
                    }

                    if (createSessionResponse == null || createSessionResponse.result == null) {
                        // If no session task can be started, the whole run ends with false and the
                        // remaining generations are left untouched.
                        final AsyncTask createSessionTask = SendManager.getInstance().startCreateSessionTask();
                        if (createSessionTask == null) {
                            result = new AsyncTaskResult<Boolean>(false);
                            return result;
                        }

                        // the call is blocking
                        createSessionTask.get();

                        createSessionResponse = core.getSessionState().getSessionResponse();
                        // A failed session skips only this generation; the local response still
                        // has no result, so the next generation tries again.
                        if (createSessionResponse == null || createSessionResponse.result == null) {
                            Logger2.debug(logTag, "server error generation: " + generationInfo.Generation + ", " + (createSessionResponse == null || createSessionResponse.error == null ? "" : createSessionResponse.error));
                            if (this.listener != null) {
                                this.listener.onError(generationInfo, null, new SdkException("Failed to initialize session.").withErrorType(SdkException.ErrorType.SessionNotInitialized));
                            }

                            continue;
                        } else if (createSessionResponse.result.isInvalid) {
                            if (createSessionResponse.error != null && createSessionResponse.error.code == 99013) {
                                if (this.listener != null) {
                                    this.listener.onError(generationInfo, null, new SdkException("Server too busy. Failed to initialize session.").withErrorType(SdkException.ErrorType.ServerTooBusy));
                                }
                            }
                            Logger2.debug(logTag, "result invalid for generation: " + generationInfo.Generation);
                            result = new AsyncTaskResult<Boolean>(false);
                            return result;
                        }
                    }

                    // Generations resumed past FormBundle have no built request, so it is loaded
                    // from storage.
                    if (opts == null) {
                        opts = resourceStorage.loadIssueRequest(generationInfo.Generation, generationInfo.StorageType);
                    }

                    // Tokens are applied on every pass, so a request loaded from storage carries
                    // the current session token.
                    IssueUploader.applyTokens(opts, createSessionResponse.result.access_token, this.appToken);

                    this.uploadBundle(opts, generationInfo);
                    // Set by busy answers in handleCreateIssueError; the run stops at once and
                    // later generations keep their state.
                    if (this.stopRequested) {
                        return new AsyncTaskResult<Boolean>(false);
                    }
                }

                if (generationInfo.BundleState == GenerationInfo.State.Cleanup) {
                    if (resourceStorage.cleanupGeneration(generationInfo.Generation) && this.listener != null) {
                        generationInfo.BundleState = GenerationInfo.State.Complete;
                        if (this.listener != null) {
                            this.listener.onStateChanged(generationInfo);
                        }
                    }
                }

            } catch (Throwable ex) {
                try {
                    result = this.notifyFailure(ex, generationInfo, sendBundleInfo);
                } catch (Exception notifyEx) {
                    Logger2.logException(logTag, "Failed to process error", notifyEx);
                    result = new AsyncTaskResult<Boolean>(ex);
                }
            }
        }

        if (result == null) {
            result = new AsyncTaskResult<Boolean>(true);
        }

        return result;
    }

    /**
     * Finds the newest fragment by timestamp and asks the video processor for its end time, then
     * stores it. Nothing is stored when there are no fragments, when the item is missing, when
     * DurationMs is already set, or when the end comes before the start. For example, start 1000
     * and end 900 is only logged.
     */
    private static void restoreVideoDuration(SendBundleInfo sendBundleInfo) throws IOException {
        ArrayList<String> keys = sendBundleInfo.VideoInfo.getKeys();
        if (keys.size() == 0) {
            return;
        }

        String lastFragmentPath = latestFragmentPath(keys);
        VideoInfoItem lastFragmentInfo = sendBundleInfo.VideoInfo.get(lastFragmentPath);
        if (lastFragmentInfo == null) {
            Logger2.error(logTag, "Failed to restore duration because of null VideoInfoItem for fragment with path: " + lastFragmentPath);
            return;
        }

        if (lastFragmentInfo.DurationMs != null) {
            Logger2.log(logTag, "Last fragment duration is already set for crash, no need to restore it", true);
            return;
        }

        long endTimestamp = JalvibexCore.getInstance().getVideoProcessor().getEndTimestamp(Collections.singletonList(lastFragmentPath));
        if (endTimestamp < lastFragmentInfo.TimestampMs) {
            Logger2.error(logTag, StringUtils.formatWithDefaultLocale("Restored end timestamp {0} that is smaller than start timestamp {1}", endTimestamp, lastFragmentInfo.TimestampMs));
            return;
        }

        lastFragmentInfo.setEndTimestamp(endTimestamp);
    }

    /**
     * Scans linearly and keeps the path with the highest timestamp; on ties the earlier path wins,
     * so timestamps 5, 9, 9 pick the second path. Needs a non-empty list, which the caller checks.
     */
    private static String latestFragmentPath(List<String> fragmentPaths) {
        String latest = fragmentPaths.get(0);
        for (int i = 1; i < fragmentPaths.size(); i++) {
            String current = fragmentPaths.get(i);
            long latestTimestamp = ResourceStorage.getFragmentTimestamp(latest);
            long currentTimestamp = ResourceStorage.getFragmentTimestamp(current);

            if (currentTimestamp > latestTimestamp) {
                latest = current;
            }
        }
        return latest;
    }

    private AsyncTaskResult<Boolean> notifyFailure(Throwable ex, GenerationInfo generationInfo, SendBundleInfo sendBundleInfo) {
        if (this.listener != null) {
            this.listener.onError(generationInfo, sendBundleInfo, ex);
        }
        return new AsyncTaskResult<Boolean>(ex);
    }

    /**
     * Handles both upload phases in one call: a successful create-issue with an endpoint falls
     * straight into the upload phase below.
     */
    private void uploadBundle(CreateIssueRequest opts, GenerationInfo generationInfo) throws IOException, SdkException {
        final JalvibexCore core = JalvibexCore.getInstance();
        final ResourceStorage crashUtils = core.getResourceStorage();
        final File bundleFile = new File(crashUtils.getBundlePath(generationInfo.Generation, generationInfo.StorageType));

        if (generationInfo.BundleState == GenerationInfo.State.CreateIssue) {
            Logger2.debug(logTag, "sending bundle: create issue; generation: " + generationInfo.Generation);

            LifecycleEvents.getInstance().dispatch(LifecycleEventTypes.BeforeReportUploaded);

            // The bundle size is sent with the create-issue request, before the file itself is
            // uploaded.
            final Response<CreateIssueResponse> createIssueResponseResponse = IssueUploader.createIssue(opts, bundleFile.length());
            if (!createIssueResponseResponse.isSuccessful() || !createIssueResponseResponse.body().ok || createIssueResponseResponse.body().error != null) {

                this.handleCreateIssueError(generationInfo, opts, createIssueResponseResponse);

                return;
            }

            generationInfo.CreateIssueResponse = createIssueResponseResponse.body();

            // With no endpoint the method returns while the state is still CreateIssue, so a later
            // run repeats the create-issue step.
            if (StringUtils.isNullOrEmpty(generationInfo.CreateIssueResponse.result.endpoint)) {
                Logger2.error(logTag, "Endpoint is null or empty in response " + generationInfo.CreateIssueResponse);
                return;
            }

            Logger2.log(logTag, "Endpoint for generation " + generationInfo.Generation + " is " + generationInfo.CreateIssueResponse.result.endpoint, true);
            generationInfo.BundleState = GenerationInfo.State.UploadBundle;
            if (this.listener != null) {
                this.listener.onStateChanged(generationInfo);
            }
        }

        if (generationInfo.BundleState == GenerationInfo.State.UploadBundle) {
            Logger2.debug(logTag, "sending bundle: upload bundle; generation: " + generationInfo.Generation);

            LoadStatus loadStatus;
            IOException loadingException = null;
            try {
                final Response<?> uploadBundleResponse = IssueUploader.uploadBundle2(generationInfo.CreateIssueResponse.result.endpoint, bundleFile, opts.bundle_md5);
                if (uploadBundleResponse.isSuccessful()) {
                    loadStatus = LoadStatus.Completed;
                } else {
                    loadStatus = LoadStatus.Failed;
                }

            } catch (IOException ex) {
                loadStatus = LoadStatus.Failed;
                loadingException = ex;
            }

            // When the server need not hear of upload errors, the error is reported and the state
            // stays UploadBundle. loadingException is null when the HTTP call failed without
            // throwing.
            if (loadStatus == LoadStatus.Failed) {
                // if we don't need to report Amazon upload error, we are done
                if (!generationInfo.NotifyServerOnBundleUploadError) {
                    if (this.listener != null) {
                        this.listener.onError(generationInfo, null, loadingException);
                    }
                    return;
                }

                // In this case the failure is only logged, and the generation still moves to
                // Cleanup below.
                Logger2.logException(logTag, "Loading to Amazon failed", loadingException);
            }

            Logger2.log(logTag, StringUtils.formatWithDefaultLocale("Loaded bundleFile ( {0} B) for generation {1} to {2}",
                    bundleFile.length(), generationInfo.Generation, generationInfo.CreateIssueResponse.result.endpoint), true);

            // Storage is released for both outcomes once the upload phase reaches this point.
            core.getResourceStorage().releaseStorage(generationInfo.StorageType);

            generationInfo.BundleState = GenerationInfo.State.Cleanup;
            if (this.listener != null) {
                this.listener.onStateChanged(generationInfo);
            }

            // AfterReportUploaded fires only on a real success, even though Cleanup follows either
            // outcome.
            if (loadStatus == LoadStatus.Completed) {
                LifecycleEvents.getInstance().dispatch(LifecycleEventTypes.AfterReportUploaded);
            }
        }
    }

    /**
     * 429, 503 and 99013 set stopRequested and leave the state unchanged. 14002 clears the session
     * in core and also leaves the state unchanged. A missing error object, or any unlisted code,
     * throws into doInBackground's catch. 99099, 99098, 12003 and 12004 fall through to Cleanup,
     * so the bundle is dropped.
     */
    private void handleCreateIssueError(GenerationInfo generationInfo, CreateIssueRequest opts, Response<CreateIssueResponse> response) throws SdkException {
        final JalvibexCore core = JalvibexCore.getInstance();

        if (response.code() == 429 || response.code() == 503) {
            this.stopRequested = true;
            if (this.listener != null) {
                SdkException exception = new SdkException("Server too busy. Failed to upload issue.");
                this.listener.onError(generationInfo, null, exception.withErrorType(SdkException.ErrorType.ServerTooBusy));
            }
        } else {
            Error error;
            if (response.body() != null) {
                error = response.body().error;
            } else error = null;

            if (error == null) {
                throw new SdkException(this.buildErrorMessage(response, null));
            } else {
                switch (error.code) {
                    case 99099:
                        Logger2.warn(logTag, "Server asked to kill SDK");
                        core.shutdown();
                        break;

                    case 99098:
                        CreateSessionTask.handleUnsupportedSdk();
                        break;

                    case 99013:
                        this.stopRequested = true;
                        if (this.listener != null) {
                            SdkException exception = new SdkException("Server too busy. Failed to upload issue.");
                            this.listener.onError(generationInfo, null, exception.withErrorType(SdkException.ErrorType.ServerTooBusy));
                        }

                        return;

                    case 14002:
                        core.getSessionState().setSessionResponse((CreateSessionResponse) null);
                        if (this.listener != null) {
                            SdkException exception = new SdkException("Session not found.");
                            this.listener.onError(generationInfo, null, exception.withErrorType(SdkException.ErrorType.SessionNotInitialized));
                        }

                        return;

                    case 12003:
                        Logger2.log(logTag, "Server asked not upload and drop the issue", true);
                        break;
                    case 12004:
                        Logger2.log(logTag, "Server asked not upload and drop the crash", true);

                        // Besides dropping the bundle, the request's crash signatures are
                        // registered to be ignored.
                        core.getCrashRegistry().ignoreSignatures(opts.signatures);
                        break;
                    default:
                        throw new SdkException(this.buildErrorMessage(response, error));
                }
            }

            generationInfo.CreateIssueResponse = response.body();
            generationInfo.BundleState = GenerationInfo.State.Cleanup;
            if (this.listener != null) {
                this.listener.onStateChanged(generationInfo);
            }
        }
    }

    /**
     * Builds "PrepareAndSendBundleTask failed with error: [" plus the error, a line separator and
     * the error body text, then "]". A failure to read the body is ignored, so a message is always
     * returned.
     */
    private String buildErrorMessage(Response<?> response, Error error) {
        final StringBuilder sb = new StringBuilder();
        if (error != null) {
            sb.append(error).append(StringUtils.getLineSeparator());
        }
        try {
            if (response.errorBody() != null) {
                sb.append("error body: ").append(response.errorBody().string());
            }
        } catch (IOException ignored) {}

        return "PrepareAndSendBundleTask failed with error: [" + sb.toString() + "]";
    }

    /**
     * Attachments provider and listener are volatile, so values set from the calling thread are
     * visible to doInBackground.
     */
    public void setAttachmentsProvider(ReportAttachmentsProvider attachmentsProvider) {
        this.attachmentsProvider = attachmentsProvider;
    }

    public void setListener(SendListener listener) {
        this.listener = listener;
    }
}
