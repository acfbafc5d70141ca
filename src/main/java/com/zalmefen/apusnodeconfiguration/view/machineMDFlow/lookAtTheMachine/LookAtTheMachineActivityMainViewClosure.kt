package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.buttons.DoneFabButton

import kotlin.jvm.internal.Lambda

internal class LookAtTheMachineActivityMainViewClosure(private val isSaveEnabled: Boolean?, private val activity: LookAtTheMachineActivity) :
    Lambda<Unit>(2), Function2<Composer, Int, Unit> {
    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        if (changed and 0b1011 != 0b0010 || !composer.skipping) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1084927116,
                    changed,
                    -1,
                    "com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine.LookAtTheMachineActivity.MainView.<anonymous> (LookAtTheMachineActivity.kt:114)"
                )
            }

            DoneFabButton(
                isSaveEnabled = isSaveEnabled == true,
                onSave = { activity.save() },
                text = stringResource(id = if (activity.viewModel?.isOfflineMode() == true) {R.string.done} else {R.string.save}),
            )
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
