package com.zalmefen.nodeclient;

import android.app.NotificationChannel;
import android.net.wifi.WifiNetworkSpecifier;

import androidx.annotation.NonNull;

/**
 * Builders are created here and not inline in NodeClient, keeping those API-level classes out of
 * NodeClient's own code.
 */
final class NodeClientWifiHelper {

  /**
   * Creates a notification channel with the given parameters.
   *
   * @param channelId   the new channelId
   * @param channelName the new channelName
   * @param importance  the importance of the channel
   * @return a new NotificationChannel
   */
  static NotificationChannel newNotificationChannel(@NonNull String channelId, CharSequence channelName, int importance) {
    return new NotificationChannel(channelId, channelName, importance);
  }

  static WifiNetworkSpecifier.Builder newWifiNetworkSpecifierBuilder() {
    return new WifiNetworkSpecifier.Builder();
  }

  private NodeClientWifiHelper() {
    // class is non instantiable
  }
}
