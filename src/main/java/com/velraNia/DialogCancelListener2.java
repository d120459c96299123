/*
 * A dialog button listener that only cancels the dialog it was clicked in; the stored ChatPanel is
 * not used.
 */
package com.velraNia;

import android.content.DialogInterface;

class DialogCancelListener2 implements android.content.DialogInterface.OnClickListener {
    DialogCancelListener2(ChatPanel Iowner)
    {
        owner = Iowner;
    }
    final ChatPanel owner;

    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
