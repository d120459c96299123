/*
 * Receives the value chosen in the voice dialog and applies it as the player volume of the bar's
 * video view.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class FloatValueCallback implements ResultCallback2 {
    final VoiceTopMenuBar voiceMenu;

    FloatValueCallback(VoiceTopMenuBar voiceMenu) {
        this.voiceMenu = voiceMenu;
    }

    @Override
    public void onResult(Object result) {
        // The result must be a non-null Float, or the cast or unboxing throws.
        voiceMenu.volumeControl.setPlayerVolume(((Float) result).floatValue());
    }
}
