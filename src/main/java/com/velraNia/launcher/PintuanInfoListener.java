/*
 * Logs the received info string, parses it as JSON and, when the "id" field is non-empty, opens
 * the collage result for that id. Any parse or call exception is caught and ignored.
 */
package com.velraNia.launcher;

import android.text.TextUtils;
import android.util.Log;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;

import org.json.JSONObject;

class PintuanInfoListener implements AppGetInfoListener {
	final Launcher launcher;

	PintuanInfoListener(Launcher launcher) {
		this.launcher = launcher;
	}

	@Override
	public void onGetInfoFinish(String info) {
		Log.e("pintuanzhi", info);
		try {
			JSONObject json = new JSONObject(info);
			if (!TextUtils.isEmpty(json.optString("id"))) {

				TopMenuActions.openCollageResult(launcher, json.optString("id"), true);
			}
		} catch (Exception exception) {
		}
	}
}
