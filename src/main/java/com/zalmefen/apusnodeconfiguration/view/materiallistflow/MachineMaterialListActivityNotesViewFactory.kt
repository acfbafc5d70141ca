/*
 * Serves as the AndroidView factory for the material list notes field. It inflates the data-bound
 * notes layout, pads it equally on all four sides, and fills the header, hint and starting text
 * from the view model. Edits go to the view model as NOTE form values.
 */
package com.zalmefen.apusnodeconfiguration.view.materiallistflow

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding
import com.zalmefen.apusnodeconfiguration.view.materiallistflow.MachineMaterialListViewModel.FormInputType

// Builds the notes view and passes the edited text to the view model.
internal class MachineMaterialListActivityNotesViewFactory(
    private val activity: MachineMaterialListActivity,
    private val padding: Int
) : (Context) -> View {
    override fun invoke(it: Context): View {
        // Inflates from the activity's currentContext rather than the Context argument the factory
        // receives.
        val binding = NotesItemBinding.inflate(LayoutInflater.from(activity.currentContext)).apply {
            // padding is in pixels, as setPadding expects; the page content converts it from dp
            // before passing it in.
            root.setPadding(padding, padding, padding, padding)
            notesHeaderText = activity.getString(R.string.note)
            hintText = activity.getString(R.string.input_text_hint)
            notesText = activity.viewModel.notesText
            editTextNotes.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(text: Editable?) {
                    // afterTextChanged runs after every change, so the view model receives the
                    // whole current text on each edit rather than a delta.
                    activity.viewModel.onFormValueChanged(FormInputType.NOTE, text.toString(), null)
                }
            })
        }
        return binding.root
    }
}
