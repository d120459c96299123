/*
 * Applies a theme saved earlier, registered by the QQChatPanel constructor. When invoked, it
 * refreshes the chat buttons and loads owner.themePath into the background view with rounded
 * corners and a transparent placeholder.
 */
package com.velraNia;

import android.content.Context;

import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.Setting;

class ThemeLoadCallback implements ResultCallback2 {
    final QQChatPanel owner;
    final Context context;


    ThemeLoadCallback(QQChatPanel owner, Context context) {
        this.owner = owner;
        this.context = context;
    }


    @Override
    public void onResult(Object value) {
        // release sets chatBox to null, so it is checked here. The background load still proceeds
        // either way.
        if (owner.chatBox != null) {
            owner.chatBox.updateButtonBackground();
        }
        GlideUtils.loadRoundedImageWithRadius(context, owner.themePath,
                R.color.transparent, Setting.themeCornerRadius, owner.backgroundView);
    }
}
