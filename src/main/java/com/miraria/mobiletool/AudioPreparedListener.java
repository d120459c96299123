/*
 * Starts playback on the owning service's player once preparation finishes, and does nothing if
 * that player field is null.
 */
package com.miraria.mobiletool;

import android.media.MediaPlayer;

class AudioPreparedListener implements MediaPlayer.OnPreparedListener {
	final AudioService service;

	AudioPreparedListener(AudioService service) {
		this.service = service;
	}
	
    @Override
    public void onPrepared(MediaPlayer mediaPlayer) {
        if (service.mediaPlayer != null)
        	service.mediaPlayer.start();
    }
}
