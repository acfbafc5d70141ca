/*
 * Shows a modal dialog built with Compose inside a DialogFragment: an optional coloured header
 * with an icon, a title, a description and up to three text buttons. showDialog packs every input
 * into the fragment's argument Bundle under the companion keys and shows the fragment at once.
 * onCreate reads that Bundle back into private fields, onCreateView hands those fields to
 * MainView, and onViewCreated then sets the window width. MainView picks the button layout from
 * the number of labels, and each button dismisses the dialog before it calls the matching
 * CustomDialogListener method.
 */
package com.zalmefen.designsystem.widgets.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.extension.setWidthPercent
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton

class CustomDialog : DialogFragment() {

    /**
     * Null when the arguments hold no listener or hold an object that is not a
     * CustomDialogListener; every callback is called with ?., so clicks then only dismiss the
     * dialog.
     */
    private var listener: CustomDialogListener? = null
    /**
     * Observable state: the composition reads titleState.value, so changing the title recomposes
     * only the text that uses it.
     */
    private val titleState: MutableState<String> = mutableStateOf("")
    /**
     * -1 means not supplied, matching the getInt defaults in onCreate.
     */
    private var titleColor: Int = -1
    private var description: String = ""
    private var headerColor: Int = -1
    private var headerIcon: Int = -1
    /**
     * Button labels in click order; index 0 goes to onFirstButtonClick, 1 to onSecondButtonClick
     * and 2 to onThirdButtonClick.
     */
    private var textButtons: Array<String> = arrayOf()

    /**
     * Writing title after the dialog is shown updates the visible title, because the setter also
     * pushes the value into titleState.
     */
    var title: String = ""
        set(value) {
            titleState.value = value
            field = value
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments every field keeps its default: empty text, no header and no buttons,
        // so MainView draws only the tall empty spacer.
        arguments?.let {
            // getSerializable(String) is deprecated from API 33, and the safe cast turns a value
            // of the wrong type into null rather than throwing.
            @Suppress("DEPRECATION")
            listener = it.getSerializable(LISTENER_DIALOG) as? CustomDialogListener
            titleState.value = it.getString(TITLE) ?: ""
            title = titleState.value
            titleColor = it.getInt(COLOR_TITLE, -1)
            description = it.getString(DESCRIPTION) ?: ""
            headerColor = it.getInt(COLOR_HEADER, -1)
            headerIcon = it.getInt(ICON_HEADER, -1)
            textButtons = it.getStringArray(TEXT_BUTTONS) ?: arrayOf()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return ComposeView(requireContext()).apply {
            // Disposes the composition when the view tree's lifecycle owner is destroyed, not when
            // the view is detached from the window.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // Only the title is read from state; the other values are plain fields captured after
            // onCreate and do not recompose when changed.
            setContent {
                MainView(
                    titleState.value,
                    titleColor,
                    description,
                    headerColor,
                    headerIcon,
                    textButtons,
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists and passes WIDTH_PERCENT (95) to setWidthPercent.
        setWidthPercent(WIDTH_PERCENT)
    }

    @Preview
    @Composable
    fun MainViewPreview() {
        // Three labels select the stacked layout, and because both a header colour and an icon are
        // set, the header is drawn too.
        MainView(
            title = "Exit & Delete data?",
            titleColor = R.color.zalmefen_red3,
            description = "If you leave this page without saving, any data entered will be lost." +
                    "<b> Keep the page open and save when you’re online.</b>",
            headerColor = R.color.zalmefen_red3,
            headerIcon = R.drawable.ic_check_white,
            textButtons = arrayOf("button 1", "button 2", "button 3")
        )
    }

    @Composable
    fun MainView(
        title: String,
        titleColor: Int,
        description: String,
        headerColor: Int,
        headerIcon: Int,
        textButtons: Array<String>,
    ) {
        Column(
            modifier = Modifier.background(Color.White)
        ) {
            // Both values are required; if either one is still -1, the header is left out.
            if (headerColor != -1 && headerIcon != -1) {
                Header(headerColor, headerIcon)
            }
            Column(
                modifier = Modifier.padding(
                    start = dimensionResource(id = R.dimen.baseline_6),
                    top = dimensionResource(id = R.dimen.baseline_5),
                    end = dimensionResource(id = R.dimen.baseline_6),
                    bottom = dimensionResource(id = R.dimen.baseline_2)
                )
            ) {
                DialogMainContent(title, titleColor, description)
                // Exactly two labels are shown side by side at the end of the row, the first in
                // blue and the second in red.
                if (textButtons.size == MIN_BUTTONS) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_11)))
                    Row(
                        modifier = Modifier.align(Alignment.End),
                        horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.Top
                    ) {
                        // Each click calls dismiss() first and only then notifies the listener.
                        SimpleTextButton(
                            text = textButtons.getOrElse(0) { "" },
                            color = colorResource(id = R.color.zalmefen_blue),
                            fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                            onClick = {
                                dismiss()
                                listener?.onFirstButtonClick()
                            }
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_2)))
                        SimpleTextButton(
                            text = textButtons.getOrElse(1) { "" },
                            color = colorResource(id = R.color.zalmefen_red3),
                            fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                            onClick = {
                                dismiss()
                                listener?.onSecondButtonClick()
                            }
                        )
                    }
                } else if (textButtons.size > MIN_BUTTONS) {
                    // Three or more labels are stacked vertically, each aligned to the end; only
                    // indices 0 to 2 are drawn, and showDialog never builds more than three.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_11)))
                    SimpleTextButton(
                        modifier = Modifier.align(Alignment.End),
                        text = textButtons.getOrElse(0) { "" },
                        color = colorResource(id = R.color.zalmefen_blue),
                        fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                        onClick = {
                            dismiss()
                            listener?.onFirstButtonClick()
                        }
                    )
                    // Height spacers inside a Column add a vertical gap between these buttons.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                    SimpleTextButton(
                        modifier = Modifier.align(Alignment.End),
                        text = textButtons.getOrElse(1) { "" },
                        color = colorResource(id = R.color.zalmefen_blue),
                        fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                        onClick = {
                            dismiss()
                            listener?.onSecondButtonClick()
                        }
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_3)))
                    // The third button is the only red one in the stacked layout, and it calls
                    // onThirdButtonClick.
                    SimpleTextButton(
                        modifier = Modifier.align(Alignment.End),
                        text = textButtons.getOrElse(2) { "" },
                        color = colorResource(id = R.color.zalmefen_red3),
                        fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                        onClick = {
                            dismiss()
                            listener?.onThirdButtonClick()
                        }
                    )
                } else {
                    // This branch handles zero or one label; a single label gives one blue button
                    // that calls onFirstButtonClick.
                    if (textButtons.isNotEmpty()) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_11)))
                        SimpleTextButton(
                            modifier = Modifier.align(Alignment.End),
                            text = textButtons.getOrElse(0) { "" },
                            color = colorResource(id = R.color.zalmefen_blue),
                            fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                            onClick = {
                                dismiss()
                                listener?.onFirstButtonClick()
                            }
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_5)))
                        if (textButtons.size > 1) {
                            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_4)))
                            SimpleTextButton(
                                modifier = Modifier.align(Alignment.End),
                                text = textButtons.getOrElse(1) { "" },
                                color = colorResource(id = R.color.zalmefen_red3),
                                fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                                onClick = {
                                    dismiss()
                                    listener?.onSecondButtonClick()
                                }
                            )
                        }
                    } else {
                        // With no labels, this spacer takes the place of the buttons so the dialog
                        // keeps its height.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_36)))
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Percentage handed to setWidthPercent in onViewCreated.
         */
        private const val WIDTH_PERCENT: Int = 95

        /**
         * showDialog writes and onCreate reads under these keys, so both sides must use the same
         * constant.
         */
        private const val TITLE: String = "TITLE"
        private const val DESCRIPTION: String = "DESCRIPTION"
        private const val TEXT_BUTTONS: String = "TEXT_BUTTONS"
        private const val COLOR_TITLE: String = "COLOR_TITLE"
        private const val LISTENER_DIALOG: String = "LISTENER_DIALOG"
        private const val COLOR_HEADER: String = "COLOR_HEADER"
        private const val ICON_HEADER: String = "ICON_HEADER"
        /**
         * Threshold for the button layouts: exactly 2 gives a row, more than 2 gives a stack, and
         * fewer than 2 gives a single button or none.
         */
        private const val MIN_BUTTONS: Int = 2

        @JvmStatic
        @JvmOverloads
        fun showDialog(
            context: FragmentActivity,
            isCancelable: Boolean = true,
            title: String = "",
            titleColor: Int? = null,
            description: String = "",
            headerColor: Int? = null,
            iconHeader: Int? = null,
            firstButtonTitle: String? = null,
            secondButtonTitle: String? = null,
            thirdButtonTitle: String? = null,
            listener: CustomDialogListener? = null,
            tag: String? = null,
            // The same inputs under the names other screens pass; messageColor,
            // descriptionTextColor and iconTintColor are the header colour behind the icon.
            isCancellable: Boolean = isCancelable, cancelable: Boolean = isCancellable,
            dialogTitle: String = title, titleTextColor: Int? = titleColor, dialogTitleColor: Int? = titleTextColor,
            message: String = description, messageColor: Int? = headerColor,
            descriptionTextColor: Int? = messageColor, iconTintColor: Int? = descriptionTextColor,
            icon: Int? = iconHeader, iconRes: Int? = icon, btn1Name: String? = firstButtonTitle,
            firstBtnText: String? = btn1Name, primaryButtonText: String? = firstBtnText,
            btn2Name: String? = secondButtonTitle, secondBtnText: String? = btn2Name,
            secondaryButtonText: String? = secondBtnText, customDialogListener: CustomDialogListener? = listener,
        ) {
            // Null labels are skipped, not kept as gaps, so later labels shift down; for example,
            // showDialog(activity, secondButtonTitle = "No") gives ["No"], a single button that
            // calls onFirstButtonClick.
            val buttons = arrayListOf<String>()
            // Each value used below is the last name in its default chain; for example,
            // firstButtonTitle flows to btn1Name, then firstBtnText, then primaryButtonText, so
            // passing a later alias overrides an earlier one.
            primaryButtonText?.let { buttons.add(it) }
            secondaryButtonText?.let { buttons.add(it) }
            thirdButtonTitle?.let { buttons.add(it) }
            val bundle = Bundle().apply {
                putString(TITLE, dialogTitle)
                // message is a String, so onCreate can read it back with getString even though it
                // is stored with putSerializable.
                putSerializable(DESCRIPTION, message)
                putStringArray(TEXT_BUTTONS, buttons.toTypedArray())
                // Optional values are written only when non-null, so onCreate finds no key and
                // falls back to -1 or null.
                if (dialogTitleColor != null) putSerializable(COLOR_TITLE, dialogTitleColor)
                // putSerializable needs a Serializable value, so any listener passed here has to
                // be one, and it is kept inside the fragment's arguments.
                if (customDialogListener != null) putSerializable(LISTENER_DIALOG, customDialogListener)
                if (iconTintColor != null) putInt(COLOR_HEADER, iconTintColor)
                if (iconRes != null) putInt(ICON_HEADER, iconRes)
            }
            // this.isCancelable targets the fragment property; without the this., the name would
            // resolve to the function parameter of the same name, which shadows it.
            CustomDialog().apply {
                arguments = bundle
                // showNow runs the fragment transaction immediately; without a tag, "CustomDialog"
                // is used.
                this.isCancelable = cancelable
            }.showNow(context.supportFragmentManager, tag ?: "CustomDialog")
        }
    }

}
