/*
 * Draws the machine-details form as one padded column of labelled chip groups for motor type,
 * gearbox, design, drive configuration, orientation and foundation type, plus the activity's
 * machine type field and an info dialog. Each group's selectedChip is the title of the matching
 * data field, or null when that field is null. A tapped chip goes to a selection action that
 * resolves it through one of the activity's maps and calls the matching view model setter. The
 * info actions write a title and text into the shared showInfoAlert state, and the dialog at the
 * end stays visible until the close action clears it.
 */
package com.zalmefen.apusnodeconfiguration.view.machineMDFlow.lookAtTheMachine

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.view.machineMDFlow.ShowDialog
import com.zalmefen.designsystem.widgets.chips.ChipInfo
import com.zalmefen.designsystem.widgets.chips.ChipGroup
import com.zalmefen.designsystem.widgets.texts.InfoLabel
import com.zalmefen.designsystem.widgets.texts.Label

/**
 * The driven and foundation title/text pairs are fixed for each instance and become the dialog's
 * title and body when their info icon is tapped.
 */
internal class LookAtTheMachineActivityBodyContent(
    private val data: LookAtTheMachineViewModel.LookAtTheMachineData,
    private val activity: LookAtTheMachineActivity,
    private val showInfoAlert: MutableState<ShowDialog>,
    private val titleInfoDriven: String,
    private val infoDriven: String,
    private val titleInfoFoundation: String,
    private val infoFoundation: String,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
            // Spacing follows one pattern: baseline_3 between a label and its chips, and
            // baseline_5 between groups.
            Column(
                modifier = Modifier
                    .padding(dimensionResource(id = R.dimen.baseline_4))
            ) {
                Label(
                    text = stringResource(id = R.string.motor_type)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                // Three motor options, with the current motor type's title passed as the
                // selection. Taps are resolved through motorMap and passed to setMotorType.
                ChipGroup(
                    items = listOf(
                        ChipInfo(
                            text = stringResource(id = R.string.motor_type_electrical)
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.motor_type_reciprocating)
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.motor_type_steam_turbine)
                        ),
                    ),
                    selectedChip = data.motorType?.title(),
                    onChipSelected = LookAtTheMachineActivityMotorTypeSelection(activity),
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_5)))
                Label(
                    text = stringResource(id = R.string.md_gearbox_configuration)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                // Two gearbox options, with taps resolved through gearBoxConfigurationMap and
                // passed to setGearBoxDriven.
                ChipGroup(
                    items = listOf(
                        ChipInfo(
                            text = stringResource(id = R.string.md_gearbox_type_driven)
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.md_gearbox_type_none)
                        ),
                    ),
                    selectedChip = data.gearbox?.title(),
                    onChipSelected = LookAtTheMachineActivityGearboxSelection(activity),
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_5)))
                // The machine type field receives both type and drivenType. Its info action is
                // remembered with keys showInfoAlert and the two driven strings, so one instance
                // survives recompositions and is rebuilt only when a key changes.
                activity.MachineTypeField(
                    data.type,
                    data.drivenType,
                    onInfoClick = remember(showInfoAlert, titleInfoDriven, infoDriven) {
                        LookAtTheMachineActivityDrivenInfoDialogAction(
                            showInfoAlert,
                            titleInfoDriven,
                            infoDriven,
                        )
                    },
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_5)))
                // This label follows the machine type: it is the type's title, a space, then the
                // design string.
                Label(
                    text = data.type.title() + " " + stringResource(id = R.string.md_design)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                // Design chips are resolved through fanDesignMap by the fan-design selection
                // action.
                ChipGroup(
                    items = listOf(
                        ChipInfo(
                            text = stringResource(id = R.string.fan_design_type_ceterhung)
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.fan_design_type_overhung)
                        ),
                    ),
                    selectedChip = data.fanDesign?.title(),
                    onChipSelected = LookAtTheMachineActivityFanDesignSelection(activity),
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_5)))
                // The drive-configuration heading comes from data.type.configuration() rather than
                // a string resource, so it changes with the machine type.
                Label(
                    text = data.type.configuration()
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                // Three drive configuration options, with taps resolved through
                // driveConfigurationMap and passed to setDriveConfiguration.
                com.zalmefen.designsystem.widgets.chips.ChipGroup(
                    items = listOf(
                        ChipInfo(
                            text = stringResource(id = R.string.drive_configuration_belt),
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.drive_configuration_direct_driven),
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.drive_configuration_coupling_driven),
                        ),
                    ),
                    selectedChip = data.driveConfiguration?.title(),
                    onChipSelected = LookAtTheMachineActivityDriveConfigurationSelection(activity),
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_5)))
                Label(
                    text = stringResource(id = R.string.md_orientation)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                // Two orientation options, with taps resolved through orientationMap and passed to
                // setOrientation.
                com.zalmefen.designsystem.widgets.chips.ChipGroup(
                    items = listOf(
                        ChipInfo(
                            text = stringResource(id = R.string.orientation_vertical),
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.orientation_horizontal),
                        ),
                    ),
                    selectedChip = data.orientation?.title(),
                    onChipSelected = LookAtTheMachineActivityOrientationSelection(activity),
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_5)))
                // Tapping the info image writes the foundation title and text into showInfoAlert
                // through a remembered action keyed on the state and both strings.
                InfoLabel(
                    text = stringResource(id = R.string.md_foundation_type),
                    image = R.drawable.ic_info,
                    onImageClick = remember(showInfoAlert, titleInfoFoundation, infoFoundation) {
                        LookAtTheMachineActivityFoundationInfoDialogAction(
                            showInfoAlert, titleInfoFoundation,
                            infoFoundation
                        )
                    }
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
                // Two foundation options, with taps resolved through foundationMap and passed to
                // setFoundationType.
                com.zalmefen.designsystem.widgets.chips.ChipGroup(
                    items = listOf(
                        ChipInfo(
                            text = stringResource(id = R.string.foundation_type_rigid),
                        ),
                        ChipInfo(
                            text = stringResource(id = R.string.foundation_type_flexible),
                        ),
                    ),
                    selectedChip = data.foundationType?.title(),
                    onChipSelected = LookAtTheMachineActivityFoundationTypeSelection(activity),
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_15)))
                // showInfoAlert is MutableState, so each write from an info or close action
                // recomposes this check and adds or removes the dialog.
                if (showInfoAlert.value.shouldShow) {
                    activity.PresentInfoDialog(
                        title = showInfoAlert.value.title,
                        text = showInfoAlert.value.text,
                        onDismissRequest = remember(showInfoAlert) {
                            // Remembered per showInfoAlert so dismissal reuses one action, which
                            // resets the state to hidden with empty title and text.
                            LookAtTheMachineActivityInfoDialogCloseAction(showInfoAlert)
                        },
                    )
                }
            }
    }
}
