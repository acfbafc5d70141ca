/*
 * Shows a one-button Material alert dialog with a title and body text, plus an IDE preview of it.
 * The confirm button and any outside dismissal both call the same onDismissRequest, so the caller
 * cannot tell them apart and must stop showing the dialog itself.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp

import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton

@Composable
fun InfoDialog(
    title: String = "",
    text: String,
    confirmButton: String,
    onDismissRequest: () -> Unit
) {
    // AlertDialog does not hide itself; it stays on screen until the caller stops composing
    // InfoDialog, usually inside onDismissRequest.
    AlertDialog(onDismissRequest = { onDismissRequest.invoke() },
        confirmButton = {
            SimpleTextButton(
                text = confirmButton,
                color = colorResource(id = R.color.zalmefen_blue),
                fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                onClick = { onDismissRequest.invoke() }
            )
        },
        dismissButton = {},
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.nc_on_background)
            )

        },
        text = {
            Text(
                text = text,
                color = colorResource(id = R.color.nc_on_background)
            )
        }
    )
}


/**
 * Uses a no-op callback, so tapping the button here changes nothing.
 */
@Preview(showBackground = true)
@Composable
fun InfoDialogPreview() {
    InfoDialog(
        title = "Just a moment",
        text = "We're almost done",
        confirmButton = "ok",
        onDismissRequest = {}
    )
}
