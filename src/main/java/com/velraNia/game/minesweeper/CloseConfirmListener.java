package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

/**
 * On confirm, a pk game first submits a forfeit score of -1, then the window closes.
 */
class CloseConfirmListener implements DialogInterface.OnClickListener
    {
        final MinesweeperView owner;
        final boolean submit;

        CloseConfirmListener(MinesweeperView minesweeperview, boolean flag)
        {
            owner = minesweeperview;
            submit = flag;
        }

        @Override
        public void onClick(DialogInterface dialoginterface, int i)
        {
            if(owner.isPkMode())
			{
					owner.seconds = -1;
					owner.submitScore(submit);
			}
			owner.notifyLauncher();
        }
    }
