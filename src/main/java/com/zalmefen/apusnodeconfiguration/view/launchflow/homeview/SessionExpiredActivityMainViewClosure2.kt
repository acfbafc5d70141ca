package com.zalmefen.apusnodeconfiguration.view.launchflow.homeview

internal object SessionExpiredActivityMainViewClosure2 : () -> Unit {
    // Intentionally does nothing.
    override fun invoke() {
    }
}
