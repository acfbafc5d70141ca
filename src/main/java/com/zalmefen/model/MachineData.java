/*
 * Gathers what is known about one machine during a job (mappings, metadata, deployment, service
 * info, building, configuration) and derives spec counts, a merged spec map and a survey status
 * from whichever sources are set. The spec counters read machineMetaData first and fall back to
 * machineConfigurationModel. calcStatus combines the image count from metadata with accessibility
 * from machineInfoModel. Equality and hashing ignore status.
 */
package com.zalmefen.model;

import java.util.HashMap;
import java.util.Objects;

public class MachineData {
    public String machineId;
    public MachineMappingModel originalMachineMapping;
    public MachineMappingModel currentMachineMapping;
    public MachineMetadataModel machineMetaData;
    public FieldJobItemStatus status;
    public MachineDeploymentModel machineDeployment;
    public MachineServiceInfoModel machineInfoModel;
    public BuildingModel building;
    public boolean isLocalMapping = false;
    public MachineConfigurationModel machineConfigurationModel;


    /**
     * Delegates to the single-argument constructor, then records the initial status.
     */
    public MachineData(String machineId, FieldJobItemStatus status) {
        this(machineId);

        this.status = status;
    }

    public MachineData(String machineId) {
        this.machineId = machineId;
    }


    /**
     * Takes the count from one source only, not a sum: metadata's map if non-null, otherwise
     * configuration's, otherwise 0. An empty but non-null metadata map therefore yields 0 even
     * when configuration has entries.
     */
    public int operationalSpecsCount(){
        if (machineMetaData != null && machineMetaData.operationalSpecs != null) {
            return machineMetaData.operationalSpecs.size();
        }
        else if (machineConfigurationModel != null &&
                machineConfigurationModel.getOperationalSpecs() != null) {
            return machineConfigurationModel.getOperationalSpecs().size();
        }
        else {
            return 0;
        }
    }

    /**
     * Same source precedence as operationalSpecsCount, applied to environmental specs.
     */
    public int environmentalSpecsCount(){
        if (machineMetaData != null && machineMetaData.environmentalSpecs != null) {
            return machineMetaData.environmentalSpecs.size();
        }
        else if (machineConfigurationModel != null &&
                machineConfigurationModel.getEnvironmentalSpecs() != null) {
            return machineConfigurationModel.getEnvironmentalSpecs().size();
        }
        else {
            return 0;
        }
    }

    /**
     * Merges into a new map in a fixed order: accessibility, metadata environmental, metadata
     * operational, configuration environmental, configuration operational. Because putAll
     * overwrites, a later source wins on a shared key; a key in both metadata and configuration
     * operational specs keeps configuration's value. The map is empty when no source is set.
     */
    public HashMap<String, Object> getSpecs(){
        HashMap<String, Object> specs = new HashMap<>();
        if (machineInfoModel != null && machineInfoModel.accessibilityInfo != null) {
            specs.putAll(machineInfoModel.accessibilityInfo);
        }
        if (machineMetaData != null && machineMetaData.environmentalSpecs != null) {
            specs.putAll(machineMetaData.environmentalSpecs);
        }
        if (machineMetaData != null && machineMetaData.operationalSpecs != null) {
            specs.putAll(machineMetaData.operationalSpecs);
        }
        if (machineConfigurationModel != null &&
                machineConfigurationModel.getEnvironmentalSpecs() != null) {
            specs.putAll(machineConfigurationModel.getEnvironmentalSpecs());
        }
        if (machineConfigurationModel != null &&
                machineConfigurationModel.getOperationalSpecs() != null) {
            specs.putAll(machineConfigurationModel.getOperationalSpecs());
        }
        return specs;
    }

    /**
     * status is not compared, so two entries that differ only in status are equal.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null || getClass() != obj.getClass())
            return false;
        MachineData other = (MachineData) obj;
        return isLocalMapping == other.isLocalMapping &&
                Objects.equals(this.machineId, other.machineId) &&
                Objects.equals(this.originalMachineMapping, other.originalMachineMapping) &&
                Objects.equals(this.currentMachineMapping, other.currentMachineMapping) &&
                Objects.equals(this.machineMetaData, other.machineMetaData) &&
                Objects.equals(this.machineDeployment, other.machineDeployment) &&
                Objects.equals(this.machineInfoModel, other.machineInfoModel) &&
                Objects.equals(this.building, other.building) &&
                Objects.equals(this.machineConfigurationModel, other.machineConfigurationModel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.machineId, this.originalMachineMapping,
                this.currentMachineMapping, this.machineMetaData,
                this.machineDeployment, this.machineInfoModel, this.building,
                this.isLocalMapping, this.machineConfigurationModel);
    }

    /**
     * With no images and no accessibility the result is pending; with at least one image and all
     * accessibility it is surveyed; every other mix is in progress. For example, 3 images with
     * machineInfoModel null gives in progress, as do 0 images with partial accessibility.
     */
    public FieldJobItemStatus calcStatus() {
        int imageCount = 0;
        if (machineMetaData != null) {
            imageCount = machineMetaData.imageCount();
        }

        if (imageCount == 0 && (machineInfoModel == null || !machineInfoModel.hasAccessibility())) {
            return FieldJobItemStatus.STATUS_PENDING_SITE_SURVEY;
        } else {
            if (imageCount != 0 && machineInfoModel != null && machineInfoModel.hasAllAccessibility()) {
                return FieldJobItemStatus.STATUS_SURVEYED;
            } else {
                return FieldJobItemStatus.STATUS_SITE_SURVEY_IN_PROGRESS;
            }
        }
    }
    /**
     * Only checks that both objects are present, not what they contain.
     */
    public boolean isValidMachineInfo() {
        return machineInfoModel != null && machineMetaData != null;
    }
}
