package com.velraNia.game.minesweeper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

/**
 * A long press toggles a flag on an unrevealed cell while a game is in progress.
 */
class CellLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
    {
        final MinesweeperView owner;

        CellLongClickListener(MinesweeperView minesweeperview)
        {
            owner = minesweeperview;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> adapterview, View view, int i, long l)
        {
            MinesweeperCell minesweepercell;
            if (!owner.playing)
            {
                // Returning true consumes the press, so no short click follows it.
                return true;
            }
			
            minesweepercell = owner.adapter.cellAt(i);
            if (minesweepercell.isRevealed())
            {
                return true;
            }
            minesweepercell.setFlagged(!minesweepercell.isFlagged());
            if (minesweepercell.isFlagged())
            {
                // Vibrates for 100 ms when a flag is placed, but not when one is removed.
                VibrationUtil.vibrate2((Activity)owner.context5, 100L);
            }
            owner.adapter.notifyDataSetChanged();
            return true;
        }
    }
