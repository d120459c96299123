/*
 * Cancels the dialog whose button was pressed; cancel() dismisses it and runs any cancel listener
 * attached to it.
 */
package com.velraNia;

import android.content.DialogInterface;

class ComputerCancelListener implements DialogInterface.OnClickListener {
    final MyComputer computer;

    ComputerCancelListener(MyComputer computer) { this.computer = computer; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
