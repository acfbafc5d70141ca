/*
 * Static helpers that read and reshape field-job JSON, mainly its nodesSetupInfo array of node
 * locations, which are matched by their _id. The find, remove and add helpers swallow
 * JSONException and return null, while the two body builders first log the error through the given
 * LoggerActions. removeNodeLocationFromJob works on a copy of the job, whereas
 * addNodeLocationToJob changes the job it is given.
 */
package com.zalmefen.auguryapiclient.helpers;

import com.zalmefen.logging.LoggerActions;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldJobJsonHelper {
    static final String NAME_KEY = "name";
    static final String LOCATION_KEY = "location";
    static final String NODE_LOCATION_KEY = "nodesSetupInfo";
    static final String BUILDING_ID_KEY = "buildingId";

    /**
     * Returns the first entry whose _id equals nodeLocationId, or null when none matches. A
     * missing array, or an entry without _id placed before the match, throws inside and also
     * yields null. The comparison uses equals on the stored value, so only a String _id can match.
     */
    public static JSONObject findNodeLocationInJob(JSONObject job, String nodeLocationId){
        try {
            JSONArray nodeLocations = job.getJSONArray(NODE_LOCATION_KEY);
            for (int i = 0; i < nodeLocations.length(); i++) {
                JSONObject nodeLocation = nodeLocations.getJSONObject(i);
                if (nodeLocation.get("_id").equals(nodeLocationId)) {
                    return nodeLocation;
                }
            }
        } catch(JSONException ignored){
            // nothing to do. will return null.
        }

        return null;
    }

    public static JSONObject removeNodeLocationFromJob(JSONObject job, String nodeLocationIdToRemove){
        try {
            JSONArray nodeLocations;
            // Copying through toString and parsing again leaves the caller's job unchanged.
            JSONObject jobToReturn = new JSONObject(job.toString());

            // When the key is absent, the loop runs over an empty array and the method returns
            // null, just as when no id matches.
            if (job.has(NODE_LOCATION_KEY)) {
                nodeLocations = jobToReturn.getJSONArray(NODE_LOCATION_KEY);
            } else {
                nodeLocations = new JSONArray();
            }

            for (int i = 0; i < nodeLocations.length(); i++) {
                JSONObject nodeLocation = nodeLocations.getJSONObject(i);
                if (nodeLocation.get("_id").equals(nodeLocationIdToRemove)) {
                    // Only the first matching entry is removed before the method returns. The put
                    // stores again the array the copy already holds.
                    nodeLocations.remove(i);
                    jobToReturn.put(NODE_LOCATION_KEY, nodeLocations);
                    return jobToReturn;
                }
            }
        } catch(JSONException ignored){
            // nothing to do. will return null.
        }

        return null;
    }

    /**
     * Appends to the job's own array, creating the array when absent, and returns the same job
     * object, now changed. Null comes back on a JSONException, for example when the existing value
     * is not an array.
     */
    public static JSONObject addNodeLocationToJob(JSONObject job, JSONObject nodeLocation){
        try {
            JSONArray nodeLocations;
            if (job.has(NODE_LOCATION_KEY)) {
                nodeLocations = job.getJSONArray(NODE_LOCATION_KEY);
            } else {
                nodeLocations = new JSONArray();
            }
            nodeLocations.put(nodeLocation);
            job.put(NODE_LOCATION_KEY, nodeLocations);
            return job;
        } catch (JSONException ignored){
            return null;
        }
    }

    /**
     * Builds a body with buildingId, name and location, taken from the DTO's selected building,
     * its name and its location JSON. On a JSONException it logs the message and returns null.
     */
    public static JSONObject addNodeLocationBody(LoggerActions loggerActions, NodeLocationInfoDTO nodeLocation) {
        try {
            JSONObject nodeLocationObject = new JSONObject();
            nodeLocationObject.put(BUILDING_ID_KEY, nodeLocation.selectedBuildingDTO.buildingId);
            nodeLocationObject.put(NAME_KEY, nodeLocation.name);
            nodeLocationObject.put(LOCATION_KEY, nodeLocation.getBuildingLocationJson());
            return nodeLocationObject;
        } catch (JSONException e) {
            loggerActions.log(String.format("addNodeLocation - Parsing error - [error=%s]", e.getMessage()));
            return null;
        }
    }

    /**
     * Copies name, type, installerType and the containedIn object's _id as hierarchyId, then
     * reduces each node location and each machine to an object holding only its _id. A missing
     * required key throws, which is logged and turns the whole result into null. The two optional
     * arrays are simply left out when absent.
     */
    public static JSONObject createEditNodeFieldJobPayload(LoggerActions loggerActions, JSONObject fieldJob) {
        JSONObject result = new JSONObject();
        try {
            result.put(NAME_KEY, fieldJob.getString("name"));
            result.put("type", fieldJob.getString("type"));
            result.put("installerType", fieldJob.getString("installerType"));
            result.put("hierarchyId", fieldJob.getJSONObject("containedIn").getString("_id"));

            if (fieldJob.has(NODE_LOCATION_KEY)) {
                JSONArray nodeLocations = fieldJob.getJSONArray(NODE_LOCATION_KEY);
                JSONArray resultLocations = new JSONArray();
                for (int i = 0; i < nodeLocations.length(); i++) {
                    JSONObject relatedLocation = new JSONObject();
                    relatedLocation.put("_id", nodeLocations.getJSONObject(i).get("_id"));
                    resultLocations.put(relatedLocation);
                }
                result.put(NODE_LOCATION_KEY, resultLocations);
            }

            if (fieldJob.has("machines")) {
                JSONArray fieldMachines = fieldJob.getJSONArray("machines");
                JSONArray resultMachines = new JSONArray();
                for (int i = 0; i < fieldMachines.length(); i++) {
                    JSONObject relatedMachine = new JSONObject();
                    relatedMachine.put("_id", fieldMachines.getJSONObject(i).get("_id"));
                    resultMachines.put(relatedMachine);
                }
                result.put("machines", resultMachines);
            }

        } catch (JSONException e) {
            loggerActions.log(String.format("updateMachineServiceInfo - Parsing error - [error=%s]", e.getMessage()));
            return null;
        }

        return result;
    }
}
