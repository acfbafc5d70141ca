/*
 * Draws the nameplate form: numeric strips for motor power and speed and a switch strip for line
 * frequency, each seeded from data and created with isEnabled false. Edits return through lambdas
 * remembered per activity. Text is parsed and sent to updateHP or updateRPM, and a switch change
 * becomes one of two line-frequency constants sent to updateHZ.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.zalmefen.designsystem.widgets.custom.NumericStrip
import com.zalmefen.designsystem.widgets.custom.SwitchStrip
import com.zalmefen.model.extension.toStringWithValidation
import com.zalmefen.apusnodeconfiguration.R

class LookAtTheNameplateActivityBodyContent(
    private val data: LookAtTheNameplateViewModel.LookAtTheNamePlateData,
    private val activity: LookAtTheNameplateActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            Modifier.padding(dimensionResource(id = R.dimen.baseline_4))
        ) {
            // toIntOrNull turns "1450" into 1450 and empty or non-numeric text such as "14a" into
            // null, so the view model gets null instead of an exception. Speed entry below works
            // the same way with updateRPM.
            NumericStrip(
                label = stringResource(id = R.string.md_motor_power),
                unit = data.motorHP.toStringWithValidation,
                isEnabled = false,
                placeholder = stringResource(id = R.string.motor_power_text_filed),
                onDataChanged = remember(activity) {
                    { value: String -> activity.viewModel?.updateHP(value.toIntOrNull()) }
                })
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_6)))
            NumericStrip(
                label = stringResource(id = R.string.md_motor_speed),
                unit = data.motorRPM.toStringWithValidation,
                isEnabled = false,
                placeholder = stringResource(id = R.string.motor_speed_text_filed),
                onDataChanged = remember(activity) {
                    { value: String -> activity.viewModel?.updateRPM(value.toIntOrNull()) }
                })

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_6)))
            // isChecked is null while motorHZ is unset, and true only when motorHZ equals
            // LINE_FREQUENCY_POSITIVE. Checking sends LINE_FREQUENCY_POSITIVE back, and unchecking
            // sends LINE_FREQUENCY_NEGATIVE.
            SwitchStrip(
                label = stringResource(id = R.string.md_line_frequency),
                infoText = stringResource(id = R.string.switch_line_frequency),
                beginText = "50",
                endText = "60",
                isChecked = data.motorHZ?.let { it == LINE_FREQUENCY_POSITIVE },
                isEnabled = false,
                onSwitchClick = remember(activity) {
                    { isChecked: Boolean ->
                        activity.viewModel?.updateHZ(if (isChecked) LINE_FREQUENCY_POSITIVE else LINE_FREQUENCY_NEGATIVE)
                    }
                }
            )
        }
    }
}
