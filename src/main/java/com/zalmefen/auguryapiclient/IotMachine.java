/*
 * Holds a machine id, component id and bearing number, written to and read from a flat JSON object
 * with the same keys.
 */
package com.zalmefen.auguryapiclient;

import org.json.JSONException;
import org.json.JSONObject;

public class IotMachine extends IotJsonSerializable {
    private String id;
    private String componentId;
    private int bearingNum;

    public IotMachine(String id, String componentId, int bearingNum) {
        this.id = id;
        this.componentId = componentId;
        this.bearingNum = bearingNum;
    }

    /**
     * Parses through deserializeJSON; a JSONException is printed, and fields not yet assigned stay
     * null or 0.
     */
    IotMachine(String jsonString) {
        deserializeJSON(jsonString);
    }

    @Override
    JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("id", this.id);
            jsonObject.put("componentId", this.componentId);
            jsonObject.put("bearingNum", this.bearingNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    void deserializeJSON(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);

            // Keys are read in order. For example, a missing componentId leaves id set but
            // componentId null and bearingNum 0.
            this.id = jsonObject.getString("id");
            this.componentId = jsonObject.getString("componentId");
            this.bearingNum = jsonObject.getInt("bearingNum");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

}
