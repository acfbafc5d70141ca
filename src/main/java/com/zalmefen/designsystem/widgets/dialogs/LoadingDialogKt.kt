package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import com.zalmefen.designSystemLibrary.R

/**
 * Fragment manager tag used by showDialog; look the dialog up with it to dismiss.
 */
const val LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG"

/**
 * The spinner LoadingDialog shows; it turns until the dialog is dismissed.
 */
@Composable
fun LoadingSpinner() {
    CircularProgressIndicator(color = colorResource(id = R.color.zalmefen_blue))
}
