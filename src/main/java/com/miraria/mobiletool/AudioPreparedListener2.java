/*
 * Starts the AudioService's own mediaPlayer field, not the callback's argument, once preparation
 * completes.
 */
package com.miraria.mobiletool;

import android.media.MediaPlayer;

class AudioPreparedListener2 implements MediaPlayer.OnPreparedListener {
	final AudioService service;

	AudioPreparedListener2(AudioService service) {
		this.service = service;
	}

	public void onPrepared(MediaPlayer player) {
		this.service.mediaPlayer.start();
	}
}
