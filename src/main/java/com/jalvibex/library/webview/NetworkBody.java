/*
 * Holds three nullable values: size, body and noBodyReason. NetworkEvent.fromJson fills them, and
 * toJsonObject writes only the non-null ones, since putOpt skips nulls.
 */
package com.jalvibex.library.webview;

import javax.annotation.Nullable;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.Logger2;

import org.json.JSONObject;

public class NetworkBody  implements JsonConvertible {

    private static final String logTag = "h";
    public @Nullable Integer size;
    public @Nullable String body;
    public @Nullable String noBodyReason;

    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("size", size);
            result.putOpt("body", body);
            result.putOpt("noBodyReason", noBodyReason);
        } catch (Exception ex) {
            Logger2.error(logTag, "Failed to convert to json.", ex);
        }
        return result;
    }
}
