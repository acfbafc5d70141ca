/*
 * Shows a column with a tinted icon, a caption, a centred title, a platform NumberPicker hosted
 * through AndroidView, and an action button. The wheel writes each scrolled position into the
 * remembered selectedItem state, and the button reads that state back and passes it to
 * onButtonClicked. The picker is built once in the factory and there is no update block, so range
 * and selectedValue are read only when the view is first created. Later changes to those
 * parameters never reach the wheel or the remembered state.
 */
package com.zalmefen.designsystem.widgets.custom

import android.content.Context
import android.widget.NumberPicker
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.view.ContextThemeWrapper
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.fontHeadingM
import com.zalmefen.designsystem.widgets.buttons.MainActionButton

/**
 * Lets UI tests find the hosted picker by tag, because the wrapped Android view has no Compose
 * semantics of its own.
 */
private const val NUMBER_PICKER_TAG = "NumberPicker"

/**
 * The context argument, not the composition's local context, is wrapped with NumberPickerStyle to
 * theme the picker.
 */
@Composable
fun NumberPickerContainer(
    context: Context,
    @DrawableRes iconRes: Int,
    @StringRes iconTextRes: Int,
    @StringRes titleRes: Int,
    range: IntRange,
    @StringRes buttonRes: Int,
    onButtonClicked: (Int) -> Unit = {},
    selectedValue: Int = 0
) {
    // Starts as the raw selectedValue but is overwritten in the factory with the clamped value.
    // For example, with range 1..10 and the default selectedValue 0, the wheel shows 1 and
    // selectedItem becomes 1.
    var selectedItem by remember { mutableStateOf(selectedValue) }
    // Bottom padding is zero, and the items stack toward the bottom of whatever height the parent
    // gives.
    Column(
        modifier = Modifier.padding(
            start = dimensionResource(id = R.dimen.baseline_12),
            top = dimensionResource(id = R.dimen.baseline_8),
            end = dimensionResource(id = R.dimen.baseline_12),
            bottom = 0.dp
        ),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Display icon
        Image(
            painter = painterResource(iconRes),
            contentDescription = "BottomSheetIcon",
            modifier = Modifier.size(
                dimensionResource(id = R.dimen.baseline_8),
                dimensionResource(id = R.dimen.baseline_8)
            ),
            colorFilter = ColorFilter.tint(colorResource(id = R.color.nc_on_background))
        )
        // Display icon text
        Text(
            text = stringResource(iconTextRes),
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.baseline_2)),
            color = colorResource(id = R.color.nc_on_background),
            style = fontHeadingM
        )
        // Display title
        Text(
            text = stringResource(titleRes),
            modifier = Modifier
                .padding(top = dimensionResource(id = R.dimen.baseline_6)),
            color = colorResource(id = R.color.primary),
            textAlign = TextAlign.Center,
            style = fontHeadingM
        )
        // Start by defining the content view as a number picker created programmatically
        AndroidView(
            modifier = Modifier
                .weight(1f, false)
                .testTag(NUMBER_PICKER_TAG)
                .fillMaxWidth()
            ,
            factory = {
                NumberPicker(ContextThemeWrapper(context, R.style.NumberPickerStyle)).apply {
                    // Stops the picker's inner text field from taking focus, so the value changes
                    // only by scrolling, never by typing.
                    descendantFocusability = NumberPicker.FOCUS_BLOCK_DESCENDANTS
                    wrapSelectorWheel = false
                    isClickable = false

                    // Only the endpoints of the range are used, so a stepped range such as 1..10
                    // step 2 still lists every integer from 1 to 10.
                    minValue = range.first
                    maxValue = range.last
                    // Assigned again after the bounds because setting minValue or maxValue can
                    // recompute wrapping. With wrapping off, the wheel stops at range.first and
                    // range.last instead of cycling.
                    wrapSelectorWheel = false
                    // Set after the bounds because NumberPicker clamps value to [minValue,
                    // maxValue]. A selectedValue outside the range shows the nearest bound, and
                    // selectedItem takes that clamped number.
                    value = selectedValue
                    // Reads the value back from the picker rather than using selectedValue, so the
                    // state matches what the wheel actually displays.
                    selectedItem = value

                    // Runs only on user scroll, never for the initial value, so selectedItem keeps
                    // the clamped initial value until the wheel moves.
                    setOnValueChangedListener { _, _, newValue ->
                        selectedItem = newValue
                    }
                }
            }
        )
        // Display button
        MainActionButton(
            isViewEnabled = true,
            topBottomPadding = R.dimen.baseline_6,
            buttonText = stringResource(buttonRes)
        ) {
            // Reports the last scrolled value, or the clamped selectedValue if the wheel never moved.
            onButtonClicked(selectedItem)
        }
    }
}
