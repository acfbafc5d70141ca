/*
 * Draws the top bar's done/save button as a composable function object built from the activity's
 * save flag. A null flag counts as disabled, offline mode switches the label to done, and a click
 * runs activity.save().
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheNameplate

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource

import com.zalmefen.designsystem.widgets.buttons.DoneFabButton
import com.zalmefen.apusnodeconfiguration.R

class LookAtTheNameplateActivityMainViewClosure(
    private val isSaveEnabled: Boolean?,
    private val activity: LookAtTheNameplateActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        DoneFabButton(
            isEnable = isSaveEnabled == true,
            text = if (activity.viewModel?.isOfflineMode == true) stringResource(R.string.done) else stringResource(R.string.save),
            onClick = remember(activity) { { activity.save() } },
        )
    }
}
