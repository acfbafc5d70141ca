/*
 * Wraps one EndpointModel and turns its data into display text, icons, colours and indexes for a
 * status screen. Each status line pairs two values: a Status from liveStatus, which picks the
 * wording and the warning colour, and a raw number or timestamp from status. The static helpers
 * getStatusMessage and getLastTimestampStatus build the text from that pair. Where parts of the
 * model are missing, most getters return the short "not available" string, -1 or null, while some
 * read nested objects without a check. The selected flag is screen state kept apart from the
 * model.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.apusnodeconfiguration.common.Tools;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.Dimension;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.Protection;
import com.zalmefen.model.Reason;
import com.zalmefen.model.Status;
import com.zalmefen.model.Validation;

import java.util.ArrayList;
import java.util.List;

public class StatusEndpointViewItem extends BaseViewItem {

    /**
     * The wrapped model. Every getter reads through it, and nothing in this class replaces it
     * after construction.
     */
    private EndpointModel endpoint;
    private boolean selected;

    public StatusEndpointViewItem(LoggerActions logger, EndpointModel endpoint) {
        super(logger);
        this.endpoint = endpoint;
        selected = false;
    }

    @Override
    public String getId() { return endpoint._id; }

    public EndpointModel.State getState() {
        return endpoint.state;
    }

    public EndpointModel.EndpointLastSample getLastSample() {
        return endpoint.lastSample;
    }

    public String getSerial() { return endpoint.serialNum; }

    /**
     * Returns null, not an empty string, when the endpoint has no deployment data; getReasons does
     * the same.
     */
    public String getNotes() {
        if(endpoint.deploymentData == null) return null;
        return endpoint.deploymentData.getNotes();
    }

    public List<Reason> getReasons() {
        if(endpoint.deploymentData == null) return null;
        return endpoint.deploymentData.getReasons();
    }

    /**
     * Uses the short "not available" string as the fallback text.
     */
    public String getDesc(Context context) {
        return getDesc(context.getString(R.string.status_not_available_short));
    }

    /**
     * Returns naValue unless machine, its componentType and its bearing are all present.
     * Underscores in the component type become spaces before capitalisation, so "motor_drive" is
     * passed on as "motor drive". That text and the bearing's extended description are then joined
     * with one space.
     */
    public String getDesc(String naValue) {
        if (endpoint.machine == null || endpoint.machine.componentType == null || endpoint.machine.bearing == null) {
            return naValue;
        }
        return String.format("%s %s", Tools.allFirstLetterCaps(endpoint.machine.componentType.replace("_", " ")), Tools.allFirstLetterCaps(endpoint.machine.bearing.extendedDesc));
    }

    /**
     * Only a FAIL battery status switches to the alert icon. PASS, not available and a missing
     * status all use the normal icon.
     */
    public int getBatteryIcon() {
        if (endpoint.liveStatus != null && endpoint.liveStatus.batteryLevel != null && endpoint.liveStatus.batteryLevel == Status.STATUS_FAIL) {
            return R.drawable.ic_battery_alert;
        }
        return R.drawable.ic_battery;
    }

    /**
     * The Status picks the wording, and the numeric level follows it with the mV label. For
     * example, PASS with a level of 3000 gives the OK string followed by "(3000 <mV label>)". A
     * missing liveStatus gives the not-available string whatever the level is.
     */
    public String getBatteryStatus(Context context) {
        Status batteryStatus = (endpoint.liveStatus == null ? null : endpoint.liveStatus.batteryLevel);
        Integer batteryLevel = (endpoint.status == null ? null : endpoint.status.batteryLevel);
        String batteryMv = context.getString(R.string.mV);
        return getStatusMessage(context, logger, endpoint.serialNum, batteryStatus, batteryLevel, batteryMv);
    }

    /**
     * Uses the warning colour only for a FAIL battery status. The BLE, last-seen and last-data
     * colour getters below follow the same rule for their own status.
     */
    public int getBatteryStatusTextColor() {
        if (endpoint.liveStatus == null || endpoint.liveStatus.batteryLevel == null || endpoint.liveStatus.batteryLevel != Status.STATUS_FAIL) {
            return R.color.textDetailStandard;
        }
        return R.color.textDetailWarning;
    }

    /**
     * Follows the same rule as getBatteryIcon, applied to the BLE signal status.
     */
    public int getBleIcon() {
        if (endpoint.liveStatus != null && endpoint.liveStatus.bleRSSI != null && endpoint.liveStatus.bleRSSI == Status.STATUS_FAIL) {
            return R.drawable.ic_bluetooth_red;
        }
        return R.drawable.ic_bluetooth_black_24dp;
    }

    /**
     * Pairs the BLE status with the RSSI value and the dBm label, the same way getBatteryStatus
     * pairs battery status and level.
     */
    public String getBleStatus(Context context) {
        Status bleStatus = (endpoint.liveStatus == null ? null : endpoint.liveStatus.bleRSSI);
        Integer bleRSSI = (endpoint.status == null ? null : endpoint.status.bleRSSI);
        String bleDB = context.getString(R.string.dBm);
        return getStatusMessage(context, logger, endpoint.serialNum, bleStatus, bleRSSI, bleDB);
    }

    public int getBleStatusTextColor() {
        if (endpoint.liveStatus == null || endpoint.liveStatus.bleRSSI == null || endpoint.liveStatus.bleRSSI != Status.STATUS_FAIL) {
            return R.color.textDetailStandard;
        }
        return R.color.textDetailWarning;
    }

    /**
     * The connection status decides the fallback text, and the last-communicated time is formatted
     * through getLastTimestampStatus.
     */
    public String getLastConnected(Context context) {
        Status lastConnectedStatus = (endpoint.liveStatus == null ? null : endpoint.liveStatus.lastCommunicated);
        Long lastConnected = (endpoint.status == null ? null : endpoint.status.lastCommunicated);
        return getLastTimestampStatus(context, logger, endpoint.serialNum, lastConnectedStatus, lastConnected);
    }

    public int getLastSeenTextColor() {
        if (endpoint.liveStatus == null || endpoint.liveStatus.lastCommunicated == null || endpoint.liveStatus.lastCommunicated != Status.STATUS_FAIL) {
            return R.color.textDetailStandard;
        }
        return R.color.textDetailWarning;
    }

    /**
     * Works like getLastConnected, but uses the status and time of the last sample sent.
     */
    public String getLastDataMoment(Context context) {
        Status lastDataStatus = (endpoint.liveStatus == null ? null : endpoint.liveStatus.lastSendingSample);
        Long lastDate = (endpoint.status == null ? null : endpoint.status.lastSendingSample);
        return getLastTimestampStatus(context, logger, endpoint.serialNum, lastDataStatus, lastDate);
    }

    public int getLastDataTextColor() {
        if (endpoint.liveStatus == null || endpoint.liveStatus.lastSendingSample == null || endpoint.liveStatus.lastSendingSample != Status.STATUS_FAIL) {
            return R.color.textDetailStandard;
        }
        return R.color.textDetailWarning;
    }

    /**
     * Expects exactly three dimensions, taken in order as X, Y and Z and shown by key. A null list
     * or any other count gives the not-available string.
     */
    public String getOrientation(Context context) {
        ArrayList<Dimension> orientationsDims = getEpSelectedOrientation();

        if(orientationsDims != null && orientationsDims.size() == 3)
            return String.format("X-%s Y-%s Z-%s",
                    orientationsDims.get(0).key,
                    orientationsDims.get(1).key,
                    orientationsDims.get(2).key);
        else
            return context.getString(R.string.status_not_available_short);
    }

    /**
     * Shows the name of the selected plane, or the not-available string when no plane is selected.
     */
    public String getInstallPlane(Context context) {
        Dimension installationPlane = getEpSeletectedInstallationPlane();
        if(installationPlane == null)
            return context.getString(R.string.status_not_available_short);
        else
            return installationPlane.name;
    }



    public Dimension getEpSeletectedInstallationPlane() {
        return endpoint.getSelectedInstallationPlane();
    }

    public ArrayList<Dimension> getEpSelectedOrientation() {
        return endpoint.getSelectedOrientations();
    }


    public String getComponentId() {
        return endpoint.machine.componentId;
    }

    /**
     * Returns -1 when the endpoint, its info or its installation plane is missing; otherwise
     * returns the plane as an int.
     */
    public int getInstallationPlaneIndex() {
        if (endpoint == null || endpoint.info == null || endpoint.info.installationPlane == null) {
            return -1;
        }
        return endpoint.info.installationPlane.intValue();
    }

    /**
     * Reads the X axis from the plane of the first sensorInfo entry. A missing or empty list gives
     * -1.
     */
    public int getXOrientationIndex() {
        if (endpoint == null || endpoint.sensorInfo == null || endpoint.sensorInfo.size() <= 0) {
            return -1;
        }
        return endpoint.sensorInfo.get(0).plane.intValue();
    }

    public int getBearingIndex() {
        return endpoint.machine.bearingNum;
    }

    public EndpointModel.EndpointMachineData getMachineItem() {
        return endpoint.machine;
    }

    public String getNodeUuid() {
        return endpoint.nodeUuid;
    }

    public boolean isHazardCertified() {
        return endpoint.isHazardCertified();
    }

    /**
     * Returns null when there is no endpoint; otherwise asks the model for its part number.
     */
    public String getPartNumber() {
        return  endpoint == null ? null : endpoint.getPartNumber();
    }

    /**
     * A null or NON_AVAILABLE status returns the not-available string before statusToString is
     * reached, so the switch there never receives null. If there is a status but no value, only
     * the status word is returned. Otherwise the value is formatted with %d in the first locale of
     * the device configuration.
     */
    static String getStatusMessage(Context context, LoggerActions logger, String serialNum, Status status, Integer value, String label) {
        if(status == null || status.equals(Status.STATUS_NON_AVAILABLE)) return context.getString(R.string.status_not_available_short);
        String valueStr = statusToString(context, status);

        if (value == null) {
            return valueStr;
        }

        return String.format(ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0), "%s (%d %s)", valueStr, value, label);
    }

    /**
     * A null or NON_AVAILABLE status gives the not-available string at once. Otherwise the
     * timestamp is formatted with a fallback string resource that depends on the status: "never"
     * for FAIL, and the not-available string for any other status.
     */
    static String getLastTimestampStatus(Context context, LoggerActions logger, String serialNum, Status connectionStatus, Long lastDate) {
        String naValue = context.getString(R.string.status_not_available_short);
        if(connectionStatus == null || connectionStatus == Status.STATUS_NON_AVAILABLE) return naValue;

        if (connectionStatus == Status.STATUS_FAIL) {
            return Tools.getPrettyTimestamp(context, lastDate, R.string.never);
        }

        return Tools.getPrettyTimestamp(context, lastDate, R.string.status_not_available_short);
    }

    /**
     * Builds new machine data from the machine's id, name, componentId, componentType and
     * bearingNum, then assigns components, componentType and bearing directly from the wrapped
     * machine.
     */
    public EndpointModel.EndpointMachineData toEndpointMachineData() {
        EndpointModel.EndpointMachineData machineData = new EndpointModel.EndpointMachineData(this.getMachineItem().id,
                this.getMachineItem().name,
                this.getMachineItem().componentId,
                this.getMachineItem().componentType,
                this.getMachineItem().bearingNum);
        machineData.components = this.getMachineItem().components;
        machineData.componentType = this.getMachineItem().componentType;
        machineData.bearing = this.getMachineItem().bearing;
        return machineData;
    }

    /**
     * Maps the three listed Status values to their strings and returns null for any other value.
     * getStatusMessage screens out null first, because a switch on null throws a
     * NullPointerException.
     */
    public static String statusToString(Context context, Status status) {
        switch (status) {
            case STATUS_PASS:
                return context.getString(R.string.status_ok);
            case STATUS_FAIL:
                return context.getString(R.string.status_not_ok);
            case STATUS_NON_AVAILABLE:
                return context.getString(R.string.status_not_available_short);
        }
        return null;
    }

    /**
     * Needs deploymentData to be present. Unlike getNotes and getReasons, neither this getter nor
     * getEpProtection checks it for null.
     */
    public Validation getEpValidation() {
        return endpoint.deploymentData.getValidation();
    }

    public Protection getEpProtection() {
        return endpoint.deploymentData.getProtection();
    }

    /**
     * selected starts as false and changes only through setSelected.
     */
    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
