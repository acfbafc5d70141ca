package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog
import com.zalmefen.designsystem.widgets.custom.SwitchStrip

/**
 * A class that represents the body of the AdditionalMachineDetailsActivity.
 *
 * @property data The AdditionalMachineDetailsData object shown by the body.
 * @property title1 A string that represents the title of the first dialog that can be shown.
 * @property showInfoAlert A mutable state that contains a ShowDialog object that represents the
 *  state of the info dialog currently shown.
 * @property info1 A string that represents the body of the first dialog that can be
 *  shown.
 * @property activity A reference to an instance of AdditionalMachineDetailsActivity.
 * @property title2 A string that represents the title of the second dialog that can be shown.
 * @property info2 A string that represents the body of the second dialog that can be
 *  shown.
 * @constructor Creates a class that represents the body of the AdditionalMachineDetailsActivity.
 */
internal class AdditionalMachineDetailsActivityBodyContent(
    private val data: AdditionalMachineDetailsViewModel.AdditionalMachineDetailsData,
    private val title1: String,
    private val showInfoAlert: MutableState<ShowDialog>,
    private val info1: String,
    private val activity: AdditionalMachineDetailsActivity,
    private val title2: String,
    private val info2: String
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.baseline_4))
        ) {
            val showVariableFrequencySwitch = data.isVFDExists
            SwitchStrip(
                title = title1,
                text = stringResource(id = R.string.switch_frequency),
                showInfoIcon = true,
                onInfoIconClick = { showInfoAlert.value = ShowDialog(true, title1, info1) },
                switchOff = showVariableFrequencySwitch,
                active = false,
                onSwitchChanged = { activity.viewModel?.setVariableFrequency(it) }
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_4)))
            val showServoSwitch = data.isServoExists
            SwitchStrip(
                title = title2,
                text = stringResource(id = R.string.switch_servo),
                showInfoIcon = true,
                onInfoIconClick = {
                    showInfoAlert.value = ShowDialog(
                        shouldShow = true,
                        title = title2, text = info2
                    )
                },
                switchOff = showServoSwitch,
                active = false,
                onSwitchChanged = { activity.viewModel?.setServo(it) },
            )
            if (showInfoAlert.value.shouldShow)
                activity.PresentInfoDialog(
                    title = showInfoAlert.value.title,
                    text = showInfoAlert.value.text,
                    onDismissRequest = { showInfoAlert.value = ShowDialog(shouldShow = false, "", "") }
                )
        }
    }
}
