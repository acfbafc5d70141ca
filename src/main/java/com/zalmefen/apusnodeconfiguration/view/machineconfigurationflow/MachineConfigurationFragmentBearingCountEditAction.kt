/*
 * Handles a tap on one component card. It first records an analytics event named after the
 * component type, then decides from the given range whether the bearing count can change. If it
 * can't, an info toast naming the component is shown. Otherwise a number picker opens, and the
 * picked count is written back with updateComponentBearingCount for the item's type.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.common.ToastHelper
import com.zalmefen.designsystem.widgets.bottomsheets.NumberPickerBottomSheet
import kotlin.ranges.IntRange

class MachineConfigurationFragmentBearingCountEditAction(
    private val fragment: MachineConfigurationFragment,
    private val item: ComponentConfigurationSetupData,
    private val range: IntRange,
    private val componentName: String
) :
    () -> Unit {
    override fun invoke() {
        // The type's name is appended to the event key, so every tap is tracked per component type
        // before either branch runs.
        fragment.analytics.trackEvent(
            "MACHINE_CONFIGURATION_DEPLOYMENT_EDIT_BEARING_COUNT_" +
                "${item.type.name}"
        )

        when {
            // A range whose first equals its last, such as 2..2 or 0..0, allows only one count, so
            // the toast replaces the picker.
            range.first == range.last -> {
                ToastHelper.info(
                    fragment.context!!,
                    fragment.getString(
                        R.string.component_bearings_cannot_be_edited,
                        componentName
                    )
                )
                fragment.analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_CANNOT_EDIT_BEARING_COUNT")
            }
            else -> {
                // The picker starts at bearingCount, or 0 when that is null, and its button reads
                // add for a new configuration and update otherwise.
                val pickerBottomSheet = NumberPickerBottomSheet(
                    componentIcon = fragment.getComponentIcon(item.type),
                    componentName = fragment.getComponentText(item.type),
                    singleFooterText = R.string.define_total_number_of_bearings,
                    range = range,
                    actionButtonText = if (fragment.viewModel.newConfiguration) {
                        R.string.add
                    } else {
                        R.string.update
                    },
                    listener = { value: Int -> fragment.viewModel.updateComponentBearingCount(item.type, value) },
                    currentValue = item.bearingCount ?: 0
                )
                pickerBottomSheet.show(
                    fragment.childFragmentManager,
                    null
                )
                // Tracked after show returns, once for each picker opened.
                fragment.analytics.trackEvent("MACHINE_CONFIGURATION_DEPLOYMENT_BEARING_COUNT_PICKER_DISPLAYED")
            }
        }
    }
}
