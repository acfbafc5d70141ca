package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

internal object EndpointMappingActivityShowMountingReasonDialogClosure2 : () -> Unit {
    override operator fun invoke() {}
}
