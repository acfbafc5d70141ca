/*
 * A single shared, stateless object whose invoke does nothing when called.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

internal object EndpointMappingActivityStudReasonNoOpAction : () -> Unit {
    override operator fun invoke() {}
}
