/*
 * Close icon handler of the note history popup. It removes the popup from the desktop by calling
 * dismiss.
 */
package com.velraNia.control;

import android.view.View;

class NoteCloseListener implements View.OnClickListener {
    final NoteHistoryPopup owner;

    NoteCloseListener(NoteHistoryPopup noteHistoryPopup) {
        this.owner = noteHistoryPopup;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
