/*
 * Forwards to Launcher with the extra wifi_browser set to true and FLAG_ACTIVITY_CLEAR_TOP, which
 * clears activities above an existing Launcher, then finishes without showing anything.
 */
package com.velraNia;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velraNia.launcher.Launcher;

public class BrowserActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		final Intent i = new Intent();
		i.setClass(this, Launcher.class);
		i.putExtra("wifi_browser", true);
		i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(i);
		finish();
	} 
}
