/*
 * Start button handler: it relabels the button with the restart text and starts a new game through
 * restartGame, a path restartWithRecord also takes via performClick.
 */
package com.velraNia.game.minesweeper;

import android.view.View;
import android.widget.Button;

import com.velraNia.R;

class RestartClickListener implements android.view.View.OnClickListener
    {
        final MinesweeperView owner;

        RestartClickListener(MinesweeperView minesweeper)
        {
            owner = minesweeper;
        }

        @Override
        public void onClick(View view)
        {
            ((Button)view).setText(owner.context5.getString(R.string.restart));
            owner.restartGame();
        }
    }
