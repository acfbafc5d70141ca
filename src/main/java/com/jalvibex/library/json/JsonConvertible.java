/*
 * Contract for objects that can write themselves out as a JSON object.
 */
package com.jalvibex.library.json;

import org.json.JSONObject;

public interface JsonConvertible {

    JSONObject toJsonObject();
}
