/*
 * Clickable text span, drawn in blue and underlined, that opens a fixed microblog profile page
 * through the app's own URL opener.
 */
package com.velraNia;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;

class WeiboLinkSpan extends ClickableSpan {
    final AboutUsView target;

    WeiboLinkSpan(AboutUsView target) { this.target = target; }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }

    public void onClick(View widget) {
        // The page opens only when a launcher exists for the view's context; the "nobar" option is
        // passed through unchanged.
        if (Launcher.getLauncher(target.context) != null)
            JsonParser.openUrl(target.context, "http://microblog.example/u/1000000001", "nobar");
    }
}
