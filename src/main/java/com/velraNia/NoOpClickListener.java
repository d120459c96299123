/*
 * Click handler that does nothing; any closing of the dialog is left to the dialog itself.
 */
package com.velraNia;

import android.content.DialogInterface;

/**
 * 无操作的按钮监听器
 */
class NoOpClickListener implements DialogInterface.OnClickListener {
    final MyComputer computer;

    NoOpClickListener(MyComputer computer) { this.computer = computer; }

    @Override
    public void onClick(DialogInterface dialog, int id) {}
}
