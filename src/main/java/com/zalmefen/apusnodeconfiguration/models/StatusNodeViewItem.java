/*
 * Wraps one node model for a status list and turns its fields into drawable, string and color
 * resource ids, formatted texts and UI state (expanded, selected). The constructor builds one
 * child StatusMachineViewItem for each machine mapping and copies the node's name and uuid onto
 * each child. Icons and colors read only the node's liveStatus. Texts pair a liveStatus value with
 * a raw value from status or lastSample, and the formatting is left to the static helpers on
 * StatusEndpointViewItem. The connection type is resolved in a fixed order: wired first, then
 * cellular, and Wi-Fi when neither flag is set.
 */
package com.zalmefen.apusnodeconfiguration.models;

import android.content.Context;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.common.BaseViewItem;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.NodeState;
import com.zalmefen.model.Status;

import java.util.ArrayList;
import java.util.List;

public class StatusNodeViewItem extends BaseViewItem implements Comparable<StatusNodeViewItem> {
    // Model
    private com.zalmefen.model.NodeModel nodeModel;

    // UI Properties
    private boolean expanded = false;
    private boolean selected;
    /**
     * Built once in the constructor; getMachines returns this same list instance, so callers share
     * it.
     */
    private ArrayList<StatusMachineViewItem> machines;

    public StatusNodeViewItem(LoggerActions logger, com.zalmefen.model.NodeModel nodeModel){
        super(logger);

        this.nodeModel = nodeModel;

        // Building machine view models
        this.machines = new ArrayList<>();
        // nodeModel.machines must be non-null here, or the loop throws NullPointerException.
        for (MachineMappingModel machineMappingModel : this.nodeModel.machines) {
            StatusMachineViewItem statusMachineViewItem = new StatusMachineViewItem(this.logger, machineMappingModel);
            statusMachineViewItem.setNodeName(this.nodeModel.name);
            statusMachineViewItem.setNodeUuid(this.nodeModel.uuid);
            machines.add(statusMachineViewItem);
        }
    }

    @Override
    public String getId(){
        return nodeModel._id;
    }

    public String getName(){
        // Falls back to the uuid for a null or empty name, e.g. name "" with uuid "A1" returns
        // "A1".
        if(nodeModel.name != null && !nodeModel.name.equals("")){
            return nodeModel.name;
        }
        else{
            return nodeModel.uuid;
        }
    }

    public String getBuildingId(){
        if(nodeModel.getContainingBuilding() != null) {
            return nodeModel.getContainingBuilding().id;
        }

        return null;
    }

    public String getBuildingName(){
        if(nodeModel.getContainingBuilding() != null) {
            return nodeModel.getContainingBuilding().name;
        }

        return null;
    }

    @Override
    public int compareTo(StatusNodeViewItem nodeViewItem){
        // Because getName falls back to the uuid, unnamed nodes sort by their uuid string
        // alongside named ones, using case-sensitive String order.
        return this.getName().compareTo(nodeViewItem.getName());
    }

    public boolean getNodeIsMapped(){
        return nodeModel.isMapped;
    }

    public int getNodeNetworkStatusIcon(){
        // A wired connection wins even when the cellular flag is also set.
        if(isWired()){
            return R.drawable.ic_wired;
        }

        if(isCellular()){
            return R.drawable.ic_cellular;
        }

        // Missing or NON_AVAILABLE gives the n/a icon, PASS gives the normal icon, and any other
        // status such as FAIL gives the error icon.
        if(nodeModel.liveStatus != null && nodeModel.liveStatus.wifiSignal != null && nodeModel.liveStatus.wifiSignal != Status.STATUS_NON_AVAILABLE){
            if(nodeModel.liveStatus.wifiSignal != Status.STATUS_PASS){
                return R.drawable.ic_wifi_error;
            }
            else{
                return R.drawable.ic_wifi;
            }
        }
        else{
            return R.drawable.ic_wifi_na;
        }
    }

    public int getNodeNetworkStatusLabel(){
        if(isWired()){
            return R.string.wired;
        }

        if(isCellular()){
            return R.string.cellular_connection;
        }

        // The Wi-Fi case shows a strength label instead of a connection name.
        return R.string.strength;
    }

    public String getWifiSignalStrengthStatusMessage(Context context){
        Status status = null;
        if(nodeModel.liveStatus != null) {
            status = nodeModel.liveStatus.wifiSignal;
        }

        // The raw signal is truncated to an int. Either this or the status may stay null when its
        // parent object is missing, and the helper then receives that null.
        Integer value = null;
        if(nodeModel.status != null) {
            if(nodeModel.status.wifiSignal != null) {
                value = nodeModel.status.wifiSignal.intValue();
            }
        }

        return StatusEndpointViewItem.getStatusMessage(context, logger, this.nodeModel.uuid, status, value, context.getString(R.string.dBm));
    }

    public int getWifiSignalStrengthStatusColor(){
        // Only FAIL is highlighted. NON_AVAILABLE and the other statuses keep the standard color.
        if(nodeModel.liveStatus == null || nodeModel.liveStatus.wifiSignal == null){
            return R.color.textDetailStandard;
        }

        if(nodeModel.liveStatus.wifiSignal == Status.STATUS_FAIL){
            return R.color.textDetailWarning;
        }

        return R.color.textDetailStandard;
    }

    public boolean isWifi(){
        // True whenever neither flag is set, including when status is null.
        return !isWired() && !isCellular();
    }

    public boolean isWired(){
        return nodeModel.status != null && nodeModel.status.wiredConnected;
    }

    public boolean isCellular(){
        return nodeModel.status != null && nodeModel.status.cellularConnected;
    }

    public String getLastCommunicated(Context context){
        Status status = null;
        if(nodeModel.liveStatus != null) {
            status = nodeModel.liveStatus.lastCommunicated;
        }

        // The raw timestamp comes from status, while the live status judges it.
        Long value = null;
        if(nodeModel.status != null) {
            value = nodeModel.status.lastCommunicated;
        }

        return StatusEndpointViewItem.getLastTimestampStatus(context, logger, this.nodeModel.uuid, status, value);
    }

    public int getLastCommunicatedColor(){
        if(nodeModel.liveStatus == null || nodeModel.liveStatus.lastCommunicated == null){
            return R.color.textDetailStandard;
        }

        if(nodeModel.liveStatus.lastCommunicated == Status.STATUS_FAIL){
            return R.color.textDetailWarning;
        }

        return R.color.textDetailStandard;
    }

    public String getLastData(Context context){
        Status status = null;
        if(nodeModel.liveStatus != null) {
            status = nodeModel.liveStatus.lastSampleSentToCloud;
        }

        // This timestamp comes from lastSample rather than status.
        Long value = null;
        if(nodeModel.lastSample != null) {
            value = nodeModel.lastSample.sentToCloud;
        }

        return StatusEndpointViewItem.getLastTimestampStatus(context, logger, this.nodeModel.uuid, status, value);
    }

    public int getLastDataColor(){
        // Same rule as the Wi-Fi color: only FAIL on the cloud-send status turns the text to
        // warning.
        if(nodeModel.liveStatus == null || nodeModel.liveStatus.lastSampleSentToCloud == null){
            return R.color.textDetailStandard;
        }

        if(nodeModel.liveStatus.lastSampleSentToCloud == Status.STATUS_FAIL){
            return R.color.textDetailWarning;
        }

        return R.color.textDetailStandard;
    }


    public int getNodeLedStatusIcon(){
        // Same three-way mapping as the Wi-Fi icon, applied to the aggregated live status.
        if(nodeModel.liveStatus != null && nodeModel.liveStatus.aggregatedLiveStatus != null && nodeModel.liveStatus.aggregatedLiveStatus != Status.STATUS_NON_AVAILABLE){
            if(nodeModel.liveStatus.aggregatedLiveStatus != Status.STATUS_PASS){
                return R.drawable.ic_not_ok_13dp;
            }
            else{
                return R.drawable.ic_ok_13dp;
            }
        }
        else{
            return R.drawable.ic_na_13dp;
        }
    }

    public String getUuid(){
        return nodeModel.uuid;
    }

    public int getNodeEndpointsCount(){
        return nodeModel.endpointsCount;
    }

    /**
     * Linear scan over the children built in the constructor. It returns null when no id matches,
     * so callers must check.
     */
    public StatusMachineViewItem getMachineViewItemById(String machineId){
        for(StatusMachineViewItem machineViewItem : machines){
            if(machineViewItem.getId().equals(machineId)){
                return machineViewItem;
            }
        }

        return null;
    }

    public NodeState getState() { return nodeModel.state; }

    public boolean isHazardCertified() {
        return nodeModel.isHazardCertified();
    }

    // Main Getters
    public List<StatusMachineViewItem> getMachines(){
        return this.machines;
    }

    // UI Properties Setters and Getters
    public boolean isExpanded(){
        return this.expanded;
    }

    public boolean isSelected(){
        return this.selected;
    }

    public void setExpanded(boolean expanded){
        this.expanded = expanded;
    }

    public void setSelected(boolean selected){
        this.selected = selected;
    }

    /**
     * Flips only expanded and leaves selected unchanged.
     */
    public void toggleCollapse(){
        this.expanded = !this.expanded;
    }

}
