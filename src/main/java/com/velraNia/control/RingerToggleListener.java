/*
 * Click handler on a VolumeView that flips the ringer mode through the owner's AudioManager and
 * then redraws the view.
 */
package com.velraNia.control;

import android.media.AudioManager;
import android.view.View;

// A tap on the speaker icon switches between silent and normal ringer mode.
class RingerToggleListener implements View.OnClickListener {
    final VolumeView owner;

    RingerToggleListener(VolumeView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        try {
            // Vibrate counts as not silent, just as normal does, so it also switches to silent. A
            // refused change is swallowed and the view still refreshes.
            owner.audioManager.setRingerMode(owner.audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT
                    ? AudioManager.RINGER_MODE_NORMAL : AudioManager.RINGER_MODE_SILENT);
        } catch (Exception e) {
        }
        owner.refreshVolumeView();
    }
}
