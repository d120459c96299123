/*
 * Toggles a flag on a long-pressed cell while a game runs, vibrating briefly only when a flag is
 * placed; revealed cells are left alone.
 */
package com.velraNia.game.minesweeper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

class CellLongClickListener implements android.widget.AdapterView.OnItemLongClickListener
    {
        final MinesweeperView owner;

        CellLongClickListener(MinesweeperView minesweeper)
        {
            owner = minesweeper;
        }

        @Override
        public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
        {
            MinesweeperCell cell;
            // Returning true in every branch consumes the long press, so the grid does not also
            // deliver it as a tap.
            if (!owner.playing)
            {
                return true;
            }
			
            cell = owner.adapter.cellAt(position);
            if (cell.isRevealed())
            {
                return true;
            }
            cell.setFlagged(!cell.isFlagged());
            if (cell.isFlagged())
            {
                VibrationUtil.vibrate((Activity)owner.context5, 100L);
            }
            owner.adapter.notifyDataSetChanged();
            return true;
        }
    }
