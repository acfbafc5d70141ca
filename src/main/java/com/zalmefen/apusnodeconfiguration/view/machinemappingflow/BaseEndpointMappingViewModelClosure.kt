/*
 * A fixed list of seven dispatcher event types, added in this order at construction; it is still a
 * mutable ArrayList, so callers can change it later.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow

import com.zalmefen.dispatcher.events.EventType

class BaseEndpointMappingViewModelClosure : ArrayList<EventType>() {
    init {
        add(EventType.EVENT_EP_DATA_AND_CONFIG_FETCHED)
        add(EventType.EVENT_EP_IMAGES_FETCHED)
        add(EventType.EVENT_MACHINE_FETCHED)
        add(EventType.EVENT_SEARCH_ENDPOINT_INVENTORY_FETCHED)
        add(EventType.EVENT_EP_SUPPORTED_REQUIREMENTS_RESULT)
        add(EventType.EVENT_SINGLE_IMAGE_ADDED)
        add(EventType.EVENT_IMAGE_DELETED)
    }
}
