/*
 * Updates the elapsed-time label on the handler's thread: message 1, posted by TimeTickTask each
 * second, formats the current seconds into the saolei_time string.
 */
package com.velraNia.game.minesweeper;

import android.os.Handler;
import android.os.Message;

import com.velraNia.R;

class TimeHandler extends Handler
    {
        final MinesweeperView owner;

        TimeHandler(MinesweeperView minesweeper)
        {
            owner = minesweeper;
        }

        @Override
        public void handleMessage(Message message)
        {
        if (message.what == 1) {

			owner.timeText.setText(String.format(
					owner.context5.getString(R.string.saolei_time), "" + owner.seconds));
		}
        }
    }
