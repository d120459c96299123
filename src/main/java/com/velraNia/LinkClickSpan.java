/*
 * Clickable span for the about view that draws underlined text in a fixed color int and opens its
 * url through Setting.openUrl.
 */
package com.velraNia;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LinkClickSpan extends ClickableSpan {
    final String url;
    final AboutUsView aboutView;

    LinkClickSpan(AboutUsView aboutUsView, String url) {
        this.aboutView = aboutUsView;
        this.url = url;
    }

    @Override
    public void updateDrawState(TextPaint textPaint) {
        // The super call applies the default link styling first, and the color and underline then
        // override it.
        super.updateDrawState(textPaint);
        textPaint.setColor(-16776961);
        textPaint.setUnderlineText(true);
    }

    @Override
    public void onClick(View view) {
        // A click is ignored when no launcher is found for the view's context.
        if (Launcher.from(this.aboutView.context) != null) {
            Setting.openUrl(this.aboutView.context, this.url);
        }
    }
}
