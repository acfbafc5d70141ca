/*
 * Renders a read-only selection field inside a bordered card, with a menu of string options below
 * it. Clicking the field opens or closes the menu. Picking an item writes the label to local state
 * and to the optional caller-owned MutableState, closes the menu and then calls the selection
 * callback. The field shows the caller's state when one is given, and otherwise local state seeded
 * from the passed value. The field's measured size is stored on each layout and read back so the
 * menu matches its width.
 */
package com.zalmefen.designsystem.widgets.dropdown

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.material.TextFieldDefaults
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R

/**
 * The parameter aliases chain through their defaults, so only the last link of each chain is read:
 * items, value, placeholder and onItemSelected. For example, passing only values = listOf("A")
 * reaches items through options, while passing both values and items uses items.
 */
@Composable
fun DropDown(
    hint: String = "",
    values: List<String> = emptyList(),
    initialValue: String = "",
    onValueSelected: (String) -> Unit = {},
    selectedItem: MutableState<String>? = null,
    mutableText: MutableState<String>? = selectedItem,
    resetState: Boolean = false,
    highlighted: Boolean = false,
    // The same inputs under the names other screens pass; error draws the border red.
    placeholder: String = hint, options: List<String> = values, items: List<String> = options,
    selectedOption: String = initialValue, selectedValue: String = selectedOption, value: String = selectedValue,
    onOptionSelected: (String) -> Unit = onValueSelected, onSelectAction: (String) -> Unit = onOptionSelected,
    onItemSelected: (String) -> Unit = onSelectAction, error: Boolean = false
) {
    var reset by remember { mutableStateOf(0) }
    // True while the menu is open; clicks on the field toggle it, and dismissal or a pick clears
    // it.
    var expanded by remember { mutableStateOf(false) }
    // Keyed on the value passed in, so a selection changed by the caller is shown.
    val selectedTextState = remember(value) { mutableStateOf(value) }
    // Field size in pixels from the last layout pass; it stays Size.Zero until the field has been
    // placed.
    var defaultSize by remember { mutableStateOf(Size.Zero) }
    // Reruns only when resetState changes and clears only on true, so a caller that keeps passing
    // true clears once and must pass false and then true to clear again. Only the local state is
    // cleared; a given mutableText is left as it is and still takes precedence in the field.
    LaunchedEffect(resetState) {
        if (resetState) {
            reset++
            selectedTextState.value = ""
        }
    }
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The border colour depends on error only; highlighted affects the menu rows, not the
        // card.
        Card(
            shape = RoundedCornerShape(dimensionResource(R.dimen.baseline)),
            border = BorderStroke(
                width = dimensionResource(R.dimen.common_border),
                color = colorResource(if (error) R.color.zalmefen_red3 else R.color.nc_light)
            )
        ) {
            // Disabled, so the field cannot be typed into and onValueChange is not driven by
            // typing; disabledTextColor is set to black below so the text is not drawn greyed out.
            TextField(
                value = mutableText?.value ?: selectedTextState.value,
                onValueChange = {
                    selectedTextState.value = it
                    mutableText?.value = it
                },
                modifier = Modifier
                    .clickable { expanded = !expanded }
                    .fillMaxWidth()
                    .onGloballyPositioned { coordinates ->
                        defaultSize = Size(
                            coordinates.size.width.toFloat(),
                            coordinates.size.height.toFloat()
                        )
                    }
                    .semantics {
                        // The accessibility label is the placeholder text, the same text shown
                        // when the field is empty.
                        contentDescription = placeholder
                    },
                enabled = false,
                trailingIcon = {
                    Icon(
                        Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.rotate(if (expanded) 180f else 0f)
                    )
                },
                placeholder = { Text(text = placeholder) },
                colors = TextFieldDefaults.textFieldColors(
                    textColor = Color.Black,
                    disabledTextColor = Color.Black,
                    backgroundColor = Color.White,
                    cursorColor = Color.Black,
                    focusedIndicatorColor = Color.White,
                    unfocusedIndicatorColor = Color.White,
                    disabledLabelColor = Color.White
                )
            )
        }
        // Menu listing the given values, as wide as the text field;
        // picking one sets it as the text field's text
        val density = LocalDensity.current

        // defaultSize.width is in pixels and toDp divides by the density, so a 1080 px field at
        // density 3 gives a 360 dp menu.
        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false },
            modifier = Modifier.width(
                with(density) { defaultSize.width.toDp() }
            ),
        ) {
            // index is zero-based, so with placeholder "City" the third row is described as "City
            // 2".
            items.forEachIndexed { index, label ->
                var color = R.color.white_surface
                if (highlighted)
                    // Compares each row against the same text the field shows. With highlighted on
                    // and "Pune" shown, only the "Pune" row gets surface_highlight, and every
                    // other row keeps white_surface.
                    color = if ((mutableText?.value ?: selectedTextState.value) == label) {
                        R.color.surface_highlight
                    } else {
                        R.color.white_surface
                    }
                // Local state and mutableText are both set before the callback runs, so the
                // callback already sees the new label in the caller's state.
                DropdownMenuItem(
                    onClick = {
                        selectedTextState.value = label
                        mutableText?.value = label
                        expanded = false
                        onItemSelected(label)
                    },
                    modifier = Modifier
                        .semantics { contentDescription = "$placeholder $index" }
                        .background(colorResource(color))
                ) {
                    Text(text = label)
                }
            }
        }

    }
}

/**
 * Seven options and no caller state, so any selection lives only in local state.
 */
@Preview
@Composable
fun DropDownPreview() {
    DropDown(
        hint = "Selected Driven Type",
        values = listOf("Delhi", "Mumbai", "Chennai", "Kolkata", "Hyderabad", "Bengaluru", "Pune"),
        onValueSelected = { },
    )
}
