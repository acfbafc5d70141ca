/*
 * Stores view tree events and exports them as JSON under "viewTrees" with version 1. Adding an
 * event waits for the scheduled submit.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.serverapi.data.event.ViewTreeEvent;

import java.io.IOException;
import java.util.List;

class ViewTreeEventStore extends EventStore<ViewTreeEvent> {

    private static final String storageName = "k";

    public ViewTreeEventStore() {
        super(storageName);
    }

    public void exportViewTrees(List<String> storages, long lastFileWriteTimestamp, String filename) throws IOException {
        exportEvents(
                storages,
                lastFileWriteTimestamp,
                filename,
                "viewTrees",
                1);
    }

    /**
     * After buffering, blocks the caller up to 5 seconds on the latest scheduled submit; the wait
     * starts after the base method has released its lock.
     */
    @Override
    public boolean addEvent(ViewTreeEvent e, boolean isDeferredList) {
        boolean added = super.addEvent(e, isDeferredList);
        waitForSubmit();
        return added;
    }
}
