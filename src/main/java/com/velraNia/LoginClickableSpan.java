/*
 * Clickable span in the about view that is drawn as a blue, underlined link. When tapped, it opens
 * the user-login window through the Launcher and closes the about view.
 */
package com.velraNia;

import android.graphics.Color;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LoginClickableSpan extends ClickableSpan {
    final AboutUsView activity;

    LoginClickableSpan(AboutUsView activity) {
        this.activity = activity;
    }

    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(Color.BLUE);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        // With no Launcher instance the tap does nothing, and the about view stays open.
        if (Launcher.getInstance(activity.context) == null) return;
        Launcher.getInstance(activity.context).prepareWindow();
        // The window gets a LoginView built with the Launcher's window params, the key "UserLogin"
        // and the localized title.
        Launcher.getInstance(activity.context).openWindow(
                new LoginView(activity.context,
                        Launcher.getInstance(activity.context).getWindowParams()),
                "UserLogin", activity.context.getString(R.string.WndUserLogin), "");
        activity.close();
    }
}
