/*
 * Defers a call to the activity's updateMountingMethodSwitch. The list and switch state are
 * captured at construction, so each invoke passes those same values.
 */
package com.zalmefen.apusnodeconfiguration.view.machinemappingflow.endpointmappingflow

import com.zalmefen.designsystem.models.ImageRadioModel

internal class EndpointMappingActivityMountingSwitchUpdate(
    private val activity: EndpointMappingActivity,
    private val list: List<ImageRadioModel>,
    private val switchOn: Boolean
) : () -> Unit {
    override operator fun invoke() {
        activity.updateMountingMethodSwitch(list, switchOn)
    }
}
