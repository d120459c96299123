/*
 * Saves the note typed in the input dialog. Input that is blank after trimming only shows a hint
 * toast and leaves the dialog open. Otherwise the text is stored for this widget and shown in the
 * notes view, the keyboard is hidden, the text is also uploaded when logged in, and the dialog
 * closes.
 */
package com.velraNia.control;

import android.content.DialogInterface;
import android.widget.EditText;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;

class NotesSaveClickListener implements DialogInterface.OnClickListener {
    final SidebarNotesView outer;
    final EditText inputEditText;

    NotesSaveClickListener(SidebarNotesView outer, EditText inputEditText) {
        this.outer = outer;
        this.inputEditText = inputEditText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String inputText = inputEditText.getText().toString().trim();
        if (inputText.equals("")) {
            Setting.showToast(outer.context,
                    outer.context
                            .getString(R.string.ex_sidebarnotes_input_hint0));
            return;
        }
        // NotesContent_ plus userId is the key onSwipeLeft reads back, so the edit survives a
        // reload.
        Setting.putPrefString(outer.context,
                "NotesContent_" + outer.userId, inputText);
        outer.contentView.setText(inputText);
        Setting.hideSoftInput(outer.context, inputEditText);
        if (Setting.isLogin()) {
            MobileApi.saveNote(outer.context, inputText,
                    new NotesSaveCallback(this));
        }
        dialog.cancel();
    }
}
