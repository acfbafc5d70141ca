/*
 * Keeps listeners per EventType and delivers events to them on one background HandlerThread that
 * the constructor starts. Registration, removal and delivery are all posted to that thread's
 * queue, so they run one at a time in posting order. Callers return at once, and a dispatch posted
 * after an add reaches that listener because the add runs first. Each event keeps its listeners in
 * insertion order without duplicates.
 */
package com.zalmefen.dispatcher.events;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Events {

    /**
     * Only tasks on the handler thread read or change this map.
     */
    private Map<EventType, Set<IEventHandler>> eventListeners = new ConcurrentHashMap<>();
    private Handler eventHandler;

    public Events() {
        HandlerThread handlerThread = new HandlerThread("EventHandlerThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        eventHandler = new Handler(looper);
    }

    public void addEventListener(EventType event, IEventHandler handler) {
        eventHandler.post(() -> {
            // The set for an event is created the first time a listener registers for it.
            if (eventListeners.get(event) == null) {
                eventListeners.put(event, new LinkedHashSet<>());
            }
            eventListeners.get(event).add(handler);
        });
    }

    public void removeEventListener(EventType event, IEventHandler handler) {
        eventHandler.post(() -> {
            Set<IEventHandler> handlers = eventListeners.get(event);
            if (handlers != null) {
                handlers.remove(handler);
            }
        });
    }

    /**
     * Removes the listener from every event's set; sets left empty stay in the map.
     */
    public void removeEventListener(IEventHandler handler) {
        eventHandler.post(() -> {
            for (EventType event : eventListeners.keySet()) {
                eventListeners.get(event).remove(handler);
            }
        });
    }

    public void dispatchEvent(EventType event, Object obj) {
        eventHandler.post(() -> {
            // An event with no registered set is dropped and not kept for later listeners.
            if (eventListeners.get(event) != null) {
                for (IEventHandler eventHandler : eventListeners.get(event)) {
                    if (eventHandler != null) {
                        eventHandler.onEvent(event, obj);
                    }
                }
            }
        });
    }

    /**
     * Same path as dispatchEvent but calls onEventFailure with the given error.
     */
    public void dispatchEventFailure(EventType event, EventError eventType, Object obj) {
        eventHandler.post(() -> {
            if (eventListeners.get(event) != null) {
                for (IEventHandler eventHandler : eventListeners.get(event)) {
                    if (eventHandler != null) {
                        eventHandler.onEventFailure(event, eventType, obj);
                    }
                }
            }
        });
    }

    /**
     * Drops posted tasks that have not run yet, including queued adds, removes and dispatches; a
     * task already running finishes, and listeners already added stay registered.
     */
    public void reset() {
        eventHandler.removeCallbacksAndMessages(null);
    }
}
