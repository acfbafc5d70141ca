/*
 * Callbacks that Events runs on its background thread for successes and failures.
 */
package com.zalmefen.dispatcher.events;

public interface IEventHandler {
    void onEvent(EventType event, Object obj);

    void onEventFailure(EventType event, EventError eventType, Object obj);
}
