package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.runtime.MutableState

// Clears the text and toggles the "other" mode
internal class OptionSelectDialogOtherToggleAction(
    private val text: MutableState<String>,
    private val isOtherSelected: MutableState<Boolean>
) : () -> Unit {
    override fun invoke() {
        text.value = ""
        isOtherSelected.value = !isOtherSelected.value
    }
}
