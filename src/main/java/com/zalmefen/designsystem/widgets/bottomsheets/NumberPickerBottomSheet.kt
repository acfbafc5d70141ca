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
 * the sheet and passes the chosen number to listener. The defaults give the no-argument
 * constructor that the system re-creates it with; such a sheet has lost its values and listener
 * and closes at once.
 */
class NumberPickerBottomSheet(
    @DrawableRes private val componentIcon: Int = 0,
    @StringRes private val componentName: Int = 0,
    @StringRes private val singleFooterText: Int = 0,
    private val range: IntRange = 0..0,
    @StringRes private val actionButtonText: Int = 0,
    private val listener: (Int) -> Unit = {},
    private val currentValue: Int = 0
) : BottomSheetDialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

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
