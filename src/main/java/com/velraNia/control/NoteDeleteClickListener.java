/*
 * On a tap, asks MobileApi to delete this note, passing its id as a decimal string and the fixed
 * argument 1. The reply goes to NoteDeleteResultCallback, which reaches the adapter, the popup and
 * the note back through this listener.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.NoteEntity;

class NoteDeleteClickListener implements android.view.View.OnClickListener {
    final NoteHistoryPopup.NoteAdapter owner;

    final NoteEntity note;

    NoteDeleteClickListener(NoteHistoryPopup.NoteAdapter noteadapter, NoteEntity noteentity) {
        owner = noteadapter;
        note = noteentity;
    }

    @Override
    public void onClick(View view) {
        int i = note.getNoteId();
        MobileApi.deleteNote(owner.popup.context, 1, (new StringBuilder()).append("").append(i).toString(), new NoteDeleteResultCallback(this));
    }
}
