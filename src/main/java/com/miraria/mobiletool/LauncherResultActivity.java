/*
 * Relays an activity result to code that cannot receive it directly. onCreate launches the intent
 * left in Launcher.pendingIntent for a result, using Launcher.dragMode as the request code, and
 * clears the pending intent so it launches once. When nothing is pending, the activity finishes at
 * once. onActivityResult copies the request code, result code and data into static fields and
 * finishes. A receiver registered in onCreate finishes the activity when system dialogs close
 * because of the home key, and onDestroy unregisters it.
 */
package com.miraria.mobiletool;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;

public class LauncherResultActivity extends Activity {

	/**
	 * These statics start at -1, 0 and null, keep their values after this activity is gone, and
	 * are overwritten by each new result.
	 */
	public static int lastRequestCode = -1;
	public static int lastResultCode = 0;
	public static Intent lastResultData = null;
	public SystemDialogReceiver systemDialogReceiver;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			if (com.velraNia.launcher.Launcher.pendingIntent != null) {
				// If this throws, the pending intent is not cleared and the activity finishes
				// without registering the receiver.
				startActivityForResult(com.velraNia.launcher.Launcher.pendingIntent, com.velraNia.launcher.Launcher.dragMode);
				com.velraNia.launcher.Launcher.pendingIntent = null;
			} else {
				finish();
			}
		} catch (Exception e) {
			finish();
			return;
		}
		try {
			if (systemDialogReceiver == null) {
				systemDialogReceiver = new SystemDialogReceiver();
				IntentFilter filter = new IntentFilter();
				filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
				filter.addAction(Intent.ACTION_USER_PRESENT);
				registerReceiver(systemDialogReceiver, filter);
			}
		} catch (Exception e) {
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		try {
			// Exceptions are swallowed so that a receiver which was never registered does not
			// break teardown.
			unregisterReceiver(systemDialogReceiver);
		} catch (Exception e) {

		}
	}

	@Override
	protected void onResume() {
		super.onResume();

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		lastRequestCode = requestCode;
		lastResultCode = resultCode;
		lastResultData = data;
		finish();
	}


	private class SystemDialogReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// Only a "homekey" reason finishes the activity.
			if (intent.getAction().equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
				String reason = intent.getStringExtra("reason");
				if (TextUtils.equals(reason, "homekey"))
					finish();
				else if (!TextUtils.equals(reason, "recentapps"))
					TextUtils.equals(reason, "lock");
			} else {
				Intent.ACTION_USER_PRESENT.equals(intent.getAction());
			}
		}
	}
}
