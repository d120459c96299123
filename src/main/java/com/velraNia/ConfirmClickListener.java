/*
 * Dialog button handler that switches MyComputer's edit mode through toggleEditMode(); it calls
 * neither cancel nor dismiss, so closing is left to the dialog itself.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * 调用 toggleEditMode()
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {
    final MyComputer computer;

    ConfirmClickListener(MyComputer computer) { this.computer = computer; }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        computer.toggleEditMode();
    }
}
