package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

internal object EndpointMappingActivityShowStudReasonDialogClosure2 : () -> Unit {
    override operator fun invoke() {}
}
