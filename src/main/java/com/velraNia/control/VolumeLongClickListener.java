/*
 * On a long press of the volume view, builds a three-entry popup menu for phone volume, music
 * volume and sound settings. It then adds the menu to the launcher overlay and attaches the given
 * group.
 */
package com.velraNia.control;

import android.view.View;
import android.view.ViewGroup;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

import java.util.Objects;

class VolumeLongClickListener implements View.OnLongClickListener {
    final VolumeView2 owner;
    final ViewGroup group;

    VolumeLongClickListener(VolumeView2 owner, ViewGroup group) {
        this.owner = owner;
        this.group = group;
    }

    public boolean onLongClick(View view) {
        // Each entry is a localized label followed by a colon and a key; the menu listener
        // receives these strings.
        Object[] menuItems = new Object[3];
        menuItems[0] = (owner.context.getString(R.string.SettingPhoneVolume) + ":PhoneVolume");
        menuItems[1] = (owner.context.getString(R.string.SettingMusicVolume) + "-:MusicVolume");
        menuItems[2] = (owner.context.getString(R.string.MenuSoundSetting) + ":SoundSetting");
        PopupMenuPanel menuPanel = new PopupMenuPanel(owner.context, menuItems);
        menuPanel.setTag("MenuPanel_1");
        menuPanel.setListener(new VolumeMenuListener(this, Objects.requireNonNull(new EventPool())));
        // The launcher is looked up before each use and any exception is ignored, so no menu
        // appears when no launcher is found.
        try {
            if (Launcher.getLauncher(owner.context) != null) {
                Launcher.getLauncher(owner.context).overlay.addView(menuPanel);
            }
            if (Launcher.getLauncher(owner.context) != null) {
                Launcher.getLauncher(owner.context).attachGroup(this.group);
            }
        } catch (Exception e) {
        }
        // Returning true consumes the long press, so the view's click listener does not also fire.
        return true;
    }
}
