/*
 * Renders the operational data form: five switches for boolean flags, then four labelled multiline
 * text fields, all in one padded column. Each control shows its value from the OperationalData
 * passed in and sends edits to a small change object that writes into the activity's view model.
 * Edits go only from the controls into the view model through those objects. The values shown are
 * read from data on each composition.
 */
package com.zalmefen.apusnodeconfiguration.view.machineinfoflow.machinescopingflow

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.custom.SwitchStrip
import com.zalmefen.designsystem.widgets.texts.Label
import com.zalmefen.designsystem.widgets.texts.MultilineText

internal class OperationalDataActivityBodyContent(
    private val data: OperationalDataViewModel.OperationalData,
    private val activity: OperationalDataActivity
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        // The column pads only the top and bottom. Horizontal insets are set on each label and
        // text field below.
        Column(
            modifier = Modifier.padding(
                top = dimensionResource(R.dimen.baseline_4),
                bottom = dimensionResource(R.dimen.baseline_4)
            )
        ) {
            // Boolean switches for the operational flags
            SwitchStrip(
                primaryLabel = stringResource(R.string.low_rpm),
                secondaryLabel = stringResource(R.string.low_rpm),
                checked = data.lowRPM,
                onCheckedChange = remember(activity) { OperationalDataActivityLowRpmChange(activity) }
            )
            // remember(activity) keeps one change object per activity across recompositions, so
            // each switch gets a stable callback rather than a new object on every pass. Primary
            // and secondary labels share one string resource on every switch.
            SwitchStrip(
                primaryLabel = stringResource(R.string.intermittent),
                secondaryLabel = stringResource(R.string.intermittent),
                checked = data.intermittent,
                onCheckedChange = remember(activity) { OperationalDataActivityIntermittentChange(activity) }
            )
            // Writes highG through getViewModel; a null view model skips the write.
            SwitchStrip(
                primaryLabel = stringResource(R.string.high_g),
                secondaryLabel = stringResource(R.string.high_g),
                checked = data.highG,
                onCheckedChange = remember(activity) { OperationalDataActivityHighGChange(activity) }
            )
            // Writes notSteady through the activity's viewModel property.
            SwitchStrip(
                primaryLabel = stringResource(R.string.not_steady),
                secondaryLabel = stringResource(R.string.not_steady),
                checked = data.notSteady,
                onCheckedChange = remember(activity) { OperationalDataActivityNotSteadyChange(activity) }
            )
            // Writes hasNonRotatingComponents in the view model when a view model is present.
            SwitchStrip(
                primaryLabel = stringResource(R.string.has_non_rotating_components),
                secondaryLabel = stringResource(R.string.has_non_rotating_components),
                checked = data.hasNonRotatingComponents,
                onCheckedChange = remember(activity) { OperationalDataActivityNonRotatingComponentsChange(activity) }
            )

            // Free-text fields, each with a label above it
            Label(
                stringResource(R.string.machine_function),
                Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    top = dimensionResource(R.dimen.baseline_4),
                    bottom = dimensionResource(R.dimen.baseline_3)
                )
            )
            // All four text fields share the same action-description placeholder and the same
            // start and end padding.
            MultilineText(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    end = dimensionResource(R.dimen.baseline_4)
                ),
                text = data.machineFunction,
                placeholder = stringResource(R.string.add_action_description),
                onTextChanged = remember(activity) { OperationalDataActivityMachineFunctionChange(activity) }
            )
            // Each label uses identical start, top and bottom padding, so labels line up with the
            // fields beneath them.
            Label(
                stringResource(R.string.duty_cycle),
                Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    top = dimensionResource(R.dimen.baseline_4),
                    bottom = dimensionResource(R.dimen.baseline_3)
                )
            )
            // Duty-cycle edits replace the view model's dutyCycle with the full current text.
            MultilineText(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    end = dimensionResource(R.dimen.baseline_4)
                ),
                text = data.dutyCycle,
                placeholder = stringResource(R.string.add_action_description),
                onTextChanged = remember(activity) { OperationalDataActivityDutyCycleChange(activity) }
            )
            // Heading for the planned-shutdown frequency field.
            Label(
                stringResource(R.string.frequency_of_planned_shutdown),
                Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    top = dimensionResource(R.dimen.baseline_4),
                    bottom = dimensionResource(R.dimen.baseline_3)
                )
            )
            // frequencyOfPlanned is the data field behind the planned-shutdown frequency label.
            MultilineText(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    end = dimensionResource(R.dimen.baseline_4)
                ),
                text = data.frequencyOfPlanned,
                placeholder = stringResource(R.string.add_action_description),
                onTextChanged = remember(activity) { OperationalDataActivityPlannedShutdownFrequencyChange(activity) }
            )
            // Heading for the last field, shutdown notes.
            Label(
                stringResource(R.string.shutdown_notes),
                Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    top = dimensionResource(R.dimen.baseline_4),
                    bottom = dimensionResource(R.dimen.baseline_3)
                )
            )
            // Only this last field adds bottom padding of its own. That padding stacks with the
            // column's bottom padding at the end of the form.
            MultilineText(
                modifier = Modifier.padding(
                    start = dimensionResource(R.dimen.baseline_4),
                    end = dimensionResource(R.dimen.baseline_4),
                    bottom = dimensionResource(R.dimen.baseline_4)
                ),
                text = data.shutdownNotes,
                placeholder = stringResource(R.string.add_action_description),
                onTextChanged = remember(activity) { OperationalDataActivityShutdownNotesChange(activity) }
            )
        }
    }
}
