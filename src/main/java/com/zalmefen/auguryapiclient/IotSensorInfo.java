/*
 * Pairs a sensor number with a plane and converts both to and from a two-key JSON object.
 */
package com.zalmefen.auguryapiclient;

import org.json.JSONException;
import org.json.JSONObject;

public class IotSensorInfo extends IotJsonSerializable {
    private int sensorNum;
    private int plane;

    public IotSensorInfo(int sensorNum,
                         int plane) {
        this.sensorNum = sensorNum;
        this.plane = plane;
    }

    IotSensorInfo(String jsonString) {
        deserializeJSON(jsonString);
    }

    @Override
    JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("sensorNum", this.sensorNum);
            jsonObject.put("plane",this.plane);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    void deserializeJSON(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing key stops parsing and prints a trace. For example, {"sensorNum":3} gives
            // sensorNum 3 and plane 0, while a missing sensorNum leaves both fields at 0.
            this.sensorNum = jsonObject.getInt("sensorNum");
            this.plane = jsonObject.getInt("plane");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
