/*
 * EventPool listener that gets each menu pick as an operate event whose value, as a string, names
 * a command. It maps three commands to actions, reaching the VolumeView2 through the long-click
 * listener it holds.
 */
package com.velraNia.control;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

/**
 * Handles menu picks from the volume long-click menu and reaches the volume view through the
 * long-click listener's owner.
 */
class VolumeMenuListener extends EventPool.EventListener {

    final VolumeLongClickListener owner;

    VolumeMenuListener(VolumeLongClickListener vLongClick, EventPool eventPool) {
        // EventListener is an inner class of EventPool, so it must be created with an enclosing
        // pool instance.
        eventPool.super();
        owner = vLongClick;
    }

    @Override
    public void onOperate(EventPool.OperateEvent operateEvent) {
        String msg = operateEvent.getValue().toString();
        // Ring mode and media entries are not handled here
        if (!msg.equals("RingAndVibrate") && !msg.equals("Ring") && !msg.equals("Vibrate") && !msg.equals("Mude")
                && !msg.equals("FMRadio") && !msg.equals("MediaPlayer")) {
            // Commands reach showVolumeDialog as 1 for PhoneVolume and 2 for MusicVolume. Any
            // command not listed does nothing.
            if (msg.equals("SoundSetting"))
                JsonParser.startAction(owner.owner.context, "android.settings.SOUND_SETTINGS");
            else if (msg.equals("PhoneVolume"))
                owner.owner.showVolumeDialog(1);
            else if (msg.equals("MusicVolume"))
                owner.owner.showVolumeDialog(2);
        }
    }
}
