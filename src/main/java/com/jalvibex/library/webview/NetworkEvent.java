/*
 * Converts one network request record between JSON and fields. fromJson copies each key only when
 * it is present, turns the headers, attributes and timing objects into maps through
 * JsonUtils.asMap, and builds a NetworkBody from a nested body object. toJsonObject writes the
 * same key names back. DataEntry.fromJson calls fromJson for entries whose source is network and
 * whose action is neither onViewsUpdated nor onFocusChanged.
 */
package com.jalvibex.library.webview;

import java.util.HashMap;

import javax.annotation.Nullable;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.json.JsonUtils;
import com.jalvibex.library.util.Logger2;

import org.json.JSONObject;

public class NetworkEvent implements JsonConvertible {

    private static final String logTag = "g";
    public String requestType;
    public String stage;
    public @Nullable String method;
    public @Nullable String initiator;
    public String url;
    public @Nullable NetworkBody body;
    public @Nullable HashMap<String, Object> attributes;
    public @Nullable HashMap<String, Object> timing;
    public @Nullable HashMap<String, String> headers;

    public static NetworkEvent fromJson(final JSONObject json) {
        if (json == null) {
            return null;
        }
        // Any exception discards the partly built event and returns null. One example is a key
        // that is present but holds a non-object value where getJSONObject is used.
        try {
            NetworkEvent event = new NetworkEvent();
            if (json.has("stage")) {
                event.stage = json.getString("stage");
            }
            if (json.has("requestType")) {
                event.requestType = json.getString("requestType");
            }
            if (json.has("initiator")) {
                event.initiator = json.getString("initiator");
            }
            if (json.has("url")) {
                event.url = json.getString("url");
            }
            if (json.has("method")) {
                event.method = json.getString("method");
            }
            if (json.has("headers")) {
                event.headers = JsonUtils.asMap(json.getJSONObject("headers"));
            }
            if (json.has("attributes")) {
                event.attributes = JsonUtils.asMap(json.getJSONObject("attributes"));
            }
            if (json.has("timing")) {
                event.timing = JsonUtils.asMap(json.getJSONObject("timing"));
            }
            // Every body key is optional, so {"body":{"noBodyReason":"x"}} gives a NetworkBody
            // with null size and null body. A size that can't be read as an int makes getInt
            // throw, and the whole event becomes null.
            if (json.has("body")) {
                NetworkBody body = new NetworkBody();
                JSONObject jsonBody = json.getJSONObject("body");
                if (jsonBody.has("size")) {
                    body.size = jsonBody.getInt("size");
                }
                if (jsonBody.has("body")) {
                    body.body = jsonBody.getString("body");
                }
                if (jsonBody.has("noBodyReason")) {
                    body.noBodyReason = jsonBody.getString("noBodyReason");
                }
                event.body = body;
            }
            return event;
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to create network event from JSON object", e);
        }
        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("stage", stage);
            result.putOpt("requestType", requestType);
            result.putOpt("initiator", initiator);
            result.putOpt("url", url);
            result.putOpt("method", method);
            // Null fields are left out: putOpt skips null scalars, and the body and maps are
            // written only when set.
            if (body != null) {
                result.putOpt("body", body.toJsonObject());
            }
            if (attributes != null) {
                result.putOpt("attributes", JsonUtils.mapToJson(attributes));
            }
            if (headers != null) {
                result.putOpt("headers", JsonUtils.mapToJson(headers));
            }
            if (timing != null) {
                result.putOpt("timing", JsonUtils.mapToJson(timing));
            }
        } catch (Exception ex) {
            Logger2.error(logTag, "Failed to convert to json.", ex);
        }
        return result;
    }
}
