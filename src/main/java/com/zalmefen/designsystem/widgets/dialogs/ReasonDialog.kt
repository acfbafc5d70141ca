/*
 * Shows a modal dialog that asks the user for a free-text reason and reports the outcome to a
 * listener supplied by the caller. showDialog packs the texts, the mandatory flag and the
 * serializable listener into the fragment arguments and shows the fragment at once. onCreate
 * copies those arguments back into fields, and onCreateView hosts a Compose tree that reads the
 * fields. The typed reason lives only in Compose state, starting from the initial text. Either
 * button dismisses the dialog first and then calls the listener, and Save is enabled only when
 * input is optional or the reason is non-empty.
 */
package com.zalmefen.designsystem.widgets.dialogs

import android.os.Build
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
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.zalmefen.designSystemLibrary.R
import com.zalmefen.designsystem.extension.setWidthPercent
import com.zalmefen.designsystem.widgets.buttons.SimpleTextButton
import com.zalmefen.designsystem.widgets.texts.Label
import com.zalmefen.designsystem.widgets.texts.MultilineText

class ReasonDialog : DialogFragment() {

    companion object {
        private const val LISTENER_DIALOG: String = "LISTENER_DIALOG"
        private const val WIDTH_PERCENT: Int = 95

        /**
         * Builds the argument bundle and shows a new instance through showNow, so the fragment is
         * added before this returns. The listener travels inside the bundle, so it and anything it
         * references must be serializable. With isCancelable false, back presses and outside taps
         * do not close the dialog.
         */
        @JvmStatic
        fun showDialog(
            context: FragmentActivity,
            isCancelable: Boolean = false,
            cancelButtonText: String,
            saveButtonText: String,
            isMandatory: Boolean = false,
            title: String,
            text: String = "",
            listener: ReasonDialogListener
        ) {
            val _args: Bundle = Bundle()
            _args.putSerializable(LISTENER_DIALOG, listener)
            _args.putString(CANCEL_BUTTON_TEXT, cancelButtonText)
            _args.putString(SAVE_BUTTON_TEXT, saveButtonText)
            _args.putBoolean(IS_MANDATORY, isMandatory)
            _args.putString(TITLE, title)
            _args.putString(TEXT, text)

            val dialog: ReasonDialog = ReasonDialog()
            dialog.setArguments(_args)
            dialog.setCancelable(isCancelable)
            dialog.showNow(context.supportFragmentManager, TAG)
        }

        private const val TAG = "ReasonDialog"
        private const val IS_MANDATORY = "IS_MANDATORY"
        private const val CANCEL_BUTTON_TEXT = "CANCEL_BUTTON_TEXT"
        private const val SAVE_BUTTON_TEXT = "SAVE_BUTTON_TEXT"
        private const val TITLE = "TITLE"
        private const val TEXT = "TEXT"
    }

    private var listener: ReasonDialogListener? = null
    private var title: String = ""
    private var cancelButtonText: String = ""
    private var saveButtonText: String = ""
    private var isMandatory: Boolean = false
    private var text: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When there are no arguments, every field keeps its empty or false default; a missing key
        // falls back the same way.
        arguments?.let {
            // API 33 and up use the typed getSerializable overload; older versions use the untyped
            // call with a safe cast, so a value of the wrong type gives a null listener instead of
            // throwing.
            val listener = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                it.getSerializable(LISTENER_DIALOG, ReasonDialogListener::class.java)
            else
                it.getSerializable(LISTENER_DIALOG) as? ReasonDialogListener
            this.listener = listener as? ReasonDialogListener
            this.title = it.getString(TITLE, "")
            this.cancelButtonText = it.getString(CANCEL_BUTTON_TEXT, "")
            this.saveButtonText = it.getString(SAVE_BUTTON_TEXT, "")
            this.isMandatory = it.getBoolean(IS_MANDATORY, false)
            this.text = it.getString(TEXT, "")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            // Ties disposal of the composition to the fragment view tree's lifecycle, so the UI is
            // torn down together with the view.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                MainView()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs once the view exists and passes the 95 percent width to the extension.
        this.setWidthPercent(WIDTH_PERCENT)
    }

    /**
     * Calls MainView directly, so it shows whatever the fields hold, which are the empty or false
     * defaults until onCreate has read the arguments.
     */
    @Preview
    @Composable
    fun MainViewPreview() {
        MainView()
    }

    @Composable
    fun MainView() {
        // Seeded from the text argument; each edit from MultilineText writes back here, which
        // recomposes the Save button's color and enabled state.
        var reason: String by remember { mutableStateOf(text) }

        Column(
            modifier = Modifier
                .background(Color.White)
                .padding(dimensionResource(id = R.dimen.baseline_4)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            Label(
                text = title,
                fontSize = R.dimen.font_normal,
                isRequired = isMandatory
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_4)))
            MultilineText(
                text = reason,
                onTextChange = {
                    reason = it
                }
            )
            // This spacer sets a height inside a Column, so it adds a vertical gap.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.baseline_6)))
            Row(
                modifier = Modifier
                    .align(Alignment.End),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {

                SimpleTextButton(
                    text = cancelButtonText,
                    color = colorResource(id = R.color.zalmefen_blue),
                    fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                ) {
                    // Dismisses before notifying; if the listener is null, the dialog just closes
                    // with no callback.
                    dismiss()
                    listener?.onCancel()
                }
                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.baseline_4)))
                SimpleTextButton(
                    text = saveButtonText,
                    color = colorResource(id = if (!isMandatory || reason.isNotEmpty()) R.color.zalmefen_blue else R.color.nc_on_surface_dimmed),
                    fontSize = dimensionResource(id = R.dimen.font_small).value.sp,
                    isEnabled = !isMandatory || reason.isNotEmpty()
                ) {
                    dismiss()
                    // Passes the reason exactly as typed, without trimming.
                    listener?.onContinue(reason)
                }
            }
        }

    }
}
