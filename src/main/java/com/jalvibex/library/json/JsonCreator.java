/*
 * Factory that builds a JsonConvertible of type T from a parsed JSON object.
 */
package com.jalvibex.library.json;

import org.json.JSONObject;

public interface JsonCreator<T extends JsonConvertible> {

    T create(JSONObject json);
}
