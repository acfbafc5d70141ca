/*
 * Overwrites identifying fields of network info objects in place with fixed placeholder values.
 * redact picks the Wi-Fi or cellular variant by runtime type. Each variant method skips null input
 * and replaces only non-empty fields, so an absent value stays absent rather than becoming a
 * placeholder.
 */
package com.jalvibex.library.masking;

import com.jalvibex.library.serverapi.data.network.CellularNetworkInfo;
import com.jalvibex.library.serverapi.data.network.GeneralNetworkInfo;
import com.jalvibex.library.serverapi.data.network.WifiNetworkInfo;
import com.jalvibex.library.util.StringUtils;

public class NetworkInfoRedactor
{
    public static void redactCellular(CellularNetworkInfo info) {
        if (info == null) {
            return;
        }
        if (!StringUtils.isNullOrEmpty(info.NetworkOperatorName)) {
            info.NetworkOperatorName = "<redacted>";
        }
        if (!StringUtils.isNullOrEmpty(info.MobileCountryCode)) {
            // Country and network codes get digit placeholders rather than the text marker.
            info.MobileCountryCode = "001";
        }
        if (!StringUtils.isNullOrEmpty(info.MobileNetworkCode)) {
            info.MobileNetworkCode = "01";
        }
    }

    public static void redactWifi(WifiNetworkInfo info) {
        if (info == null) {
            return;
        }

        if (!StringUtils.isNullOrEmpty(info.Ssid)) {
            info.Ssid = "<redacted>";
        }

        if (!StringUtils.isNullOrEmpty(info.Bssid)) {
            info.Bssid = "<redacted>";
        }
    }

    public static void redact(GeneralNetworkInfo info) {
        if (info instanceof WifiNetworkInfo) {
            redactWifi((WifiNetworkInfo) info);
        } else if (info instanceof CellularNetworkInfo) {
            redactCellular((CellularNetworkInfo) info);
        }
    }
}
