/*
 * Positive-button handler of the clear-history dialog. It sends the delete request through
 * MobileApi and leaves the rest to NoteDeleteSortCallback.
 */
package com.velraNia.control;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.api.MobileApi;

class ConfirmClearListener implements DialogInterface.OnClickListener {
    final ClearHistoryListener owner;

    ConfirmClearListener(ClearHistoryListener clearHistoryListener) {
        this.owner = clearHistoryListener;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int position) {
        // The open dialog is passed to the callback rather than closed here.
        MobileApi.deleteNote(this.owner.owner.context5, 0, "", new NoteDeleteSortCallback(this, dialogInterface));
    }
}
