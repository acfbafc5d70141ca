/*
 * Holds the node being registered and fetches its config over the dispatcher. getNodeConfig sends
 * ACTION_GET_NODE_CONFIG, and the resulting EVENT_NODE_CONFIG_FETCHED, or its failure, becomes a
 * call on the registered IScanNodesViewEvents. A feature switch event sets nodeFirmwareAzureIsOut;
 * together with the firmware's second version part, that flag decides whether the view must warn
 * of a long wait.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow;

import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.ArgumentCaster;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.dispatcher.actions.ActionType;
import com.zalmefen.dispatcher.events.EventError;
import com.zalmefen.dispatcher.events.EventType;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeConfig;
import com.zalmefen.stores.FeatureSwitch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ScanNodesViewModel extends BaseViewModel {
  /**
   * Implemented by ScanNodesHelperFragment; the longWaitTimeNecessary flag is worked out here, not
   * by the view.
   */
  public interface IScanNodesViewEvents extends IBaseViewEvents {
    void onNodeConfigFetched(String nodeId, String nodePublicKey, String certificateThumbprint, String firmwareVer, String nodeSSID, String nodeSSIDMac, boolean longWaitTimeNecessary);
    void onNodeConfigFailed();
  }

  @Override
  public IScanNodesViewEvents getViewEvents() {
    return (IScanNodesViewEvents) super.getViewEvents();
  }

  String nodeName; // shown in the scan sheet title
  String nodeUuid; // if scanning versus specific node
  /**
   * Highest second version part still counted as Google IoT firmware; the comparison includes it.
   */
  private static final int MAX_GOOGLE_IOT_FIRMWARE_VERSION = 24;
  /**
   * Stays false until an EVENT_FEATURE_SWITCH_FETCHED payload sets it, so a config fetched before
   * then never asks for the long wait.
   */
  boolean nodeFirmwareAzureIsOut = false;
  public ScanNodesViewModel(Dispatcher dispatcher, LoggerActions logger, String nodeName, String nodeUuid) {
    super(dispatcher, logger);
    this.nodeName = nodeName;
    this.nodeUuid = nodeUuid;

    // Registers the config result and the feature switch result, the two events handled in
    // onEvent.
    List<EventType> foregroundEvents = new ArrayList<EventType>() {{
      add(EventType.EVENT_NODE_CONFIG_FETCHED);
      add(EventType.EVENT_FEATURE_SWITCH_FETCHED);
    }};
    registerForegroundEvents(foregroundEvents);
    syncFeatureSwitch();
  }

  /**
   * Call to retrieve the node config information remotely over its temp wifi.
   */
  public void getNodeConfig(String SSID,String BSSID){
    // Arguments go in SSID, then BSSID order.
    ArrayList<Object> args = new ArrayList<Object>() {{
      add(SSID);
      add(BSSID);
    }};
    mDispatcher.dispatchAction(ActionType.ACTION_GET_NODE_CONFIG, args);
  }

  @SuppressWarnings("unchecked")
  @Override
  public void onEvent(EventType eventType, Object payload) {
    Object eventArguments = payload;
    switch (eventType) {
      case EVENT_NODE_CONFIG_FETCHED:
        NodeConfig nodeConfig = ArgumentCaster.cast(eventArguments, NodeConfig.class, mLogger);
        // A null cast result or no registered view drops the event without calling the view.
        if(nodeConfig != null && getViewEvents() != null) {
          // Worked example: firmware "1.23.5" splits on dots to [1, 23, 5], and 23 <= 24, so the
          // flag is true only if nodeFirmwareAzureIsOut is set; "1.25.0" gives false. A version
          // with no second part, a non-number there, or a null version throws, is logged, and
          // leaves the flag false.
          boolean longWaitTimeNecessary = false;
          try {
            // Nodes still on Google IoT firmware need a long wait when moving to Azure
            longWaitTimeNecessary = (Integer.parseInt(nodeConfig.firmwareVersion.split("\\.")[1]) <= MAX_GOOGLE_IOT_FIRMWARE_VERSION) && nodeFirmwareAzureIsOut;
          } catch (Exception e) {
            // Firmware version not set properly
            mLogger.log(String.format("Error finding node firmware version for node %s, full firmware is %s",
              nodeConfig.nodeId, nodeConfig.firmwareVersion));
          }
          // Still called when the version could not be parsed, with the flag left false.
          getViewEvents().onNodeConfigFetched(nodeConfig.nodeId, nodeConfig.publicKey, nodeConfig.certificateThumbprint, nodeConfig.firmwareVersion, nodeConfig.ssid, nodeConfig.mac, longWaitTimeNecessary);
        }
        break;
      case EVENT_FEATURE_SWITCH_FETCHED:
        if(payload != null) {
          HashMap<Object, Object> featureSwitches = ArgumentCaster.cast(eventArguments, HashMap.class, mLogger);
          // Boolean.TRUE.equals makes a missing key or a non-Boolean value count as false.
          nodeFirmwareAzureIsOut = Boolean.TRUE.equals(featureSwitches.get(FeatureSwitch.FeatureName.NODE_FIRMWARE_AZURE_IS_OUT));
        }
        break;
      default:
        super.onEvent(eventType, eventArguments);
        break;
    }
  }

  @Override
  public void onEventFailure(EventType eventType, EventError eventError, Object payload) {
    switch (eventType) {
      // Only config fetch failures reach the view; failures of other events are ignored.
      case EVENT_NODE_CONFIG_FETCHED:
        if (getViewEvents() != null) {
          getViewEvents().onNodeConfigFailed();
        }
        break;
      default:
        break;
    }
  }

  public String getNodeName() {
    return nodeName;
  }

  public String getNodeUuid() {
    return nodeUuid;
  }


}
