/*
 * Renders an info card for an optional model: a header string resource above a flat white rounded
 * card that lists the model's text pairs. Each pair becomes a label row, a spacer and a caption,
 * with dividers between entries. The model's extra text is shown only at the right of the last
 * row. A null model gives an empty header and an empty card.
 */
package com.zalmefen.designsystem.widgets.custom

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zalmefen.designsystem.models.InfoBoxDataModel
import com.zalmefen.designsystem.utils.fontBodyM
import com.zalmefen.designsystem.utils.fontCaption
import com.zalmefen.designsystem.utils.fontSubheadingM
import com.zalmefen.designSystemLibrary.R

@Composable
fun InfoBox(model: InfoBoxDataModel?) {
    Column(
        modifier = Modifier.padding(
            horizontal = dimensionResource(id = R.dimen.baseline_4),
            vertical = dimensionResource(id = R.dimen.baseline_3)
        ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // Resolves the header from a resource id. A null model or a null id falls back to an empty
        // string, so the header Text is still composed.
        val headerText: String =
            model?.headerText?.let { stringResource(id = model.headerText) } ?: ""
        Text(
            text = headerText,
            style = fontSubheadingM,
        )
        Card(
            modifier = Modifier
                .padding(
                    top = dimensionResource(R.dimen.baseline_2)
                )
                .fillMaxWidth(),
            shape = RoundedCornerShape(dimensionResource(R.dimen.counter_strip_radius)),
            backgroundColor = Color.White,
            elevation = 0.dp
        ) {
            Column(
                modifier = Modifier.padding(
                    dimensionResource(id = R.dimen.baseline_6)
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Each pair holds a plain label string first and a string resource id second. A
                // null model or null texts skips the loop, and an empty list runs no iterations,
                // so last() below is only called when there is at least one entry.
                model?.texts?.forEach {

                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.Top
                    ) {
                        Text(
                            text = it.first,
                            modifier = Modifier.weight(weight = 1f, fill = true),
                            style = fontBodyM,
                        )
                        // This check compares by equality with the last pair, so any pair equal to
                        // the last one also gets the extra text.
                        if (it == model.texts.last() && model.extraText != null) {
                            Text(
                                text = model.extraText,
                                color = colorResource(id = if(model.colorRes == 0) R.color.nc_on_background else model.colorRes),
                                style = fontBodyM
                            )
                        }
                    }

                    Spacer(
                        modifier = Modifier
                            .height(
                                dimensionResource(id = R.dimen.baseline_2)
                            )
                    )

                    Text(
                        text = stringResource(id = it.second),
                        color = colorResource(id = R.color.nc_on_input),
                        style = fontCaption
                    )
                    // Uses the same equality check, so no divider is drawn after the final entry.
                    if(it != model.texts.last()) {
                        Divider(
                            modifier = Modifier.padding(horizontal = 0.dp,
                                vertical = dimensionResource(R.dimen.baseline_4)),
                        )
                    }

                }

            }
        }
    }
}
