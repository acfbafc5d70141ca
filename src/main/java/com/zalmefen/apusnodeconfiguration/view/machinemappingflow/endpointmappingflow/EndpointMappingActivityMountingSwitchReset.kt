/*
 * Sets the mounting-method switch to match the method selected in the view model. GLUE turns it
 * on, D_AND_T turns it off, and any other method leaves the switch unset.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

import com.zalmefen.model.Validation

internal class EndpointMappingActivityMountingSwitchReset(
    private val activity: EndpointMappingActivity
) : () -> Unit {
    override operator fun invoke() {
        //reset state of switch according to current selected mounting method
        activity.binding.mountingMethodSwitch.switchOn = null
        when (activity.viewModel.mountingMethod) {
            Validation.Method.GLUE -> {
                activity.binding.mountingMethodSwitch.switchOn = true
            }

            Validation.Method.D_AND_T -> {
                activity.binding.mountingMethodSwitch.switchOn = false
            }

            else -> {}
        }
    }
}
