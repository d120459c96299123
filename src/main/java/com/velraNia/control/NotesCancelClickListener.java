/*
 * Closes the style-selection dialog when cancel is pressed, leaving any pending background choice
 * in the notes view untouched.
 */
package com.velraNia.control;

import android.content.DialogInterface;

// Cancel click listener for style dialog
class NotesCancelClickListener implements DialogInterface.OnClickListener {
    final SidebarNotesView outer;

    NotesCancelClickListener(SidebarNotesView outer) {
        this.outer = outer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
