/*
 * Takes the theme image path chosen in the picker, stores it on the panel and in settings, loads
 * it as a rounded background, and restyles the list.
 */
package com.velraNia;

import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.Setting;

class ThemePathCallback
        implements ResultCallback2
{
    final QqEventListener owner;

    ThemePathCallback(QqEventListener owner)
    {
        this.owner = owner;
    }

    public void onResult(Object result)
    {
        // The result must be a String; any other type throws ClassCastException here.
        owner.owner.qqThemePath = ((String)result);
        Setting.setConfig(owner.owner.context, "QQ_theme_path", owner.owner.qqThemePath);
        GlideUtils.loadRoundedImageWithRadius(owner.owner.context, owner.owner.qqThemePath, R.drawable.bg_qq_buttom_roundcorner, Setting.cornerRadius, owner.owner.backgroundView);
        owner.owner.applyListStyle();
    }
}
