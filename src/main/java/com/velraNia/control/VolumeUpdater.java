/*
 * Polls the music stream volume every second on the owner's handler, moving the volume bar to the
 * 0–10 level and showing the muted speaker image at volume 0.
 */
package com.velraNia.control;

import com.velraNia.R;
import com.velraNia.Setting;

class VolumeUpdater implements Runnable {
	
	final SongPlayerView owner;
	
	VolumeUpdater(SongPlayerView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {

		owner.volumeSeekBar.setProgress(owner.getVolumeLevel());
		owner.waveButton.setImageBitmap(Setting.loadBitmap(this.owner.context5, owner.getCurrentVolume() == 0 ? R.drawable.player_wave_over:R.drawable.player_wave));
		
		// Reposts itself, so polling continues until the owner's handler callbacks are removed.
		owner.handler.postDelayed(this, 1000);

	}
	
}
