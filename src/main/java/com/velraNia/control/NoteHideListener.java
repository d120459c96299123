/*
 * Hide icon handler of the note history popup. It does the same as the close icon and calls
 * dismiss.
 */
package com.velraNia.control;

import android.view.View;

class NoteHideListener implements View.OnClickListener {
    final NoteHistoryPopup owner;

    NoteHideListener(NoteHistoryPopup noteHistoryPopup) {
        this.owner = noteHistoryPopup;
    }

    @Override
    public void onClick(View view) {
        owner.dismiss();
    }
}
