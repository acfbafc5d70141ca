/*
 * A single shared instance that can be passed wherever a () -> Unit callback is required.
 */
package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

internal object SessionExpiredActivityNoOpAction : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
