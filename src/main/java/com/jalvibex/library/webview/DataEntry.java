/*
 * Turns one JSON record from a web page into fields and back. fromJsonString parses text and calls
 * fromJson, which fills the common fields and then reads "data" in a shape chosen by action or
 * source, using ElementInfo.fromJsonArray or NetworkEvent.fromJson. Failures are logged and give
 * null instead of an exception.
 */
package com.jalvibex.library.webview;

import java.util.HashMap;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonUtils;
import com.jalvibex.library.util.Logger2;

import org.json.JSONObject;

public class DataEntry implements JsonConvertible {
    private static final String logTag = "f";
    public String sequence;
    public long timestamp;
    public String source;
    public String action;
    public String message;
    public ElementInfo[] elements = null;
    public HashMap<String, Object> data;
    public String focusedElement = null;
    public NetworkEvent networkEvent = null;

    public static DataEntry fromJson(final JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            DataEntry entry = new DataEntry();
            // A missing timestamp becomes the parse time, so every parsed entry has one.
            entry.timestamp = json.optLong("timestamp", System.currentTimeMillis());
            if (json.has("source")) {
                entry.source = json.getString("source");
            }

            if (json.has("sequence")) {
                entry.sequence = json.getString("sequence");
            }

            if (json.has("action")) {
                entry.action = json.getString("action");
            }

            if (json.has("message")) {
                entry.message = json.getString("message");
            }

            // Branch order decides how data is read: action is tested before source, so
            // {"action":"onFocusChanged","source":"network","data":"#q"} sets focusedElement to
            // "#q" and builds no network event. Only one of elements, focusedElement, networkEvent
            // and data is filled. In the first three branches a missing data key throws, and the
            // whole entry becomes null. A failure inside ElementInfo or NetworkEvent parsing
            // instead leaves that field null and keeps the entry.
            if ("onViewsUpdated".equals(entry.action)) {
                entry.elements = ElementInfo.fromJsonArray(json.getJSONArray("data"));
            } else if ("onFocusChanged".equals(entry.action)) {
                entry.focusedElement = json.getString("data");
            } else if ("network".equals(entry.source)) {
                entry.networkEvent = NetworkEvent.fromJson(json.getJSONObject("data"));
            } else if (json.has("data")) {
                entry.data = JsonUtils.asMap(json.getJSONObject("data"));
            }

            return entry;

        } catch (Exception e) {
            Logger2.error(logTag, "Failed to handle json object for WebView DataEntry", e);
        }
        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        // putOpt drops null values, so unset strings are left out, while timestamp is always
        // written. elements and focusedElement are not written, and the network event goes under
        // networkEvent rather than data.
        JSONObject result = new JSONObject();
        try {
            result.putOpt("sequence", sequence);
            result.putOpt("timestamp", timestamp);
            result.putOpt("source", source);
            result.putOpt("action", action);
            result.putOpt("message", message);
            if (data != null) {
                result.putOpt("data", JsonUtils.mapToJson(data));
            }
            if (networkEvent != null) {
                result.putOpt("networkEvent", networkEvent.toJsonObject());
            }
        } catch (Exception ex) {
            Logger2.error(logTag, "Failed to convert to json.", ex);
        }
        return result;
    }

    /**
     * Text that is not valid JSON makes the JSONObject constructor throw, which is logged with the
     * text and gives null.
     */
    public static DataEntry fromJsonString(final String value) {
        try {
            return fromJson(new JSONObject(value));
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to parse json for: " + value, e);
        }
        return null;
    }
}
