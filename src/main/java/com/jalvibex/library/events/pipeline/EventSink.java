package com.jalvibex.library.events.pipeline;

import java.io.IOException;

/**
 * Sink which events are added to
 */
public interface EventSink<T> {
    /**
     * Add event to sink
     */
    void add(T event) throws IOException;

    /**
     * Was event filtered out after last consumption
     * @return false if event is not filtered, true if event is filtered
     */
    boolean wasFiltered();
}
