package com.zalmefen.designsystem.widgets.dialogs

/**
 * Fragment manager tag used by showDialog; look the dialog up with it to dismiss.
 */
const val LOADING_DIALOG_TAG = "LOADING_DIALOG_TAG"
