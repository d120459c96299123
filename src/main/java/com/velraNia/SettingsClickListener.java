/*
 * Opens the main activity's settings screen on click, and does nothing when Launcher finds no main
 * activity for the stored context.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class SettingsClickListener implements View.OnClickListener {
    final ChatPanel chatBox;
    final Context context;

    SettingsClickListener(ChatPanel chatBox, Context context) {
        this.chatBox = chatBox;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getMainActivity(context) != null) {
            Launcher.getMainActivity(context).openSettings();
        }
    }
}
