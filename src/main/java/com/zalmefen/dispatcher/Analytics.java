/*
 * Logs events, the user id and timed events under the Analytics tag through one lazily created
 * shared instance that ignores the context it is given. Duration starts are kept per event name in
 * a map guarded by the instance lock: a start records the elapsed-realtime clock, and a stop
 * removes the entry and logs the difference.
 */
package com.zalmefen.dispatcher;

import android.content.Context;
import android.os.SystemClock;
import android.util.Log;
import android.util.Pair;

import com.zalmefen.stores.state.UserMetaData;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the analytics service: events, users and durations are written to logcat only.
 */
public class Analytics {
    private static final String TAG = "Analytics";
    private static Analytics mInstance;
    private final Map<String, Long> durationStarts = new HashMap<>();

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized Analytics getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new Analytics();
        }
        return mInstance;
    }

    public void setUser(UserMetaData user) {
        Log.i(TAG, "user " + (user == null ? null : user.userId));
    }

    public void trackEvent(String eventName) {
        trackEvent(eventName, (Map<String, ?>) null);
    }

    public void trackEvent(String eventName, Pair<String, String> property) {
        // A null pair logs the bare event name, just like the overload with no property.
        trackEvent(eventName, property == null ? null : Collections.singletonMap(property.first, property.second));
    }

    public void trackEvent(String eventName, Map<String, ?> properties) {
        Log.i(TAG, properties == null ? eventName : eventName + " " + properties);
    }

    public synchronized void startDurationEvent(String eventName) {
        // Starting a name that is already running overwrites its start time.
        durationStarts.put(eventName, SystemClock.elapsedRealtime());
    }

    /**
     * Tracks the time since startDurationEvent for this name; without a start nothing is tracked.
     */
    public synchronized void stopAndTrackDurationEvent(String eventName) {
        Long start = durationStarts.remove(eventName);
        if (start != null) {
            // A start at 1000 ms and a stop at 1450 ms log DURATION_MS as "450".
            trackEvent(eventName, Collections.singletonMap("DURATION_MS", String.valueOf(SystemClock.elapsedRealtime() - start)));
        }
    }
}
