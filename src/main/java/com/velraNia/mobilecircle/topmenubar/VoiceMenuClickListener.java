/*
 * Tap handler for the voice bar's first item; it opens the voice dialog through showVoiceMenu.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

class VoiceMenuClickListener implements View.OnClickListener {
    final VoiceTopMenuBar voiceMenu;

    VoiceMenuClickListener(VoiceTopMenuBar voiceMenu) {
        this.voiceMenu = voiceMenu;
    }

    @Override
    public void onClick(View v) {
        voiceMenu.showVoiceMenu();
    }
}
