/*
 * Runs a Wi-Fi scan through the shared HaloWifiScanner and sends the results to IScanResultEvents.
 * With no SSID filter, each result list replaces apusNodes and is reported through
 * onScanResultsChanged. With a filter, the first match is chosen automatically through
 * onScanResultClicked and polling stops. The scan type picks node-only or full Wi-Fi scanning. A
 * background thread started in the constructor counts seconds while a filter is set and logs once
 * 30 have passed; stopPolling interrupts it and unregisters from the scanner.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow.scannodeflow;

import android.content.Context;
import android.net.wifi.ScanResult;

import androidx.databinding.Bindable;

import com.zalmefen.apusnodeconfiguration.R;
import com.zalmefen.apusnodeconfiguration.adapters.ScanResultRecyclerViewAdapter;
import com.zalmefen.apusnodeconfiguration.common.BaseViewModel;
import com.zalmefen.dispatcher.Dispatcher;
import com.zalmefen.logging.LoggerActions;
import com.zalmefen.model.NodeModel;
import com.zalmefen.stores.HaloWifiScanner;

import java.util.ArrayList;
import java.util.List;

public class ScanResultViewModel extends BaseViewModel implements HaloWifiScanner.IHaloWifiScanResults {
  private List<ScanResult> apusNodes;
  private HaloWifiScanner mHaloWifiScanner;
  private IScanResultEvents eventCallbacks;

  private String nodeSSIDPrefix;

  private final String nodeSsidFilter;
  private ScanResultRecyclerViewAdapter.SCAN_TYPE mScanType;

  /**
   * Number of seconds the counter waits before logging that the filtered hotspot was not found.
   */
  private final int maxAllowedTimeWithoutAutoSelect = 30; // seconds
  private final long secondsCounterSleepTime  = 1000; // milliseconds

  /**
   * Raised by one on each pass of secondsCounter; with the 1000 ms sleep, 30 counts is about 30
   * seconds.
   */
  private int timeWithoutAutoSelect = 0;
  final Thread secondsCounter;

  public ScanResultViewModel(Context context, Dispatcher dispatcher, LoggerActions logger, ScanResultRecyclerViewAdapter.SCAN_TYPE scanType , String nodeSsidFilter, IScanResultEvents eventCallbacks) {
    super(dispatcher, logger);

    mHaloWifiScanner = HaloWifiScanner.getInstance(context);
    apusNodes = new ArrayList<>();

    this.eventCallbacks = eventCallbacks;
    this.mScanType = scanType;

    // An empty filter becomes null, so later checks only need to test for null.
    this.nodeSsidFilter = (nodeSsidFilter == null || nodeSsidFilter.isEmpty()) ? null : nodeSsidFilter;

    this.nodeSSIDPrefix = context.getString(R.string.nodeSsidPrefix);

    secondsCounter = new Thread(() -> {
      // The loop tests the constructor argument, so for a null or empty filter the thread ends at
      // once. Otherwise it ends after logging at 30 counts, or when stopPolling interrupts the
      // sleep.
      while (nodeSsidFilter != null && !nodeSsidFilter.equals("")) {
        if (timeWithoutAutoSelect >= maxAllowedTimeWithoutAutoSelect) {
          logger.log(String.format("Waited for %d seconds when activating node %s but no such wifi hotspot network was detected", maxAllowedTimeWithoutAutoSelect, nodeSsidFilter));
          return;
        }
        timeWithoutAutoSelect++;
        try {
          Thread.sleep(secondsCounterSleepTime);
        } catch (InterruptedException e) {
          return;
        }
      }
    });
    secondsCounter.start();
  }

  public interface IScanResultEvents {
    void onScanResultsChanged(List<ScanResult> ScanResultList);

    void onScanResultClicked(ScanResult scanResult);
  }

  private void setApusNodes(List<ScanResult> scanResults) {
    apusNodes = scanResults;
    eventCallbacks.onScanResultsChanged(apusNodes);
  }

  /**
   * Registers this object as the scanner listener; results arrive in onHaloScanResult.
   */
  public void startPolling() {
    if (mScanType == ScanResultRecyclerViewAdapter.SCAN_TYPE.HALO_NODES_ONLY) {
      mHaloWifiScanner.startScanNodesWithListener(this);
    } else {
      mHaloWifiScanner.startScanWifiWithListener(this);
    }
  }

  public void stopPolling() {
    // Interrupting ends the counter thread; a thread that has already ended is unaffected.
    secondsCounter.interrupt();
    mHaloWifiScanner.stopPolling(this);
  }

  public String getDisplayedName(String SSID) {
    // Example: with a prefix P, the SSID "PABC" shows as "ABC", and an SSID without the prefix is
    // shown unchanged.
    return SSID.startsWith(nodeSSIDPrefix) ? SSID.substring(nodeSSIDPrefix.length()) : SSID;
  }

  public void onItemResultClick(ScanResult item) {
    eventCallbacks.onScanResultClicked(item);
  }

  public boolean isHazardCertified(String scanSSID) {
    return NodeModel.isHazardCertified(scanSSID);
  }

  @Override
  public void onHaloScanResult(List<ScanResult> wifiScanResults) {
    //filter out networks that aren't the ones we want to scan for
    if (mScanType == ScanResultRecyclerViewAdapter.SCAN_TYPE.HALO_NODES_ONLY && nodeSsidFilter != null) {
      List<ScanResult> filteredResults = new ArrayList<>();
      for (ScanResult sc : wifiScanResults) {
        if (sc.SSID.endsWith(nodeSsidFilter)) {
          filteredResults.add(sc);
        }
      }
      wifiScanResults = filteredResults;
    }

    //if we find the results we're looking for, we select the result automatically
    if (nodeSsidFilter != null) {
      if (wifiScanResults != null && wifiScanResults.size() > 0) {
        stopPolling();
        eventCallbacks.onScanResultClicked(wifiScanResults.get(0));
      }
    } else {
      // Without a filter, every scan result list, empty or not, replaces apusNodes.
      setApusNodes(wifiScanResults);
    }
  }

  public List<ScanResult> getApusNodes() {
    return apusNodes;
  }


  @Bindable
  public String getNodeSSIDPrefix() {
    return nodeSSIDPrefix;
  }
}
