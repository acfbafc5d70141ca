/*
 * Routes actions and events through one process-wide object that forwards each call unchanged to
 * its Actions or Events registry, where the listeners live. The shared instance is created on the
 * first getInstance call, which also sets up the installation store's shared instance. A public
 * constructor builds a separate dispatcher with a caller-chosen logger, and setSharedInstance can
 * replace the shared object. reset passes the reset on to both registries.
 */
package com.zalmefen.dispatcher;

import android.content.Context;

import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.actions.Actions;
import com.zalmefen.dispatcher.actions.IActionHandler;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.dispatcher.events.Events;
import com.zalmefen.dispatcher.events.IEventHandler;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.logging.LoggerManager;
import com.zalmefen.stores.InstallationStore;

public class Dispatcher {
    /**
     * Shared instance, read and written only inside the synchronized static methods.
     */
    private static Dispatcher mInstance;
    private Actions actions;
    private Events events;
    /**
     * Logger is taken from LoggerManager for the shared instance, or supplied by the public
     * constructor.
     */
    private LoggerActions mLogger;

    /**
     * In order to get the shared instance of the dispatcher, please call this method
     * @param context - the current context, needed in order to get the shared instance of the installation store
     */
    public static synchronized Dispatcher getInstance(Context context) {
        if (mInstance == null) {
            // The application context is used so the long-lived singleton does not keep an
            // Activity or other short-lived context.
            mInstance = new Dispatcher(context.getApplicationContext());

            // Runs only alongside the first creation; if setSharedInstance installed a dispatcher
            // earlier, this initialisation is skipped.
            InstallationStore.initSharedInstance(context.getApplicationContext());
        }
        return mInstance;
    }

    /**
     * Replaces the shared dispatcher instance.
     * @param instance - the dispatcher instance to share
     */
    static synchronized void setSharedInstance(Dispatcher instance) {
        // Package-private, so only this package can swap the shared instance; later getInstance
        // calls return it as is.
        mInstance = instance;
    }

    private Dispatcher(Context context) {
        actions = new Actions();
        events = new Events();
        mLogger = LoggerManager.logger;
    }

    /**
     * Builds a standalone dispatcher that is not registered as the shared instance.
     */
    public Dispatcher(LoggerActions logger) {
        mLogger = logger;
        actions = new Actions();
        events = new Events();
    }

    ///region Actions
    public void addActionListener(ActionType action, IActionHandler handler) {
        actions.addActionListener(action,handler);
    }

    public void dispatchAction(ActionType action) {
        // Actions without a payload are delivered with null data.
        dispatchAction(action,null);
    }

    public void dispatchAction(ActionType action, Object data) {
        actions.dispatchAction(action,data);
    }
    //endregion

    ///region Events
    public void addEventListener(EventType event, IEventHandler handler) {
        events.addEventListener(event,handler);
    }

    public void removeEventListener(EventType event, IEventHandler handler) {
        events.removeEventListener(event,handler);
    }

    public void removeEventListener(IEventHandler handler) {
        events.removeEventListener(handler);
    }

    public void dispatchEvent(EventType event, Object data) {
        events.dispatchEvent(event,data);
    }

    public void dispatchEventFailure(EventType event, EventError error, Object data) {
        events.dispatchEventFailure(event,error,data);
    }
    //endregion

    public void reset() {
        // For actions this drops queued work that has not yet run, including pending registrations
        // and dispatches; listeners already added stay registered.
        actions.reset();
        events.reset();
    }
}
