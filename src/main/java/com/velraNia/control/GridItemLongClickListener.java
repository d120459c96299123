/*
 * Handles a long press on a quick-settings tile by opening the system settings screen that matches
 * the tile's name, after closing launcher popups. Every exception while looking up the tile or
 * starting the activity is swallowed, so a failed launch leaves the panel unchanged.
 */
package com.velraNia.control;

import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.launcher.Launcher;

class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final QuickSettingsPanel owner;

	GridItemLongClickListener(QuickSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		try {
			if (Launcher.getLauncher(this.owner.context) != null) {
				Launcher.getLauncher(this.owner.context).dismissPopups();
			}

			ItemInfo2 item = this.owner.items.get(position);
			String name = item.getName();

			// Names with no matching branch, including flashlight and lock, leave this intent
			// without an action before it is started.
			Intent intent = new Intent();
			if (name.equals("wifi")) {
				intent.setAction(Settings.ACTION_WIFI_SETTINGS);
			} else if (name.equals("gprs")) {
				intent.setAction(Settings.ACTION_DATA_ROAMING_SETTINGS);
			} else if (name.equals("voice")) {
				intent.setAction(Settings.ACTION_SOUND_SETTINGS);
			} else if (name.equals("light") || name.equals("orientation")
					|| name.equals("timeout")) {
				intent.setAction(Settings.ACTION_DISPLAY_SETTINGS);

			} else if (name.equals("plane")) {
				intent.setAction(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
			} else if (name.equals("flashlight")) {

			} else if (name.equals("account")) {
				intent.setAction(Settings.ACTION_SYNC_SETTINGS);
			} else if (name.equals("lock")) {

			} else if (name.equals("gps")) {
				intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
			} else if (name.equals("bluetooth")) {
				intent.setAction(Settings.ACTION_BLUETOOTH_SETTINGS);
			}

			this.owner.context.startActivity(intent);
		} catch (Exception e) {

		}
		// Returning true consumes the long press, so the grid does not also deliver a normal click
		// for the same touch.
		return true;
	}
}
