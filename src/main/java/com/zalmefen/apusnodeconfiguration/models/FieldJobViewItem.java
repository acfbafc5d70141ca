/*
 * Turns either a full FieldJobModel or a ThinFieldJobModel into localized text and counts for one
 * field-job row. The full constructor derives its counts by walking the machine and node lists.
 * The thin constructor reads precomputed counts from getters. Both constructors resolve type and
 * status to strings and build pluralized count texts, which getJobInfo joins into a "|"-separated
 * summary. compareTo sorts items by updated_at, newest first.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.content.Context;
import android.content.res.Resources;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.FieldJobMachineModel;
import com.zalmefen.model.FieldJobModel;
import com.zalmefen.model.FieldJobStatus;
import com.zalmefen.model.FieldJobType;
import com.zalmefen.model.NodeState;
import com.zalmefen.model.ThinFieldJobModel;

import java.util.Objects;

public class FieldJobViewItem implements Comparable<FieldJobViewItem> {

    public String id;
    public String name;
    public long created_at;
    public long updated_at;
    public String type;
    public String status;
    public int progressRate;
    public int machinesCount;
    public int machineQualityCheckFlagOnCount;
    /**
     * The raw enum is kept next to the display string in type so getJobInfo can choose which count
     * text to include.
     */
    FieldJobType fieldJobType;
    String textMachinesNum;
    String textNodeLocationsNum;
    public int nodeLocationsCount;
    public int nodesCount;
    public int activatedNodes;
    String textNodesNum;
    public int installedMachines;

    public FieldJobViewItem(Context context, FieldJobModel fieldJobModel) {
        this.id = fieldJobModel._id;
        this.name = fieldJobModel.name;
        this.created_at = fieldJobModel.created_at;
        this.updated_at = fieldJobModel.updated_at;

        fieldJobType = fieldJobModel.type;
        this.type = stringFromFieldJobType(context, fieldJobModel.type);
        this.status = stringForStatus(context, fieldJobModel.status);
        this.progressRate = fieldJobModel.getProgressRate();
        // A null machine list counts as 0 machines and skips the loop below.
        this.machinesCount = fieldJobModel.machines != null ? fieldJobModel.machines.size() : 0;
        if (fieldJobModel.machines != null) {
            for (FieldJobMachineModel machine : fieldJobModel.machines) {
                // Counts machines whose quality check has its flag on, and separately counts
                // machines in STATUS_INSTALLED. installedMachines is only filled by this
                // constructor; the thin one leaves it at 0.
                if (machine.qualityCheck != null) {
                    if (machine.qualityCheck.getFlag())
                        machineQualityCheckFlagOnCount++;
                }
                if (machine.status == FieldJobItemStatus.STATUS_INSTALLED)
                    installedMachines++;
            }
        }
        this.nodeLocationsCount = fieldJobModel.nodesSetupInfo != null ? fieldJobModel.nodesSetupInfo.size() : 0;

        // getQuantityString picks the plural form for the count and formats the count into it, so
        // a count of 1 and a count of 5 can use different wording.
        this.textMachinesNum = context.getResources().getQuantityString(R.plurals.x_machines_plural, this.machinesCount, this.machinesCount);
        this.textNodeLocationsNum = context.getResources().getQuantityString(R.plurals.x_node_locations_plural, this.nodeLocationsCount, this.nodeLocationsCount);

        if (fieldJobModel.nodes != null) {
            for (int i = 0; i < fieldJobModel.nodes.size(); i++) {
                // A node counts toward nodesCount only when its state is set and is not inventory.
                // activatedNodes counts isInstalled on its own, whatever the state. For example,
                // three nodes with states null, inventory and something else, all installed, give
                // nodesCount 1 and activatedNodes 3.
                if (fieldJobModel.nodes.get(i).state != null && fieldJobModel.nodes.get(i).state != NodeState.NODE_STATE_INVENTORY)
                    this.nodesCount++;
                if (fieldJobModel.nodes.get(i).isInstalled)
                    this.activatedNodes++;
            }
        }

        this.textNodesNum = context.getResources().getQuantityString(R.plurals.x_node_plural, this.nodesCount, this.nodesCount);
    }

    public FieldJobViewItem(Context context, ThinFieldJobModel thinFieldJobModel) {
        this.id = thinFieldJobModel._id;
        this.name = thinFieldJobModel.getName();
        this.created_at = thinFieldJobModel.getCreatedAt();
        this.updated_at = thinFieldJobModel.getUpdatedAt();

        fieldJobType = thinFieldJobModel.getType();
        this.type = stringFromFieldJobType(context, thinFieldJobModel.getType());
        this.status = stringForStatus(context, thinFieldJobModel.getStatus());
        this.progressRate = thinFieldJobModel.getProgress();
        this.machinesCount = thinFieldJobModel.getMachineCount();
        this.machineQualityCheckFlagOnCount = thinFieldJobModel.getQualityCheckOnCount();
        // The thin model supplies counts directly, so nothing is iterated here and activatedNodes
        // stays 0.
        this.nodeLocationsCount = thinFieldJobModel.getNodeSetupInfoCount();

        this.textMachinesNum = context.getResources().getQuantityString(R.plurals.x_machines_plural, this.machinesCount, this.machinesCount);
        this.textNodeLocationsNum = context.getResources().getQuantityString(R.plurals.x_node_locations_plural, this.nodeLocationsCount, this.nodeLocationsCount);
        this.textNodesNum = context.getResources().getQuantityString(R.plurals.x_node_plural, this.nodesCount, this.nodesCount);
        // nodesCount is first assigned here, so the text built on the previous line uses 0. The
        // next line replaces that text using the count from getNodeCount.
        this.nodesCount = thinFieldJobModel.getNodeCount();
        this.textNodesNum = context.getResources().getQuantityString(R.plurals.x_node_plural, this.nodesCount, this.nodesCount);
    }

    /**
     * Returns null for a null status and for any enum value without a case below.
     */
    private String stringForStatus(Context context, FieldJobStatus status) {
        if (status == null) {
            return null;
        }
        switch (status) {
            case JOB_STATUS_CREATED:
                return context.getString(R.string.created);
            case JOB_STATUS_IN_PROGRESS:
                return context.getString(R.string.in_progress);
            case JOB_STATUS_COMPLETED:
                return context.getString(R.string.completed);
        }

        return null;
    }

    /**
     * Switching on a null type throws. The full constructor passes fieldJobModel.type straight in,
     * so that type must be set. Enum values without a case return null.
     */
    public static String stringFromFieldJobType(Context context, FieldJobType type) {

        switch (type) {
            case JOB_TYPE_SITE_SURVEY:
                return context.getString(R.string.job_type_site_survey);
            case JOB_TYPE_REMEDIATION:
                return context.getString(R.string.job_type_remediation);
            case JOB_TYPE_INSTALLATION:
                return context.getString(R.string.job_type_installation);
        }

        return null;
    }

    public String getJobInfo() {
        // Without a job type there is no summary, so this returns an empty string instead of null.
        if (this.fieldJobType == null) {
            return "";
        }

        // The summary always starts with the type string. It then adds node-location text for site
        // surveys, node text for installations and nothing for remediation, followed by the
        // machine text. For example, an installation with node text N, machine text M and one
        // flagged machine gives "<type> | N | M | 1".
        StringBuilder jobInfo = new StringBuilder(String.format("%s | ", this.type));

        switch (fieldJobType) {
            case JOB_TYPE_SITE_SURVEY: {
                jobInfo.append(String.format("%s | ", this.textNodeLocationsNum));
                break;
            }
            case JOB_TYPE_INSTALLATION: {
                jobInfo.append(String.format("%s | ", this.textNodesNum));
                break;
            }
        }
        jobInfo.append(String.format("%s", this.textMachinesNum));
        int flagsToInstall = machineQualityCheckFlagOnCount;
        // The flagged-machine count is appended only when it is positive, so a job with no flags
        // ends at the machine text.
        if (flagsToInstall > 0) {
            jobInfo.append(String.format(" | %s", flagsToInstall));
        }

        return jobInfo.toString();

    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        // Exact class matching keeps subclass instances unequal even when all fields match.
        if ((obj == null) || (obj.getClass() != this.getClass()))
            return false;
        else {
            FieldJobViewItem fieldJob = (FieldJobViewItem) obj;
            // fieldJobType is dereferenced, so equality on an item with a null type throws.
            // machineQualityCheckFlagOnCount, installedMachines and activatedNodes are not
            // compared.
            return (
                    created_at == fieldJob.created_at &&
                            updated_at == fieldJob.updated_at &&
                            progressRate == fieldJob.progressRate &&
                            fieldJobType.equals(fieldJob.fieldJobType) &&
                            machinesCount == fieldJob.machinesCount &&
                            nodeLocationsCount == fieldJob.nodeLocationsCount &&
                            nodesCount == fieldJob.nodesCount &&
                            Objects.equals(id, fieldJob.id) &&
                            Objects.equals(name, fieldJob.name) &&
                            Objects.equals(type, fieldJob.type) &&
                            Objects.equals(status, fieldJob.status)
            );
        }
    }

    @Override
    public int hashCode() {
        // Every field hashed here is also compared in equals, so equal items get equal hashes.
        return Objects.hash(id, name, created_at, updated_at, type, status, progressRate, fieldJobType, machinesCount, nodeLocationsCount, machinesCount);
    }

    @Override
    public int compareTo(FieldJobViewItem other) {
        // The arguments are reversed relative to this, so an item updated at 200 sorts before one
        // updated at 100.
        return Long.compare(other.updated_at, this.updated_at);
    }

    public FieldJobType getFieldJobType() {
        return fieldJobType;
    }
}
