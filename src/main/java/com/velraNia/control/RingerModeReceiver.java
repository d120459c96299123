/*
 * Broadcast receiver that ignores the intent's contents, reads the current ringer mode from the
 * owner's AudioManager and passes it to updateIcon.
 */
package com.velraNia.control;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Updates the tray volume icon when the ringer mode changes.
class RingerModeReceiver extends BroadcastReceiver {
    final VolumeView2 owner;

    RingerModeReceiver(VolumeView2 owner) {
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        owner.updateIcon(owner.audioManager.getRingerMode());
    }
}
