/*
 * Mutes or unmutes the player on click and switches the button icon to match.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.miraria.control.MyImageView;

class WaveButtonListener implements View.OnClickListener {
    final SongPlayerView player;
    final Context context;

    WaveButtonListener(SongPlayerView player, Context context) {
        this.player = player;
        this.context = context;
    }

    /**
     * The icon is chosen from the volume read after the change: at volume 0 with initialVolume
     * also 0, the level goes to 10 and the normal wave icon shows; muting shows player_wave_over.
     */
    @Override
    public void onClick(View v) {
        // Toggles mute: restores the last chosen volume (10 if none) or sets it to 0.
        player.setVolumeLevel(
                player.getCurrentVolume() == 0
                        ? (player.initialVolume == 0 ? 10 : player.initialVolume)
                        : 0);
        ((MyImageView) v).setImageBitmap(Setting.loadBitmap(
                context,
                player.getCurrentVolume() == 0
                        ? R.drawable.player_wave_over
                        : R.drawable.player_wave));
    }
}
