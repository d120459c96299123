/*
 * No-button handler of the close dialog; it only cancels the dialog, so the timer keeps running
 * and the window stays open.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class CloseCancelListener implements DialogInterface.OnClickListener
    {
        final MinesweeperView owner;

        CloseCancelListener(MinesweeperView minesweeper)
        {
            owner = minesweeper;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            dialog.cancel();
        }
    }
