/*
 * Base for the JSON models: subclasses build and parse JSON, and toString returns the built JSON
 * text.
 */
package com.zalmefen.auguryapiclient;

import org.json.JSONObject;

public abstract class IotJsonSerializable {
    abstract JSONObject toJSON ();

    abstract void deserializeJSON (String jsonString);

    @Override
    public String toString () {
        JSONObject jsonObject = this.toJSON();
        return jsonObject == null ? null : jsonObject.toString();
    }
}
