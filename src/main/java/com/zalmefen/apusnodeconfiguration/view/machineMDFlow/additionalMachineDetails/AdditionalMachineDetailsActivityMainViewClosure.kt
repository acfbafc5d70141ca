package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.additionalMachineDetails

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton

/**
 * Class that represents the content of the DoneFabButton.
 *
 * @property isSaveEnabled A field that represents the state of the DoneFabButton
 *  (true means it`s enabled, otherwise false).
 * @property activity A reference to an instance of AdditionalMachineDetailsActivity.
 */
internal class AdditionalMachineDetailsActivityMainViewClosure (
    private val isSaveEnabled: Boolean?,
    private val activity: AdditionalMachineDetailsActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DoneFabButton(
            active = isSaveEnabled == true,
            label = stringResource(if (activity.viewModel?.isOfflineMode == true) R.string.done else R.string.save),
            onClick = { activity.save() }
        )
    }
}
