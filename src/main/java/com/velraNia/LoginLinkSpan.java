/*
 * Clickable text span inside an AboutUsView. When tapped, it opens a LoginView in a launcher
 * window titled WndUserLogin and then closes the about window.
 */
package com.velraNia;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LoginLinkSpan extends ClickableSpan {
    final AboutUsView window;

    LoginLinkSpan(AboutUsView aboutView) {
        this.window = aboutView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Sets a fixed ARGB colour and an underline on the paint, so the span is drawn as a link.
        ds.setColor(-16776961);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        // Without a launcher for this context, the tap does nothing and the about window stays
        // open.
        if (Launcher.getLauncher(this.window.context) != null) {
            LoginView loginView = new LoginView(this.window.context, Launcher.getLauncher(this.window.context).getWindowParams());
            Launcher.getLauncher(this.window.context).openWindow(loginView, "UserLogin", this.window.context.getString(R.string.WndUserLogin), "");
            this.window.closeWindow();
        }
    }
}
