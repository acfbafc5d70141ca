/*
 * Binds a notes row made of a header TextView, an EditText for the note body and a background
 * view. Each setter stores its value, sets one bit in mDirtyFlags and schedules a rebind.
 * executeBindings later takes and clears all bits under the object lock, then writes only the
 * views whose inputs changed. Text the user types flows back through
 * editTextNotesandroidTextAttrChanged into setNotesText, so mNotesText and the EditText stay in
 * step in both directions.
 */
package com.zalmefen.apusnodeconfiguration.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalmefen.apusnodeconfiguration.R;

public class NotesItemBindingImpl extends NotesItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only noteBackground is found by its id; mapBindings puts it in slot 3, which the private
        // constructor casts to the background View.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.noteBackground, 3);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables

    public NotesItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a 4-slot array from the view tree: 0 is the root ConstraintLayout, 1
        // the title TextView, 2 the EditText and 3 the background, as the casts below expect.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private NotesItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observable local fields; this binding observes none.
        super(bindingComponent, root, 0
            , (android.widget.EditText) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.TextView) bindings[1]
            );
        // Unlike the root and title, whose tags are cleared, the EditText is given the
        // label_notes_field string as its tag.
        this.editTextNotes.setTag(editTextNotes.getResources().getString(R.string.label_notes_field));
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvNoteTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings writes every view and attaches the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned rather than OR-ed: 0x20 is part of every mask in executeBindings (0x21,
                // 0x26, 0x28, 0x30, 0x20), so this single bit refreshes all views and also
                // replaces the initial all-ones value.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A set bit means a setter or invalidateAll has run since the last executeBindings
            // consumed the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (199 == variableId) {
            setNotesText((String) variable);
        }
        else if (198 == variableId) {
            setNotesHeaderText((String) variable);
        }
        else if (197 == variableId) {
            setNotesHeaderShowAsterisk((Boolean) variable);
        }
        else if (70 == variableId) {
            setFormChangeEvent((com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents) variable);
        }
        else if (101 == variableId) {
            setHintText((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setNotesText(@Nullable String NotesText) {
        this.mNotesText = NotesText;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies with the same id, 199, that setVariable matches for this variable.
        notifyPropertyChanged(199);
        super.requestRebind();
    }
    public void setNotesHeaderText(@Nullable String NotesHeaderText) {
        this.mNotesHeaderText = NotesHeaderText;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(198);
        super.requestRebind();
    }
    public void setNotesHeaderShowAsterisk(boolean NotesHeaderShowAsterisk) {
        this.mNotesHeaderShowAsterisk = NotesHeaderShowAsterisk;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(197);
        super.requestRebind();
    }
    public void setFormChangeEvent(@Nullable com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents FormChangeEvent) {
        this.mFormChangeEvent = FormChangeEvent;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(70);
        super.requestRebind();
    }
    public void setHintText(@Nullable String HintText) {
        this.mHintText = HintText;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(101);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter that runs during this
        // pass sets its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String notesText = mNotesText;
        java.lang.String notesHeaderText = mNotesHeaderText;
        boolean notesHeaderShowAsterisk = mNotesHeaderShowAsterisk;
        com.zalmefen.apusnodeconfiguration.view.machinemappingflow.IFormEvents formChangeEvent = mFormChangeEvent;
        java.lang.String hintText = mHintText;
        // Each mask joins a variable's bit with the full-refresh bit 0x20. For example, 0x26 = 0x2
        // header text + 0x4 asterisk + 0x20, so calling setNotesHeaderText alone leaves 0x2, and
        // 0x2 & 0x26 is nonzero, so the title is redrawn.
        long dirtyFlagsToConsider = (dirtyFlags & 0x26L);
        long dirtyFlagsToConsider1 = (dirtyFlags & 0x28L);
        long dirtyFlagsToConsider2 = (dirtyFlags & 0x30L);

        // 0x21 covers notesText or a full refresh. The text watcher's write-back reaches this line
        // again with the same text; TextViewBindingAdapter.setText leaves unchanged text alone, so
        // the round trip does not loop.
        if ((dirtyFlags & 0x21L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editTextNotes, notesText);
        }
        if ((dirtyFlagsToConsider2) != 0) {
            this.editTextNotes.setHint(hintText);
        }
        if ((dirtyFlagsToConsider1) != 0) {
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.setOnTextChangeListener(this.editTextNotes, formChangeEvent);
        }
        // The watcher is attached only on a full refresh, meaning the first pass or after
        // invalidateAll, not each time the text changes.
        if ((dirtyFlags & 0x20L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editTextNotes, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextNotesandroidTextAttrChanged);
        }
        if ((dirtyFlagsToConsider) != 0) {
            // The header text and the asterisk flag are passed together, so the title is rebuilt
            // whenever either of them changes.
            com.zalmefen.apusnodeconfiguration.common.UIBindingAdapters.addColoredAstrixToEnd(this.tvNoteTitle, notesHeaderText, (int) -65536, notesHeaderShowAsterisk);
        }
    }
    // Listener Stub Implementations
    private androidx.databinding.InverseBindingListener editTextNotesandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Writes the edited text back to notesText
            java.lang.String newValue = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editTextNotes);
            java.lang.String oldValue = mNotesText;
            NotesItemBindingImpl.this.setNotesText(newValue);
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): notesText
        flag 1 (0x2L): notesHeaderText
        flag 2 (0x4L): notesHeaderShowAsterisk
        flag 3 (0x8L): formChangeEvent
        flag 4 (0x10L): hintText
        flag 5 (0x20L): null
    flag mapping end*/
}
