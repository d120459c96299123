/*
 * Looks up the system vibrator through the given activity and vibrates it for the requested number
 * of milliseconds.
 */
package com.velraNia.game.minesweeper;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

public class VibrationUtil
{

	public static void vibrate(Activity activity, long milliseconds)
	{
		Vibrator vib = (Vibrator) activity
				.getSystemService(Context.VIBRATOR_SERVICE);
		vib.vibrate(milliseconds);
	}
}
