/*
 * Keeps a set of listeners for each action type and runs both registration and dispatch on a
 * dedicated background looper thread. The listener map is touched only from that thread, so it
 * needs no locking. Posted work runs in call order: a listener added before a dispatch receives
 * that dispatch. Handlers run on the background thread in the order they were added.
 */
package com.zalmefen.dispatcher.actions;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

public class Actions {
    private HashMap<ActionType,Set<IActionHandler>> actionListeners;

    private Handler eventHandler;

    public Actions() {
        actionListeners = new HashMap<>();

        HandlerThread handlerThread = new HandlerThread("ActionHandlerThread");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        eventHandler = new Handler(looper);
    }
    ///region Actions
    public void addActionListener(ActionType action, IActionHandler handler) {
        eventHandler.post(() -> {
            // A set is created on the first registration for a type; LinkedHashSet keeps insertion
            // order and ignores a repeated handler.
            if (actionListeners.get(action) == null) {
                actionListeners.put(action, new LinkedHashSet<>());
            }
            actionListeners.get(action).add(handler);
        });
    }

    public void dispatchAction(ActionType action, Object data) {
        eventHandler.post(() -> {
            if (actionListeners.get(action) != null) {
                Iterator actionIter = actionListeners.get(action).iterator();
                while (actionIter.hasNext()) {
                    IActionHandler handler = (IActionHandler)actionIter.next();
                    if (handler!=null) {
                        handler.onAction(action,data);
                    }
                }
            }
        });
    }
    //endregion

    public void reset() {
        eventHandler.removeCallbacksAndMessages(null);
    }
}
