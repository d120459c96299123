/*
 * Timer task run once a second on the Timer's thread; it increments seconds and posts message 1 so
 * TimeHandler redraws the label.
 */
package com.velraNia.game.minesweeper;

import java.util.TimerTask;

class TimeTickTask extends TimerTask
    {
        final MinesweeperView owner;

        TimeTickTask(MinesweeperView minesweeper)
        {
            owner = minesweeper;
        }

        @Override
        public void run()
        {
            owner.seconds = owner.seconds + 1;
            owner.timeHandler.sendEmptyMessage(1);
        }
    }
