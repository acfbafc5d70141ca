/*
 * Builds the status view of one machine. It wraps each of the machine's endpoints in a
 * StatusEndpointViewItem and, when service info is supplied, turns the machine's accessibility
 * flags into up to four tag drawables and one label. The expanded, selected, node name and node
 * UUID fields are screen state, which callers set through the setters. updateEndpoints rebuilds
 * the endpoint wrappers from a newer model, but the name, id and live status still come from the
 * model given at construction.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.util.Pair;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.AncestorModel;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.Status;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class StatusMachineViewItem extends BaseViewItem {

    private boolean expanded = false;
    private MachineMappingModel machine;
    private ArrayList<StatusEndpointViewItem> endpoints;
    private boolean selected;
    /**
     * Drawable resource ids for the enabled accessibility tags in a fixed order, plus the label of
     * the first enabled tag. All of them stay 0 when no service info was given.
     */
    public int tag1DrawableId;
    public int tag1LabelResId;
    public int tag2DrawableId;
    public int tag3DrawableId;
    public int tag4DrawableId;
    private String nodeName;
    private String nodeUuid;

    /**
     * With no machine data, no accessibility tags are set.
     */
    public StatusMachineViewItem(LoggerActions logger, MachineMappingModel machine) {
        this(logger, machine, null);
    }

    /**
     * Iterates the machine's endpoints list directly, so that list must be non-null. Each endpoint
     * gets a new, unselected wrapper that shares this item's logger.
     */
    public StatusMachineViewItem(LoggerActions logger, MachineMappingModel machine, MachineData machineData) {
        super(logger);

        this.machine = machine;

        endpoints = new ArrayList<>();
        for(EndpointModel endpoint : this.machine.endpoints) {
            StatusEndpointViewItem item = new StatusEndpointViewItem(this.logger, endpoint);
            endpoints.add(item);
        }

        selected = false;

        if (machineData != null && machineData.machineInfoModel != null) {
            initAccessibilityTags(machineData.machineInfoModel.accessibilityInfo);
        }
    }

    public String getName() {
        return machine.name;
    }

    @Override
    public String getId() { return machine._id; }

    /**
     * A null or NON_AVAILABLE aggregated status shows the N/A icon and PASS shows OK. Any other
     * value, FAIL included, shows not OK.
     */
    public int getMachineLedStatusIcon() {
        if  (machine.aggregatedLiveStatus == null || machine.aggregatedLiveStatus == Status.STATUS_NON_AVAILABLE) {
            return R.drawable.ic_na_13dp;
        }
        else if (machine.aggregatedLiveStatus == Status.STATUS_PASS) {
            return R.drawable.ic_ok_13dp;
        }
        return R.drawable.ic_not_ok_13dp;
    }

    public int getTotalEndpoints() {
        return endpoints == null ? 0 : endpoints.size();
    }

    public void onClick() {

    }

    /**
     * Flips the expanded state; setExpanded sets it to a given value instead.
     */
    public void toggleCollapse() {
        expanded = !expanded;
    }

    /**
     * Replaces the endpoint wrappers with new, unselected ones built from the given model, so
     * selection state on the old wrappers is lost. The stored machine is not replaced, so getName,
     * getId and the LED icon still use the original model.
     */
    public void updateEndpoints(MachineMappingModel machine) {
        endpoints = new ArrayList<>();
        for (EndpointModel endpoint : machine.endpoints) {
            StatusEndpointViewItem item = new StatusEndpointViewItem(this.logger, endpoint);
            endpoints.add(item);
        }
    }

    /**
     * Returns the ancestor whose type is "building", as found in the model's ancestor data.
     */
    public AncestorModel getBuilding() {
        return machine.getAncestorByType("building");
    }

    /**
     * Checks four options in a fixed order: HZ_ENVIRONMENT, HIGH_G, INTERMITTENT, then
     * CO_ENVIRONMENT. Each option set to true adds its drawable to a list, and tag1 to tag4 are
     * filled from that list left to right. For example, if only HIGH_G and CO_ENVIRONMENT are
     * true, tag1 gets the HIGH_G drawable and label and tag2 gets the CO_ENVIRONMENT drawable.
     * tag3 and tag4 are then read at indexes past the end of the two-entry list.
     */
    private void initAccessibilityTags(HashMap<String, Boolean> accessibilityInfo) {
        if (accessibilityInfo == null) {
            return;
        }

        MachineServiceInfoModel.ACCESSIBILITY_OPTIONS[] machineAccessibilityOptions = new MachineServiceInfoModel.ACCESSIBILITY_OPTIONS[4];
        machineAccessibilityOptions[0] = MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HZ_ENVIRONMENT;
        machineAccessibilityOptions[1] = MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.HIGH_G;
        machineAccessibilityOptions[2] = MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.INTERMITTENT;
        machineAccessibilityOptions[3] = MachineServiceInfoModel.ACCESSIBILITY_OPTIONS.CO_ENVIRONMENT;

        ArrayList<Integer> accessibilityResList = new ArrayList<Integer>();

        for (MachineServiceInfoModel.ACCESSIBILITY_OPTIONS accessibilityOption : machineAccessibilityOptions) {
            if (tagTrueInAccessibilityInfo(accessibilityInfo, accessibilityOption.getTag())) {
                Pair<Integer, Integer> accessibilityRes = MachineInfoViewItem.getDrawableIdForTag(accessibilityOption);
                // The label is taken from the first enabled tag only
                if (accessibilityResList.size() == 0) {
                    tag1LabelResId = accessibilityRes.second;
                }
                accessibilityResList.add(accessibilityRes.first);
            }
        }
        tag1DrawableId = Tools.getIntAtIndexOrZero(accessibilityResList, 0);
        tag2DrawableId = Tools.getIntAtIndexOrZero(accessibilityResList, 1);
        tag3DrawableId = Tools.getIntAtIndexOrZero(accessibilityResList, 2);
        tag4DrawableId = Tools.getIntAtIndexOrZero(accessibilityResList, 3);
    }

    /**
     * A missing key, a null value and FALSE all count as not enabled.
     */
    boolean tagTrueInAccessibilityInfo(HashMap<String, Boolean> accessibilityInfo, String tag) {
        return accessibilityInfo.get(tag) == Boolean.TRUE;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<StatusEndpointViewItem> getEndpoints() {
        return endpoints;
    }

    public String getNodeName() {
        return nodeName;
    }

    /**
     * Returns null until setNodeUuid is called; getNodeName behaves the same way with setNodeName.
     */
    public String getNodeUuid() {
        return nodeUuid;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public void setNodeName(String nodeName) {
        this.nodeName = nodeName;
    }

    public void setNodeUuid(String nodeUuid) {
        this.nodeUuid=nodeUuid;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
