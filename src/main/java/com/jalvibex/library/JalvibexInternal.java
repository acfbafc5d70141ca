/*
 * Runs an issue-reporting and screen-recording SDK through one singleton that exposes static
 * public calls, tracks activities, drives screen capture through a small state machine, and builds
 * and sends reports. Launching runs launchInternal under stateLock, which initializes
 * JalvibexCore, registers listeners and event collectors, and checks for pending crash data. It
 * then starts recording or restarts the session, and startRecording, startScreenCaptureResume2 and
 * the capture callback move the state from Paused to ScreenCaptureResumeFinished. A report first
 * stops capture through stopAndWait and stopCapture, then runs a follow-up Runnable that sends the
 * bundle through SendManager, and restart2 then begins a new session. Most public calls need a
 * prior launch and log a warning instead when it has not happened.
 */
package com.jalvibex.library;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.jalvibex.library.activity.FeedbackActivity;
import com.jalvibex.library.attachment.AttachmentUtils;
import com.jalvibex.library.attachment.ExtendedReport;
import com.jalvibex.library.attachment.ReportAttachmentsProvider;
import com.jalvibex.library.capture.ScreenCapture;
import com.jalvibex.library.crashes.CrashHandler;
import com.jalvibex.library.crashes.CrashMonitor;
import com.jalvibex.library.data.AdditionalDataCapture;
import com.jalvibex.library.data.AppLifecycleListener;
import com.jalvibex.library.data.JalvibexAppearance;
import com.jalvibex.library.data.CompositeVideoInfo;
import com.jalvibex.library.data.CrashInfo;
import com.jalvibex.library.data.DiskMemoryLevel;
import com.jalvibex.library.data.InternalVideoMode;
import com.jalvibex.library.data.IssueSeverity;
import com.jalvibex.library.data.IssueType;
import com.jalvibex.library.data.NoVideoReason;
import com.jalvibex.library.data.ReportType;
import com.jalvibex.library.data.SendBundleInfo;
import com.jalvibex.library.events.ActivityTracker;
import com.jalvibex.library.events.AppEventListener;
import com.jalvibex.library.events.AppStateTracker;
import com.jalvibex.library.events.BaseEventTracker;
import com.jalvibex.library.events.JalvibexLogLevel;
import com.jalvibex.library.events.CompositeEventListener;
import com.jalvibex.library.events.EventCollector;
import com.jalvibex.library.events.TraceEventProvider;
import com.jalvibex.library.events.TraceProvider;
import com.jalvibex.library.events.persistence.EventRecorder;
import com.jalvibex.library.events.touch.TouchTracker;
import com.jalvibex.library.feedback.OnNewFeedbackListener;
import com.jalvibex.library.lifecycle.LifecycleEventDispatcher;
import com.jalvibex.library.lifecycle.LifecycleEventListener;
import com.jalvibex.library.lifecycle.LifecycleEventTypes;
import com.jalvibex.library.logs.LogCollector;
import com.jalvibex.library.logs.LogFilter;
import com.jalvibex.library.ndk.NativeCrashHandler;
import com.jalvibex.library.ndk.NativeLibLoader;
import com.jalvibex.library.network.NetworkEventFilter;
import com.jalvibex.library.network.NetworkEventRecorder;
import com.jalvibex.library.resourcestore.PreferenceStore;
import com.jalvibex.library.send.OnChangeReportFieldsListener;
import com.jalvibex.library.send.ReportFields;
import com.jalvibex.library.send.ReportFieldsFilter;
import com.jalvibex.library.send.SendBundleActivity;
import com.jalvibex.library.send.SendManager;
import com.jalvibex.library.serverapi.data.CreateIssueRequest;
import com.jalvibex.library.serverapi.data.ScreenshotAttrs;
import com.jalvibex.library.serverapi.data.event.GeneralEvent;
import com.jalvibex.library.serverapi.data.event.TraceEvent;
import com.jalvibex.library.util.ExceptionUtils;
import com.jalvibex.library.util.HandlerUtils;
import com.jalvibex.library.util.InstantAppUtils;
import com.jalvibex.library.util.Logger2;
import com.jalvibex.library.util.NetworkLoggingHelper;
import com.jalvibex.library.util.ObjectUtils;
import com.jalvibex.library.util.ProcessUtils;
import com.jalvibex.library.util.StringUtils;
import com.jalvibex.library.util.gui.ActivityUtils;
import com.jalvibex.library.util.gui.ViewUtils;
import com.jalvibex.library.view.PreReportDialog;
import com.fullstory.FS;
import com.squareup.picasso.OkHttp3Downloader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import squareup.seismiccopy.ShakeDetector;

/**
 * Holds all recording state in one lazily created instance, reached through getInstance. The
 * public static methods are thin wrappers that check the launched flag and then delegate to the
 * instance or to JalvibexCore.
 */
public class JalvibexInternal {

    /**
     * Tag for the internal Logger2 debug and error output; defaultTag is the one used for warnings
     * written through FS.
     */
    private static final String logTag = "JalvibexInternale";

    public static final String defaultTag = "JalvibexInternal";

    /**
     * Created on first use by getInstance and never replaced, so every static method and every
     * listener shares the same fields.
     */
    private static JalvibexInternal instance = null;



    /**
     * Collectors registered by initializeListeners: startRecording starts each of them,
     * stopCaptureWithDialog stops each of them, and traceProvider merges their traces. The list is
     * only added to, so a repeated launch relies on the guards in initializeListeners to avoid
     * duplicates.
     */
    private final ArrayList<TraceEventProvider> eventSources = new ArrayList<>();

    /**
     * Set to true only at the end of a successful first launchInternal and set to false by stop();
     * it is volatile because the public API reads it from any thread.
     */
    private volatile boolean launched;
    /**
     * Set by the Activity overloads of launch. When true, going to the background only releases
     * capture instead of stopping it fully, returning to the foreground does nothing, and the
     * recording notification may show while the last activity is usable.
     */
    private boolean launchedWithActivity;

    /**
     * Recording progress. The normal order is Paused, then ListenersResumed, then
     * ScreenCaptureResumeStarted, then ScreenCaptureResumeFinished. PauseRequested marks a stop
     * that arrived before capture had finished starting.
     */
    private volatile RecordingState state = RecordingState.Paused;
    /**
     * Written by setState before each change and read back by handleAppStateChanged2 to cancel a
     * pending PauseRequested when the app returns to the foreground.
     */
    private volatile RecordingState previousState;
    /**
     * Guards the state transitions, activityActive, additionalDataCapture and the whole launch
     * sequence; the main-thread start and stop paths lock it too.
     */
    private final Object stateLock = new Object();
    private final Object monitorLock = new Object();

    /**
     * When true, recording waits for the next activity start instead of starting at launch.
     * setDeferredStart writes it to PreferenceStore as well, so launchInternal reads it back after
     * the process restarts.
     */
    private boolean deferredStart;
    /**
     * Assigned in startScreenCaptureResume2 and cleared by releaseScreenCapture only when video
     * recording is stopped. A simple pause keeps the reference so the activity callbacks still
     * reach it.
     */
    private ScreenCapture screenCapture;
    /**
     * Set when onActivityCreated starts recording and cleared in onActivityStopped. It stops
     * onActivityStarted from starting recording a second time for the same activity.
     */
    private boolean activityActive;
    /**
     * Weak references, so the SDK never keeps a finished activity or the application from being
     * collected; read them through getLastActivity and getApplication, which return null once the
     * object is gone.
     */
    private WeakReference<Activity> lastActivity;
    private WeakReference<Application> application;

    /**
     * Exists only when the crash monitor option is on at launch. It is started and stopped
     * together with the event collectors.
     */
    private CrashMonitor crashMonitor;

    /**
     * Created once on the first launch. It is started when capture finishes initializing and
     * shake-to-report is enabled, and it is stopped in stopCaptureWithDialog.
     */
    private ShakeDetector shakeDetector;

    /**
     * Together with pendingOrigin and pendingBundle, holds a report while the ReportFieldsFilter
     * callbacks run. The two OnChangeReportFieldsListener fields read these values back when the
     * filter answers.
     */
    private ReportType pendingReportType;
    private String pendingOrigin;
    private SendBundleInfo pendingBundle;
    /**
     * When set, report creation pauses and hands the fields to this filter, and the flow continues
     * only from its callback.
     */
    private ReportFieldsFilter reportFieldsFilter;

    /**
     * Makes saveVideoSegment run only on the first collector start after launch; stop() resets it
     * so a relaunch records a fresh segment.
     */
    private boolean eventsStarted = false;

    /**
     * Passed to PreReportDialog when capture stops for reporting; it is written under stateLock by
     * setAdditionalDataCapture.
     */
    private AdditionalDataCapture additionalDataCapture;
    /**
     * Filled when launch is called again while already launched; startScreenCaptureResume2 applies
     * it once and then clears it.
     */
    private ServiceModeState serviceModeState;

    /**
     * Present only when log capture is enabled; sendBundleWithVideo flushes it before each send so
     * the latest entries reach the report.
     */
    private LogCollector logCollector;

    /**
     * Wall-clock time at the end of launchInternal; crashListener compares the crash time with it
     * to flag crashes during start-up.
     */
    private long launchTime;

    /**
     * Resumes showReportDialogInternal2 after the filter has changed the fields: it merges them
     * into pendingBundle and then opens the report screen with the saved type and origin.
     */
    private OnChangeReportFieldsListener beforeReportListener = new OnChangeReportFieldsListener() {
        @Override
        public void onChanged(final ReportFields fields) {
            Logger2.debug(logTag, "mBeforeReportCreatedListener onChanged() is called", true);
            applyReportFields(fields, pendingBundle);
            startSendBundleActivity(pendingReportType, pendingOrigin, pendingBundle);
        }
    };

    /**
     * Resumes onSendBundleResult after the filter has changed the fields. It does the same
     * send-then-restart that the unfiltered path does directly, so the session still rolls over.
     */
    private OnChangeReportFieldsListener afterReportListener = new OnChangeReportFieldsListener() {
        @Override
        public void onChanged(final ReportFields fields) {
            Logger2.debug(logTag, "mAfterReportCreatedListener onChanged() is called", true);
            applyReportFields(fields, pendingBundle);
            JalvibexInternal.getInstance().sendBundle(pendingBundle, true);

            Logger2.debug(logTag, "Calling restart() inside OnChangeReportFieldsListener()", true);

            JalvibexInternal.getInstance().restart2();
        }
    };

    /**
     * Called by ScreenCapture once a capture start attempt has finished, whether or not it
     * succeeded; this is the only place state reaches ScreenCaptureResumeFinished.
     */
    private final ScreenCapture.ResultListener screenCaptureListener = new ScreenCapture.ResultListener() {
        @Override
        public void onInitialized(boolean started) {
            JalvibexCore core = JalvibexCore.getInstance();

            // RecordingNotStarted is set by restart2; once capture has initialized it is no longer
            // accurate, so it is replaced with Unknown.
            if(core.getNoVideoReason() == NoVideoReason.RecordingNotStarted) {
                Logger2.debug(logTag, "mScreenCaptureInitializedListener: NoVideoReason.Unknown", true);
                core.setNoVideoReason(NoVideoReason.Unknown);
            }

            synchronized (stateLock) {
                // A backup left pending is folded in here, and sending is resumed because it may
                // have been held back while the backup was pending.
                if(BackupHelper.isBackupPending(core.getPreferenceStore())) {
                    BackupHelper.processBackup(core);
                    SendManager.getInstance().resumeSending();
                }

                // The state is moved to Finished before the pending-pause check. A stop that
                // arrived during start-up left PauseRequested, and stopAndWait only tears capture
                // down in the Finished state, so that order is what makes the deferred stop
                // actually run.
                RecordingState prevState = state;
                setState(RecordingState.ScreenCaptureResumeFinished);

                if (prevState == RecordingState.PauseRequested) {
                    stopAndWait(true, StopReason.Other, null);
                } else {
                    if(getApplication() != null) {
                        if(core.getOptions().isShakeToReportEnabled()) {
                            SensorManager sm = (SensorManager) getApplication().getSystemService(Context.SENSOR_SERVICE);

                            // On API 31 and later the detector is started with an explicit
                            // SENSOR_DELAY_GAME rate; older versions use the detector's own
                            // default.
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                shakeDetector.start(sm, SensorManager.SENSOR_DELAY_GAME);
                            }
                            else {
                                shakeDetector.start(sm);
                            }
                        }

                        showRecordingNotification();
                    }
                }
            }

            // Unity builds are told the outcome, passing through the started flag reported by
            // ScreenCapture.
            if(core.isFramework("unity")) {
                JalvibexUnityAdapter.onRecordingStarted(started);
            }
        }
    };

    /**
     * Runs on an uncaught crash: it stops capture, sends a crash report, begins a new session, and
     * stores crash markers that the next launchInternal reads to dispatch RelaunchedAfterCrash.
     */
    private final CrashHandler.CrashListener crashListener = new CrashHandler.CrashListener() {
        @Override
        public void onCrash(CrashInfo info) {
            stopAndWait(true, StopReason.Other, null);

            JalvibexCore core = JalvibexCore.getInstance();
            // The session id is read before startNewSession below, so the stored crash session id
            // names the session the crash happened in.
            int sessionId = core.getSessionStorage().getSessionId();
            info.uuid = core.generateUuid();

            SendBundleInfo crashBundle = new SendBundleInfo(
                    core.getNoVideoReason(),
                    info.exception.name,
                    info.exception.reason,
                    core.getOptions().getDefaultCrashSeverity()
            );

            crashBundle.Type = IssueType.Crash;
            crashBundle.CrashDetails = info;
            crashBundle.Email = core.getEmail();

            // Sent with sendScreenshot true, which makes sendBundleWithVideo attach video info and
            // call SendManager.send rather than just closing the session.
            sendBundle(crashBundle, true);

            core.getSessionStorage().startNewSession();
            core.getPreferenceStore().setCrashed(true);
            core.getPreferenceStore().setCrashSessionState(core.getSessionState());
            core.getPreferenceStore().setCrashTime(System.currentTimeMillis());
            core.getPreferenceStore().setCrashSessionId(sessionId);

            // Example: a crash 3200 ms after launch gives 3200, which is at most 5000, so the
            // app-launch-crash flag is stored; a later launch with DetectAppLaunchCrash then sends
            // pending reports synchronously. A crash before launchTime is set gives a huge value
            // and is not flagged.
            long date = new Date().getTime() - launchTime;

            if(date <= 5000) {
                Logger2.debug(logTag, "AppLaunchCrash detected within 5sec launch period", true);

                core.getPreferenceStore().setAppLaunchCrash(true);
            }
        }
    };

    /**
     * Wired in through registerEventSources. It ignores everything until launched and reacts only
     * to app_state events, posting the change to the main thread because handling it stops or
     * starts capture.
     */
    private final AppEventListener eventListener = new AppEventListener() {
        @Override
        public void onEvent(final String eventName, final Object value) {
            if (!launched) {
                return;
            }

            if ("app_state".equals(eventName)) {
                HandlerUtils.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The value is turned into a string and parsed into an AppState; any
                            // failure is logged so that it cannot crash the main thread.
                            handleAppStateChanged2(EventRecorder.AppState.fromString(value.toString()));
                        } catch (Exception | OutOfMemoryError e) {
                            Logger2.error(logTag, "Failed to handle app state change.", e);
                        }
                    }
                });
            }
        }
    };

    private final ShakeDetector.Listener shakeListener = new ShakeDetector.Listener() {
        @Override
        public void hearShake() {
            // A shake opens the same report flow as the public dialog call, with type ShakeDevice
            // and no caller origin.
            showReportDialogInternal2(ReportType.ShakeDevice, null, null);
        }
    };

    private final AppLifecycleListener lifecycleListener = new AppLifecycleListener() {
        @Override
        public void onFirstActivityCreated(Bundle savedInstanceState) {
            // A first activity created without saved state is a fresh start, so capture is told to
            // remove fragments; onActivityCreated turns this off again when an activity is
            // restored from saved state.
            if (savedInstanceState == null) {
                ScreenCapture.getInstance().setRemoveFragments(true);
            }
        }
    };

    /**
     * Receives the activity lifecycle through activityTracker and links it to recording:
     * activities start capture while it is waiting for one, and they are forwarded to the touch
     * tracker, the capture and the secure-view manager.
     */
    private final BaseEventTracker activityListener = new BaseEventTracker() {
        @Override
        public void onActivityCreated(final Activity activity, final Bundle savedInstanceState) {
            synchronized (stateLock) {
                if (savedInstanceState != null) {
                    ScreenCapture.getInstance().setRemoveFragments(false);
                }

                // These two states mean the listeners are running but capture still needs an
                // activity, so a newly created activity is used to start it.
                if (state == RecordingState.ListenersResumed || state == RecordingState.ScreenCaptureResumeStarted) {
                    startRecording(activity);
                    activityActive = true;
                }
            }
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            synchronized (stateLock) {
                // startScreenCaptureResume2 does not start capture while a
                // RequestPermissionsActivity is present, so when that activity is destroyed
                // recording is started again with the last activity.
                if (activity instanceof RequestPermissionsActivity) {
                    if (state == RecordingState.ListenersResumed || state == RecordingState.ScreenCaptureResumeStarted) {
                        Logger2.debug(logTag, "Calling start() inside onActivityDestroyed(activity) with activity " + activity, true);
                        startWithoutActivity();
                    }
                }
            }

            if(JalvibexCore.getInstance().getSecureViewManager() != null) {
                JalvibexCore.getInstance().getSecureViewManager().onActivityDestroyed(activity);
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
            if(JalvibexCore.getInstance().getTouchTracker() != null) {
                JalvibexCore.getInstance().getTouchTracker().onActivityPaused(activity);
            }
        }

        @Override
        public void onActivityResumed(final Activity activity) {
            // A resumed activity always becomes the last activity, while onActivityStarted only
            // fills it when it is empty, so the foreground activity wins.
            lastActivity = new WeakReference<>(activity);
            Logger2.debug(logTag, "mLastActivity is set to " + activity + " in onActivityResumed()", true);

            if(JalvibexCore.getInstance().getTouchTracker() != null) {
                JalvibexCore.getInstance().getTouchTracker().onActivityResumed(activity);
            }

            if(screenCapture != null) {
                screenCapture.getActivityLifecycleCallbacks().onActivityResumed(activity);
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Only fills an empty reference, so a started activity behind the resumed one does not
            // replace it.
            if (getLastActivity() == null) {
                lastActivity = new WeakReference<>(activity);
            }

            Logger2.debug(logTag, "mLastActivity is set to " + activity + " in onActivityStarted()", true);

            if(JalvibexCore.getInstance().getTouchTracker() != null) {
                JalvibexCore.getInstance().getTouchTracker().onActivityStarted(activity);
            }

            synchronized (stateLock) {
                // Starts capture once for each activity. A start that is waiting for an activity
                // is taken up right away; otherwise a deferred start is taken up only when the
                // report UI is not showing, and the flag is cleared first so it runs once.
                if (!activityActive) {
                    if (state == RecordingState.ListenersResumed || state == RecordingState.ScreenCaptureResumeStarted) {
                        startRecording(activity);
                    } else if(!JalvibexCore.getInstance().getReportUiState().isActive()){
                        if(deferredStart) {
                            setDeferredStart(false);
                            startRecording(activity);
                        }
                    }
                }

                // The notification is shown again on each activity start while capture is running,
                // because onActivityStopped hides it when no activity is started.
                if (state == RecordingState.ScreenCaptureResumeFinished) {
                    showRecordingNotification();
                }
            }

            JalvibexCore.getInstance().getHierarchyChecker().getActivityLifecycleCallbacks().onActivityStarted(activity);

            if(JalvibexCore.getInstance().getSecureViewManager() != null) {
                JalvibexCore.getInstance().getSecureViewManager().onActivityStarted(activity);
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
            JalvibexCore core = JalvibexCore.getInstance();

            if(core.getTouchTracker() != null) {
                core.getTouchTracker().onActivityStopped(activity);
            }

            if (screenCapture != null) {
                screenCapture.getActivityLifecycleCallbacks().onActivityStopped(activity);
            }

            synchronized (stateLock) {
                // Cleared so the next activity start can start capture again if the state calls
                // for it.
                activityActive = false;
            }

            // A count of zero means no activity of the app is visible, so the recording
            // notification is removed.
            if(activityTracker != null && activityTracker.getStartedActivityCount() == 0) {
                core.getRecordingNotification().hide(getApplication());
            }
        }
    };

    /**
     * Supplies the trace snapshot for the event recorder. Maps from each source are merged in list
     * order, so a later source overwrites an earlier one with the same key. Unity traces go in
     * last, and JalvibexCore.applyTraces then adjusts the combined map before it is returned.
     */
    private final TraceProvider traceProvider = new TraceProvider() {
        @Override
        public HashMap<String, TraceEvent> getTraces() {
            HashMap<String, TraceEvent> result = new HashMap<>();

            for(TraceEventProvider tep : eventSources) {
                HashMap<String, TraceEvent> map = tep.getTraces();
                if(map != null) {
                    result.putAll(map);
                }
            }

            HashMap<String, TraceEvent> unityTraces = JalvibexUnityAdapter.getEventsState();
            if(unityTraces != null) {
                result.putAll(unityTraces);
            }

            JalvibexCore.getInstance().applyTraces(result);

            return result;
        }
    };

    /**
     * Created with the instance and given the lifecycle listener in the constructor. It is
     * registered with the application, and given activityListener, only once by
     * initializeListeners.
     */
    private final ActivityTracker activityTracker = new ActivityTracker();

    /**
     * Private, so getInstance is the only way to create the instance.
     */
    private JalvibexInternal() {
        activityTracker.setAppLifecycleListener(lifecycleListener);
    }

    // Add Network Logging for the http client provided by Square library http://square.github.io/okhttp/
    /**
     * Add Network Logging capabilities for the http client provided by <a href="http://square.github.io/okhttp/">Square library</a>.
     * @param builder OkHttpClient.Builder
     *
     */
    public static OkHttpClient.Builder addNetworkLoggingToOkHttpBuilder(OkHttpClient.Builder builder) {
        // A null builder returns null without logging; otherwise the helper returns the builder
        // with network logging added.
        if(builder == null) {
            return null;
        }

        Logger2.debug("API_CALL", "addNetworkLoggingToOkHttpBuilder() method called", true);

        return NetworkLoggingHelper.addToOkHttpBuilder(builder);
    }

    /**
     * Add Network Logging capabilities for the http client provided by <a href="http://square.github.io/okhttp/">Square library</a>.
     * @param client OkHttpClient
     */
    public static void addNetworkLoggingToOkHttpClient(com.squareup.okhttp.OkHttpClient client) {
        // A null client is ignored silently.
        if(client != null) {
            Logger2.debug("API_CALL", "addNetworkLoggingToOkHttpClient() method called", true);

            NetworkLoggingHelper.addToOkHttpClient(client);
        }
    }


    /**
     * Add Network Logging capabilities for image downloader in <a href="https://github.com/square/picasso">Picasso library</a>.
     * @param downloader OkHttp3Downloader
     */
    public static boolean addNetworkLoggingToPicassoDownloader(OkHttp3Downloader downloader) {
        // A null downloader returns false; otherwise the helper's result is passed through.
        if(downloader == null) {
            return false;
        }

        return NetworkLoggingHelper.addToPicassoDownloader(downloader);
    }

    /**
     * Adds activity name to secure activities list.
     * @param activityName activity name
     */
    public static void addSecureActivity(String activityName) {
        // Null or empty names are ignored, and tracker failures are logged, never thrown to the
        // app.
        if (StringUtils.isNullOrEmpty(activityName)) return;

        Logger2.debug("API_CALL", "addSecureActivity() method called for " + activityName, true);

        try {
            getInstance().activityTracker.addSecureActivity(activityName);
        }
        catch (Exception | OutOfMemoryError e) {
            Logger2.error(logTag, "Failed to add secure activity with name " + activityName, e);
        }
    }

    /**
     * Adds secure rectangle that should be hidden from captured images.
     * @param rect secure rectangle
     */
    public static void addSecureRectangle(Rect rect) {
        // Unlike addSecureView, this does not check that the SDK is launched before calling the
        // secure-view manager.
        Logger2.debug("API_CALL", "addSecureRectangle() method called for " + rect, true);

        JalvibexCore.getInstance().getSecureViewManager().addSecureRectangle(rect);
    }

    /**
     * Adds view instance to secure views list, so it will be hidden from captured images.
     * @param view secure view
     */
    public static void addSecureView(View view) {
        // Shows the guard used by most public calls: without a launch it writes a warning through
        // FS and does nothing.
        if(getInstance().launched) {
            Logger2.debug("API_CALL", "addSecureView() method called", true);

            JalvibexCore.getInstance().getSecureViewManager().addSecureView(view, false);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.addSecureView()");
        }
    }

    /**
     * Adds all views from the given layout to secure views list, so they will be hidden from captured images.
     * @param layoutInt layout id
     * @param activity Activity
     * @return whether add operation was successful
     */
    public static boolean addSecureViews(int layoutInt, Activity activity) {
        if(getInstance().launched) {
            // Returns false for a null activity, and also when not launched.
            if(activity == null) return false;

            Logger2.debug("API_CALL", "addSecureViews() method called for layoutId: " + layoutInt, true);

            return JalvibexCore.getInstance().getSecureViewManager().addSecureViews(layoutInt, activity);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.addSecureViews()");
        }
        return false;
    }

    /**
     * Adds WebView instance to secure views list, so it will be hidden from captured images.
     * @param view WebView secure WebView
     */
    public static void addSecureWebView(WebView view) {
        if(getInstance().launched) {
            Logger2.debug("API_CALL", "addSecureWebView() method called", true);

            JalvibexCore.getInstance().getSecureViewManager().addSecureWebView(view);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.addSecureWebView()");
        }
    }

    /**
     * Runs the hierarchy check on the current activity.
     */
    public static void checkHierarchyInternal() {
        // Does nothing when the tracker has no current activity.
        Activity activity = getInstance().activityTracker.getCurrentActivity();
        if(activity != null) {
            JalvibexCore.getInstance().getHierarchyChecker().check(activity);
        }
    }

    /**
     * Clears all custom attributes.
     */
    public static void clearAllAttributes() {
        Logger2.debug("API_CALL", "clearAllAttributes() method called", true);

        JalvibexCore.getInstance().clearAllAttributes();
    }

    /**
     * Clears custom attribute with a specific name.
     * @param name attribute name
     */
    public static void clearAttribute(String name) {
        Logger2.debug("API_CALL", "clearAttribute() method called for name: " + name, true);

        // Clearing is done by storing null; the cast picks the Object overload of setAttribute.
        JalvibexCore.getInstance().setAttribute(name, (Object)null);
    }

    /**
     * Returns object which can be used to fill issue fields and initiate issue upload, when recording was stopped.
     * @return ExtendedReport or null
     */
    public static ExtendedReport createReport() {
        Logger2.debug("API_CALL", "createReport() method called", true);

        ExtendedReport report = null;
        JalvibexCore core = JalvibexCore.getInstance();

        // Returns null until JalvibexCore has options and a preference store.
        if(core.getOptions() == null || core.getPreferenceStore() == null) {
            return null;
        }

        // A report is only built after stop() has saved the stopped flag; otherwise, or if
        // building throws, null is returned.
        if(core.getPreferenceStore().isStopped()) {
            try {
                report = new ExtendedReport(IssueType.Bug, core.getOptions().getDefaultBugSeverity(), core.getScreenshot());
            }
            catch (Exception e) {
                Logger2.error(logTag, "createReport() method failed", e);
            }
        }

        return report;
    }

    /**
     * Adds custom event.
     * @param name event name
     */
    public static void event(String name) {
        // The event overloads do not check launched; they go straight to the core event recorder.
        getEventRecorder().addEvent(new GeneralEvent().withName(name));
    }

    /**
     * Adds custom event with parameters.
     * @param name event name
     * @param params event parameters
     */
    public static void event(String name, HashMap<String, Object> params ) {
        getEventRecorder().addEvent(new GeneralEvent().withName(name).withParams(params));
    }

    /**
     * Adds custom event with parameters and timestamp.
     * @param name event name
     * @param params event parameters
     * @param sinceMiddleOfEpoch event timestamp
     */
    public static void event(String name, HashMap<String,Object> params, long sinceMiddleOfEpoch ) {
        // The caller's timestamp is given to the GeneralEvent constructor instead of the current
        // time.
        getEventRecorder().addEvent(new GeneralEvent(sinceMiddleOfEpoch).withName(name).withParams(params));
    }

    /**
     * Return frames that will not be captured.
     * @return secure rectangles
     */
    public static ArrayList<Rect> getAllSecureRectangles() {
        return JalvibexCore.getInstance().getSecureViewManager().getAllSecureRectangles();
    }

    /**
     * Return @JalvibexAppearance which holds Jalvibex UI appearance customization options.
     */
    public static JalvibexAppearance getAppearance() {
        return JalvibexCore.getInstance().getAppearance();
    }

    /**
     * Returns custom attribute value by its name.
     * @param name attribute name
     * @return attribute value
     */
    public static Object getAttribute(String name) {
        return JalvibexCore.getInstance().getAttribute(name);
    }

    /**
     * Gets Jalvibex ID of current device.
     * @return String
     */
    public static String getDeviceId() {
        PreferenceStore preferenceStore = JalvibexCore.getInstance().getPreferenceStore();
        // Null before the core has a preference store, meaning before launch has initialized it.
        return preferenceStore == null ? null : preferenceStore.getDeviceId();
    }

    /**
     * Gets email currently set for issues in this app.
     * @return String
     */
    public static String getEmail() {
        return JalvibexCore.getInstance().getEmail();
    }

    /**
     * Returns true if Jalvibex is successfully launched, otherwise false.
     * @return boolean
     */
    public static boolean getLaunched() {
        return getInstance().launched;
    }

    /**
     * Returns true if Jalvibex is resumed, otherwise false.
     * @return boolean
     */
    public static boolean isResumed() {
        return JalvibexCore.getInstance().isResumed();
    }

    /**
     * Check whether activity is in secure activities list.
     * @param activityName activity name
     */
    public static boolean isSecureActivity(String activityName) {
        if (StringUtils.isNullOrEmpty(activityName)) return false;

        return getInstance().activityTracker.isSecureActivity(activityName);
    }

    /**
     * Launch Jalvibex inside your Application class with the app token.
     * @param app Application
     * @param appToken app token
     */
    public static void launch(Application app, String appToken) {
        // Every Application overload ends in launchInternal with no activity, so
        // launchedWithActivity stays false.
        launch(app, appToken, (HashMap<String, Object>)null);
    }

    /**
     * Launch Jalvibex inside your Application class with the app token.
     * @param app Application
     * @param appToken app token
     * @param launchOptions launch options
     */
    public static void launch(Application app, String appToken, LaunchOptions launchOptions) {
        // The options object is stored in the core before being turned into a map, and a null
        // object becomes a null map.
        JalvibexCore.getInstance().setLaunchOptions(launchOptions);

        launch(app, appToken, launchOptions == null ? null : launchOptions.toMap());
    }

    /**
     * Launch Jalvibex inside your Application class with the app token.
     * @param app Application
     * @param appToken app token
     * @param launchOptions launch options
     */
    public static void launch(Application app, String appToken, HashMap<String, Object> launchOptions) {
        launchInternal(app, null, appToken, launchOptions);
    }

    /**
     * Launch Jalvibex inside your launch activity with the app token.
     * @param activity Activity
     * @param appToken app token
     */
    public static void launch(Activity activity, String appToken) {
        launch(activity, appToken, (HashMap<String, Object>)null);
    }

    /**
     * Launch Jalvibex inside your launch activity with the app token.
     * @param activity Activity
     * @param appToken app token
     * @param launchOptions launch options
     */
    public static void launch(Activity activity, String appToken, HashMap<String, Object> launchOptions) {
        if (activity != null) {
            // The flag is set before launchInternal runs, so it stays set even if the launch then
            // fails.
            getInstance().launchedWithActivity = true;
            launchInternal(activity.getApplication(), activity, appToken, launchOptions);

        } else {
            // With a null activity nothing is launched and the flag stays unchanged.
            FS.log_w(logTag, "Jalvibex was not launched, because given activity is null");
        }
    }



    /**
     * Adds log entry.
     * @param text log text
     */
    public static void log(String text) {
        getEventRecorder().log(text);
    }

    /**
     * Adds log entry with the given level.
     * @param text log text
     * @param level log level
     */
    public static void log(String text, JalvibexLogLevel level) {
        getEventRecorder().logWithLevel(text, level);
    }

    /**
     * Log handled exception.
     * @param throwable Throwable
     */
    public static void logException(Throwable throwable) {
        ExceptionLoggingOptions options = new ExceptionLoggingOptions();
        // The one-argument form includes video by default; the deprecated overloads below only
        // change labels, domain or the video flag before calling the options form.
        options.setIncludeVideo(true);

        logException(throwable, options);
    }

    /**
     * Log handled exception
     * @deprecated
     * @param throwable Throwable
     * @param labels Array of string labels which will be attached to the generated report.
     */
    @Deprecated
    public static void logException(Throwable throwable, ArrayList<String> labels) {
        ExceptionLoggingOptions options = new ExceptionLoggingOptions();
        options.setIncludeVideo(true);
        options.setLabels(labels);

        logException(throwable, options);
    }

    /**
     * Log handled exception and indicate if video should be uploaded
     * @deprecated
     * @param throwable Throwable
     * @param labels Array of string labels which will be attached to the generated report.
     * @param includeVideo boolean include video
     */
    @Deprecated
    public static void logException(Throwable throwable, ArrayList<String> labels, boolean includeVideo) {
        ExceptionLoggingOptions options = new ExceptionLoggingOptions();
        options.setIncludeVideo(includeVideo);
        options.setLabels(labels);

        logException(throwable, options);
    }

    /**
     * Log handled exception with manually specified exception domain
     * @deprecated
     * @param throwable Throwable
     * @param exceptionDomain exception domain
     */
    @Deprecated
    public static void logException(Throwable throwable, String exceptionDomain) {
        ExceptionLoggingOptions options = new ExceptionLoggingOptions();
        options.setIncludeVideo(true);
        options.setExceptionDomain(exceptionDomain);

        logException(throwable, options);
    }

    /**
     * Log handled exception with manually specified exception domain
     * @deprecated
     * @param throwable Throwable
     * @param exceptionDomain exception domain
     * @param labels Array of string labels which will be attached to the generated report.
     * @param includeVideo boolean include video
     */
    @Deprecated
    public static void logException(Throwable throwable, String exceptionDomain, ArrayList<String> labels, boolean includeVideo) {
        ExceptionLoggingOptions options = new ExceptionLoggingOptions();
        options.setIncludeVideo(includeVideo);
        options.setLabels(labels);
        options.setExceptionDomain(exceptionDomain);

        logException(throwable, options);
    }

    /**
     * Log handled exception with the given options
     * @param throwable Throwable
     * @param options exception logging options
     */
    public static void logException(Throwable throwable, ExceptionLoggingOptions options) {
        // Checks run in order: launched, non-null throwable, supported version. Each failure
        // returns without reporting anything.
        if(!getInstance().launched) {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.logException()");
            return;
        }

        if(throwable == null) {
            return;
        }

        if(!isVersionSupported()) return;

        Logger2.debug("API_CALL", "logException() method called", true);

        // hasSpecificException decides whether an OutOfMemoryError appears in the throwable; if
        // one does, capture is stopped with ResourcesInsufficiency before the report is built,
        // with video stopped too.
        boolean hasOutOfMemoryError = ExceptionUtils.hasSpecificException(throwable, OutOfMemoryError.class);

        if(hasOutOfMemoryError) {
            getInstance().stopAndWait(true, StopReason.ResourcesInsufficiency, null);
        }

        CrashInfo crashInfo = new CrashInfo(Thread.currentThread(), throwable, true, options);

        JalvibexCore core = JalvibexCore.getInstance();
        crashInfo.uuid = core.generateUuid();
        crashInfo.timestamp = System.currentTimeMillis();

        // Handled exceptions always use the "Handled " summary prefix and Medium severity,
        // whatever crash severity is configured.
        SendBundleInfo crashBundle = new SendBundleInfo(
                core.getNoVideoReason(),
                "Handled " + crashInfo.exception.name,
                crashInfo.exception.reason,
                IssueSeverity.Medium,
                options != null ? options.getLabels() : null
        );

        crashBundle.Type = IssueType.Error;
        crashBundle.CrashDetails = crashInfo;
        crashBundle.Email = core.getEmail();
        // Null options mean video is included, matching the default of the one-argument overload.
        crashBundle.IncludeVideo = options == null || options.getIncludeVideo();

        // Goes through uploadReport without a screenshot; it stops capture, sends, and restarts
        // the session.
        getInstance().uploadReport(crashBundle, false);
    }

    /**
     * Creates a Okhttp WebSocket instance with Jalvibex Network Logging capabilities. Before use this function make sure
     * you add okhttp3 to your project. <a href="https://github.com/square/okhttp">OkHttp library</a>
     * @param client okhttp3.Client client
     * @param request okhttp3.Request request
     * @param listener okhttp3.WebSocketListener listener
     *
     */
    public static WebSocket newOkHttpWrappedWebSocket(OkHttpClient client, Request request, WebSocketListener listener) {
        // A null client gives null; otherwise the helper builds the WebSocket.
        if(client == null) return null;

        Logger2.debug("API_CALL", "newOkHttpWrappedWebSocket() method called", true);

        return NetworkLoggingHelper.newWrappedWebSocket(client, request, listener);
    }

    /**
     * Passes an uncaught exception from a custom handler to Jalvibex for processing.
     * @param thread Throwable thread
     * @param throwable Throwable
     */
    public static void onUncaughtException(Thread thread, Throwable throwable) {
        // Passes the exception to the core crash handler with false as the third argument; there
        // is no launched check here, only the version check.
        if(!isVersionSupported()) return;
        Logger2.debug("API_CALL", "onUncaughtException() method called", true);

        JalvibexCore core = JalvibexCore.getInstance();

        core.getCrashHandler().handleUncaughtException(thread, throwable, false);
    }

    /**
     * Pauses recording.
     */
    public static void pause() {
        if(getInstance().launched) {
            Logger2.debug("API CALL", "pause() method called", true);

            // pause and resume only switch the core paused flag; they do not go through
            // stopAndWait or change state.
            JalvibexCore.getInstance().setPaused(true);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.pause()");
        }
    }

    /**
     * Launch Jalvibex with the same token as was used on the first launch
     */
    public static void relaunch() {
        relaunch((HashMap<String, Object>)null);
    }

    /**
     * Launch Jalvibex with the same token as was used on the first launch
     * @param launchOptions launch options
     */
    public static void relaunch(LaunchOptions launchOptions) {
        JalvibexCore.getInstance().setLaunchOptions(launchOptions);

        relaunch(launchOptions == null ? null : launchOptions.toMap());
    }

    /**
     * Launch Jalvibex with the same token as was used on the first launch
     * @param launchOptions launch options
     *
     */
    public static void relaunch(HashMap<String, Object> launchOptions) {
        // Needs the application reference saved by an earlier launch. stop() then clears launched,
        // so the following launch runs the full first-launch branch again with the stored token.
        if (getInstance().application == null) {
            FS.log_w(defaultTag, "Jalvibex have to be launched before relaunch() method call.");
            return;
        }

        Logger2.debug("API_CALL", "relaunch() method called", true);

        stop();

        launch(getInstance().application.get(), JalvibexCore.getInstance().getAppToken(), launchOptions);
    }

    /**
     * Remove all rectangles from secure rects list.
     */
    public static void removeAllSecureRectangles() {
        Logger2.debug("API_CALL", "removeAllSecureRectangles() method called", true);

        JalvibexCore.getInstance().getSecureViewManager().removeAllSecureRectangles();
    }

    /**
     * Remove activity name from secure activities list.
     * @param activityName activity name
     */
    public static void removeSecureActivity(String activityName) {
        if (StringUtils.isNullOrEmpty(activityName)) return;

        Logger2.debug("API_CALL", "removeSecureActivity() method called for " + activityName, true);

        try {
            getInstance().activityTracker.removeSecureActivity(activityName);
        }
        catch (Exception | OutOfMemoryError e) {
            Logger2.error(logTag, "Failed to remove secure activity with name " + activityName, e);
        }
    }

    /**
     * Remove rect from list of secure rectangles
     * @param rect Rect rectangle
     */
    public static void removeSecureRectangle(Rect rect) {
        Logger2.debug("API_CALL", "removeSecureRectangle() method called for " + rect, true);

        JalvibexCore.getInstance().getSecureViewManager().removeSecureRectangle(rect);
    }

    /**
     * Removes view instance from secure views list so it will no longer be hidden from captured images.
     * @param view secure view
     */
    public static void removeSecureView(View view) {
        if(getInstance().launched) {
            Logger2.debug("API_CALL", "removeSecureView() method called", true);

            JalvibexCore.getInstance().getSecureViewManager().removeSecureView(view);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.removeSecureView()");
        }
    }

    /**
     * Resets the stored decision on the video capture permission.
     */
    public static void resetVideoCapturePermissionDecision() {
        JalvibexCore core = JalvibexCore.getInstance();
        // Only sets a preference flag; nothing in this class acts on it directly.
        core.getPreferenceStore().setVideoPermissionReset(true);
    }

    /**
     * Resumes recording.
     */
    public static void resume() {
        if(getInstance().launched) {
            Logger2.debug("API CALL", "resume() method called", true);

            JalvibexCore.getInstance().setPaused(false);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.resume()");
        }
    }

    /**
     * Sets additional data capture used when a report is being prepared.
     * @param capture AdditionalDataCapture.
     */
    public static void setAdditionalDataCapture(AdditionalDataCapture capture) {
        // Locked because stopCaptureWithDialog reads this field under the same lock.
        synchronized (getInstance().stateLock) {
            getInstance().additionalDataCapture = capture;
        }
    }

    /**
     * Sets custom attribute.
     * @param name attribute name
     * @param value attribute value
     */
    public static void setAttribute(String name, Object value) {
        // Only whether the value is null is logged, not the value itself.
        Logger2.debug("API_CALL", "setAttribute() method called for name: " + name + "; value: " + describeNullness(value), true);

        JalvibexCore.getInstance().setAttribute(name, value);
    }

    /**
     * Set default text for the feedback greeting
     * @param text String text
     */
    public static void setDefaultFeedbackGreeting(String text) {
        Logger2.debug("API_CALL", "setDefaultFeedbackGreeting() method called with parameter " + text, true);

        JalvibexCore.getInstance().getFeedbackManager().setDefaultGreeting(text);
    }

    /**
     * Sets email to bind uploads to.
     * @param email String email
     */
    public static void setEmail(String email) {
        Logger2.debug("API_CALL", "setEmail() method called with parameter: " + email, true);

        JalvibexCore.getInstance().setEmail(email);
    }

    /**
     * Sets listener for Jalvibex lifecycle events.
     * @param listener LifecycleEventListener
     */
    public static void setLifecycleEventsListener(LifecycleEventListener listener) {
        LifecycleEventDispatcher.getInstance().setListener(listener);
    }

    /**
     * Sets LogFilter implementation to filter logs.
     * @param filter LogFilter
     */
    public static void setLogFilter(LogFilter filter) {
        Logger2.debug("API_CALL", "setLogFilter() method called with " + describeNullness(filter) + " filter", true);

        LogCollector.getInstance().setLogFilter(filter);
    }

    /**
     * Sets NetworkEventFilter implementation to filter network events.
     * @param filter NetworkEventFilter
     */
    public static void setNetworkEventFilter(NetworkEventFilter filter) {
        Logger2.debug("API_CALL", "setNetworkEventFilter() method called with " + describeNullness(filter) + " filter", true);

        NetworkEventRecorder.getInstance().setNetworkEventFilter(filter);
    }

    /**
     * Sets the listener notified about new feedback.
     * @param listener OnNewFeedbackListener
     */
    public static void setOnNewFeedbackListener(OnNewFeedbackListener listener) {
        Logger2.debug("API_CALL", "setOnNewFeedbackListener() method called with " + describeNullness(listener) + " parameter", true);

        JalvibexCore.getInstance().getFeedbackManager().setOnNewFeedbackListener(listener);
    }

    /**
     * <p>Provides report attachments from application code</p>
     * @param provider custom provider
     */
    public static void setReportAttachmentsProvider(ReportAttachmentsProvider provider) {
        Logger2.debug("API_CALL", "setReportAttachmentsProvider() method called with parameter: " + describeNullness(provider), true);

        SendManager.getInstance().setReportAttachmentsProvider(provider);
    }

    /**
     * Stored without a launched check. Once set, showReportDialogInternal2 and onSendBundleResult
     * hand control to it and wait for its callback.
     */
    public static void setReportFieldsFilter(ReportFieldsFilter reportFieldsFilter) {
        Logger2.debug(logTag, "setReportFieldsFilter() is set", true);

        getInstance().reportFieldsFilter = reportFieldsFilter;
    }

    /**
     * Replaces the secure rectangles.
     * @param rects secure rectangles
     */
    public static void setSecureRectsInternal(List<Rect> rects) {
        JalvibexCore.getInstance().getSecureViewManager().setSecureRects(rects);
    }

    /**
     * Stops recording and shows the feedback activity.
     * @param context Context
     */
    public static void showFeedbackActivity(Context context) {
        // Stops capture as InternalUI, keeps the app state tracker running, and marks a deferred
        // start so recording resumes on a later activity start once the report UI is not active.
        if (getInstance().launched) {
            LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.BeforeFeedbackShown);

            Logger2.debug("API_CALL", "showFeedbackActivity() method called", true);

            getInstance().stopAndWait(true, StopReason.InternalUI, null);

            JalvibexCore core = JalvibexCore.getInstance();
            core.getAppStateTracker().start();

            getInstance().setDeferredStart(true);

            // A null context falls back to the tracker's current activity; if that is also null,
            // nothing is opened.
            if (context == null && getInstance().activityTracker != null) {
                context = getInstance().activityTracker.getCurrentActivity();
            }

            if (context != null) {
                Intent intent = new Intent(context, FeedbackActivity.class);

                // Starting an activity from the core context, which is not an activity, needs
                // FLAG_ACTIVITY_NEW_TASK on Android; an activity context only adds
                // REORDER_TO_FRONT.
                final int flags = context == JalvibexCore.getInstance().getContext()
                        ? Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
                        : Intent.FLAG_ACTIVITY_REORDER_TO_FRONT;

                intent.addFlags(flags);

                context.startActivity(intent);
            }
        } else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.showFeedbackActivity()");
        }
    }

    /**
     * Display issue reporting UI
     */
    public static void showReportDialog() {
        if(getInstance().launched) {
            Logger2.debug("API_CALL", "showReportDialog() method called", true);
            // The origin recorded for the report is the first stack frame outside the library,
            // found by getCallerLocation.
            getInstance().showReportDialogInternal2(ReportType.DialogFromCode, getCallerLocation(), null);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.showReportDialog()");
        }
    }

    /**
     * Display issue reporting UI with pre-filled fields.
     * @param summary String summary
     * @param description String description
     * @param severity IssueSeverity severity
     */
    public static void showReportDialog(String summary, String description, IssueSeverity severity) {
        showReportDialog(summary, description, severity, null);
    }

    /**
     * Display issue reporting UI with pre-filled fields.
     * @param summary String summary
     * @param description String description
     * @param severity IssueSeverity severity
     * @param labels String labels
     */
    public static void showReportDialog(String summary, String description, IssueSeverity severity, ArrayList<String> labels) {
        if(getInstance().launched) {
            Logger2.debug("API_CALL", "showReportDialog() method with 3 parameters called", true);

            // The prefilled bundle goes to showReportDialogInternal2, where a filter, if one is
            // set, sees these values instead of empty defaults.
            SendBundleInfo sendBundle = new SendBundleInfo(JalvibexCore.getInstance().getNoVideoReason(), summary, description, severity, labels);
            getInstance().showReportDialogInternal2(ReportType.DialogFromCode, getCallerLocation(), sendBundle);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.showReportDialog()");
        }
    }

    /**
     * Stops Jalvibex
     */
    public static void stop() {
        // Stops with reason Reporting, which can show the pre-report dialog if that option is on
        // and an activity is known. It then saves the stopped and disabled flags, which
        // launchInternal clears on the next launch. The launched flags are reset even when this
        // fails.
        if (!getInstance().launched) return;

        try {
            getInstance().stopAndWait(true, StopReason.Reporting, null);

            JalvibexCore core = JalvibexCore.getInstance();
            core.getPreferenceStore().setStopped(true);
            core.getPreferenceStore().setDisabled(true);
        }
        catch (Exception | OutOfMemoryError e) {
            Logger2.error(logTag, "stop() method failed", e);
        }

        getInstance().launched = false;
        getInstance().eventsStarted = false;
    }

    /**
     * Add trace event with a custom value
     * @param name trace name
     * @param value trace value
     */
    public static void trace(String name, Object value) {
        // Like event, this has no launched check.
        getEventRecorder().trace(name, new TraceEvent().withValue(value));
    }

    /**
     * Upload issue immediately.
     * @param summary String summary
     * @param description String description
     * @param severity IssueSeverity severity
     */
    public static void upload(String summary, String description, IssueSeverity severity) {
        upload(summary, description, severity, null);
    }

    /**
     * Upload issue immediately.
     * @param summary String summary
     * @param description String description
     * @param severity IssueSeverity severity
     * @param labels String labels
     */
    public static void upload(String summary, String description, IssueSeverity severity, ArrayList<String> labels) {
        upload(summary, description, severity, labels, true);
    }

    /**
     * Upload issue immediately and specify if video should be uploaded.
     * @param summary String summary
     * @param description String description
     * @param severity IssueSeverity severity
     * @param labels String labels
     * @param includeVideo boolean include video
     */
    public static void upload(String summary, String description, IssueSeverity severity, ArrayList<String> labels, boolean includeVideo) {
        // A missing launch gives only a warning, and an unsupported version returns silently.
        if(getInstance().launched) {
            if(!isVersionSupported()) return;

            Logger2.debug("API_CALL", "upload() method with 3 parameters called", true);

            // A missing severity falls back to the default bug severity.
            if (severity == null) {
                severity = JalvibexCore.getInstance().getOptions().getDefaultBugSeverity();
            }

            SendBundleInfo sendBundle = new SendBundleInfo(JalvibexCore.getInstance().getNoVideoReason(), summary, description, severity, labels);

            sendBundle.Type = IssueType.Bug;
            sendBundle.Email = JalvibexCore.getInstance().getEmail();
            // Marked as an Upload report whose origin is the caller's stack frame.
            sendBundle.IssueSource = new CreateIssueRequest.Source(ReportType.Upload.toString());
            sendBundle.IssueSource.origin = getCallerLocation();
            sendBundle.IncludeVideo = includeVideo;

            // With sendScreenshot true, the core screenshot is attached once capture has stopped,
            // and the session restarts after sending.
            getInstance().uploadReport(sendBundle, true);
        }
        else {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.upload()");
        }

    }

    /**
     * Upload the report.
     * @param extendedReport ExtendedReport
     * @return Returns true, if operation is successful, otherwise false.
     */
    public static boolean upload(ExtendedReport extendedReport) {
        // Only valid after stop(): the SDK must not be launched and the stopped flag must be
        // saved. The flag is cleared here, so a second call with the same report reaches the
        // warning and returns false.
        JalvibexCore core = JalvibexCore.getInstance();

        if(core.getPreferenceStore() == null) {
            return false;
        }

        if(!isVersionSupported()) return false;

        if (!getInstance().launched && core.getPreferenceStore().isStopped()) {
            if(extendedReport != null) {
                Logger2.debug("API_CALL", "upload() method called with ExtendedReport parameter", true);

                core.getPreferenceStore().setStopped(false);

                // A report without severity gets the default bug severity before it is copied into
                // the bundle.
                if (extendedReport.getSeverity() == null) {
                    extendedReport.setSeverity(core.getOptions().getDefaultBugSeverity());
                }

                SendBundleInfo sendBundle = new SendBundleInfo(core.getNoVideoReason(), extendedReport);

                sendBundle.Email = core.getEmail();
                sendBundle.IssueSource = new CreateIssueRequest.Source(ReportType.Upload.toString());
                sendBundle.IssueSource.origin = getCallerLocation();

                // The report's own screenshot is attached, so uploadWithoutDialog2 is called with
                // sendScreenshot false and with restart false, since the SDK is not running.
                attachReportScreenshot(sendBundle, extendedReport);

                getInstance().uploadWithoutDialog2(sendBundle, false, false);

                return true;
            }
        }
        else {
            // Also reached while launched, because this path needs a stopped SDK.
            FS.log_w(defaultTag, "stopAndGetReport() method must be called first.");
        }

        return false;
    }

    /**
     * Wraps the current core screenshot as unedited and saves it to session storage. The bitmap is
     * recycled only after that save, because a recycled bitmap's pixels can no longer be read.
     */
    private static void attachScreenshot(SendBundleInfo bundle) {
        Bitmap screenshot = JalvibexCore.getInstance().getScreenshot();

        if (screenshot != null) {
            bundle.ScreenshotAttributes = new ScreenshotAttrs(screenshot, false);

            JalvibexCore.getInstance().getSessionStorage().saveScreenshot(screenshot);
            FS.bitmap_recycle(screenshot);
        }
    }

    /**
     * Unlike attachScreenshot, the report's bitmap is not recycled here, and the edited flag comes
     * from AttachmentUtils.
     */
    private static void attachReportScreenshot(SendBundleInfo bundle, ExtendedReport report) {
        if (report.getScreenshot() != null) {
            bundle.ScreenshotAttributes = new ScreenshotAttrs(report.getScreenshot(),
                    AttachmentUtils.hasEditedScreenshot(report));

            JalvibexCore.getInstance().getSessionStorage().saveScreenshot(report.getScreenshot());
        }
    }

    /**
     * Native crash reports get a screenshot and video only when capture is supported for this
     * version; otherwise the bundle is still sent, with empty video info.
     */
    static void uploadNativeCrash2(SendBundleInfo bundle, boolean screenCaptureSupportedForVersion) {
        Logger2.debug("API_CALL", "uploadNativeCrash() method called", true);

        if (screenCaptureSupportedForVersion) {
            attachScreenshot(bundle);
            getInstance().sendBundle(bundle, true);
        } else {
            getInstance().sendBundleWithVideo(bundle, true, false);
        }
    }

    static void startReport(ReportType type) {
        getInstance().showReportDialogInternal2(type, getCallerLocation(), null);
    }

    /**
     * Calls stopCapture directly, not stopAndWait, so it runs on the caller's thread without being
     * posted to the main thread.
     */
    static void stopRecording(boolean stopVideoRecording) {
        getInstance().stopCapture(stopVideoRecording, StopReason.Other, null);
    }

    /**
     * Without a launch, or when only the listeners are running, there is no capture to stop, so
     * the notification is hidden and false returned. Otherwise capture is paused without ending
     * video recording and a deferred start is marked, and true is returned.
     */
    static boolean onSendBundleStarted(Context context) {
        if(!getInstance().launched || getInstance().state == RecordingState.ListenersResumed) {
            Logger2.info(logTag, "Hide notification from onSendBundleActivityStarted() method");

            JalvibexCore.getInstance().getRecordingNotification().hide(context);

            return false;
        }

        getInstance().stopAndWait(false, StopReason.Reporting, null);
        getInstance().setDeferredStart(true);

        return true;
    }

    /**
     * Runs when the report screen closes; the deferred start is cleared first because restart2
     * below starts recording itself.
     */
    static void onSendBundleResult(boolean result, SendBundleInfo sendBundle) {
        getInstance().setDeferredStart(false);

        if(result) {
            sendBundle.Type = IssueType.Bug;

            // With a filter the bundle is parked in pendingBundle and afterReportListener later
            // does the send and restart, so this method must return here to avoid sending twice.
            if(getInstance().reportFieldsFilter != null) {
                getInstance().pendingBundle = sendBundle;

                ReportFields reportFields = new ReportFields(
                        sendBundle.Summary,
                        sendBundle.Description,
                        sendBundle.Labels,
                        sendBundle.Severity
                );

                Logger2.debug(logTag, "onSendBundleActivityResult(): changeFieldsAfterReportCreated() is called", true);
                getInstance().reportFieldsFilter.changeFieldsAfterReportCreated(reportFields, getInstance().afterReportListener);

                // Control flow will be passed to the filter callback, execution should not continue
                return;
            }

            getInstance().sendBundle(sendBundle, true);
        }
        else {
            // A cancelled report passes null with sendScreenshot false; sendBundleWithVideo then
            // only closes the session and never touches the bundle.
            getInstance().sendBundle((SendBundleInfo)null, false);
        }

        Logger2.debug(logTag, "Calling restart() inside onSendBundleActivityResult()", true);

        getInstance().restart2();
    }

    /**
     * Reports an exception described by ExceptionInfo instead of a Throwable. resumeRecording
     * picks between a handled error and a crash. Example: resumeRecording false and name Foo give
     * the summary "Foo", the default crash severity and type Crash.
     */
    static void logExceptionInternal(CrashInfo.ExceptionInfo exceptionInfo, boolean resumeRecording, boolean processAsHandled, ArrayList<String> labels) {
        if (!getInstance().launched) {
            FS.log_w(defaultTag, "You need to call Jalvibex.launch() method before Jalvibex.logException()");
            return;
        }

        if(!isVersionSupported()) return;

        Logger2.debug("API_CALL", "logException() method called", true);

        // The name is compared case-insensitively with "outofmemoryexception"; a match stops
        // capture before the report is built.
        if(exceptionInfo.name != null && exceptionInfo.name.toLowerCase().contains("outofmemoryexception")) {
            getInstance().stopAndWait(true, StopReason.ResourcesInsufficiency, null);
        }

        CrashInfo crashInfo = new CrashInfo(Thread.currentThread(), exceptionInfo, resumeRecording, exceptionInfo.domain);
        crashInfo.processAsHandled = processAsHandled;

        JalvibexCore core = JalvibexCore.getInstance();
        crashInfo.uuid = core.generateUuid();
        crashInfo.timestamp = System.currentTimeMillis();

        String summary = resumeRecording ? "Handled " + crashInfo.exception.name : crashInfo.exception.name;

        SendBundleInfo sendBundle = new SendBundleInfo(
                core.getNoVideoReason(),
                summary,
                crashInfo.exception.reason,
                resumeRecording ? IssueSeverity.Medium : core.getOptions().getDefaultCrashSeverity(),
                labels
        );

        sendBundle.Type = resumeRecording ? IssueType.Error : IssueType.Crash;
        sendBundle.CrashDetails = crashInfo;
        sendBundle.Email = core.getEmail();

        getInstance().uploadReport(sendBundle, false);
    }

    /**
     * In video mode, registers a new video file for the current time and session with the event
     * recorder and resets the recording start time to that same time.
     */
    private void saveVideoSegment() {
        if(JalvibexCore.getInstance().getVideoMode().hasVideo()) {
            long now = System.currentTimeMillis();
            int sessionId = JalvibexCore.getInstance().getSessionStorage().getSessionId();
            String filePath = JalvibexCore.getInstance().getSessionStorage().getVideoFilePath(now, sessionId);

            JalvibexCore.getInstance().getEventRecorder().addVideoFile(filePath, now, true);
            JalvibexCore.getInstance().setRecordingStartTime(now);
        }
    }

    /**
     * Full teardown in a fixed order: notification, shake detector, capture, collectors, crash
     * monitor, then state Paused. Only then does the follow-up run, so it always sees a stopped
     * recorder.
     */
    private void stopCaptureWithDialog(boolean stopVideoRecording, StopReason stopReason, final Runnable runAfter) {
        if(getApplication() != null) {
            JalvibexCore.getInstance().getRecordingNotification().hide(getApplication());
        }

        shakeDetector.stop();
        releaseScreenCapture(stopVideoRecording);

        for (EventCollector ts : eventSources) {
            ts.stop();
        }

        if(crashMonitor != null) {
            crashMonitor.stop();
        }

        setState(RecordingState.Paused);

        // For reporting with the pre-report dialog enabled, the dialog takes the follow-up and
        // runs it later; without a live last activity the follow-up runs right away.
        if(stopReason == StopReason.Reporting && JalvibexCore.getInstance().getOptions().isPreReportDialogEnabled()) {
            Activity activity = null;

            if(lastActivity != null) {
                activity = lastActivity.get();
            }

            if(activity != null) {
                PreReportDialog.getInstance().show(activity, additionalDataCapture, runAfter);
                return;
            }
        }

        if(runAfter != null) {
            runAfter.run();
        }
    }

    /**
     * Starts capture for an activity, or for none when there is no video. Each early return leaves
     * the state at ListenersResumed, so a later onActivityCreated or onActivityStarted retries.
     */
    private void startScreenCaptureResume2(Activity activity) {
        Logger2.debug(logTag, "Calling startScreenCaptureResume(activity) with activity " + activity, true);

        // Apply the service mode requested by a repeated launch
        if(serviceModeState != null) {
            JalvibexCore.getInstance().setServiceMode(serviceModeState.serviceMode);

            serviceModeState = null;
        }

        InternalVideoMode vmode = JalvibexCore.getInstance().getVideoMode();
        boolean hasVideo = vmode.hasVideo();

        // Example: in a video mode with a null activity the method returns, because video needs an
        // activity; with no video a null activity is allowed.
        if (activity == null && hasVideo) return;
        // The SDK's own activities are never captured, and with video, activities that
        // ActivityUtils marks to skip are left out too.
        if (activity != null && JalvibexCore.internalActivityClasses.contains(activity.getClass())) return;

        if (hasVideo && ActivityUtils.shouldSkipCapture(activity)) return;

        if(activity != null && activity.isFinishing()) {
            Logger2.debug(logTag, "startScreenCaptureResume(activity): Activity " + activity + " is finishing. ScreenCapture.start() aborted", true);
            return;
        }

        setState(RecordingState.ScreenCaptureResumeStarted);

        screenCapture = ScreenCapture.getInstance();
        screenCapture.setResultListener(screenCaptureListener);

        // While a permission activity is tracked or is the one given, the state stays at
        // ScreenCaptureResumeStarted without starting capture; onActivityDestroyed restarts it
        // when that activity goes away.
        boolean promptedForPermissions = activity instanceof RequestPermissionsActivity && ViewUtils.canBeUsed(activity);

        if (getApplication() != null) {
            if (!activityTracker.hasActivity(RequestPermissionsActivity.class) && !promptedForPermissions) {
                screenCapture.start(activity, JalvibexCore.getInstance().getVideoInfo(), vmode);
            }
        }
    }

    /**
     * A stop that keeps video recording leaves the reference in place; a full stop drops it so the
     * next start fetches the instance again.
     */
    private void releaseScreenCapture(boolean stopVideoRecording) {
        if (screenCapture != null) {
            screenCapture.stop(stopVideoRecording);

            if (stopVideoRecording) {
                screenCapture = null;
            }
        }
    }

    private void startWithoutActivity() {
        Logger2.debug(logTag, "Calling start() without activity", true);
        // Uses the last known activity, which may be null; startScreenCaptureResume2 handles that
        // case.
        startRecording(getLastActivity());
    }

    private void uploadReport(SendBundleInfo sendBundle, boolean sendScreenshot) {
        uploadWithoutDialog2(sendBundle, sendScreenshot, true);
    }

    /**
     * The work runs as the stop follow-up, so it happens after capture has stopped or after the
     * pre-report dialog has closed. The restart is posted so that it follows the send on a
     * separate pass.
     */
    private void uploadWithoutDialog2(final SendBundleInfo sendBundle, final boolean sendScreenshot, final boolean restart) {
        stopAndWait(false, StopReason.Reporting, new Runnable() {
            @Override
            public void run() {
                if (sendScreenshot) {
                    attachScreenshot(sendBundle);
                }

                sendBundle(sendBundle, true);

                if (restart) {
                    // Restart on a later pass of the main thread
                    HandlerUtils.postOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Logger2.debug(logTag, "Calling restart() inside uploadWithoutDialog()", true);
                                restart2();
                            } catch (Exception | OutOfMemoryError e) {
                                Logger2.error(logTag, "Failed to restart.", e);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Opens the report screen from the last activity after pausing capture without ending video. A
     * start failure falls back to an immediate upload, with an empty Medium bundle if none was
     * given, and shows a toast.
     */
    private void startSendBundleActivity(final ReportType reportType, final String name, final SendBundleInfo sendBundleInfo) {
        final Activity activity = getLastActivity();

        if(!ViewUtils.canBeUsed(activity)) {
            Logger2.warn(logTag, "mLastActivity is not valid in Jalvibex.mShakeListener.hearShake()");
            return;
        }

        stopAndWait(false, StopReason.Reporting, new Runnable() {
            @Override
            public void run() {
                CreateIssueRequest.Source source = new CreateIssueRequest.Source(reportType == null ? null : reportType.toString());
                source.origin = name;
                Intent intent = SendBundleActivity.getIntent(activity, sendBundleInfo, source);

                LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.BeforeReportShown);

                try {
                    activity.startActivity(intent);
                    // The deferred start is marked only after the activity has started;
                    // onSendBundleResult or checkDeferredStart clears it later.
                    setDeferredStart(true);

                } catch (Exception e) {
                    Logger2.error(logTag, "Failed to start SendBundleActivity", e);

                    SendBundleInfo tempBundle = sendBundleInfo != null ? sendBundleInfo : new SendBundleInfo(JalvibexCore.getInstance().getNoVideoReason(), "", "", IssueSeverity.Medium);

                    // The default bundle created on failure has no type, so Bug is filled in
                    // before the upload.
                    if (tempBundle.Type == null) {
                        tempBundle.Type = IssueType.Bug;
                    }

                    tempBundle.Email = JalvibexCore.getInstance().getEmail();

                    uploadReport(tempBundle, true);

                    Toast.makeText(activity, R.string.jalvibex_toast_started_to_send_report, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Ignored while the report UI is active, which prevents stacked dialogs, for example from
     * repeated shakes.
     */
    private void showReportDialogInternal2(ReportType reportType, final String name, SendBundleInfo sendBundleInfo) {
        if(JalvibexCore.getInstance().getReportUiState().isActive()) {
            return;
        }

        if(this.reportFieldsFilter != null) {
            this.pendingReportType = reportType;
            this.pendingOrigin = name;

            SendBundleInfo sendBundle = sendBundleInfo;

            // Without a caller bundle the filter receives empty summary and description, an empty
            // label list and the default bug severity rather than nulls.
            if(sendBundle == null) {
                sendBundle = new SendBundleInfo();
                sendBundle.Summary = "";
                sendBundle.Description = "";
                sendBundle.Labels = new ArrayList<>();
                sendBundle.Severity = JalvibexCore.getInstance().getOptions().getDefaultBugSeverity();
            }

            this.pendingBundle = sendBundle;

            ReportFields reportFields = new ReportFields(
                    sendBundle.Summary,
                    sendBundle.Description,
                    sendBundle.Labels,
                    sendBundle.Severity
            );

            Logger2.debug(logTag, "showReportDialogInternal(): addFieldsBeforeReportCreated() is called", true);
            this.reportFieldsFilter.addFieldsBeforeReportCreated(reportFields, this.beforeReportListener);

            // Control flow will be passed to the filter callback, execution should not continue
            return;
        }

        startSendBundleActivity(reportType, name, sendBundleInfo);
    }

    /**
     * Null summary, description or labels from the filter keep the bundle's values, but severity
     * is always overwritten, even with null.
     */
    private void applyReportFields(ReportFields fields, SendBundleInfo info) {
        if (fields.getSummary() != null) {
            info.Summary = fields.getSummary();
        }

        if (fields.getDescription() != null) {
            info.Description = fields.getDescription();
        }

        if (fields.getLabels() != null) {
            info.Labels = fields.getLabels();
        }

        info.Severity = fields.getSeverity();
    }

    private void sendBundle(SendBundleInfo sendBundle, boolean sendScreenshot) {
        sendBundleWithVideo(sendBundle, sendScreenshot, true);
    }

    /**
     * A pending backup is processed and the log and event buffers are flushed before sending, so
     * the session contains everything recorded so far.
     */
    private void sendBundleWithVideo(SendBundleInfo sendBundle, boolean sendScreenshot, boolean sendVideo) {
        if(BackupHelper.isBackupPending(JalvibexCore.getInstance().getPreferenceStore())) {
            BackupHelper.processBackup(JalvibexCore.getInstance());
        }

        int sessionId = JalvibexCore.getInstance().getSessionStorage().getSessionId();

        if(logCollector != null) {
            logCollector.flush();
        }
        JalvibexCore.getInstance().getEventRecorder().flush();

        if (sendScreenshot) {
            // The video info is copied from the core when video is wanted; otherwise an empty
            // CompositeVideoInfo is attached.
            sendBundle.VideoInfo = sendVideo ? new CompositeVideoInfo(JalvibexCore.getInstance().getVideoInfo()) : new CompositeVideoInfo();

            SendManager.getInstance().send(sendBundle, sessionId);
        }
        else {
            // Without sendScreenshot nothing is sent; the session is only closed.
            SendManager.getInstance().closeSession(sessionId);
        }
    }

    /**
     * Returns the ServiceMode entry as a boolean. Example: a map holding ServiceMode true gives
     * true, while a null map, a missing key or a null value gives the default.
     */
    private static boolean readServiceMode(HashMap<String, Object> launchOptions, boolean defaultServiceMode) {
        if(launchOptions == null) return defaultServiceMode;
        if(!launchOptions.containsKey("ServiceMode")) return defaultServiceMode;

        Boolean value = (Boolean)launchOptions.get("ServiceMode");
        return value != null ? value : defaultServiceMode;
    }

    /**
     * Example: for showReportDialog called from an app class, frames 2 and 3 are library frames,
     * so the loop stops at the app's frame and returns its text, such as class, method, file and
     * line.
     */
    private static String getCallerLocation() {
        StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();

        // Frames 0 and 1 belong to getStackTrace and this method. The scan skips library frames
        // and returns the first caller outside com.jalvibex.library, or null if none exists.
        if(stackTrace != null && stackTrace.length > 2) {
            int callerIndex = 2;

            while(callerIndex < stackTrace.length
                    && stackTrace[callerIndex].getClassName() != null
                    && stackTrace[callerIndex].getClassName().startsWith("com.jalvibex.library")) {

                callerIndex++;
            }

            if(callerIndex < stackTrace.length) {
                return stackTrace[callerIndex].toString();
            }
        }

        return null;
    }

    private static String describeNullness(Object object) {
        return object == null ? "null" : "not null";
    }

    private static EventRecorder getEventRecorder() {
        return JalvibexCore.getInstance().getEventRecorder();
    }

    /**
     * Double-checked creation: the class lock is taken only while the instance is still null, and
     * it is checked again inside the lock so only one object is made.
     */
    static JalvibexInternal getInstance() {
        if(instance == null) {
            synchronized (JalvibexInternal.class) {
                if ( instance == null ) {
                    instance = new JalvibexInternal();
                }
            }
        }

        return instance;
    }

    private Activity getLastActivity() {
        return lastActivity == null ? null : lastActivity.get();
    }

    private Application getApplication() {
        return application == null ? null : application.get();
    }

    /**
     * Visible means at least one started activity. Because && binds tighter than ||, a launch with
     * an activity can also show the notification while the last activity is usable. Example: a
     * count of 0 with launchedWithActivity false gives no notification.
     */
    private void showRecordingNotification() {
        Activity activity = lastActivity == null ? null : lastActivity.get();
        JalvibexCore core = JalvibexCore.getInstance();

        boolean isApplicationVisible = activityTracker.getStartedActivityCount() > 0;
        boolean showFeedbackActionButton = isApplicationVisible || launchedWithActivity && ViewUtils.canBeUsed(activity);

        if(core.getOptions().isNotificationEnabled() && showFeedbackActionButton) {
            if(NotificationUtils.canShowNotification(activity)) {
                core.getRecordingNotification().show(getApplication());
            }
        }
    }

    /**
     * The event recorder accepts one listener, so a composite fans each event out to this class's
     * app-state handler, SendManager and the core.
     */
    private void registerEventSources() {
        CompositeEventListener applicationListener = new CompositeEventListener(Arrays.asList(
                eventListener,
                SendManager.getInstance().getEventListener(),
                JalvibexCore.getInstance().getEventListener()
        ));

        JalvibexCore.getInstance().getEventRecorder().setEventListener(applicationListener);
    }

    private void setDispatcherEnabled(boolean enabled) {
        JalvibexCore.getInstance().getEventRecorder().setDispatcherEnabled(enabled);
    }

    /**
     * Each block is guarded so repeated calls do not add the same collector twice or register
     * lifecycle callbacks twice; the list order here is the start order used in startRecording.
     */
    private void initializeListeners(Application application, Activity activity) {
        JalvibexCore core = JalvibexCore.getInstance();

        if(core.getAppStateTracker() == null) {
            final AppStateTracker appLifecycleTracker = new AppStateTracker(application);

            core.setAppStateTracker(appLifecycleTracker);

            eventSources.add(appLifecycleTracker);
        }

        // The tracker is registered with the application and given the current activity only on
        // the first call, marked by its listener still being null.
        if (activityTracker.getListener() == null) {
            activityTracker.setListener(activityListener);
            activityTracker.setCurrentActivity(activity);

            application.registerActivityLifecycleCallbacks(activityTracker);

            eventSources.add(activityTracker);

            core.setActivityTracker(activityTracker);
        }

        // Touch tracking exists only in video mode. Activity callbacks for an activity that is
        // already visible were missed, so start and resume are replayed for it on the main thread.
        if (core.getTouchTracker() == null && core.getVideoMode().hasVideo()) {
            final TouchTracker touchTracker = new TouchTracker();
            JalvibexCore.getInstance().setTouchTracker(touchTracker);

            if (activity == null) {
                activity = getLastActivity();
            }

            if (activity != null) {
                final Activity startedActivity = activity;

                HandlerUtils.postOnMainThread(new Runnable() {
                    public void run() {
                        if (startedActivity != null) {
                            try {
                                touchTracker.onActivityStarted(startedActivity);
                                touchTracker.onActivityResumed(startedActivity);
                            }
                            catch (Exception e) {
                                Logger2.error(logTag, "", e);
                            }
                        }
                    }
                });
            }

            eventSources.add(touchTracker);
        }

        if (logCollector == null && core.getOptions().isLogsCaptureEnabled()) {
            logCollector = LogCollector.getInstance();
            eventSources.add(logCollector);
        }

        if(!NetworkEventRecorder.getInstance().isStarted() && core.getOptions().isNetworkCaptureEnabled()) {
            NetworkEventRecorder.getInstance().initialize();

            eventSources.add(NetworkEventRecorder.getInstance());
        }

        // The feedback manager is added once, checked with contains because it comes from the
        // core.
        if(!eventSources.contains(core.getFeedbackManager())) {
            eventSources.add(core.getFeedbackManager());
        }
    }

    /**
     * The real start is posted to the main thread and runs under stateLock. Collectors start only
     * when coming from Paused or PauseRequested, so calling it again while listeners run only
     * retries capture.
     */
    private void startRecording(final Activity activity) {
        Logger2.debug(logTag, "Calling start(activity) with activity " + activity, true);

        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                synchronized (stateLock) {
                    try {
                        JalvibexCore core = JalvibexCore.getInstance();

                        // Screen density is stored on every start attempt, before the early
                        // return, so prepareLaunchState can compare it on the next launch.
                        Float density = core.getDeviceInfoProvider().getScreenDensity(getApplication());
                        core.getVideoInfo().setScreenDensity(density);

                        // Capture is already running, so this attempt ends here.
                        if (state == RecordingState.ScreenCaptureResumeFinished) return;

                        core.setStarted(true);

                        // Low disk space sets LowDiskMemory only when the current reason is not
                        // already marked stable.
                        if(core.getDiskMemoryLevel() != DiskMemoryLevel.Normal && !core.getNoVideoReason().isStable()) {
                            core.setNoVideoReason(NoVideoReason.LowDiskMemory);
                            Logger2.debug(logTag, "start(activity): NoVideoReason.LowDiskMemory", true);
                        }

                        if (state != RecordingState.ListenersResumed && state != RecordingState.ScreenCaptureResumeStarted) {
                            for (EventCollector ts : eventSources) {
                                ts.start();
                            }

                            if (crashMonitor != null) {
                                crashMonitor.start();
                            }

                            setState(RecordingState.ListenersResumed);

                            // The first start after launch opens a video segment; eventsStarted
                            // stops later restarts from opening another.
                            if (!eventsStarted) {
                                saveVideoSegment();
                                eventsStarted = true;
                            }
                        }

                        startScreenCaptureResume2(activity);
                    } catch (OutOfMemoryError e) {
                        Logger2.error(logTag, "Failed to start", e);
                    } catch (Exception e) {
                        Logger2.error(logTag, "Failed to start", e);
                    }
                }
            }
        });
    }

    /**
     * The refresh of secure views is posted to the main thread because it works on views.
     */
    private static void refreshScreenCapture() {
        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                JalvibexCore.getInstance().getSecureViewManager().refresh();
            }
        });
    }

    /**
     * On the main thread the stop runs inline. From other threads it is posted and the caller
     * blocks for at most 3 seconds, then continues whether or not the stop has finished, so the
     * follow-up may still run afterwards.
     */
    private void stopAndWait(final boolean stopVideoCapture, final StopReason stopReason, final Runnable runAfter) {

        if(HandlerUtils.isMainThread()) {
            stopCapture(stopVideoCapture, stopReason, runAfter);
            return;
        }

        final Semaphore done = new Semaphore(0);

        HandlerUtils.postOnMainThread(new Runnable() {
            @Override
            public void run() {
                stopCapture(stopVideoCapture, stopReason, runAfter);
                done.release();
            }
        });

        try {
            done.tryAcquire(3, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            // Ignore
        }
    }

    /**
     * Three cases. If capture is still starting, PauseRequested is set and the follow-up runs now,
     * and onInitialized later performs the teardown. If capture is running, it is torn down and
     * the follow-up runs after that. If already paused, only the caller's follow-up runs, without
     * the Stopped event.
     */
    private void stopCapture(boolean stopVideoRecording, StopReason stopReason, final Runnable runAfter) {
        final Runnable runAfterWithLogFactory = new Runnable() {
            public void run() {
                Logger2.debug(logTag, "Recording stopped", true);

                LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.Stopped);

                if (runAfter != null) {
                    runAfter.run();
                }
            }
        };

        synchronized(stateLock) {
            if (state == RecordingState.ListenersResumed || state == RecordingState.ScreenCaptureResumeStarted) {
                setState(RecordingState.PauseRequested);

                runAfterWithLogFactory.run();
            } else if (state == RecordingState.ScreenCaptureResumeFinished) {
                stopCaptureWithDialog(stopVideoRecording, stopReason, runAfterWithLogFactory);
            } else {
                if (runAfter != null) {
                    runAfter.run();
                }
            }
        }
    }

    /**
     * Closes the old session first when pending reports should go out, then restarts with a new
     * session or just starts recording.
     */
    private void startOrRestartOnLaunch2(LaunchResult result, Activity activity) {
        Logger2.info(logTag, "Calling startOrRestartOnLaunch(activity) with activity " + activity);

        if (result.sendPendingReports) {
            int sessionId = JalvibexCore.getInstance().getSessionStorage().getSessionId();
            SendManager.getInstance().closeSession(sessionId);
        }

        if (result.needToRestart) {
            Logger2.debug(logTag, "Calling restart() inside startOrRestartOnLaunch() with NeedToRestart==true", true);
            restart2();
        } else {
            Logger2.debug(logTag, "Calling start(activity) inside startOrRestartOnLaunch() with activity " + activity + " with NeedToRestart==false", true);
            startRecording(activity);
        }
    }

    /**
     * Background without an activity launch saves the stop time and tears capture down; with an
     * activity launch it only stops the app state tracker and releases capture. Foreground
     * handling applies only to launches without an activity.
     */
    private void handleAppStateChanged2(EventRecorder.AppState stateChange) {
        JalvibexCore core = JalvibexCore.getInstance();

        // A stopped core just records the background flag and ignores the change.
        if(core.isStopped()) {
            JalvibexCore.getInstance().setInBackground(true);
            return;
        }

        PreferenceStore settings = core.getPreferenceStore();

        if (stateChange == EventRecorder.AppState.Background) {
            JalvibexCore.getInstance().setInBackground(true);

            if (!launchedWithActivity) {
                settings.setLastStopTime(System.currentTimeMillis());

                stopCaptureWithDialog(true, StopReason.Background, null);
            } else {
                core.getAppStateTracker().stop();
                releaseScreenCapture(true);
            }
        } else {
            JalvibexCore.getInstance().setInBackground(false);

            if (!launchedWithActivity) {
                boolean resumed = false;

                synchronized (stateLock) {
                    // Returning before a pending pause took effect restores the previous state.
                    // The method goes on only from Paused, or after such a restore back to
                    // ListenersResumed.
                    if (state == RecordingState.PauseRequested) {
                        resumed = true;
                        setState(previousState);
                    }

                    if (state != RecordingState.Paused && !(resumed && state == RecordingState.ListenersResumed)) return;
                }

                Long lastStopDate = settings.getLastStopTime();

                // Without a saved stop time, recording simply starts with the last activity.
                if (lastStopDate == null) {
                    startWithoutActivity();
                } else {
                    settings.clearLastStopTime();
                    // The gap is in seconds. Example: a stop 40 s ago with a 30 s session timeout
                    // gives 40, which is more than 30, so the session is closed and restarted; 20
                    // s would just resume.
                    int days = (int)((System.currentTimeMillis() - lastStopDate) / 1000);

                    if(restartOnDensityChange() || days > core.getOptions().getSessionTimeoutSeconds()) {
                        Logger2.debug(logTag, "Calling restart() inside handleAppStateChanged()", true);
                        SendManager.getInstance().closeSession(core.getSessionStorage().getSessionId());
                        restart2();
                    }
                    else {
                        Logger2.debug(logTag, "Calling start() inside handleAppStateChanged()", true);
                        startWithoutActivity();
                    }
                }
            }
        }
    }

    /**
     * Begins a new session under stateLock: it resets an unstable NoVideoReason, clears video
     * info, enables the dispatcher, starts a new session, starts recording, and then dispatches
     * Started.
     */
    private void restart2() {
        Logger2.info(logTag, "restart");

        synchronized (stateLock) {
            JalvibexCore core = JalvibexCore.getInstance();

            if(!core.getNoVideoReason().isStable()) {
                core.setNoVideoReason(NoVideoReason.RecordingNotStarted);
                Logger2.debug(logTag, "restart(): NoVideoReason.RecordingNotStarted", true);
            }

            core.getVideoInfo().clear();
            setDispatcherEnabled(true);
            core.getSessionStorage().startNewSession();

            Logger2.debug(logTag, "Calling start() inside restart()", true);

            startWithoutActivity();

            LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.Started);
        }
    }

    /**
     * Same-state calls return early, so previousState keeps the last real transition that
     * handleAppStateChanged2 may restore.
     */
    private void setState(RecordingState newState) {
        if (state == newState) return;

        previousState = state;
        state = newState;

        Logger2.info(logTag, "change state to " + newState);
    }

    /**
     * The new density is saved when a change is found, so the next check does not trigger again
     * for the same change.
     */
    private boolean restartOnDensityChange() {
        if(JalvibexCore.getInstance().getDeviceInfoProvider().isDensityChanged(getApplication())) {
            Logger2.debug(logTag, "Restart on dp changed.", true);

            JalvibexCore core = JalvibexCore.getInstance();
            core.getDeviceInfoProvider().saveDensity(getApplication());

            return true;
        }

        return false;
    }

    /**
     * Keeps the field and the stored preference the same, so a deferred start survives a process
     * restart.
     */
    private void setDeferredStart(boolean deferredStart) {
        this.deferredStart = deferredStart;
        JalvibexCore.getInstance().getPreferenceStore().setDeferredStart(deferredStart);
    }

    /**
     * Works out whether launch must restart. A density change, a saved stopped flag, a
     * restart-required flag, a restore from backup or a changed SDK version each force a restart;
     * density and stopped also send pending reports.
     */
    private LaunchResult prepareLaunchState() {
        LaunchResult result = new LaunchResult(false);

        JalvibexCore core = JalvibexCore.getInstance();
        Float savedDensity = core.getVideoInfo().getScreenDensity();
        Float currentDensity = core.getDeviceInfoProvider().getScreenDensity(getApplication());

        // A null saved density means none has been stored yet, so there is nothing to compare.
        if (savedDensity != null && !currentDensity.equals(savedDensity)) {
            Logger2.debug(logTag, "Restart on dp changed.", true);

            result.needToRestart = true;
            result.sendPendingReports = true;
        }

        boolean restoredFromBackup = BackupHelper.restoreFromBackup(core);
        String savedVersion = core.getPreferenceStore().getSdkVersion();
        boolean versionChanged = !ObjectUtils.equals(savedVersion, "3.8.2");

        // A restore from backup or a version change wipes session storage and preferences and
        // resets the backup before restarting.
        if (restoredFromBackup || versionChanged) {
            core.getSessionStorage().clear();
            core.getPreferenceStore().clean();
            BackupHelper.resetBackup(core);

            result.needToRestart = true;
        }

        // Example: a stored version that differs from the hard-coded one resets the launch counter
        // to 0 and stores the new version; an unchanged version instead checks whether it is too
        // old and warns.
        if (versionChanged) {
            Logger2.debug(logTag, StringUtils.formatWithDefaultLocale("Jalvibex version changed from {0} to {1}", savedVersion, "3.8.2"), true);

            core.getPreferenceStore().setLaunchCounter(0);
            core.getPreferenceStore().setSdkVersion("3.8.2");
        }
        else if (core.isVersionTooOld()) {
            FS.log_w(defaultTag, StringUtils.formatWithDefaultLocale("Jalvibex version {0} is too old. Please, update Jalvibex to a newer version.", savedVersion));
        }

        if (restoredFromBackup) {
            Logger2.debug(logTag, "Restored from backup", true);
        }

        if(core.getPreferenceStore().isStopped()) {
            result.needToRestart = true;
            result.sendPendingReports = true;
        }

        if(core.getPreferenceStore().isRestartRequired()) {
            result.needToRestart = true;
        }

        return result;
    }

    /**
     * A deferred start still pending is treated as a cancelled report: onSendBundleResult with
     * false closes the session and restarts recording.
     */
    static void checkDeferredStart() {
        if(getInstance().deferredStart) {
            onSendBundleResult(false, null);
        }
    }



    /**
     * Public entry points stop on a false result after warning through FS with the stored SDK
     * version.
     */
    private static boolean isVersionSupported() {
        JalvibexCore core = JalvibexCore.getInstance();

        if(core.isVersionTooOld()) {
            FS.log_w(defaultTag, StringUtils.formatWithDefaultLocale("Jalvibex version {0} is too old. Please, update Jalvibex to a newer version.", core.getPreferenceStore().getSdkVersion()));
            return false;
        }

        return true;
    }

    /**
     * Reads the token and build UUID from the manifest meta-data and only warns when the token
     * differs. Any failure while reading is swallowed, and a missing UUID falls back to the core
     * default.
     */
    private static String readBuildUuid(Application application, String appToken) {
        String uuidFromDB = null;

        try {
            ApplicationInfo app = application.getPackageManager().getApplicationInfo(application.getPackageName(), PackageManager.GET_META_DATA);
            String tokenFromDB = app.metaData.getString("com.jalvibex.android.APP_TOKEN");
            if (tokenFromDB != null && !tokenFromDB.equals(appToken)) {
                Logger2.warn(logTag, "Jalvibex app token in Manifest doesn't match the one provided to launch()");
            }
            uuidFromDB = app.metaData.getString("com.jalvibex.android.BUILD_UUID");
        } catch (Exception e) {
            // Missing manifest metadata falls back to the default build UUID
        }

        if(uuidFromDB == null) {
            uuidFromDB = JalvibexCore.getInstance().getDefaultBuildUuid();
        }

        return uuidFromDB;
    }

    /**
     * A non-null UUID is used directly; only when both the manifest and the default give null is
     * the identity derived from the app token.
     */
    private static void applyBuildIdentity(String appToken, String buildUuid) {
        if (buildUuid != null) {
            JalvibexCore.getInstance().setBuildUuid(buildUuid);
        } else {
            JalvibexCore.getInstance().setBuildIdentity(appToken);
        }
    }

    /**
     * A wrapper_info entry is read as a map with type, version and build keys and logged before
     * the SDK's own build line.
     */
    private static void logBuildInfo(HashMap<String, Object> launchOptions) {
        if(launchOptions != null && launchOptions.containsKey("wrapper_info")) {
            HashMap<String, Object> wrapperInfo = (HashMap<String, Object>)launchOptions.get("wrapper_info");

            FS.log_d(defaultTag, "Jalvibex wrapper " + wrapperInfo.get("type") + " ver:" + wrapperInfo.get("version") + " build:" + wrapperInfo.get("build"));
        }

        FS.log_d(defaultTag, "Jalvibex Android SDK ver:3.8.2 build:cb2fc4a3");
    }

    /**
     * Runs the whole launch under stateLock. The first launch initializes everything; a repeated
     * launch only records service mode. Both then check pending crashes and start or restart
     * recording. Errors are logged and never thrown to the app.
     */
    private static void launchInternal(Application application, final Activity activity, String appToken, HashMap<String, Object> launchOptions) {
        logBuildInfo(launchOptions);

        Logger2.debug(logTag, "Jalvibex.launch() method called", true);

        // A null or empty token stops the launch before any state is touched.
        if(StringUtils.isNullOrEmpty(appToken)) {
            FS.log_e(defaultTag, "Jalvibex was not launched, because app token is null or empty.");
            return;
        }

        boolean allowChildProcessRun = false;

        // Child processes are refused unless allowChildProcessRun is set to true; a null value
        // keeps the refusal.
        if (launchOptions != null && launchOptions.containsKey("allowChildProcessRun")) {
            Object value = launchOptions.get("allowChildProcessRun");
            if (value != null) {
                allowChildProcessRun = (Boolean) value;
            }
        }

        if(!allowChildProcessRun && !ProcessUtils.isMainProcess(application)) {
            FS.log_w(logTag, "Jalvibex was not launched in a child process!");
            return;
        }

        JalvibexInternal inst = getInstance();

        try {
            synchronized (inst.stateLock) {
                LaunchResult result = new LaunchResult(false);
                boolean checkNdkCrashes;

                if(!inst.launched) {
                    JalvibexCore core = JalvibexCore.getInstance();
                    inst.application = new WeakReference<>(application);

                    // With a launch activity, the application is attached to the core early and
                    // the activity becomes the last activity, because its lifecycle callbacks have
                    // already passed.
                    if(activity != null) {
                        core.attachApplication(application);

                        inst.lastActivity = new WeakReference<>(activity);
                        Logger2.debug(logTag, "mLastActivity is set to " + activity + " in launch()", true);

                        refreshScreenCapture();

                        ScreenCapture.getInstance().setRemoveFragments(true);
                    }

                    boolean instantApp = InstantAppUtils.isInstantApp(application);

                    // A true NdkCrashReport entry is overwritten with false in the caller's map,
                    // so the value read on the next line is false in that case.
                    if(JalvibexCore.getBooleanOption(launchOptions, "NdkCrashReport", false)) {
                        launchOptions.put("NdkCrashReport", false);

                        String warning = "`NdkCrashReport` option is forcibly set to false";

                        FS.log_w(defaultTag, warning);
                        Logger2.warn(logTag, warning);
                    }

                    boolean ndkCrashReport = JalvibexCore.getBooleanOption(launchOptions, "NdkCrashReport", false);

                    // Native libraries are loaded only for non-instant apps; instant apps are
                    // later marked as having none.
                    if (!instantApp) {
                        NativeLibLoader.init(application, ndkCrashReport);
                        core.setNativeLibrariesLoaded(NativeLibLoader.nativeLoaded, NativeLibLoader.ndkInterceptLoaded);
                    }

                    core.initialize(application, launchOptions, appToken);

                    // A disabled core is released and the launch returns with launched still
                    // false, so later API calls keep warning.
                    if(core.isDisabled()) {
                        FS.log_w(defaultTag, "App token is invalid, belongs to an application of another type (iOS or Web) or Jalvibex was disabled on this device remotely");
                        core.release();
                        return;
                    }

                    if (instantApp) {
                        // No video for instant apps
                        core.setNativeLibrariesLoaded(false, false);

                        core.setNoVideoReason(NoVideoReason.InstantApp);
                        Logger2.debug(logTag, "launch(): NoVideoReason.InstantApp", true);
                    }
                    else {
                        // Failing to load native libraries disables video by setting
                        // NoVideoReason.UnsupportedDevice.
                        if(!NativeLibLoader.nativeLoaded) {
                            Logger2.warn(logTag, "Disable video recording, because was not able to load native libraries.");
                            core.setNoVideoReason(NoVideoReason.UnsupportedDevice);
                        }

                        if (ndkCrashReport && !NativeLibLoader.ndkInterceptLoaded) {
                            String warning = "Can't load \"jalvibex-ndk-intercept\" library resources. Is it added to the app's dependency list?";

                            FS.log_w(defaultTag, warning);
                            Logger2.warn(logTag, warning);
                        }
                    }

                    // Must run after core.initialize, because it reads preferences, session
                    // storage and saved density.
                    result = inst.prepareLaunchState();

                    core.getEventRecorder().setTraceProvider(inst.traceProvider);

                    String buildUuid = readBuildUuid(application, appToken);
                    Logger2.debug(logTag, "Got build UUID from wrapper: " + buildUuid, true);

                    applyBuildIdentity(appToken, buildUuid);

                    // The crash listener is installed only when crash reporting is enabled; the
                    // crash monitor likewise exists only when its option is enabled.
                    if (core.getOptions().isCrashReportEnabled()) {
                        core.getCrashHandler().setCrashListener(inst.crashListener);
                    }

                    if(core.getOptions().isCrashMonitorEnabled()) {
                        getInstance().crashMonitor = new CrashMonitor();
                        getInstance().crashMonitor.configure(core.getOptions().getCrashMonitorSettings());
                        getInstance().crashMonitor.start();
                    }

                    checkNdkCrashes = JalvibexCore.getInstance().getOptions().isNdkCrashReportEnabled() && NativeLibLoader.ndkInterceptLoaded;

                    boolean synchronousAppLaunchSend = JalvibexCore.getBooleanOption(launchOptions, "DetectAppLaunchCrash", false);

                    // A crash flagged as an app-launch crash by crashListener is sent
                    // synchronously before start-up continues, and the flag is then cleared.
                    if(synchronousAppLaunchSend && core.getPreferenceStore().isAppLaunchCrash()){
                        Logger2.debug(logTag, "AppLaunchCrash detected. Synchronous sending", true);

                        SendManager.getInstance().sendPendingSynchronously(appToken);

                        core.getPreferenceStore().setAppLaunchCrash(false);
                    }

                    // The saved last stop time is passed to sendPending together with the token.
                    Long historicalSessionId = core.getPreferenceStore().getLastStopTime();

                    SendManager.getInstance().sendPending(appToken, historicalSessionId);

                    // Restores a deferred start saved before the process died.
                    inst.deferredStart = core.getPreferenceStore().getDeferredStart(false);

                    if(inst.shakeDetector == null) {
                        inst.shakeDetector = new ShakeDetector(inst.shakeListener);
                    }

                    inst.initializeListeners(application, activity);

                    // A launch from a visible activity with no report UI showing drops a stale
                    // deferred start so recording begins now.
                    if(activity != null && !core.getReportUiState().isActive()) {
                        if(inst.deferredStart) {
                            inst.setDeferredStart(false);
                        }
                    }

                    inst.registerEventSources();

                    // Set last, so any failure above leaves the SDK marked as not launched.
                    inst.launched = true;
                } else {
                    // A repeated launch only queues service mode for the next capture start and
                    // skips the native crash check.
                    inst.serviceModeState = new ServiceModeState(readServiceMode(launchOptions, false));
                    checkNdkCrashes = false;
                }

                // Pending native crash reports found here also force a restart; the bitwise OR
                // keeps either reason.
                result.relaunchedAfterCrash = NativeCrashHandler.reportPendingCrashes(checkNdkCrashes, defaultTag);
                result.needToRestart = result.relaunchedAfterCrash | result.needToRestart;

                // When no restart is due, a foreground change is handled first, which may start
                // recording itself; the start that follows then finds the listeners running and
                // only retries capture.
                if (!result.needToRestart) {
                    inst.handleAppStateChanged2(EventRecorder.AppState.Foreground);
                }

                // A deferred start leaves recording to the next activity start or to the report
                // result.
                if (!inst.deferredStart) {
                    inst.startOrRestartOnLaunch2(result, activity);
                }

                // Turns the dispatcher off after starting; restart2 turns it on again at each new
                // session.
                inst.setDispatcherEnabled(false);

                // Clears the flags that stop() saved, so createReport and upload(ExtendedReport)
                // no longer treat the SDK as stopped.
                JalvibexCore.getInstance().getPreferenceStore().setStopped(false);
                JalvibexCore.getInstance().getPreferenceStore().setDisabled(false);

                FS.log_i(defaultTag, "Jalvibex launched successfully");

                LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.Launched);

                // RelaunchedAfterCrash fires once, for a crash marker saved by crashListener or
                // for pending native crash reports, and the marker is cleared.
                if(JalvibexCore.getInstance().getPreferenceStore().isCrashed() || result.relaunchedAfterCrash) {
                    JalvibexCore.getInstance().getPreferenceStore().setCrashed(false);
                    LifecycleEventDispatcher.getInstance().dispatch(LifecycleEventTypes.RelaunchedAfterCrash);
                }

                JalvibexCore.getInstance().onLaunched();
                JalvibexCore.getInstance().getDeviceInfoProvider().updateDeviceInfo(JalvibexCore.getInstance().getContext());
                // Recorded last; crashListener measures start-up crashes against it.
                inst.launchTime = new Date().getTime();
            }
        }
        catch (Exception | OutOfMemoryError e) {
            // Launch failures are logged and never thrown to the app.
            FS.log_w(defaultTag, "Jalvibex failed to launch");
            Logger2.error(logTag, "Failed to launch.", e);
        }
    }

    /**
     * Carries the ServiceMode option from a repeated launch until startScreenCaptureResume2
     * applies it.
     */
    private static class ServiceModeState {
        final boolean serviceMode;

        public ServiceModeState(boolean serviceMode) {
            this.serviceMode = serviceMode;
        }
    }

    /**
     * Decisions gathered during launch: prepareLaunchState sets restart and send-pending, and the
     * native crash check adds relaunchedAfterCrash; startOrRestartOnLaunch2 reads them.
     */
    private static class LaunchResult {
        boolean relaunchedAfterCrash;
        boolean sendPendingReports;
        boolean needToRestart;

        LaunchResult(boolean needToRestart) {
            this.needToRestart = needToRestart;
        }
    }

    /**
     * Paused means fully stopped; ListenersResumed means collectors are running without capture;
     * ScreenCaptureResumeStarted means capture is starting; ScreenCaptureResumeFinished means
     * capture is running; PauseRequested means a stop is waiting for the start to finish.
     */
    private enum RecordingState {
        Paused,
        ListenersResumed,
        ScreenCaptureResumeStarted,
        ScreenCaptureResumeFinished,
        PauseRequested
    }

    /**
     * Within this class only Reporting changes behavior, by allowing the pre-report dialog in
     * stopCaptureWithDialog; the other values are only passed along.
     */
    private enum StopReason {
        Reporting,
        Background,
        InternalUI,
        ResourcesInsufficiency,
        Other
    }
}
