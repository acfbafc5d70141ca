/*
 * Holds one row of a machine mapping list, which is either a component heading or a bearing row as
 * marked by contentType. The four constructors fill different sets of the public fields, and the
 * sixteen-argument one starts from the private constructor's defaults and then overwrites them.
 * The icon and visibility getters all read linked, isBearingHidden, recommendedEPType, partNumber
 * and serviceability, so the icons a row shows agree with each other. After construction, selected
 * changes only through setSelected.
 */
package com.zalmefen.apusnodeconfiguration.models;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.view.fieldjobflow.Serviceability;
import com.zalmefen.apusnodeconfiguration.view.machinemappingflow.BaseEndpointMappingViewModel;
import com.zalmefen.model.Bearing;
import com.zalmefen.model.enums.EPInventoryType;

public class MachineRecyclerViewItem {

    public MachineBearingContentType contentType;
    public boolean linked;
    public boolean hasPhotos;
    public String title;
    public String subTitle;
    public String epSerial;
    public String machineName;
    public boolean isBearingHidden;
    public String nodeUuid;
    public String machineOrientation;
    public String epId;
    public String[] planes;
    public String endpointDesc;
    public String partNumber;
    public int bearingNum;
    public String machineId;
    public String componentId;
    public String componentType;
    public int bearingIndex;
    public EPInventoryType epType;
    private boolean selected;
    public Bearing bearing;
    private Serviceability serviceability;
    public String recommendedEPType;

    /**
     * Marks the item as a bearing row and sets empty strings for the text fields it is not given.
     * planes and epType start as null, and the item starts unselected.
     */
    private MachineRecyclerViewItem(String title, String subTitle, boolean linked, boolean hasPhotos, String machineId, String componentId, String componentType, int bearingIndex) {
        this.title = title;
        this.subTitle = subTitle;
        this.linked = linked;
        this.hasPhotos = hasPhotos;
        this.machineId = machineId;
        this.componentId = componentId;
        this.componentType = componentType;
        this.bearingIndex = bearingIndex;
        this.selected = false;
        this.epSerial = "";
        this.machineName = "";
        this.nodeUuid = "";
        this.machineOrientation = "";
        this.epId = "";
        planes = null;
        this.endpointDesc = "";
        this.partNumber = "";
        this.epType = null;
        this.contentType = MachineBearingContentType.COMPONENT_BEARING;
    }

    /**
     * Starts from the private constructor's defaults, then overwrites epSerial, machineName,
     * partNumber, the hidden flag, serviceability, the recommended type, bearing and epType with
     * the given values.
     */
    public MachineRecyclerViewItem(String title, String subTitle, boolean linked, boolean hasPhotos, String machineId, String machineName, String componentId, String componentType, int bearingIndex, boolean isBearingHidden, String epSerial, String partNumber, Serviceability serviceability, String recommendedEPType, Bearing bearing, EPInventoryType epType) {
        this(title, subTitle, linked, hasPhotos, machineId, componentId, componentType, bearingIndex);
        this.epSerial = epSerial;
        this.machineName = machineName;
        this.partNumber = partNumber;
        this.isBearingHidden = isBearingHidden;
        this.serviceability = serviceability;
        this.recommendedEPType = recommendedEPType;
        this.bearing = bearing;
        this.epType = epType;
    }

    /**
     * Does not chain to the private constructor. Any field not assigned here, such as title,
     * linked, contentType and selected, keeps its Java default of null or false.
     */
    public MachineRecyclerViewItem(String componentId, String componentType, int bearingIndex, String epSerial, String machineName, String machineOrientation, String endpointDesc, String[] planes, Bearing bearing) {
        this.componentId = componentId;
        this.componentType = componentType;
        this.bearingIndex = bearingIndex;
        this.epSerial = epSerial;
        this.machineName = machineName;
        this.machineOrientation = machineOrientation;
        this.endpointDesc = endpointDesc;
        this.planes = planes;
        this.bearing = bearing;
    }

    /**
     * Builds a heading row: it sets only the title, the bearing count and the COMPONENT_TITLE
     * type.
     */
    public MachineRecyclerViewItem(String componentName, int bearingNum) {
        this.title = componentName;
        this.bearingNum = bearingNum;
        this.contentType = MachineBearingContentType.COMPONENT_TITLE;
    }

    /**
     * Any serviceability other than SERVICEABLE, including null, gets the pending drawable.
     */
    public int getServiceabilityIcon() {
        int icon = R.drawable.serviceability_pending;
        if (this.serviceability == Serviceability.SERVICEABLE) {
            icon = R.drawable.serviceability_ok;
        }
        return icon;
    }

    /**
     * A linked row shows the part icon looked up from partNumber. An unlinked row shows the
     * recommended icon only when a recommended type is set and the bearing is not hidden.
     * Otherwise it returns 0, meaning no drawable.
     */
    public int getBearingIcon() {
        if (linked) {
            return BaseEndpointMappingViewModel.getEPIcon(this.partNumber);
        } else if (isRecommendedEpTypeExist() && !this.isBearingHidden) {
            return R.drawable.ic_recommended;
        }
        return 0;
    }

    /**
     * True only when the row is linked and getEPIcon gives a positive resource id for the part
     * number, which matches the first branch of getBearingIcon.
     */
    public boolean isPartIconVisible() {
        return linked && BaseEndpointMappingViewModel.getEPIcon(this.partNumber) > 0;
    }

    /**
     * Uses the same test as the second branch of getBearingIcon, so it is false whenever the row
     * is linked.
     */
    public boolean isRecommendedIconVisible() {
        return !linked && !this.isBearingHidden && isRecommendedEpTypeExist();
    }

    public boolean isRecommendedEpTypeExist(){
        return recommendedEPType != null;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * A null serviceability hides the indicator; for null, getServiceabilityIcon would give the
     * pending drawable.
     */
    public boolean isServiceabilityVisible() {
        return serviceability != null;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Tells bearing rows apart from component heading rows.
     */
    public enum MachineBearingContentType {
        COMPONENT_BEARING,
        COMPONENT_TITLE
    }
}
