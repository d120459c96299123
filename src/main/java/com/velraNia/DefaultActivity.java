/*
 * Guides the user to make this app the default home screen. If ApkDownloader reports it already is
 * the default, the activity finishes at once. Otherwise it tries Setting.setDefaultLauncher, and
 * only if that throws does it fall back to three separate attempts: a HomeSwitcher launch,
 * enabling this component, and opening the system preferred-app settings screen with a home intent
 * and filter. A toast with the setup steps appears in both non-default cases. The active flag is
 * cleared on pause, so the next resume finishes the activity when the user comes back.
 */
package com.velraNia;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.velraNia.launcher.Launcher;
import com.miraria.mobiletool.ApkDownloader;
import com.miraria.mobiletool.ToastUtils;

public class DefaultActivity extends Activity {

	boolean active = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 当前不是默认桌面时引导用户设置
		if (!ApkDownloader.isDefaultLauncher(this)) {

			try {
				Setting.setDefaultLauncher(this);
			}catch (Exception e){

				PackageManager packageManager = getPackageManager();
				ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
				HomeSwitcher homeSwitcher = new HomeSwitcher(packageManager, activityManager);
				// Each fallback step has its own try block, so a failure in one does not skip the
				// ones after it.
				try {
					if (homeSwitcher.findPreferredHome() != null) {
						homeSwitcher.launchWithHomeSwitch(this, Launcher.class);
					}
				} catch (Exception ignored) {
				}
				try {
					String className = getClass().getName();
					ApkDownloader.setComponentEnabled(this, className, true);
				} catch (Exception ignored) {
				}

				try {
					IntentFilter homeFilter = new IntentFilter();
					homeFilter.addAction(Intent.ACTION_MAIN);
					homeFilter.addCategory(Intent.CATEGORY_HOME);
					Intent homeIntent = new Intent(homeFilter.getAction(0));
					// The filter's category is copied only when one is present and non-empty, so
					// the intent matches the filter sent with it.
					if(homeFilter.countCategories() > 0 && !TextUtils.isEmpty(homeFilter.getCategory(0))) {
						homeIntent.addCategory(homeFilter.getCategory(0));
					}
					Intent final_intent = new Intent();
					final_intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
					final_intent.setClassName("com.android.settings", "com.android.settings.Settings$PreferredSettingsActivity");
					final_intent.putExtra("preferred_app_intent", homeIntent);
					final_intent.putExtra("preferred_app_intent_filter", homeFilter);
					final_intent.putExtra("preferred_app_label",getString(R.string.set_default_launcher_step,getApplicationInfo().loadLabel(getPackageManager())));
					final_intent.putExtra("preferred_app_package_name", getPackageName());
					final_intent.putExtra("preferred_app_class_name", Launcher.class.getName());
					final_intent.putExtra("is_user_confirmed", true);
					// Started from the application context, which needs FLAG_ACTIVITY_NEW_TASK to
					// launch an activity.
					getApplicationContext().startActivity(final_intent);
				} catch (Exception ignored) {
				}
			}

			ToastUtils.showLong(getString(R.string.set_default_launcher_step,getApplicationInfo().loadLabel(getPackageManager())),Gravity.TOP);
		}
		else
			finish();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if(!active)
			finish();
	}
	@Override
	public void onBackPressed() {
		if(!isFinishing()) {
			super.onBackPressed();
		}
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saves nothing and finishes, so the guide does not linger once the system asks it to save
		// state.
		finish();
	}
    @Override
    protected void onPause() {
        super.onPause();
        active=false;
    }
    @Override
    protected void onStop() {
        super.onStop();
    }

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
