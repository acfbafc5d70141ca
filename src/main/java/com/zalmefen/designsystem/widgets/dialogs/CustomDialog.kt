package com.zalmefen.designsystem.widgets.dialogs

const val CUSTOM_DIALOG_TAG = "CustomDialog"
