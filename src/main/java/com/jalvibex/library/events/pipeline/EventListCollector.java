/*
 * Collects into a list every event that the inherited filter and consumer chain leaves non-null.
 */
package com.jalvibex.library.events.pipeline;

import com.jalvibex.library.serverapi.data.event.Event;

import java.util.ArrayList;
import java.util.List;

/**
 * Collector of events received from producer to list
 */
public class EventListCollector<T extends Event> extends ChainedEventSink<T> {
    private final List<T> events = new ArrayList<>();

    @Override
    public void add(T event) {
        event = process(event);
        if (event == null) {
            return;
        }

        events.add(event);
    }

    public List<T> getEvents() {
        // Returns the live backing list, so later adds show up in it.
        return events;
    }
}
