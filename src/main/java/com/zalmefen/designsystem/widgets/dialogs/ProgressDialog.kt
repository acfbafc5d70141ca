/*
 * Shows a modal loading dialog: a white rounded card with an optional semibold title above a row
 * holding a spinning progress indicator and an optional message. Both texts default to empty
 * strings, and an empty text is hidden together with the spacing that belongs to it. Sizes and
 * colors come from the design system's resources. The dismiss callback is empty, so the dialog
 * stays up for as long as the caller keeps composing it.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.zalmefen.designSystemLibrary.R

/**
 * With no arguments, the card shows only the spinner.
 */
@Composable
fun ProgressDialog(title: String = "", message: String = "") {
    // The dialog can be dismissed neither by back press nor by an outside click
    Dialog(
        { }, DialogProperties(false, false)
    ) {
        Box(
            modifier = Modifier
                .background(Color.White, RoundedCornerShape(dimensionResource(R.dimen.baseline)))
                .padding(dimensionResource(R.dimen.baseline_5)),
            contentAlignment = Alignment.Center
        ) {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                if (title.isNotEmpty()) {
                    // The dimension's dp number is reused as an sp value, so a 20dp resource gives
                    // 20sp text that still scales with the user's font size.
                    androidx.compose.material.Text(
                        text = title,
                        fontSize = dimensionResource(R.dimen.font_large).value.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // This spacer sits inside the title branch, so an empty title leaves no gap
                    // above the spinner row.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.baseline_6)))
                }
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    CircularProgressIndicator(
                        color = colorResource(id = R.color.zalmefen_blue)
                    )
                    // Both spacers depend on the message, so the spinner has no stray gap beside
                    // it when the message is empty.
                    if (message.isNotEmpty()) {
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.baseline_6)))
                        androidx.compose.material.Text(text = message,
                            color = colorResource(id = R.color.nc_dusky),
                            fontSize = dimensionResource(R.dimen.font_small).value.sp
                        )
                        // This gap sits between the message and the card's right padding.
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.baseline_8)))
                    }
                }
            }
        }
    }
}

@Preview
@Composable
fun ProgressDialogPreview() {
    // Both texts are supplied, so the preview renders the title and message branches.
    ProgressDialog("Just a moment", "We're almost done")
}
