/*
 * Replaces incoming network events with known events of the same id and type, indexed by id at
 * construction, so a later occurrence reuses the earlier object with a fresh timestamp.
 */
package com.jalvibex.library.events.pipeline;

import com.jalvibex.library.serverapi.data.event.NetworkEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Merge network events with same id to one
 */
public class NetworkEventMerger implements EventFilter<NetworkEvent> {
    private final HashMap<String, List<NetworkEvent>> eventsById = new HashMap<>();

    public NetworkEventMerger(List<NetworkEvent> events) {
        if (events != null) {
            for (NetworkEvent event : events) {
                // Groups events by id in input order; a null list leaves the index empty, so
                // filter returns every event unchanged.
                List<NetworkEvent> eventsForId = eventsById.get(event.id);
                if (eventsForId == null) {
                    eventsForId = new ArrayList<>();
                }
                eventsForId.add(event);
                eventsById.put(event.id, eventsForId);
            }
        }
    }

    /**
     * Search for a same network event and update it
     *
     * @param event New event for merging
     * @return merged event
     */
    @Override
    public NetworkEvent filter(NetworkEvent event) {
        List<NetworkEvent> eventsForId = eventsById.get(event.id);
        if (eventsForId == null) {
            return event;
        }

        for (NetworkEvent savedEvent : eventsForId) {
            if (savedEvent == null) {
                continue;
            }

            // Only saved events with custom data and an equal type match; with saved [X without
            // custom, X with custom] for an id, an incoming X returns the second.
            if (savedEvent.custom == null || !event.type.equals(savedEvent.type)) {
                continue;
            }

            savedEvent.timestamp = event.timestamp;
            return savedEvent;
        }

        return event;
    }

    @Override
    public boolean wasFiltered() {
        // Never drops events, so no filtering is reported.
        return false;
    }
}
