/*
 * Draws a full-width white strip with one line of gray text on the left and, if button text is
 * given, a blue text button pushed to the right edge. A thin divider is drawn underneath the
 * strip. The caller's modifier is applied to the row, not the outer column. A preview renders one
 * sample banner with both texts.
 */
package com.zalmefen.designsystem.widgets.banner

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.TabRowDefaults
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R

@Composable
fun Banner(
    modifier: Modifier = Modifier,
    text: String = "",
    buttonText: String? = null,
    contentDesc: String = "",
    onClicked: () -> Unit = {},
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start

    ) {
        // Because the caller's modifier is applied here, sizing or padding passed in affects only
        // the row and never reaches the divider below.
        Row(
            modifier = modifier.semantics(mergeDescendants = false)
            {
                // Since mergeDescendants is false, the row carries contentDesc while the text and
                // the button stay separate accessibility nodes.
                contentDescription = contentDesc
            }
                .fillMaxWidth()
                .background(Color.White),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = text,
                modifier = Modifier
                    .padding(
                        start = dimensionResource(id = R.dimen.baseline_4),
                        top = dimensionResource(id = R.dimen.baseline_3),
                        end = dimensionResource(id = R.dimen.baseline_4),
                        bottom = dimensionResource(id = R.dimen.baseline_3)
                    ),
                color = colorResource(id = R.color.textSubtitleGray),
                fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                fontWeight = FontWeight.W400,
                textAlign = TextAlign.Center,
                maxLines = 1,
            )

            // The weighted spacer takes all leftover width, which pushes the button to the row's
            // right end.
            Spacer(modifier = Modifier.weight(1f))

            // A null buttonText hides the button entirely, while an empty string still shows a
            // blank button that can be clicked.
            if (buttonText != null) {
                TextButton(onClick = { onClicked() }) {
                    Text(
                        text = buttonText,
                        modifier = Modifier.padding(end = dimensionResource(id = R.dimen.baseline_4)),
                        color = colorResource(id = R.color.zalmefen_blue),
                        fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                        fontWeight = FontWeight.W500,
                        textAlign = TextAlign.Center,
                        maxLines = 1
                    )
                }
            }
        }

        TabRowDefaults.Divider(thickness = 1.dp, color = colorResource(id = R.color.nc_on_surface_dimmed))
    }
}

/**
 * The preview passes no onClicked or contentDesc, so it uses the defaults.
 */
@Preview
@Composable
fun BannerPreview() {
    Banner(
        text = "A new app version is available",
        buttonText = "DETAILS"
    )
}
