/*
 * Draws the top item of a lazy list on the machine configuration screen: a machine-info button
 * and, once loading has finished, an expandable block of survey notes. Every value it shows and
 * every click it forwards goes through the view model of the fragment passed in. Loading state
 * controls both parts together.
 */
package com.zalmefen.apusnodeconfiguration.view.machineconfigurationflow

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.buttons.MainActionButton
import com.zalmefen.designsystem.widgets.expandable.ExpandableText

class MachineConfigurationFragmentHeaderItem(private val fragment: MachineConfigurationFragment) {
    @Composable
    operator fun LazyItemScope.invoke() {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Spacer(Modifier.height(dimensionResource(R.dimen.baseline_4)))
            // The button is disabled while isLoading is true, so onMachineInfo cannot be started
            // mid-load. The click reads requireContext at tap time, so it needs the fragment to be
            // attached.
            MainActionButton(
                buttonText = stringResource(R.string.button_machine_info_text),
                iconDrawable = R.drawable.ic_machine_info_img,
                isViewEnabled = fragment.viewModel.isLoading.value.not(),
                onClick = { fragment.viewModel.onMachineInfo(fragment.requireContext()) }
            )
            // Notes appear only when loading is false and there is at least one character of
            // notes. For example, a finished load with no notes shows the button alone.
            if (fragment.viewModel.isLoading.value.not() && fragment.viewModel.surveyNotes.isNotEmpty()) {
                Spacer(Modifier.height(dimensionResource(R.dimen.baseline_6)))
                ExpandableText(
                    title = stringResource(R.string.survey_notes),
                    text = fragment.viewModel.surveyNotes
                )
            }
        }
    }
}
