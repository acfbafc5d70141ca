/*
 * Base for sinks whose add passes each event through process, which applies an optional filter and
 * hands any non-null result to an optional consumer.
 */
package com.jalvibex.library.events.pipeline;

public abstract class ChainedEventSink<T> implements EventSink<T> {
    private EventConsumer<T> consumer;
    private EventFilter<T> filter;
    private boolean lastFilterResult;

    protected T process(T event) {
        if (filter != null) {
            event = filter.filter(event);
            // Kept from the last filtered event; without a filter it keeps its previous value,
            // which starts as false.
            lastFilterResult = filter.wasFiltered();
        }
        if (consumer != null && event != null) {
            consumer.accept(event);
        }
        return event;
    }

    public void setConsumer(EventConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void setFilter(EventFilter<T> filter) {
        this.filter = filter;
    }

    @Override
    public boolean wasFiltered() {
        return lastFilterResult;
    }
}
