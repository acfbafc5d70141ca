/*
 * Converts between a JSON page element and fields. The element is a type string plus an optional
 * rect object with left, right, top and bottom integers, held as an android.graphics.Rect.
 * fromJsonArray maps a JSON array through fromJson, and toJsonObject writes the same keys back.
 */
package com.jalvibex.library.webview;

import android.graphics.Rect;

import com.jalvibex.library.json.JsonConvertible;
import com.jalvibex.library.util.Logger2;

import org.json.JSONArray;
import org.json.JSONObject;

public class ElementInfo implements JsonConvertible {

    private static final String logTag = "b";
    public String type;
    public Rect bounds;

    public static ElementInfo fromJson(final JSONObject json) {
        if (json == null) {
            return null;
        }
        try {
            ElementInfo info = new ElementInfo();
            if (json.has("type")) {
                info.type =  json.getString("type");
            }
            // A rect object must carry all four edges. If any edge is missing or can't be read as
            // an int, the exception is caught and the whole element is null rather than a partial
            // Rect.
            if (json.has("rect")) {
                info.bounds = new Rect();
                JSONObject rect = json.getJSONObject("rect");
                info.bounds.left = rect.getInt("left");
                info.bounds.right = rect.getInt("right");
                info.bounds.top = rect.getInt("top");
                info.bounds.bottom = rect.getInt("bottom");
            }
            return info;
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to parse json for: " + json.toString(), e);
        }
        return null;
    }

    @Override
    public JSONObject toJsonObject() {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("type", type);
            if (bounds != null) {
                JSONObject rect = new JSONObject();
                rect.put("left", bounds.left);
                rect.put("right", bounds.right);
                rect.put("top", bounds.top);
                rect.put("bottom", bounds.bottom);
                result.put("rect", rect);
            }
        } catch (Exception ex) {
            Logger2.error(logTag, "Failed to convert to json.", ex);
        }
        return result;
    }

    public static ElementInfo[] fromJsonArray(JSONArray data) {
        try {
            int size = data.length();
            // Each slot holds fromJson's result, so an element that fails inside fromJson leaves a
            // null slot while the others are kept. An item that is not a JSON object makes
            // getJSONObject throw, and the whole result is then null. A null data array ends the
            // same way through the catch.
            final ElementInfo[] result = new ElementInfo[size];
            for (int i = 0; i < size; i++) {
                result[i] = fromJson(data.getJSONObject(i));
            }
            return result;
        } catch (Exception e) {
            Logger2.error(logTag, "Failed to convert json data to ElementInfo[]", e);
        }
        return null;
    }
}
