/*
 * No-button handler of the normal-mode win dialog; it cancels the dialog and keeps the
 * CellClickListener that opened it.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class WinCancelListener implements DialogInterface.OnClickListener
    {
        final CellClickListener owner;

        WinCancelListener(CellClickListener listener)
        {
            owner = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    }
