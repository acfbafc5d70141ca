/*
 * Supplies the machine screen's composable content: one button that calls the activity's save and
 * is enabled only when the given flag is true.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton

internal class LookAtTheMachineActivityMainViewClosure(private val isSaveEnabled: Boolean?, private val activity: LookAtTheMachineActivity) :
    @Composable () -> Unit {
    @Composable
    override fun invoke() {
            DoneFabButton(
                isSaveEnabled = isSaveEnabled == true,
                onSave = { activity.save() },
                text = stringResource(id = if (activity.viewModel?.isOfflineMode == true) {R.string.done} else {R.string.save}),
            )
    }
}
