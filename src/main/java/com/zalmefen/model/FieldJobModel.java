/*
 * Holds one field job's state as public fields, lets a newer copy overwrite them through update,
 * classifies the job by status and type, and builds the JSON body for upserting a site survey.
 * toUpsertSurveyPayload iterates both machines and nodesSetupInfo, so both must be non-null before
 * it is called. Only the no-argument constructor creates those lists itself; the two-argument
 * constructor leaves nodesSetupInfo null. Equality compares every content field but not _id, and
 * hashCode uses a subset of those same fields.
 */
package com.zalmefen.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldJobModel extends BaseModel {
    public String name;
    public long created_at;
    public long updated_at;
    public FieldJobType type;
    public String installerType;
    public ContainedInModel containedIn;
    public List<FieldJobMachineModel> machines;
    public List<NodeLocationInfoModel> nodesSetupInfo;
    public List<NodeModel> nodes;
    public FieldJobProgressModel progress;
    public FieldJobStatus status;
    public boolean archived;

    public List<JobActionModel> history;
    public JobActionModel jobAction;

    /**
     * JSON keys for the survey payload; ids that start with INTERNAL_ID_PREFIX mark nodes created
     * locally, and their id key is stripped before sending.
     */
    private final String HIERARCHY_ID_KEY = "hierarchyId";
    private final String MACHINES_KEY = "machines";
    private final String NODES_KEY = "nodesSetupInfo";
    private final String MEDIA_ITEMS_KEY = "mediaItems";
    private final String INTERNAL_ID_PREFIX = "internal_";
    private final String ID_KEY = "id";
    private final String FIELD_JOB_ID_KEY = "fieldJobId";


    /**
     * Stores the given lists by reference, not as copies; nodes, history and jobAction stay null.
     */
    public FieldJobModel(String id, String name, long created_at, long updated_at, ContainedInModel containedIn, List<FieldJobMachineModel> machines, List<NodeLocationInfoModel> nodesSetupInfo, FieldJobType type, String installerType, FieldJobStatus status, FieldJobProgressModel progress, boolean archived) {
        this._id = id;
        this.name = name;
        this.created_at = created_at;
        this.updated_at = updated_at;
        this.containedIn = containedIn;
        this.machines = machines;
        this.nodesSetupInfo = nodesSetupInfo;
        this.type = type;
        this.installerType = installerType;
        this.status = status;
        this.progress = progress;
        this.archived = archived;
    }


    /**
     * Starts with empty machine and node-setup lists so toUpsertSurveyPayload can iterate them
     * without null checks; every other field keeps its default.
     */
    public FieldJobModel() {
        machines = new ArrayList<>();
        nodesSetupInfo = new ArrayList<>();
    }

    /**
     * nodesSetupInfo stays null here, so callers must set it before toUpsertSurveyPayload, which
     * iterates it.
     */
    public FieldJobModel(String id, List<FieldJobMachineModel> machines) {
        this._id = id;
        this.machines = machines;
    }

    /**
     * Copies every field except _id from data, sharing its list and object references, so later
     * changes to data's lists are visible through this instance too.
     */
    public void update(FieldJobModel data) {
        this.name = data.name;
        this.created_at = data.created_at;
        this.updated_at = data.updated_at;
        this.progress = data.progress;
        this.containedIn = data.containedIn;
        this.machines = data.machines;
        this.nodesSetupInfo = data.nodesSetupInfo;
        this.nodes = data.nodes;
        this.type = data.type;
        this.installerType = data.installerType;
        this.status = data.status;
        this.archived = data.archived;
        this.history = data.history;
        this.jobAction = data.jobAction;
    }

    /**
     * A missing progress object counts as a rate of 0.
     */
    public int getProgressRate() {
        if (progress == null) return 0;
        return progress.progressRate;
    }

    /**
     * Objects.equals lets a null status count as not completed instead of throwing.
     */
    public boolean isCompleted() {
        return Objects.equals(this.status, FieldJobStatus.JOB_STATUS_COMPLETED);
    }

    public boolean isSurveyJob() {
        return type != null && type.equals(FieldJobType.JOB_TYPE_SITE_SURVEY);
    }

    public boolean isInstallationJob() {
        return type != null && type.equals(FieldJobType.JOB_TYPE_INSTALLATION);
    }

    /**
     * Produces {fieldJobId, hierarchyId, machines, nodesSetupInfo}; each node's JSON loses its
     * mediaItems key, and a node whose _id is, say, "internal_3" also loses its id key. A
     * JSONException from any put returns null rather than a partial object.
     */
    public JSONObject toUpsertSurveyPayload(String hierarchyId) {
        JSONObject obj = new JSONObject();
        try {
            JSONArray machines = new JSONArray();
            for (FieldJobMachineModel machine : this.machines) {
                machines.put(machine.toJson());
            }

            JSONArray nodes = new JSONArray();
            for (NodeLocationInfoModel nodeInfo : this.nodesSetupInfo) {
                JSONObject nodeJson = nodeInfo.toJson();
                nodeJson.remove(MEDIA_ITEMS_KEY);
                // nodeInfo._id must be non-null, since startsWith is called on it.
                if(nodeInfo._id.startsWith(INTERNAL_ID_PREFIX)) {
                    nodeJson.remove(ID_KEY);
                }
                nodes.put(nodeJson);
            }

            obj.put(FIELD_JOB_ID_KEY, this._id);
            obj.put(HIERARCHY_ID_KEY, hierarchyId);
            obj.put(MACHINES_KEY, machines);
            obj.put(NODES_KEY, nodes);
        } catch(JSONException e) {
            return null;
        }

        return obj;
    }


    /**
     * _id is not compared, so two instances with different ids but identical content are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        FieldJobModel other = (FieldJobModel)obj;
        return (Objects.equals(this.name, other.name))
                && (Objects.equals(this.created_at, other.created_at))
                && (Objects.equals(this.updated_at, other.updated_at))
                && (Objects.equals(this.type, other.type))
                && (Objects.equals(this.installerType, other.installerType))
                && (Objects.equals(this.containedIn, other.containedIn))
                && (Objects.equals(this.status, other.status))
                && (Objects.equals(this.archived, other.archived))
                && (Objects.equals(this.machines, other.machines))
                && (Objects.equals(this.nodesSetupInfo, other.nodesSetupInfo))
                && (Objects.equals(this.nodes, other.nodes))
                && (Objects.equals(this.progress, other.progress))
                && (Objects.equals(this.history, other.history))
                && (Objects.equals(this.jobAction, other.jobAction));
    }


    /**
     * history and jobAction are left out of the hash but are compared in equals; hashing a subset
     * keeps equal objects hashing equal.
     */
    @Override
    public int hashCode() {
        return Objects.hash(name, created_at, updated_at, type, installerType, containedIn, machines, nodesSetupInfo, nodes, status, progress, archived);
    }
}
