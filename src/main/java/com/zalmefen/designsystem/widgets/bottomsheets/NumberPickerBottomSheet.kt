package com.zalmefen.designsystem.widgets.bottomsheets

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.zalmefen.designsystem.widgets.custom.NumberPickerContainer

/**
 * Bottom sheet with a number wheel limited to range, starting at currentValue; its button closes
 * the sheet and passes the chosen number to listener.
 */
class NumberPickerBottomSheet(
    @DrawableRes private val componentIcon: Int,
    @StringRes private val componentName: Int,
    @StringRes private val singleFooterText: Int,
    private val range: IntRange,
    @StringRes private val actionButtonText: Int,
    private val listener: (Int) -> Unit,
    private val currentValue: Int = 0
) : BottomSheetDialogFragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        setContent {
            NumberPickerContainer(
                context = requireContext(),
                iconRes = componentIcon,
                iconTextRes = componentName,
                titleRes = singleFooterText,
                range = range,
                buttonRes = actionButtonText,
                onButtonClicked = {
                    dismiss()
                    listener(it)
                },
                selectedValue = currentValue
            )
        }
    }
}
