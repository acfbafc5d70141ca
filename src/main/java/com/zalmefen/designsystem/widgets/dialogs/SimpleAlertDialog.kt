/*
 * Wraps the Material AlertDialog with a resource-styled title and body, and with confirm and
 * dismiss text buttons that appear only when their labels are non-null. A parameterless overload
 * previews it with sample text.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton

/**
 * Dismissal comes through two callbacks: onDismissRequest fires when the dialog is dismissed
 * without a button (for instance by tapping outside), while onDismiss fires only from the dismiss
 * button. Callers wanting both to close the dialog must pass both.
 */
@Composable
fun SimpleAlertDialog(
    title: String = "",
    content: String = "",
    dismissText: String? = null,
    confirmText: String? = null,
    onDismissRequest: () -> Unit = {},
    onConfirm: () -> Unit = {},
    onDismiss: () -> Unit = {}
) {
    AlertDialog(
        onDismissRequest = { onDismissRequest() },
        confirmButton = {
            confirmText?.let {
                // The dimension's numeric value is reused as sp, so a 14dp dimension gives 14sp
                // text that follows the user's font scale.
                SimpleTextButton(fontSize = dimensionResource(id = R.dimen.font_small).value.sp, color = colorResource(id = R.color.zalmefen_blue), text = confirmText, onClick = { onConfirm() })
            }
        },
        dismissButton = {
            dismissText?.let {
                // Passing null for dismissText leaves this slot empty.
                SimpleTextButton(fontSize = dimensionResource(id = R.dimen.font_small).value.sp, color = colorResource(id = R.color.zalmefen_blue), text = dismissText, onClick = { onDismiss() })
            }
        },
        title = {
            Text(
                text = title,
                color = colorResource(id = R.color.black),
                fontSize = dimensionResource(id = R.dimen.font_slightly_larger_than_normal).value.sp,
                fontWeight = FontWeight.W500
            )
        },
        text = {
            Text(
                text = content,
                color = colorResource(id = R.color.nc_on_background),
                fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                fontWeight = FontWeight.W400
            )
        }
    )
}

@Preview(showBackground = false)
@Composable
fun SimpleAlertDialog() {
    // The named arguments pick the full overload, and the callbacks stay as no-ops.
    SimpleAlertDialog(
        title = "Update Halo?",
        content = "New version of Halo is available to download. It is recommended that you keep the app updated to the latest version.",
        dismissText = "Later",
        confirmText = "Update Now"
    )
}
