/*
 * Dialog button listener whose onClick only cancels the dialog; the stored computer reference is
 * not used there.
 */
package com.velraNia;

import android.content.DialogInterface;

class DialogCancelListener4 implements DialogInterface.OnClickListener {
    final MyComputer computer;

    DialogCancelListener4(MyComputer computer) {
        this.computer = computer;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.cancel();
    }
}
