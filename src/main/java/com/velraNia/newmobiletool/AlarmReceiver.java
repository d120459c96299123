/*
 * Plays an hourly or half-hourly chime through AudioService when a broadcast arrives at minute 0
 * or 30, an alarm mode is set, and the hour is listed in Setting.alarmHours.
 */
package com.velraNia.newmobiletool;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.velraNia.Setting;
import com.miraria.mobiletool.AudioService;

import java.io.File;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	private static int lastMinute = -1;

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			String alarmMode = Setting.alarmMode;
			if (alarmMode == null || alarmMode.equals("")
					|| alarmMode.equals("NoClock")) {
				return;
			}

			Calendar c = Calendar.getInstance();
			int minute = c.get(Calendar.MINUTE);
			// Only minute 0 or 30 passes: 14:30 proceeds, while 14:31 returns.
			if (minute != 0 && minute != 30)
				return;
			lastMinute = minute;

			// The wake lock is taken before the "OClock" filter, so it is also taken at half hours
			// that then play nothing.
			Setting.acquireWakeLock(context);

			if (minute == 30 && alarmMode.equals("OClock"))
				return;

			// The hour is zero-padded and matched as ",07,", so alarmHours must be comma-delimited
			// with commas on both ends.
			String hour = "" + c.get(Calendar.HOUR_OF_DAY);
			if (hour.length() == 1) {
				hour = "0" + hour;
			}

			if (!Setting.alarmHours.contains("," + hour + ",")) {
				return;
			}

			boolean isCustomModel = Setting.isMusicAlarm;
			String fileName = "alarm_" + hour;
			// At 09:00 this gives alarm_09. At a "HalfClock" half hour, or in music alarm mode, it
			// is the shared "alarm".
			if ((minute == 30 && alarmMode.equals("HalfClock"))
					|| isCustomModel) {
				fileName = "alarm";
			}
			String filePath = Setting.resourceDir + fileName + ".mp3";
			File mp3File = new File(filePath);
			Intent startIntent = new Intent();
			// When the mp3 is missing, only the bare name is passed.
			startIntent.putExtra("FilePath", mp3File.exists() ? filePath
					: fileName);
			startIntent.putExtra("BakFilePath", fileName);
			startIntent.setClass(context, AudioService.class);
			context.startService(startIntent);
		} catch (Exception ex) {
		}
	}

}
