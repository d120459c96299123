/*
 * Runs off the UI thread. It rebuilds the volume rows and the tile list from stored config, then
 * posts an AdapterRefresher to the panel's handler so the views update on that handler's thread.
 */
package com.velraNia.control;

class LoadItemsTask implements Runnable {
	final QuickSettingsPanel owner;

	LoadItemsTask(QuickSettingsPanel owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		this.owner.loadVolumes();
		this.owner.items = this.owner.loadItems(this.owner.context,
				"SettingFunctionAllConfig",
				"wifi_gprs_voice_light_plane_flashlight_account_orientation_gps_bluetooth_timeout");
		this.owner.handler.post(new AdapterRefresher(this));
	}
}
