/*
 * Turns a field job machine model into list-row data: a name, a pair of description lines, a type
 * label, four accessibility tag icons, and the node and EP flags that decide the row's status. The
 * constructor copies fields, derives isMissingNode from the mapping flag and sets isMissingEp only
 * for installation jobs, then fills the tag icons. The status getters combine those flags with
 * epsCount.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.MachineBearingsItemsHelper;
import com.zalmefen.model.ContainedInModel;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.FieldJobMachineModel;
import com.zalmefen.model.FieldJobType;
import com.zalmefen.model.MachineConfigurationModel;
import com.zalmefen.model.MachineDeploymentModel;
import com.zalmefen.model.MachineServiceInfoModel;

import java.util.ArrayList;
import java.util.HashMap;

public class FieldJobMachineViewItem implements Comparable<FieldJobMachineViewItem> {
    public final MachineConfigurationModel machineConfigurationModel;
    public final MachineDeploymentModel machineDeploymentModel;
    public final ContainedInModel containedInModel;
    public String machineDescriptionText1;
    public String machineDescriptionText2;
    public String _id;
    public String name;
    public String machineType;
    public FieldJobItemStatus status;
    private final Serviceability serviceability;
    private final boolean isMissingNode;
    private final boolean isMissingEp;
    private final int epsCount;
    public HashMap<String, Boolean> machineAccessibilityInfo;
    public int tag1DrawableId;
    public int tag2DrawableId;
    public int tag3DrawableId;
    public int tag4DrawableId;

    /**
     * machineAccessibilityInfo must be assigned before initAccessibilityTags, which reads it. The
     * model's status must be non-null for generateDescriptions.
     */
    FieldJobMachineViewItem(Context context, FieldJobType fieldJobType, FieldJobMachineModel fieldJobMachineModel, boolean isMachineMapped, Serviceability serviceability) {
        _id = fieldJobMachineModel._id;
        name = fieldJobMachineModel.name;
        generateDescriptions(context, fieldJobMachineModel);
        // When the quality-check flag is set, the unaddressed quality-check string replaces the
        // model's type.
        machineType = fieldJobMachineModel.qualityCheck != null && fieldJobMachineModel.qualityCheck.getFlag()
                ? context.getString(R.string.quality_check_unaddressed_machine_type)
                : fieldJobMachineModel.type;
        status = fieldJobMachineModel.status;
        machineAccessibilityInfo = fieldJobMachineModel.machineAccessibilityInfo;
        epsCount = fieldJobMachineModel.epsCount;
        isMissingNode = !isMachineMapped;
        // For any job type other than installation, EPs are never counted as missing.
        isMissingEp = fieldJobType == FieldJobType.JOB_TYPE_INSTALLATION && MachineBearingsItemsHelper.Companion.isMissingEp(fieldJobMachineModel.machineDeployment, epsCount);

        this.serviceability = serviceability;

        initAccessibilityTags();
        machineDeploymentModel = fieldJobMachineModel.machineDeployment;
        machineConfigurationModel = fieldJobMachineModel.machineConfiguration;
        containedInModel = fieldJobMachineModel.containedIn;
    }

    private void generateDescriptions(Context context, FieldJobMachineModel fieldJobMachineModel) {
        // A null asset id is shown as the missing string after the asset_id label.
        String assetId = fieldJobMachineModel.getAssetId() == null ?
                context.getString(R.string.missing) :
                fieldJobMachineModel.getAssetId();

        machineDescriptionText1 = String.format("%s: %s", context.getString(R.string.asset_id), assetId);
        machineDescriptionText2 = fieldJobMachineModel.status.toString();
    }

    /**
     * Fills the tags in the fixed option order below, keeping only options whose value is TRUE and
     * packing them into the first slots. If only HIGH_G and CO_ENVIRONMENT are set, tag1 gets
     * HIGH_G's drawable and tag2 gets CO_ENVIRONMENT's. A null or empty map leaves tags 1 to 3 at
     * 0.
     */
    void initAccessibilityTags() {
        tag3DrawableId = 0;
        tag2DrawableId = 0;
        tag1DrawableId = 0;

        if (machineAccessibilityInfo != null && !machineAccessibilityInfo.isEmpty()) {
            MachineServiceInfoModel.ACCESSIBILITY_OPTIONS[] accessibilityOptions = new MachineServiceInfoModel.ACCESSIBILITY_OPTIONS[]{
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT,
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G,
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT,
                    MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.CO_ENVIRONMENT,
            };

            ArrayList<Integer> tagDrawables = new ArrayList<>();
            for (int i= 0; i < accessibilityOptions.length; i++) {
                MachineServiceInfoModel.ACCESSIBILITY_OPTIONS accessibilityOption = accessibilityOptions[i];
                if (tagTrueInAccessibilityInfo(accessibilityOption.getTag())) {
                    tagDrawables.add(MachineInfoViewItem.getDrawableIdForTag(accessibilityOption).first);
                }
            }

            tag1DrawableId = Tools.getIntAtIndexOrZero(tagDrawables, 0);
            tag2DrawableId = Tools.getIntAtIndexOrZero(tagDrawables, 1);
            tag3DrawableId = Tools.getIntAtIndexOrZero(tagDrawables, 2);
            tag4DrawableId = Tools.getIntAtIndexOrZero(tagDrawables, 3);
        }
    }

    @Override
    public int compareTo(FieldJobMachineViewItem machine) {
        // Orders by name case-insensitively; a null name on either side throws.
        return this.name.toLowerCase().compareTo(machine.name.toLowerCase());
    }

    public JobMachineStatusViewItem getStatusViewItem() {
        // Builds a new status item from the current flags on every call.
        return new JobMachineStatusViewItem(isReady(), isMissingNode, isMissingEp, isCompleted(), serviceability);
    }

    public boolean isCompleted() {
        return !isMissingNode && !isMissingEp;
    }

    public boolean isMissingBothActions() {
        // An unmapped machine with missing EPs counts here only if epsCount is not 0.
        return epsCount != 0 && isMissingNode && isMissingEp;
    }

    public boolean isMissingSingleAction() {
        // True when exactly one of the two flags is set.
        return (isMissingNode && !isMissingEp) || (!isMissingNode && isMissingEp);
    }

    public boolean isReady() {
        // Ready means no node is mapped and there are no EPs, whatever isMissingEp says. So an
        // unmapped machine with epsCount 0 is ready rather than missing both.
        return isMissingNode && epsCount == 0;
    }

    boolean tagTrueInAccessibilityInfo(String tag) {
        // Absent keys and null values count as false.
        return machineAccessibilityInfo.get(tag) == Boolean.TRUE;
    }

    public int getTag1DrawableId() {
        return tag1DrawableId;
    }

    public int getTag2DrawableId() {
        return tag2DrawableId;
    }

    public int getTag3DrawableId() {
        return tag3DrawableId;
    }

    public int getTag4DrawableId() {
        return tag4DrawableId;
    }
}
