/*
 * Yes-button handler of the normal-mode win dialog; its onClick body is empty, so the click runs
 * no game code.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class WinConfirmListener implements DialogInterface.OnClickListener
    {
        final CellClickListener owner;

        WinConfirmListener(CellClickListener listener)
        {
            owner = listener;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
        }
    }
