/*
 * Callback for a user asking to retry a lost connection.
 */
package com.zalmefen.apusnodeconfiguration.common;

public interface IConnectivityRetryHandler {
    void onRetryClicked();
}
