/*
 * Dialog fragment where a user types a code by hand. Input type and filter come from companion
 * fields shared by every instance, so set them before the dialog is created. Save passes the typed
 * text to saveAction, then closes the dialog.
 */
package com.zalmefen.codescanner

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zalmefen.codescanner.databinding.FragmentEnterManuallyDialogBinding

class EnterManuallyDialog : DialogFragment() {

    companion object {
        /**
         * Null falls back to TYPE_CLASS_TEXT when the dialog is built.
         */
        var inputType: Int? = null
        var inputFilterType: CodeScannerActions.InputFilterType = CodeScannerActions.InputFilterType.NONE
    }

    /**
     * Optional; if unset, Save just closes the dialog.
     */
    var saveAction: ((serialNumber: String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val inflater: LayoutInflater = requireActivity().layoutInflater
        val view: View = inflater.inflate(R.layout.fragment_enter_manually_dialog, null)
        val builder = AlertDialog.Builder(requireActivity())
        //get binding variables
        val binding = FragmentEnterManuallyDialogBinding.bind(view)
        //set input type
        binding.editTextEnterManually.inputType = inputType ?: InputType.TYPE_CLASS_TEXT
        //set filter field
        when (inputFilterType) {
            CodeScannerActions.InputFilterType.TEXT_AND_NUMBERS -> {
                // Each inserted chunk must be all letters or digits. Returning null keeps it and
                // an empty string drops it, so typing "A" is kept but pasting "AB-12" is dropped
                // whole.
                binding.editTextEnterManually.filters = arrayOf(InputFilter { source, _, _, _, _, _ ->
                    "^[a-zA-Z0-9]+$".toRegex().matches(source.toString()).let {
                        if (it) null else ""
                    }
                })
            }
            else -> {}
        }

        //apply dialog view
        builder.setView(view)
            .setTitle(R.string.enter_serial_number_dialog)
            .setNegativeButton(
                R.string.button_cancel
            ) { dialog, _ -> dialog?.cancel() }
            .setPositiveButton(
                R.string.button_save
            ) { dialog, _ ->
                saveAction?.invoke(binding.editTextEnterManually.text.toString())
                dialog?.cancel()
            }
        return builder.create()
    }
}
