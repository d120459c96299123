/*
 * Yes-button handler of the close dialog: in PK mode it forfeits by setting seconds to -1 and
 * submitting that score, then calls notifyLauncher in every mode.
 */
package com.velraNia.game.minesweeper;

import android.content.DialogInterface;

class CloseConfirmListener implements DialogInterface.OnClickListener
    {
        final MinesweeperView owner;
        final boolean submit;

        CloseConfirmListener(MinesweeperView minesweeper, boolean shouldSubmit)
        {
            owner = minesweeper;
            submit = shouldSubmit;
        }

        @Override
        public void onClick(DialogInterface dialog, int which)
        {
            if(owner.isPkMode())
			{
					owner.seconds = -1;
					owner.submitScore(submit);
			}
			owner.notifyLauncher();
        }
    }
