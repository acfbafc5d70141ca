/*
 * Callback contract that receives two JSON objects: event data and an event result.
 */
package com.zalmefen.auguryapiclient;

import org.json.JSONObject;

public interface APIClientHandler {
    void onEvent(JSONObject eventData,
                 JSONObject apiEventResult);
}
