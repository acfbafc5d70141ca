/*
 * Adds to IbaseApiEventHandler an onEvent callback that takes two JSON objects.
 */
package com.zalmefen.auguryapiclient;

import org.json.JSONObject;

public interface IAPIEventHandler extends IbaseApiEventHandler {
    void onEvent(JSONObject eventData,
                 JSONObject apiEventResult);
}
