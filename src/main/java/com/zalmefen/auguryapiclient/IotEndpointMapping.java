/*
 * Models one endpoint mapping of a node as JSON: installation plane, serial and MAC strings,
 * endpoint number, node id, a nested IotMachine and a list of IotSensorInfo. toJSON writes the
 * scalar fields and asks each nested object for its own JSON. deserializeJSON reads them back and
 * hands each nested JSON text to that type's string constructor. A JSONException is printed and
 * swallowed, not thrown.
 */
package com.zalmefen.auguryapiclient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IotEndpointMapping extends IotJsonSerializable {
    private int installationPlane;
    private String serialNum;
    private String macAddress;
    private int endpointNum;
    private String nodeUuid;
    private IotMachine machine;
    private List<IotSensorInfo> sensorInfo;

    public IotEndpointMapping(
            int installationPlane,
            String serialNum,
            String macAddress,
            int endpointNum,
            String nodeUuid,
            IotMachine iotMachine,
            List<IotSensorInfo> sensorInfo) {
        this.installationPlane = installationPlane;
        this.serialNum = serialNum;
        this.macAddress = macAddress;
        this.endpointNum = endpointNum;
        this.nodeUuid= nodeUuid;
        this.machine = iotMachine;
        this.sensorInfo = sensorInfo;
    }

    /**
     * Fields not reached before a JSONException keep their Java defaults, 0 or null.
     */
    IotEndpointMapping(String jsonString) {
        deserializeJSON(jsonString);
    }

    @Override
    JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("installationPlane", installationPlane);
            jsonObject.put("serialNum", serialNum);
            jsonObject.put("macAddress", macAddress);
            jsonObject.put("endpointNum", endpointNum);
            jsonObject.put("nodeUuid", nodeUuid);
            if (machine != null) {
                jsonObject.put("machine",machine.toJSON());
            }

            // Always written, as an empty array when the list is null, because deserializeJSON
            // requires the key.
            JSONArray jsonArrayList = new JSONArray();
            if (sensorInfo != null) {
                for (IotSensorInfo sensorInfoElment: sensorInfo){
                    jsonArrayList.put(sensorInfoElment.toJSON());
                }
            }

            jsonObject.put("sensorInfo",jsonArrayList);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    void deserializeJSON(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.installationPlane = jsonObject.getInt("installationPlane");
            this.serialNum = jsonObject.getString("serialNum");
            this.macAddress = jsonObject.getString("macAddress");
            this.endpointNum = jsonObject.getInt("endpointNum");
            this.nodeUuid = jsonObject.getString("nodeUuid");
            // IotMachine's constructor catches its own errors, so a machine object with missing
            // keys still yields a partly filled machine. A missing machine key, by contrast,
            // throws here and leaves sensorInfo unset.
            this.machine = new IotMachine(jsonObject.getJSONObject("machine").toString());

            this.sensorInfo = new ArrayList<>();

            JSONArray jsonArray = jsonObject.getJSONArray("sensorInfo");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject sensorInfoItem = jsonArray.getJSONObject(i);
                // The same applies to each sensor: a faulty item is still added, with defaults for
                // the fields it could not read.
                this.sensorInfo.add(new IotSensorInfo(sensorInfoItem.toString()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
