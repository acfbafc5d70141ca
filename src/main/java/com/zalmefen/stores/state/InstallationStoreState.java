/*
 * Holds the in-memory state of the installation store: signed-in user data, node and machine
 * mappings, field jobs, feature flags, and the machine currently being set up
 * (pendingMachineData). A machine lives either under a node in nodeMappingsList or standalone in
 * machinesMappingsList, and lookups search the nodes first. updateMachineMappings and moveMachines
 * take a machine out of its old place before inserting it under a node. Pending-machine methods
 * edit the nested models of pendingMachineData in place, and they do nothing or return false when
 * that object or the sub-model they need is null. Per-node activation attempts are counted in
 * nodeActivationTimeoutMap to lengthen timeouts, and cleanAll resets the session-bound parts of
 * this state.
 */
package com.zalmefen.stores.state;

import com.zalmefen.apusnodeconfiguration.common.HiddenBearingsHelper;
import com.zalmefen.auguryapiclient.models.EndpointData;
import com.zalmefen.dispatcher.storage.Storage;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.Bearing;
import com.zalmefen.model.ComponentDeploymentModel;
import com.zalmefen.model.ComponentTemplateModel;
import com.zalmefen.model.CustomerActionListModel;
import com.zalmefen.model.DeploymentImage;
import com.zalmefen.model.EndpointModel;
import com.zalmefen.model.MachineData;
import com.zalmefen.model.MachineMappingModel;
import com.zalmefen.model.MachineMaterialListModel;
import com.zalmefen.model.MachineServiceInfoModel;
import com.zalmefen.model.NodeModel;
import com.zalmefen.model.NodeState;
import com.zalmefen.model.ThinFieldJobModel;
import com.zalmefen.stores.FeatureSwitch;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

public class InstallationStoreState {

    /**
     * Each counted activation attempt adds this much to the timeout. With the initial 40 and at
     * most 6 counted attempts, the timeout runs from 40 up to 40 + (6 - 1) * 10 = 90.
     */
    public static final int    nodeActivationTimeoutIncreaseInterval   = 10;
    /**
     * Cap on the per-node attempt count. Once a node reaches it, getNodeActivationTimeout stops
     * growing and isNodeActivationAtMaxTimeout reports true.
     */
    public static final int    nodeMaxActivationRetryIncreases         = 6;
    public static final Integer nodeActivationInitialTimeout           = 40;

    public ConnectivityStatus           networkStatus;
    public boolean                      isUserLoggedIn;
    private List<ComponentTemplateModel> componentTemplateList;
    /**
     * Replaced only through updateEPPartNumbers, which ignores null. cleanAll does not clear it.
     */
    public HashMap<String, HashMap<String, Boolean>>  epPartNumbers;

    public boolean addingNewMachineToNode;

    public enum ConnectivityStatus {
        CONNECTIVITY_STATUS_CONNECTED,
        CONNECTIVITY_STATUS_DISCONNECTED,
        CONNECTIVITY_STATUS_UNKNOWN;

        public static ConnectivityStatus getConnectivityStatus(boolean isOnline) {
            return isOnline ? CONNECTIVITY_STATUS_CONNECTED : CONNECTIVITY_STATUS_DISCONNECTED;
        }
    }

    /**
     * Null means not loaded yet, as set by the constructor and cleanAll. The add and upsert
     * methods create these lists lazily, and the lookups treat null as empty.
     */
    public ArrayList<NodeModel>            nodeMappingsList;
    public ArrayList<MachineMappingModel>  machinesMappingsList;
    public Date                            nodeMappingsRefreshedAt;
    public Date                            machinesMappingsRefreshedAt;

    /**
     * Working copy of the machine being installed. Every pending-machine method below mutates its
     * nested models in place rather than replacing it.
     */
    public MachineData                     pendingMachineData;

    /**
     * While this is null, updateJob drops incoming jobs instead of creating the list.
     */
    public ArrayList<ThinFieldJobModel>    fieldJobsList;
    public Date                            fieldJobsRefreshedAt;

    private UserMetaData                   userMetaData;

    private final FeatureSwitch featureSwitch;

    /**
     * Maps a node uuid to the number of activation attempts counted so far (1 to
     * nodeMaxActivationRetryIncreases). It holds a count, not a timeout value; the timeout is
     * derived from it on each call.
     */
    public final Map<String,Integer>        nodeActivationTimeoutMap;

    public InstallationStoreState() {
        componentTemplateList = new ArrayList<>();
        networkStatus = ConnectivityStatus.CONNECTIVITY_STATUS_UNKNOWN;
        addingNewMachineToNode = false;
        nodeMappingsList = null;
        machinesMappingsList = null;
        nodeMappingsRefreshedAt = null;
        userMetaData = null;
        featureSwitch = new FeatureSwitch();
        nodeActivationTimeoutMap = new HashMap<>();
    }

    /**
     * Clears mappings, the pending machine, user data, jobs and retry counts.
     * componentTemplateList, epPartNumbers, networkStatus, fieldJobsRefreshedAt,
     * addingNewMachineToNode and the feature switch keep their values.
     */
    public void cleanAll() {
        nodeMappingsList = null;
        nodeMappingsRefreshedAt = null;
        machinesMappingsList = null;
        machinesMappingsRefreshedAt = null;
        pendingMachineData = null;
        userMetaData = null;
        isUserLoggedIn = false;
        fieldJobsList = null;
        nodeActivationTimeoutMap.clear();
    }

    public String getUserHierarchyId() {
        if(null == userMetaData) {
            return null;
        }

        return userMetaData.userHierarchyId;
    }

    public String getUserId() {
        if(null == userMetaData) {
            return null;
        }
        return userMetaData.userId;
    }

    /**
     * userMetaData is replaced even when parsing yields no userId. isUserLoggedIn turns true only
     * when a userId was parsed, and a failed call never sets it back to false.
     */
    public void setSignInData(JSONObject userMeJsonData, LoggerActions loggerActions) {
        if (userMeJsonData == null) {
            loggerActions.report("InstallationStoreState: Unable to set user metadata - " +
                    "empty userMe!");
            return;
        }

        userMetaData = new UserMetaData(userMeJsonData, loggerActions);
        if (userMetaData.userId == null) {
            loggerActions.report("InstallationStoreState: Unable to update user metadata -" +
                    " empty userId!");
        } else {
            isUserLoggedIn = true;
        }
    }

    /**
     * Deduplicates by uuid, so a second node with an existing uuid is dropped and the first
     * instance stays in the list.
     */
    public void addNodeToNodeMappingList(NodeModel node) {
        if (nodeMappingsList == null) {
            nodeMappingsList = new ArrayList<>();
        }

        for (NodeModel curNode : nodeMappingsList) {
            if (curNode.uuid.equals(node.uuid)) {
                return;
            }
        }

        nodeMappingsList.add(node);
    }

    public NodeModel getNode(String nodeUuid) {
        if (nodeMappingsList == null) {
            return null;
        }

        for (NodeModel node : nodeMappingsList) {
            if (node.uuid.equals(nodeUuid)) {
                return node;
            }
        }

        return null;
    }

    /**
     * A job whose _id already exists is merged into the stored object through update(), so
     * references held elsewhere see the change. A new _id is appended.
     */
    public void updateJob(final ThinFieldJobModel job) {
        if (fieldJobsList == null) {
            return;
        }
        for (ThinFieldJobModel listJob : fieldJobsList) {
            if (listJob._id.equals(job._id)) {
                listJob.update(job);
                return;
            }
        }
        fieldJobsList.add(job);
    }


    public void updateFeatures(final Storage storage, HashMap<String, Boolean> map) {
        featureSwitch.update(storage, map);
    }

    public HashMap<FeatureSwitch.FeatureName, Boolean> getFeatures(final Storage storage) {
        return featureSwitch.get(storage);
    }

    /**
     * Node-attached machines win over the standalone list. An id present in both is therefore
     * resolved to the copy under a node.
     */
    public MachineMappingModel getMachineMappings(String machineId) {
        if (nodeMappingsList != null) {
            for (NodeModel node : nodeMappingsList) {
                MachineMappingModel machine = node.getMachineById(machineId);
                if (machine != null) {
                    return machine;
                }
            }
        }

        if (machinesMappingsList != null) {
            for (MachineMappingModel machine : machinesMappingsList) {
                if (machine._id.equals(machineId)) {
                    return machine;
                }
            }
        }

        return null;
    }

    /**
     * With a node uuid, the machine leaves the standalone list and is upserted under that node;
     * nothing is added if no node has that uuid. Without one, it is upserted into the standalone
     * list only.
     */
    public void updateMachineMappings(String nodeUuid, MachineMappingModel machine) {
        if (nodeUuid != null) {
            removeMachineListMachineMapping(machine._id);
            upsertMachineToNode(machine, nodeUuid);
        } else {
            upsertMachine(machine);
        }
    }

    /**
     * An id found in neither place is ignored. Only the first node holding the machine is changed.
     */
    public void removeMachineMappings(String machineId) {
        removeNodeListMachineMapping(machineId);
        removeMachineListMachineMapping(machineId);
    }

    /**
     * Returns true only when every id was removed from some node. An empty id list therefore gives
     * true, and a null node list gives false. Each id stops at the first node that held it.
     */
    public boolean removeEpsMappings(ArrayList<String> epsIds) {
        if (nodeMappingsList == null) {
            return false;
        }

        boolean epRemovedDone = true;
        boolean epRemovedFromNode;

        for (String epId: epsIds) {

            epRemovedFromNode = false;

            for (ListIterator<NodeModel> nodesIt = nodeMappingsList.listIterator();
                 nodesIt.hasNext(); )
            {
                NodeModel node = nodesIt.next();

                epRemovedFromNode = node.removeEndpointById(epId);
                if (epRemovedFromNode) {
                    // The check looks at the node's machines, not its endpoints: a node left with
                    // no machines goes back to the registered state.
                    if (node.machines.size() == 0) {
                        node.state = NodeState.NODE_STATE_REGISTERED;
                    }
                    break;
                }
            }

            if (!epRemovedFromNode) {
                epRemovedDone = false;
            }
        }

        return epRemovedDone;
    }

    /**
     * Stops at the first node whose replaceEndpointById reports success. False means no node held
     * oldEpId or the node list is not loaded.
     */
    public boolean replaceEps(String oldEpId, EndpointModel newEp) {
        if (nodeMappingsList == null) {
            return false;
        }

        for (ListIterator<NodeModel> nodesIt = nodeMappingsList.listIterator();
             nodesIt.hasNext(); )
        {
            NodeModel node = nodesIt.next();
            if (node.replaceEndpointById(oldEpId, newEp)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Same search as replaceEps, but it delegates to editEndpointById on each node until one
     * succeeds.
     */
    public boolean editEps(String epId, EndpointModel newEpData) {
        if (nodeMappingsList == null) {
            return false;
        }

        for (ListIterator<NodeModel> nodesIt = nodeMappingsList.listIterator();
             nodesIt.hasNext(); )
        {
            NodeModel node = nodesIt.next();
            if (node.editEndpointById(epId, newEpData)) {
                return true;
            }
        }

        return false;
    }

    public boolean revealBearing(String componentId, int bearingNumber) {
        return HiddenBearingsHelper.Companion.revealBearing(
                pendingMachineData,
                componentId,
                bearingNumber
        );
    }

    public boolean hideBearing(String componentId, int bearingNumber) {
        return HiddenBearingsHelper.Companion.hideBearing(
                pendingMachineData,
                componentId,
                bearingNumber
        );
    }


    /**
     * Objects.equals lets a null machineId match a pending machine whose machineId is also null.
     */
    public boolean isValidPendingMachine(String machineId) {

        return (pendingMachineData != null) && Objects.equals(pendingMachineData.machineId, machineId);

    }

    /**
     * Removes only the first endpoint with that serial. Removing through the ListIterator keeps
     * the iteration valid.
     */
    public boolean unlinkPendingMachineEp(String epSerialNum) {

        if (pendingMachineData == null ||
            pendingMachineData.currentMachineMapping == null)
        {
            return false;
        }

        for (ListIterator<EndpointModel> epsIt = pendingMachineData.currentMachineMapping.endpoints.listIterator();
             epsIt.hasNext(); )
        {
            if (epsIt.next().serialNum.equals(epSerialNum))
            {
                epsIt.remove();
                return true;
            }
        }

        return false;
    }

    /**
     * Merges into the stored endpoint rather than replacing it. The result is whatever merge
     * reports for the first serial match.
     */
    public boolean editPendingMachineEp(EndpointModel editedEp) {

        if (pendingMachineData == null ||
            pendingMachineData.currentMachineMapping == null)
        {
            return false;
        }

        for (EndpointModel ep : pendingMachineData.currentMachineMapping.endpoints)
        {
            if (ep.serialNum.equals(editedEp.serialNum))
            {
                return ep.merge(editedEp);
            }
        }

        return false;
    }

    /**
     * Matches on the serial of data.unlink and swaps in data.link at the same position.
     */
    public boolean replacePendingMachineEp(EndpointData data)
    {
        if (pendingMachineData == null ||
            pendingMachineData.currentMachineMapping == null)
        {
            return false;
        }

        for (ListIterator<EndpointModel> epsIt = pendingMachineData.currentMachineMapping.endpoints.listIterator();
             epsIt.hasNext(); )
        {
            if (epsIt.next().serialNum.equals(data.unlink.serialNum))
            {
                // After remove, ListIterator.add inserts at the removed element's index. For
                // example, replacing index 1 of [A, B, C] yields [A, D, C].
                epsIt.remove();
                epsIt.add(data.link);
                return true;
            }
        }

        return false;
    }

    /**
     * A serial already present is rejected with false and the list is left unchanged.
     */
    public boolean linkPendingMachineEp(EndpointModel ep)
    {
        if (pendingMachineData == null ||
                pendingMachineData.currentMachineMapping == null)
        {
            return false;
        }

        for (EndpointModel pointerEP: pendingMachineData.currentMachineMapping.endpoints)
        {
            if (pointerEP.serialNum.equals(ep.serialNum))
            {
                return false;
            }
        }

        // Component data is filled from the pending machine's metadata before the endpoint joins
        // the list.
        ep.setEndpointComponentsData(pendingMachineData.machineMetaData);
        pendingMachineData.currentMachineMapping.endpoints.add(ep);
        return true;
    }

    /**
     * Clears epDeployment on the first bearing with bearingNum under the component matching
     * componentId; components with null bearings are skipped. Returns false only when there is no
     * pending deployment, and true otherwise, including when nothing matched.
     */
    public boolean removeEPDeploymentFromBearing(String componentId, int bearingNum) {
        if (pendingMachineData == null || pendingMachineData.machineDeployment == null) {
            return false;
        }
        List<ComponentDeploymentModel> components =
                pendingMachineData.machineDeployment.getComponents();

        for (ComponentDeploymentModel component : components) {
            if (!component._id.equals(componentId)) {
                continue;
            }
            final List<Bearing> bearings = component.getBearings();
            if (bearings == null) {
                continue;
            }
            for (Bearing bearing : bearings) {
                if (bearing.getBearingNum() == bearingNum) {
                    bearing.setEpDeployment(null);
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * Null data or a null bearing counts as nothing to apply and returns true. False comes only
     * from a missing pending deployment. Otherwise the method returns true whether or not a
     * bearing matched.
     */
    public boolean updatePendingMachineBearing(EndpointData data)
    {
        if (data == null || data.bearing == null) {
            return true;
        }

        if (pendingMachineData == null || pendingMachineData.machineDeployment == null) {
            return false;
        }

        List<ComponentDeploymentModel> components =
            pendingMachineData.machineDeployment.getComponents();

        for (ComponentDeploymentModel component: components) {

            // The component is chosen by data.machine.componentId, so data.machine must be set
            // whenever data.bearing is.
            if (!component._id.equals(data.machine.componentId)) {
                continue;
            }

            final List<Bearing> bearings = component.getBearings();

            if (bearings == null) {
                continue;
            }

            for (Bearing bearing : bearings) {
                if (bearing.getBearingNum() ==
                    data.bearing.getBearingNum()) {
                    bearing.setEpDeployment(
                        data.bearing.getEpDeployment()
                    );
                    return true;
                }
            }
        }

        return true;
    }

    /**
     * This method and the next four skip silently when pendingMachineData or the sub-model they
     * write to is null. Calling them before a pending machine is loaded has no effect.
     */
    public void updatePendingMachineInfo(MachineServiceInfoModel machineInfoModel) {
        if (pendingMachineData == null || pendingMachineData.machineInfoModel == null) {
            return;
        }

        pendingMachineData.machineInfoModel.update(machineInfoModel);
    }

    public void updatePendingCustomerActionsList(
            CustomerActionListModel requiredCustomerActions)
    {
        if (pendingMachineData == null || pendingMachineData.machineInfoModel == null) {
            return;
        }

        pendingMachineData.machineInfoModel.requiredCustomerActions = requiredCustomerActions;
    }

    public void updatePendingMaterialList(MachineMaterialListModel materialList) {
        if (pendingMachineData == null || pendingMachineData.machineInfoModel == null) {
            return;
        }

        pendingMachineData.machineInfoModel.materialList = materialList;
    }

    public void updatePendingMachineContext(String machineContext) {
        if (pendingMachineData == null || pendingMachineData.machineMetaData == null) {
            return;
        }

        pendingMachineData.machineMetaData.context = machineContext;
    }

    public void updateScopingData(HashMap<String, Object> enviromentData, HashMap<String, Object> operationalData) {
        if (pendingMachineData == null || pendingMachineData.machineConfigurationModel == null) {
            return;
        }

        pendingMachineData.machineConfigurationModel.setEnvironmentalSpecs(enviromentData);
        pendingMachineData.machineConfigurationModel.setOperationalSpecs(operationalData);
    }

    /**
     * Compares serials of the pending machine's endpoints. No pending mapping counts as not found.
     */
    public boolean isEpExistsInPendingMachine(String serialNum)
    {
        if (pendingMachineData == null ||
            pendingMachineData.currentMachineMapping == null)
        {
            return false;
        }

        for (ListIterator<EndpointModel> epsIt = pendingMachineData.currentMachineMapping.endpoints.listIterator();
             epsIt.hasNext(); )
        {
            if (epsIt.next().serialNum.equals(serialNum))
            {
                return true;
            }
        }

        return false;
    }

    /**
     * Replacement and deletion of images are delegated to machineDeployment. The calls are skipped
     * when no deployment is pending.
     */
    public void updatePendingMachineDeploymentImage(String componentId, int bearingNumber, List<DeploymentImage> deploymentImages)
    {
        if (pendingMachineData == null || pendingMachineData.machineDeployment == null)
        {
            return;
        }

        pendingMachineData.machineDeployment.replaceBearingImages(componentId, bearingNumber, deploymentImages);
    }

    public void deletePendingMachineDeploymentImage(String componentId, int bearingNumber, int imageIndex)
    {
        if (pendingMachineData == null || pendingMachineData.machineDeployment == null)
        {
            return;
        }

        pendingMachineData.machineDeployment.deleteImage(componentId, bearingNumber, imageIndex);
    }



    /**
     * Uses Objects.equals, so a null uuid on a stored node or in the argument does not throw.
     */
    private NodeModel getNodeById(String nodeId) {
        if (nodeMappingsList == null) {
            return null;
        }
        for (NodeModel node : nodeMappingsList) {
            if (Objects.equals(node.uuid, nodeId)) {
                return node;
            }
        }
        return null;
    }

    /**
     * Keeps the list position of an existing id by replacing in place. An unknown id is appended.
     */
    private void upsertMachine(MachineMappingModel machine) {
        if (machinesMappingsList == null) {
            machinesMappingsList = new ArrayList<>();
        }

        int i = -1;
        for (int j = 0; j < machinesMappingsList.size(); j++) {
            if (machinesMappingsList.get(j)._id.equals(machine._id)) {
                i = j;
                break;
            }
        }

        if (i > -1) {
            machinesMappingsList.set(i, machine);
        } else {
            machinesMappingsList.add(machine);
        }
    }

    /**
     * Returns true when some node held the machine. The scan stops at the first such node, and a
     * node left with no machines returns to the registered state.
     */
    private boolean removeNodeListMachineMapping(String machineId) {
        if (nodeMappingsList == null) {
            return false;
        }

        boolean machineRemoved = false;

        for (ListIterator<NodeModel> nodesIt = nodeMappingsList.listIterator();
                nodesIt.hasNext();
             ) {
            NodeModel node = nodesIt.next();

            machineRemoved = node.removeMachineById(machineId);
            if (machineRemoved) {
                if (node.machines.size() == 0) {
                    node.state = NodeState.NODE_STATE_REGISTERED;
                }
                break;
            }
        }

        return machineRemoved;
    }

    private void removeMachineListMachineMapping(String machineId) {
        if (machinesMappingsList == null) {
            return;
        }

        for (ListIterator<MachineMappingModel> listIterator =
             machinesMappingsList.listIterator(); listIterator.hasNext(); ) {
            MachineMappingModel machine = listIterator.next();
            if (machine._id.equals(machineId)) {
                // Breaking right after removing through the list keeps the iterator from being
                // advanced over the modified list.
                machinesMappingsList.remove(machine);
                break;
            }
        }
    }

    public void removeNodeListNodeMapping(String nodeUuid) {
        if (nodeMappingsList == null) {
            return;
        }

        for (Iterator<NodeModel> it = nodeMappingsList.iterator(); it.hasNext(); ) {
            NodeModel node = it.next();
            if (node.uuid.equals(nodeUuid)) {
                // Same pattern as above: the loop breaks immediately after the list is modified.
                nodeMappingsList.remove(node);
                break;
            }
        }
    }

    /**
     * Machines are moved one by one. The first failure logs and returns, and machines moved before
     * it stay at their new node. An id that exists only in the standalone list fails the
     * node-removal check and also stops the loop.
     */
    public void moveMachines(ArrayList<String> movedMachineIds, String nodeUuid,
                             LoggerActions loggerActions) {

        for (String machineId : movedMachineIds) {
            MachineMappingModel machine = getMachineMappings(machineId);
            if (machine == null) {
                String err = String.format("Machine with id [%s] is not found. %s",
                        machineId, "Can't complete the local move.");
                loggerActions.report(err);
                return;
            }

            if (! removeNodeListMachineMapping(machineId)) {
                String err = String.format("Machine with id [%s] wasn't removed from node. %s",
                        machineId, "Can't complete the local move.");
                loggerActions.report(err);
                return;
            }

            upsertMachineToNode(machine, nodeUuid);
        }
    }

    /**
     * No node with that uuid means nothing is added.
     */
    private void upsertMachineToNode(MachineMappingModel machine, String nodeUuid) {
        NodeModel node = getNodeById(nodeUuid);
        if (node != null) {
            node.upsertMachine(machine);
        }

    }


    // Each call for the same node raises its retry count (up to the max) and the timeout with it
    public Integer getNodeActivationTimeout(String uuid) {
        // A null or empty uuid returns the initial timeout without recording an attempt.
        if (uuid == null || uuid.isEmpty()) {
            return nodeActivationInitialTimeout;
        }

        Integer timeout = nodeActivationTimeoutMap.get(uuid);
        if (timeout != null) {
            if (timeout < nodeMaxActivationRetryIncreases) {
                nodeActivationTimeoutMap.put(uuid, ++timeout);
            }
        } else {
            nodeActivationTimeoutMap.put(uuid, 1);
            timeout = 1;
        }
        // The timeout is derived from the attempt count. For example, counts 1, 2 and 6 give 40,
        // 50 and 90; a seventh call keeps the count at 6 and still returns 90.
        Integer calculatedActivationTimeout =
                nodeActivationInitialTimeout + (timeout - 1) * nodeActivationTimeoutIncreaseInterval;

        return calculatedActivationTimeout;
    }

    /**
     * Resets the attempt count, so the next getNodeActivationTimeout for this node starts again at
     * 40.
     */
    public void removeActivationNodeTimeout(String uuid) {
        if (uuid == null || uuid.isEmpty()) {
            return;
        }
        nodeActivationTimeoutMap.remove(uuid);
    }

    /**
     * True once six attempts have been counted for this uuid. An unknown uuid gives false.
     */
    public boolean isNodeActivationAtMaxTimeout(String uuid) {
        Integer timeout = nodeActivationTimeoutMap.get(uuid);
        if (timeout == null) {
            return false;
        }

        return timeout >= nodeMaxActivationRetryIncreases;
    }


    /**
     * Returns the stored list itself, so changes made by a caller alter this state.
     */
    public List<ComponentTemplateModel> getComponentTemplateList() {
        return componentTemplateList;
    }

    public HashMap<String, HashMap<String, Boolean>> getEpPartNumbers() {
        return epPartNumbers;
    }

    public UserMetaData getUserMetaData() {
        return userMetaData;
    }

    public void setComponentTemplateList(List<ComponentTemplateModel> componentTemplateList) {
        this.componentTemplateList = componentTemplateList;
    }

    public void setFieldJobsList(ArrayList<ThinFieldJobModel> fieldJobsList) {
        this.fieldJobsList = fieldJobsList;
    }

    public void setUserMetaData(UserMetaData userMetaData) {
        this.userMetaData = userMetaData;
    }

    /**
     * A null argument keeps the current map instead of clearing it.
     */
    public void updateEPPartNumbers(HashMap<String, HashMap<String, Boolean>> epPartNumbers) {
        if (epPartNumbers == null) {
            return;
        }
        this.epPartNumbers = epPartNumbers;
    }

}
