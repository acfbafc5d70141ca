/*
 * Builds and parses a node registration payload: public key, node id, node name and a list of
 * IotEndpointMapping objects, each serialized by its own toJSON. Unlike the nested types, its
 * string constructor is public. Code outside the package can therefore rebuild a device from JSON
 * text and read its name and id.
 */
package com.zalmefen.auguryapiclient;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IotRegisterDevice extends IotJsonSerializable {
    private String publicKey;
    private String nodeUuid;        // node unique id
    private String nodeName;
    private List<IotEndpointMapping> mapping;

    public IotRegisterDevice(String publicKey,
                             String nodeUuid,
                             String nodeName,
                             List<IotEndpointMapping> mapping) {
        this.publicKey = publicKey;
        this.nodeUuid= nodeUuid;
        this.nodeName = nodeName;
        this.mapping = mapping;
    }

    public IotRegisterDevice (String jsonString){
        deserializeJSON(jsonString);
    }

    @Override
    JSONObject toJSON() {
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json drops a key when put is given null, so a null publicKey or nodeName is left
            // out. The has checks in deserializeJSON accept that.
            jsonObject.put("publicKey", publicKey);
            jsonObject.put("nodeUuid", nodeUuid);
            jsonObject.put("nodeName", nodeName);

            JSONArray jsonArray = new JSONArray();
            if (mapping != null) {
                for (IotEndpointMapping iotEndpointMapping: mapping) {
                    jsonArray.put(iotEndpointMapping.toJSON());
                }
            }

            jsonObject.put("mapping", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    void deserializeJSON(String jsonStr) {
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            this.publicKey = jsonObject.has("publicKey")? jsonObject.getString("publicKey") : null;
            // nodeUuid is required: if it is absent, parsing stops here and mapping is never
            // assigned, so it stays null.
            this.nodeUuid = jsonObject.getString("nodeUuid");
            this.nodeName = jsonObject.has("nodeName")? jsonObject.getString("nodeName") : null;
            this.mapping = new ArrayList<>();
            JSONArray jsonArray = jsonObject.getJSONArray("mapping");
            for (int i=0; i < jsonArray.length(); i++) {
                JSONObject itemObject = jsonArray.getJSONObject(i);
                // Each item goes through the IotEndpointMapping string constructor, which swallows
                // its own errors. A faulty item is therefore added partly filled instead of
                // stopping this loop.
                this.mapping.add(new IotEndpointMapping(itemObject.toString()));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public String getNodeName() {
        return nodeName;
    }

    public String getNodeUuid() {
        return nodeUuid;
    }
}
