/*
 * Draws a tappable white, rounded row with a label, a counter in parentheses with an optional
 * maximum, and a trailing arrow. The title and total aliases default to the strip values, so an
 * alias wins when both are given.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R

@Composable
fun CounterStrip(
    isVisible: Boolean = true,
    stripText: String = "",
    stripContentDesc: String = "",
    counter: Int = 0,
    maxValue: Int? = null,
    // The same inputs under the names other screens pass.
    title: String = stripText, total: Int? = maxValue,
    onClick: () -> Unit = {}

) {
    // When hidden, nothing is composed, so the remembered interaction source is dropped and
    // created anew once the strip shows again.
    if (isVisible) {
        val interactionSource = remember { MutableInteractionSource() }
        // Clip comes before clickable and background, so the ripple and the white fill stay inside
        // the rounded corners; padding comes after background, so the fill covers the padded area.
        Row(
            modifier = Modifier.height(dimensionResource(id = R.dimen.counter_strip_high))
                .clip(RoundedCornerShape(dimensionResource(id = R.dimen.counter_strip_radius)))
                .clickable(interactionSource = interactionSource, indication = ripple(bounded = true), onClick = onClick)
                .background(Color.White)
                .padding(horizontal = dimensionResource(id = R.dimen.baseline_2))
                .fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // With total 3 this gives "/3" and the label reads "Title (1/3)"; with a null total
            // the label reads "Title (1)".
            val maxCounter = total?.let { "/$it" } ?: ""
            // weight(1f) gives the text the space left beside the arrow, and maxLines keeps the
            // strip to one line.
            Text(
                text = "$title ($counter$maxCounter)",
                modifier = Modifier.weight(1f)
                    .semantics(mergeDescendants = false) { contentDescription = stripContentDesc },
                maxLines = 1)
            Image(painterResource(R.drawable.right_arrow), "right arrow")
        }
    }
}

@Preview
@Composable
fun CounterStripPreview() {
    // Passes the strip names, so the aliases pick them up and the label reads "Strip text demo
    // (1/3)".
    CounterStrip(
        stripText= "Strip text demo",
        stripContentDesc = "Strip content description",
        counter = 1,
        maxValue = 3,
        onClick = { }
    )
}
