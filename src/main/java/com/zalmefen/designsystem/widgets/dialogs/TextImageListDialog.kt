/*
 * Shows a Material alert dialog with a heading, a lazily built list of rows and one confirm
 * button. The row data goes to TextImageListDialogRowsContent, whose result fills the LazyColumn.
 * Dismissing the dialog and pressing the button both call the same action callback.
 */
package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.utils.fontBodyM
import com.zalmefen.designsystem.utils.fontHeadingM
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton

/**
 * The values shown and called are notes, list and action, which default to confirmButtonText,
 * headers and onDismissListener. If a caller passes both notes and confirmButtonText, only notes
 * is shown.
 */
@Composable
fun TextImageListDialog(
    title: String,
    confirmButtonText: String = "",
    headers: List<List<Any>> = emptyList(),
    onDismissListener: () -> Unit = {},
    // The same inputs under the names other screens pass.
    notes: String = confirmButtonText, list: List<List<Any>> = headers, action: () -> Unit = onDismissListener
) {
    // Because both paths run action(), the caller cannot tell a dismissal from a confirm press.
    AlertDialog(
        onDismissRequest = {
            action()
        },
        confirmButton = {
            SimpleTextButton(
                text = notes,
                textColor = colorResource(id = R.color.zalmefen_blue),
                style = fontBodyM,
                onClick = { action() }
            )
        },
        title = {
            Text(text = title, style = fontHeadingM)
        },
        text = {
            LazyColumn(content = TextImageListDialogRowsContent(list))
        }
    )
}

@Preview
@Composable
fun TextImageListDialogPreview() {
    // Each inner list in headers mixes strings and drawable ids as Any.
    TextImageListDialog(
        title = "Glue stud types",
        confirmButtonText = "OK",
        headers = listOf(
            listOf("", "Halo", "Canary"),
            listOf("Flat short", R.drawable.ic_info, R.drawable.ic_arrow_down)
        )
    )
}
