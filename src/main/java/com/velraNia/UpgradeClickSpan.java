/*
 * Clickable span for the about view. It draws as blue underlined link text. On click, it asks the
 * launcher found for the view's context to switch its top menu bar to the upgrade center title.
 */
package com.velraNia;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

class UpgradeClickSpan extends ClickableSpan {
    final AboutUsView aboutUsView;

    UpgradeClickSpan(AboutUsView aboutUsView) {
        super();
        this.aboutUsView = aboutUsView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);  //设置颜色
        ds.setUnderlineText(true);  //设置下划线
    }

    @Override
    public void onClick(View widget) {
        // Nothing happens when no launcher is found for the context.
        if (Launcher.getLauncher(aboutUsView.context) != null)
            Launcher.getLauncher(aboutUsView.context).switchTopMenuBar(true, aboutUsView.context.getString(R.string.UpgradeCenter));
    }
}
