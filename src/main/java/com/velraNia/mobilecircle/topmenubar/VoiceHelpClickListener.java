/*
 * Tap handler for the voice bar's second item. It opens the help page through
 * JsonParser.openWebPage, with the host resolved by Setting.hostOf.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.newmobiletool.JsonParser;

class VoiceHelpClickListener implements View.OnClickListener {
    final VoiceTopMenuBar voiceMenu;

    VoiceHelpClickListener(VoiceTopMenuBar voiceMenu) {
        this.voiceMenu = voiceMenu;
    }

    @Override
    public void onClick(View v) {
        JsonParser.openWebPage(voiceMenu.context, Setting.hostOf("http://videotheme.example/") + "API/help.aspx");
    }
}
