/*
 * Draws the machine location form in Compose from one MachineLocationViewModel.LocationState
 * passed to the constructor. The class is a composable function object: each invoke reads the
 * state's option lists and selected values. It then lays out a padded column of required-field
 * labels and dropdowns. User choices never change locationState here; each dropdown gets a select
 * action that forwards the chosen string to the fragment's view model, so the form holds no
 * selection state of its own.
 */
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
        // Padding is baseline_4 on all sides, and children align to the start edge.
        androidx.compose.foundation.layout.Column(
            modifier = Modifier.Companion.padding(dimensionResource(R.dimen.baseline_4)),
            horizontalAlignment = Alignment.Companion.Start
        ) {
            val buildingLabel = androidx.compose.ui.res.stringResource(R.string.building)
            Label(
                text = buildingLabel,
                requiredFieldIndicator = true
            )
            // The gap between label and dropdown is baseline_2 in every section; the gap after
            // each dropdown is baseline_6.
            Spacer(
                Modifier.height(
                    dimensionResource(R.dimen.baseline_2)
                )
            )
            // A missing building is passed to DropDown as an empty string rather than null.
            val selectedBuilding = locationState.selectedBuilding ?: ""
            val buildingPlaceholder = androidx.compose.ui.res.stringResource(R.string.select)
            val buildings = locationState.buildings
            // remember keyed on fragment keeps one action object across recompositions, so
            // DropDown gets the same callback until the fragment instance changes.
            val dropDownOnSelectAction = remember(fragment) {
                MachineLocationFragmentBuildingSelectAction(fragment)
            }
            // No error argument is passed here, unlike the wing, floor and room dropdowns, so this
            // call does not flag an unselected building.
            DropDown(
                placeholder = buildingPlaceholder,
                values = buildings,
                selectedValue = selectedBuilding,
                onSelectAction = dropDownOnSelectAction
            )
            Spacer(
                Modifier.height(
                    dimensionResource(R.dimen.baseline_6)
                )
            )
            // The wing section exists only when the state lists at least one wing; with an empty
            // list, no label, dropdown or spacer is emitted.
            if (!locationState.wings.isEmpty()) {
                val wingLabel =
                    androidx.compose.ui.res.stringResource(R.string.wing_text_field_title)
                Label(
                    text = wingLabel,
                    requiredFieldIndicator = true
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_2)
                    )
                )
                // The error flag is true exactly while selectedWing is null; for example, wings
                // [A, B] with no pick yet gives error true and an empty selected value.
                val wingNotSelected = locationState.selectedWing == null
                val selectedWing = locationState.selectedWing ?: ""
                val wingPlaceholder = androidx.compose.ui.res.stringResource(R.string.select)
                val wings = locationState.wings
                val dropDownOnSelectAction2 = remember(fragment) {
                    MachineLocationFragmentWingSelectAction(fragment)
                }
                DropDown(
                    placeholder = wingPlaceholder,
                    values = wings,
                    selectedValue = selectedWing,
                    onSelectAction = dropDownOnSelectAction2,
                    error = wingNotSelected
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_6)
                    )
                )
            }
            // The floor section follows the same rule as wings: it is hidden for an empty floors
            // list and flagged while selectedFloor is null.
            if (!locationState.floors.isEmpty()) {
                val floorLabel =
                    androidx.compose.ui.res.stringResource(R.string.floor_text_field_title)
                Label(
                    text = floorLabel,
                    requiredFieldIndicator = true
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_2)
                    )
                )
                val floorNotSelected = locationState.selectedFloor == null
                val selectedFloor = locationState.selectedFloor ?: ""
                val floorPlaceholder = androidx.compose.ui.res.stringResource(R.string.select)
                val floors = locationState.floors
                // Created once per fragment; this action forwards the chosen floor to the view
                // model's onFloorSelected.
                val dropDownOnSelectAction3 = remember(fragment) {
                    MachineLocationFragmentFloorSelectAction(fragment)
                }
                DropDown(
                    placeholder = floorPlaceholder,
                    values = floors,
                    selectedValue = selectedFloor,
                    onSelectAction = dropDownOnSelectAction3,
                    error = floorNotSelected
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_6)
                    )
                )
            }
            // Room is the last section, so unlike the others it ends without a trailing baseline_6
            // spacer.
            if (!locationState.rooms.isEmpty()) {
                val roomLabel =
                    androidx.compose.ui.res.stringResource(R.string.room_text_field_title)
                Label(
                    text = roomLabel,
                    requiredFieldIndicator = true
                )
                Spacer(
                    Modifier.height(
                        dimensionResource(R.dimen.baseline_2)
                    )
                )
                // For instance, rooms present but selectedRoom null gives roomNotSelected true and
                // an empty selectedRoom string.
                val roomNotSelected = locationState.selectedRoom == null
                val selectedRoom = locationState.selectedRoom ?: ""
                val roomPlaceholder = androidx.compose.ui.res.stringResource(R.string.select)
                val rooms = locationState.rooms
                val dropDownOnSelectAction4 = remember(fragment) {
                    MachineLocationFragmentRoomSelectAction(fragment)
                }
                DropDown(
                    placeholder = roomPlaceholder,
                    values = rooms,
                    selectedValue = selectedRoom,
                    onSelectAction = dropDownOnSelectAction4,
                    error = roomNotSelected
                )
            }
        }
    }
}
