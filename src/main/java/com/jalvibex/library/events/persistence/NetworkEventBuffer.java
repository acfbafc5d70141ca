/*
 * Event store for network events that also tracks requests still in flight: a Before event is held
 * by id until another event with that id arrives. At upload, pending requests that started before
 * the cutoff are exported as extra events next to the stored ones, and supplements are merged in
 * by NetworkEventMerger.
 */
package com.jalvibex.library.events.persistence;

import com.jalvibex.library.events.pipeline.NetworkEventMerger;
import com.jalvibex.library.network.data.NetworkEventType;
import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class NetworkEventBuffer extends EventStore<NetworkEvent> {
    /**
     * Guards every access to pendingEvents2.
     */
    private final Object lock = new Object();
    private final HashMap<String, NetworkEvent> pendingEvents2;
    private static final String TAG = "f";

    protected NetworkEventBuffer() {
        super(TAG);
        this.pendingEvents2 = new HashMap<String, NetworkEvent>();
    }

    public void updateNetworkEvent(NetworkEvent event) {
        synchronized (this.lock) {
            if (event.type.equals(NetworkEventType.Before.toString())) {
                this.pendingEvents2.put(event.id, event);
            }
            else {
                this.pendingEvents2.remove(event.id);
            }
        }
    }

    public void clearPendingEvents() {
        synchronized (this.lock) {
            this.pendingEvents2.clear();
        }
    }

    void uploadPendingNetworkEvents(List<String> path, long timestamp, String outFile, List<NetworkEvent> networkSupplements) throws IOException {
        List<NetworkEvent> pendings = this.copyEventsBefore(timestamp);
        this.exportEventsWithExtra(path, timestamp, outFile, "events", 1, new NetworkEventMerger(networkSupplements), null, pendings);
    }

    /**
     * Builds a new NetworkEvent from each pending event older than the cutoff and stamps it with
     * the cutoff; the map entries' timestamps are not changed. A request begun at 900 with cutoff
     * 1000 is exported at 1000, and one begun at 1200 is skipped.
     */
    private List<NetworkEvent> copyEventsBefore(long timestamp) {
        List<NetworkEvent> result = new ArrayList<>();
        synchronized (this.lock) {
            for (NetworkEvent evt : this.pendingEvents2.values()) {
                if (evt.timestamp < timestamp) {
                    NetworkEvent evtCopy = new NetworkEvent(evt);
                    evtCopy.timestamp = timestamp;
                    result.add(evtCopy);
                }
            }
        }

        return result;
    }
}
