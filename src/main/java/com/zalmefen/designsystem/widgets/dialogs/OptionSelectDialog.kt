/*
 * Shows a dialog with a title, a single-choice list of strings, an optional "other" entry that
 * reveals a text input, and Cancel and Save buttons, then reports the result through a listener.
 * showDialog packs every setting and the listener into the fragment's arguments and shows it at
 * once. onCreate copies the arguments into private fields, and onCreateView passes those fields to
 * the MainView composable. MainView keeps two remembered states, the selected text and whether
 * "other" is active, and hands them to the option, toggle and text-input actions. Save is enabled
 * only while the selected text is non-empty, and it passes that text to onContinue.
 */
package com.zalmefen.designsystem.widgets.dialogs

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.extension.setWidthPercent
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton
import com.zalmefen.designsystem.widgets.radiobutton.RadioButtonOption
import com.zalmefen.designsystem.widgets.texts.Label
import java.util.ArrayList

class OptionSelectDialog : DialogFragment() {

    private var title = ""
    private var cancelButtonText = ""
    private var saveButtonText = ""
    private var includeOther = true
    private var optionList = arrayListOf<String>()
    /**
     * An empty string means nothing is preselected, so the Save button starts out disabled.
     */
    private var selectedOption = ""
    private var isMandatory = false
    /**
     * This stays null if the arguments lack a listener of the right type, and then both buttons
     * only dismiss the dialog.
     */
    private var listener: OptionSelectDialogListener? = null

    companion object {
        private const val TAG = "OptionSelectDialog"
        private const val TITLE = "TITLE"
        private const val SAVE_BUTTON_TEXT = "SAVE_BUTTON_TEXT"
        private const val CANCEL_BUTTON_TEXT = "CANCEL_BUTTON_TEXT"
        private const val IS_MANDATORY = "IS_MANDATORY"
        private const val INCLUDE_OTHER = "INCLUDE_OTHER"
        private const val OPTION_LIST = "OPTION_LIST"
        private const val LISTENER_DIALOG = "LISTENER_DIALOG"
        private const val SELECTED_OPTION = "SELECTED_OPTION"
        /**
         * Passed to setWidthPercent in onViewCreated.
         */
        private const val WIDTH_PERCENT = 95

        /**
         * The listener goes into the bundle through putSerializable, so it must be Serializable.
         * showNow commits the transaction synchronously, so the dialog is attached before this
         * method returns. With the default isCancelable of false, back presses and taps outside
         * the dialog do not dismiss it.
         */
        @JvmStatic
        fun showDialog(
            context: FragmentActivity,
            isCancelable: Boolean = false,
            cancelButtonText: String,
            saveButtonText: String,
            isMandatory: Boolean = false,
            title: String,
            optionList: ArrayList<String>,
            includeOther: Boolean = true,
            selectedOption: String? = null,
            listener: OptionSelectDialogListener
        ) {
            val bundle = Bundle()
            bundle.putSerializable(LISTENER_DIALOG, listener)
            bundle.putString(CANCEL_BUTTON_TEXT, cancelButtonText)
            bundle.putString(SAVE_BUTTON_TEXT, saveButtonText)
            bundle.putBoolean(IS_MANDATORY, isMandatory)
            bundle.putBoolean(INCLUDE_OTHER, includeOther)
            bundle.putStringArrayList(OPTION_LIST, optionList)
            bundle.putString(TITLE, title)
            // A null value is left out of the bundle, so onCreate falls back to an empty
            // selection.
            if (selectedOption != null) {
                bundle.putString(SELECTED_OPTION, selectedOption)
            }
            OptionSelectDialog().apply {
                arguments = bundle
                this.isCancelable = isCancelable
                showNow(context.supportFragmentManager, TAG)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let { bundle ->
            listener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getSerializable(LISTENER_DIALOG, OptionSelectDialogListener::class.java)
            } else {
                @Suppress("DEPRECATION")
                bundle.getSerializable(LISTENER_DIALOG) as? OptionSelectDialogListener
            } as? OptionSelectDialogListener

            // These defaults match the field initializers, so a missing key gives the same state
            // as having no arguments at all.
            title = bundle.getString(TITLE, "")
            cancelButtonText = bundle.getString(CANCEL_BUTTON_TEXT, "")
            saveButtonText = bundle.getString(SAVE_BUTTON_TEXT, "")
            isMandatory = bundle.getBoolean(IS_MANDATORY, false)
            // A missing list becomes an empty list, so only the "other" entry can appear, and only
            // when includeOther is true.
            optionList = bundle.getStringArrayList(OPTION_LIST) ?: arrayListOf()
            includeOther = bundle.getBoolean(INCLUDE_OTHER, true)
            selectedOption = bundle.getString(SELECTED_OPTION, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = ComposeView(requireContext()).apply {
        // The composition is disposed when the view tree's lifecycle is destroyed, so it is tied
        // to the fragment's view and not to the fragment itself.
        setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        setContent {
            // The fields are read here, after onCreate has filled them from the arguments.
            MainView(title, cancelButtonText, saveButtonText, isMandatory, optionList, includeOther, selectedOption)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The width is set after the view exists, when the dialog's window is available to resize.
        setWidthPercent(WIDTH_PERCENT)
    }

    @Composable
    fun MainView(title: String, cancelButtonText: String, saveButtonText: String, isMandatory: Boolean, optionList: ArrayList<String>, includeOther: Boolean, selectedOption: String) {
        // The initial value is taken only on the first composition. Later calls with a different
        // selectedOption do not reset it.
        val selectedOptionTextState = remember {
            mutableStateOf(selectedOption)
        }
        var selectedOptionText by selectedOptionTextState
        val otherIsSelectedState = remember {
            mutableStateOf(false)
        }
        var otherIsSelected by otherIsSelectedState

        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(dimensionResource(id = R.dimen.baseline_4))
        ) {

            Label(
                text = title,
                fontSize = R.dimen.font_normal,
                isMandatory = isMandatory
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))

            // Each row is highlighted by plain string equality, so if the list holds duplicate
            // strings, all of them show as selected together.
            optionList.forEach { singleOptionTxt ->

                RadioButtonOption(
                    text = singleOptionTxt,
                    isSelected = selectedOptionText == singleOptionTxt,
                    onClicked = remember(otherIsSelectedState, selectedOptionTextState, singleOptionTxt) {
                        // The callback is remembered, keyed on both states and the option text, so
                        // the same instance is reused across recompositions.
                        OptionSelectDialogOptionClickAction(singleOptionTxt, otherIsSelectedState, selectedOptionTextState)
                    }
                )
            }

            if (includeOther) {

                // A preselected value that is not one of the options counts as a custom "other" answer
                if (optionList.none { it == selectedOptionText } && selectedOptionText.isNotEmpty()) {
                    // This branch only ever sets the flag to true. For example, the preview passes
                    // "Option 2 111", which is not in the list, so "other" becomes selected and
                    // the text input appears with that value.
                    otherIsSelected = true
                }
                RadioButtonOption(
                    text = stringResource(id = R.string.other_option),
                    isSelected = otherIsSelected,
                    onClicked = remember(selectedOptionTextState, otherIsSelectedState) {
                        OptionSelectDialogOtherToggleAction(selectedOptionTextState, otherIsSelectedState)
                    }
                )
            }

            // The input fades in while "other" is active. It edits the same selected-text state
            // that the option rows compare against.
            AnimatedVisibility(
                visible = otherIsSelected,
                enter = fadeIn(),
                exit = fadeOut(),
                content = { OptionSelectDialogOtherTextInput(selectedOptionTextState)(this) }
            )

            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_6)))

            Row(
                modifier = Modifier.align(Alignment.End)
            ) {
                // Cancel dismisses the dialog first and then calls onCancel. Save follows the same
                // order.
                SimpleTextButton(
                    text = cancelButtonText,
                    textColor = colorResource(id = R.color.zalmefen_blue),
                    textSize = dimensionResource(id = R.dimen.font_small).value.sp,
                    onClick = {
                        dismiss()
                        listener?.onCancel()
                    }
                )
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_4)))
                // For example, an empty selection gives a disabled button in the dimmed color,
                // while "Option 1" gives an enabled button in blue.
                val isSaveButtonEnabled = selectedOptionText.isNotEmpty()
                // onContinue receives the current selected text, which is either a listed option
                // or the custom text typed after choosing "other".
                SimpleTextButton(
                    enabled = isSaveButtonEnabled,
                    text = saveButtonText,
                    textColor = colorResource(
                        id = if (isSaveButtonEnabled) {
                            R.color.zalmefen_blue
                        } else {
                            R.color.nc_on_surface_dimmed
                        }
                    ),
                    textSize = dimensionResource(id = R.dimen.font_small).value.sp,
                    onClick = {
                        dismiss()
                        listener?.onContinue(selectedOptionText)
                    }
                )
            }
        }
    }

    @Preview
    @Composable
    fun MainViewPreview() {
        // The preselected value is deliberately outside the option list, so the preview renders
        // with the "other" entry and its text input visible.
        MainView("Title", "Cancel", "Save", true, arrayListOf("Option 1", "Option 2"), true, "Option 2 111")
    }
}
