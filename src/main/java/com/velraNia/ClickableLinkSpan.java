/*
 * Link span for AboutUsView text, drawn blue and underlined. When tapped it opens its URL through
 * Setting, but only while a launcher is available for the view's context.
 */
package com.velraNia;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

class ClickableLinkSpan extends ClickableSpan {
    final AboutUsView context;
    final String url;

    ClickableLinkSpan(AboutUsView owner, String url) {
        this.context = owner;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint paint) {
        // Calling super first keeps the default link styling; the color and underline are then set
        // over it.
        super.updateDrawState(paint);
        paint.setColor(Color.BLUE);
        paint.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (Launcher.getLauncher(context.context) != null) {
            Setting.openUrl(context.context, url);
        }
    }
}
