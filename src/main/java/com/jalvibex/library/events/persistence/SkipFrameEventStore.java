/*
 * Stores skip-frame events and reads stored skip frames back into a list. A synthetic event is
 * dropped unless it changes the type from the last recorded event.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.data.SkipFrameEvent;
import com.jalvibex.library.events.output.EventCollector;

import java.io.IOException;
import java.util.List;

class SkipFrameEventStore extends EventStore<SkipFrameEvent> {

    private static final String storageName = "h";

    private SkipFrameEvent lastEvent;

    SkipFrameEventStore() {
        super(storageName);
    }

    /**
     * A synthetic event is dropped when nothing was recorded yet or its type matches the last one.
     * lastEvent is set before the base check, so an event the base rejects or defers still counts
     * as last.
     */
    @Override
    protected boolean addOrDefer(SkipFrameEvent e, boolean isDeferredList) {
        if (e.isSynthetic) {
            if (lastEvent == null || lastEvent.type == e.type) {
                return false;
            }
        }
        lastEvent = e;
        return super.addOrDefer(e, isDeferredList);
    }

    /**
     * Calls the inherited prepare with the store's name, then collects every stored event at or
     * after lastFileWriteTimestamp.
     */
    public List<SkipFrameEvent> readSkipFrames(List<String> storages, long lastFileWriteTimestamp) throws IOException {
        prepare(storageName);

        EventCollector<SkipFrameEvent> dest = new EventCollector<>();

        readEvents(storages, lastFileWriteTimestamp, dest);

        return dest.getEvents();
    }
}
