/*
 * Runs after ThemeSelectCallback has stored a new path. It loads the image at the panel's
 * themePath into the background with Setting.themeCornerRadius corners and a transparent
 * placeholder. It then refreshes the side list background and the chat buttons, and refreshes the
 * main QQ panel's background when that panel exists.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.Setting;

class ThemeApplyCallback implements ResultCallback2 {
    final ThemeSelectCallback parent;

    ThemeApplyCallback(ThemeSelectCallback parent) {
        this.parent = parent;
    }

    @Override
    public void onResult(Object value) {
        GlideUtils.loadRoundedImageWithRadius(parent.owner.context5, parent.owner.themePath,
                R.drawable.transparent, Setting.themeCornerRadius,
                parent.owner.backgroundView);

        parent.owner.updateListBackground();
        parent.owner.chatBox.updateButtonBackground();

        QqMainPanel panel = Launcher.getMainActivity(parent.owner.context5).getQQPanel();
        if (panel != null) {
            panel.refreshBackground(parent.owner.context5);
        }
    }
}
