package com.jalvibex.library.events.pipeline;

/**
 * Consumer which receives only events which weren't filtered out
 */
public interface EventConsumer<T> {
    void accept(T data);
}
