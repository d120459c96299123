/*
 * Receives the picked image path, stores it in owner.themePath and under the QQ_chat_theme_path
 * setting, then registers ThemeApplyCallback to load it.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.Setting;

class ThemeSelectCallback implements ResultCallback2 {
    final QQChatPanel owner;


    ThemeSelectCallback(QQChatPanel owner) {
        this.owner = owner;
    }


    @Override
    public void onResult(Object value) {
        // The result value must be a String; any other type fails this cast.
        owner.themePath = (String) value;
        Setting.putString(owner.context5, "QQ_chat_theme_path", owner.themePath);
        owner.setLauncherCallback(new ThemeApplyCallback(this));
    }
}
