/*
 * Text span drawn as a red, underlined link; tapping it does nothing.
 */
package com.velraNia.launcher;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class RedLinkSpan extends ClickableSpan {

    final Launcher launcher;

    RedLinkSpan(Launcher launcher) {
        super();
        this.launcher = launcher;
    }

    @Override
    public void onClick(View widget) {
    }

    @Override
    public void updateDrawState(TextPaint ds) {

        // The super call applies the default link style first, and the lines below then override
        // its colour.
        super.updateDrawState(ds);
        ds.setColor(Color.RED);
        ds.setUnderlineText(true);

    }
}
