/*
 * Handles a tap on a grid cell. Taps are ignored while no game runs or on flagged or already
 * revealed cells. A mine ends the round; any other cell is revealed, flood-filling from zero-count
 * cells, and then the board is checked for a win. A PK win submits the time with a progress
 * dialog, while a normal win shows a dialog and submits silently.
 */
package com.velraNia.game.minesweeper;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.ToastUtils;

class CellClickListener implements android.widget.AdapterView.OnItemClickListener
    { 
        final MinesweeperView owner;

        CellClickListener(MinesweeperView minesweeper)
        {
            owner = minesweeper;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            MinesweeperCell cell;
            if (!owner.playing)
            {
                return;
            }
			
            cell = owner.adapter.cellAt(position);
            if (cell.isFlagged())
            {
                return;
            }
            if (cell.isRevealed())
            {
                return;
            }
            // stopTimer clears playing, so later taps return early. revealAll marks the other
            // covered mines as revealed and exploded, but this already revealed mine stays
            // unexploded. toggleFlags marks flags that sit on non-mines as questioned.
            if (cell.isMine())
            {
                cell.setRevealed(true);
                owner.stopTimer();
                ToastUtils.showLongRes(R.string.game_over);
                owner.adapter.revealAll();
                owner.adapter.toggleFlags();
                VibrationUtil.vibrate((Activity)owner.context5, 500L);
				owner.mineHits++;

				// Only restartWithRecord resets mineHits, not restartGame, so the count of three
				// spans restarts; reaching it in PK mode submits a score of -1.
				if(owner.mineHits == 3 && owner.isPkMode())
				{
					owner.seconds = -1;
					owner.submitScore(true);
				}
				
                return;
            }
		   
		   // Only zero-count cells spread, and the flood stops at numbered cells; the tapped cell
		   // is then marked revealed in every case.
		   if (!cell.isMine()) {
   	         if (cell.getAdjacent() == 0) {
       	       owner.adapter.revealCell(position);
   	         }
   	     }
				
				         cell.setRevealed(true);

         if (owner.adapter.isSolved()) {
             owner.stopTimer();

             if (owner.isPkMode()) {
                 owner.submitScore(true);
             } else {
                 new CustomAlertDialog(owner.context5)
                         .setTitle(owner.context5.getString(R.string.Tips))
                         .setMessage(owner.context5.getString(R.string.game_saolei_win))
                         .setIcon(R.drawable.icon_question)
                         .setConfirm(owner.context5.getString(R.string.yes), new WinConfirmListener(this))
                         .setCancel(owner.context5.getString(R.string.no), new WinCancelListener(this)).show();
                 this.owner.submitScore(false);
             }
         }
         owner.adapter.notifyDataSetChanged();

        }
    }
