package com.zalmefen.nodeclient;

import org.json.JSONObject;

/**
 * Represents a Node API event handler.
 * Failure can be determined from a null JSON (will be non-null for successful empty response).
 * Some errors may have a second parameter to determine the type of call failure
 */
public interface INodeClientEventHandler {
    /**
     * errorCode may be null even on failure, and on success it carries the HTTP status when one
     * was recorded.
     */
    void onEvent(JSONObject json, Integer errorCode);
}
