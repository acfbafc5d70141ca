package com.jalvibex.library.events.pipeline;

/**
 * Filter which may replace or drop events
 */
public interface EventFilter<T> {
    /**
     * Filter which may change value
     * @param event Event which may be changed
     * @return replaced event for another consumer, null if filtered out
     */
    T filter(T event);

    /**
     * Was event filtered out after last consumption
     * @return false if event is not filtered, true if event is filtered
     */
    boolean wasFiltered();
}
