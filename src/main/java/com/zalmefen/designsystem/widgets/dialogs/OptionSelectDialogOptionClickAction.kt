package com.zalmefen.designsystem.widgets.dialogs

import androidx.compose.runtime.MutableState

// Selects a predefined option and leaves the "other" mode
internal class OptionSelectDialogOptionClickAction(
    private val option: String,
    private val isOtherSelected: MutableState<Boolean>,
    private val text: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        isOtherSelected.value = false
        text.value = option
    }
}
