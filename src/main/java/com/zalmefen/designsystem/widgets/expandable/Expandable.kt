/*
 * A collapsible section: tapping the header row flips a boolean state, which shows or hides the
 * caller's content through AnimatedVisibility and swaps the arrow icon. A thin divider line can
 * close the section. The open state is held inside the composable and is seeded from startOpen. A
 * preview renders it with sample text.
 */
package com.zalmefen.designsystem.widgets.expandable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R

@Composable
fun Expandable(
    modifier: Modifier = Modifier,
    title: String,
    startOpen: Boolean = true,
    includeDivider: Boolean = true,
    content: @Composable () -> Unit
) {

    // Seeded from startOpen only on first composition; remember has no key, so a later change to
    // startOpen does not reopen or close the section.
    var expanded by remember { mutableStateOf(startOpen) }

    Column(modifier.fillMaxWidth()) {
        // Remembered so the same source survives recomposition; clickable needs it when indication
        // is null.
        val interactionSource = remember { MutableInteractionSource() }
        // Header row toggles the expanded state without a ripple
        Row(
            Modifier
                .padding(
                    top = dimensionResource(R.dimen.baseline_4).value.dp,
                    bottom = dimensionResource(R.dimen.baseline_4).value.dp
                )
                .clickable(interactionSource, indication = null) { expanded = !expanded },
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(
                text = title,
                color = colorResource(R.color.black),
                fontSize = dimensionResource(R.dimen.font_normal).value.sp,
                fontWeight = FontWeight.Bold,
                maxLines = 1
            )
            // Reading expanded here recomposes the row on each toggle, so the arrow points up
            // while open and down while closed.
            val icon = if (expanded) {
                painterResource(id = R.drawable.ic_arrow_up)
            } else {
                painterResource(id = R.drawable.ic_arrow_down)
            }
            // The weighted spacer takes the leftover width, pushing the icon to the row's far end
            // after the title.
            Spacer(Modifier.weight(1f))
            Image(painter = icon, contentDescription = "Expandable icon")
        }

        AnimatedVisibility(
            visible = expanded
        ) {
            // The bottom gap is added only with a divider, so content does not sit directly on the
            // line.
            Box(modifier = Modifier.padding(bottom = if (includeDivider) dimensionResource(R.dimen.baseline_4) else 0.dp)) {
                content()
            }
        }

        // Placed outside AnimatedVisibility, so the divider stays visible when the section is
        // collapsed.
        if (includeDivider) {
            Box(
                Modifier
                    .height(1.dp)
                    .fillMaxWidth()
                    .background(colorResource(R.color.nc_on_surface_dimmed))
            )
        }
    }
}

@Preview
@Composable
fun ExpandablePreview() {
    // startOpen keeps its default of true, so the preview shows the content expanded.
    Expandable(
        title = "Survey Notes",
        includeDivider = true
    ) {
        Text(text = "Arbitrary Content")
    }
}
