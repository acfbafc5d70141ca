/*
 * Wraps one node-location DTO as a list row and orders rows by name, ignoring case. The
 * constructor copies the id and status from the DTO and keeps the DTO for name lookups. It then
 * sets the tag icon fields. Only tag1 can receive an icon here: the hazardous-environment
 * drawable, when the DTO's accessibility map holds TRUE for that option's tag. Every other tag
 * keeps the value 0.
 */
package com.zalmefen.apusnodeconfiguration.models;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.model.FieldJobItemStatus;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.stores.model.dto.NodeLocationInfoDTO;

public class FieldJobNodeLocationViewItem implements Comparable<FieldJobNodeLocationViewItem> {

    public String _id;
    public String nodeLocationType;
    public String statusText;
    public int tag1DrawableId;
    public int tag2DrawableId;
    public int tag3DrawableId;
    public int tag4DrawableId;

    public FieldJobItemStatus status;

    public NodeLocationInfoDTO nodeLocationInfoDTO;

    /**
     * The DTO and its status must be non-null, because both are dereferenced before any null
     * check. The null guards in initAccessibilityTags and getName therefore never see a null DTO
     * through this constructor.
     */
    FieldJobNodeLocationViewItem(NodeLocationInfoDTO nodeLocationInfoDTO) {
        this._id = nodeLocationInfoDTO.nodeLocationId;
        statusText = nodeLocationInfoDTO.status.toString();
        this.nodeLocationInfoDTO = nodeLocationInfoDTO;
        nodeLocationType = "node_location";
        status = nodeLocationInfoDTO.status;
        initAccessibilityTags();
    }

    @Override
    public int compareTo(FieldJobNodeLocationViewItem fieldJobNodeLocationViewItem) {
        // Lowercases both names before comparing. For example, "boiler" against "Pump" compares
        // "boiler" with "pump" and gives a negative result, so the boiler row sorts first. A null
        // name on either side throws.
        return this.nodeLocationInfoDTO.name.toLowerCase().compareTo(fieldJobNodeLocationViewItem.nodeLocationInfoDTO.name.toLowerCase());
    }

    void initAccessibilityTags() {
        // Zero means no icon. The slots are cleared before the checks so that only a TRUE flag can
        // set one. tag4 is not touched and stays at its default of 0.
        tag3DrawableId = 0;
        tag2DrawableId = 0;
        tag1DrawableId = 0;
        if (nodeLocationInfoDTO != null) {
            // The null and empty checks come first because tagTrueInAccessibilityInfo reads the
            // map without a guard.
            if (nodeLocationInfoDTO.accessibilityInfo != null && !nodeLocationInfoDTO.accessibilityInfo.isEmpty()) {
                if (tagTrueInAccessibilityInfo(MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT.getTag()))
                    tag1DrawableId = R.drawable.ic_tag_hz_black;
            }
        }
    }

    public String getName() {
        // Returns an empty string rather than null when no DTO is held.
        return nodeLocationInfoDTO == null ? "" : nodeLocationInfoDTO.name;
    }

    boolean tagTrueInAccessibilityInfo(String tag) {
        // Compares the entry to the Boolean.TRUE instance, so a missing key, a null value or FALSE
        // all give false.
        return this.nodeLocationInfoDTO.accessibilityInfo.get(tag) == Boolean.TRUE;
    }

    public NodeLocationInfoDTO getNodeLocationInfoDTO() {
        return nodeLocationInfoDTO;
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
