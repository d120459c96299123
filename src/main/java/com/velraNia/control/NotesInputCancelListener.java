/*
 * Closes the note input dialog when cancel is pressed; the text typed so far is discarded and
 * nothing is stored.
 */
package com.velraNia.control;

import android.content.DialogInterface;

// Cancel click listener for input dialog
class NotesInputCancelListener implements DialogInterface.OnClickListener {
    final SidebarNotesView outer;

    NotesInputCancelListener(SidebarNotesView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
