/*
 * Serves as the AndroidView factory for the node page notes field. The note text is held in a
 * Compose state owned by the caller. The field starts from note.value, and every edit writes the
 * full text back to that state.
 */
package com.zalmefen.apusnodeconfiguration.view.noderegistrationflow

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import androidx.compose.runtime.MutableState
import com.zalmefen.apusnodeconfiguration.R
import com.zalmefen.apusnodeconfiguration.databinding.NotesItemBinding

// Builds the notes view and keeps the note state in sync with the edited text.
internal class NodePageActivityNotesViewFactory(
    private val activity: NodePageActivity,
    private val note: MutableState<String>
) : (Context) -> View {
    override fun invoke(it: Context): View {
        // Inflates from the activity's currentContext rather than the Context argument the factory
        // receives.
        val binding = NotesItemBinding.inflate(LayoutInflater.from(activity.currentContext)).apply {
            // Applies the subheading text style directly to the title view, unlike the material
            // list notes factory.
            tvNoteTitle.setTextAppearance(R.style.font_subheading_m)
            editTextNotes.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                override fun afterTextChanged(text: Editable?) {
                    // Writing the state from the watcher keeps the page's noteState equal to the
                    // field's current text after each edit.
                    note.value = text.toString()
                }
            })

            notesHeaderText = activity.getString(R.string.note)
            hintText = activity.getString(R.string.input_text_hint)
            notesText = note.value
        }

        return binding.root
    }
}
