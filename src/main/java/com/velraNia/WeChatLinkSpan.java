/*
 * Clickable text span in the about view, drawn as a blue underlined link; a click launches the app
 * with the hard-coded package name, but only when a launcher instance is available for the view's
 * context.
 */
package com.velraNia;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;

/**
 * weichat链接
 */

class WeChatLinkSpan extends ClickableSpan
{
    final AboutUsView owner;

    WeChatLinkSpan(AboutUsView aboutUsView)
    {
        owner=aboutUsView;
    }

    @Override
    public void updateDrawState(TextPaint ds)
    {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget)
    {
        if(Launcher.getLauncher(owner.context) != null)
        {
            JsonParser.launchApp(owner.context, "com.tencent.mm");
        }
    }
}
