package com.zalmefen.apusnodeconfiguration.view.addmachineflownew

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource

import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.designsystem.widgets.dropdown.DropDown
import com.zalmefen.designsystem.widgets.texts.Label

// Location form: building is always shown, wing, floor and room only when the state offers options.
internal class MachineLocationFragmentLocationForm(
    private val locationState: MachineLocationViewModel.LocationState,
    private val fragment: MachineLocationFragment
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.Companion.padding(dimensionResource(R.dimen.baseline_4)),
            horizontalAlignment = Alignment.Companion.Start
        ) {
            val stringResource = androidx.compose.ui.res.stringResource(R.string.building)
            Label(
                text = stringResource,
                requiredFieldIndicator = true
            )
            Spacer(
                Modifier.height(
                    dimensionResource(R.dimen.baseline_2)
                )
            )
            val selectedBuilding = locationState.selectedBuilding ?: ""
            val stringResource2 = androidx.compose.ui.res.stringResource(R.string.select)
            val buildings = locationState.buildings
            val dropDownOnSelectAction = remember(fragment) {
                MachineLocationFragmentBuildingSelectAction(fragment)
            }
            DropDown(
                placeholder = stringResource2,
                values = buildings,
                selectedValue = selectedBuilding,
                onSelectAction = dropDownOnSelectAction
            )
            Spacer(
                Modifier.height(
                    dimensionResource(R.dimen.baseline_6)
                )
            )
            if (!locationState.wings.isEmpty()) {
                val stringResource3 =
                    androidx.compose.ui.res.stringResource(R.string.wing_text_field_title)
                Label(
                    text = stringResource3,
                    requiredFieldIndicator = true
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_2)
                    )
                )
                val dropDownErrorTest2 = locationState.selectedWing == null
                val selectedWing = locationState.selectedWing ?: ""
                val stringResource4 = androidx.compose.ui.res.stringResource(R.string.select)
                val wings = locationState.wings
                val dropDownOnSelectAction2 = remember(fragment) {
                    MachineLocationFragmentWingSelectAction(fragment)
                }
                DropDown(
                    placeholder = stringResource4,
                    values = wings,
                    selectedValue = selectedWing,
                    onSelectAction = dropDownOnSelectAction2,
                    error = dropDownErrorTest2
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_6)
                    )
                )
            }
            if (!locationState.floors.isEmpty()) {
                val stringResource5 =
                    androidx.compose.ui.res.stringResource(R.string.floor_text_field_title)
                Label(
                    text = stringResource5,
                    requiredFieldIndicator = true
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_2)
                    )
                )
                val dropDownErrorTest3 = locationState.selectedFloor == null
                val selectedFloor = locationState.selectedFloor ?: ""
                val stringResource6 = androidx.compose.ui.res.stringResource(R.string.select)
                val floors = locationState.floors
                val dropDownOnSelectAction3 = remember(fragment) {
                    MachineLocationFragmentFloorSelectAction(fragment)
                }
                DropDown(
                    placeholder = stringResource6,
                    values = floors,
                    selectedValue = selectedFloor,
                    onSelectAction = dropDownOnSelectAction3,
                    error = dropDownErrorTest3
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_6)
                    )
                )
            }
            if (!locationState.rooms.isEmpty()) {
                val stringResource7 =
                    androidx.compose.ui.res.stringResource(R.string.room_text_field_title)
                Label(
                    text = stringResource7,
                    requiredFieldIndicator = true
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_2)
                    )
                )
                val dropDownErrorTest4 = locationState.selectedRoom == null
                val selectedRoom = locationState.selectedRoom ?: ""
                val stringResource8 = androidx.compose.ui.res.stringResource(R.string.select)
                val rooms = locationState.rooms
                val dropDownOnSelectAction4 = remember(fragment) {
                    MachineLocationFragmentRoomSelectAction(fragment)
                }
                DropDown(
                    placeholder = stringResource8,
                    values = rooms,
                    selectedValue = selectedRoom,
                    onSelectAction = dropDownOnSelectAction4,
                    error = dropDownErrorTest4
                )
            }
        }
    }
}
