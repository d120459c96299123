/*
 * Handles a tap on the note history popup's clear button by asking the user to confirm first.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;

class ClearHistoryListener implements View.OnClickListener {
    final NoteHistoryPopup owner;

    ClearHistoryListener(NoteHistoryPopup noteHistoryPopup) {
        this.owner = noteHistoryPopup;
    }

    @Override
    public void onClick(View view) {
        // Both button handlers get this listener, so they reach the popup and its context through
        // owner. Nothing is deleted until the positive button is pressed.
        new CustomAlertDialog(this.owner.context5).setTitle(this.owner.context5.getString(R.string.Tips)).setMessage(this.owner.context5.getString(R.string.clear_note_history)).setPositiveButton(this.owner.context5.getString(R.string.confirm), new ConfirmClearListener(this)).setNegativeButton(this.owner.context5.getString(R.string.cancel), new CancelClearListener(this)).show();
    }
}
