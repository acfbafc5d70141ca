/*
 * A function object whose call does nothing and returns Unit.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

internal object EndpointMappingActivityShowMountingReasonDialogClosure : () -> Unit {
    override operator fun invoke() {}
}
