/*
 * Gives callers an item's id and its JSON form, which may throw JSONException.
 */
package com.zalmefen.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface MaterialListProvider {
    public String getId();

    public JSONObject toJson() throws JSONException;
}
