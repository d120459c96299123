/*
 * Behaves like LoginLinkSpan, but first closes the launcher's popups before opening the LoginView
 * window and closing the AboutUsView.
 */
package com.velraNia;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LoginLinkSpanAndClose extends ClickableSpan {
    final AboutUsView window;

    LoginLinkSpanAndClose(AboutUsView aboutView) {
        this.window = aboutView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Uses the same fixed colour and underline as LoginLinkSpan, so both links look alike.
        ds.setColor(-16776961);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (Launcher.getLauncher(this.window.context) != null) {
            // Popups are closed first so that none remain over the new login window.
            Launcher.getLauncher(this.window.context).closePopups();
            LoginView loginView = new LoginView(this.window.context, Launcher.getLauncher(this.window.context).getWindowParams());
            Launcher.getLauncher(this.window.context).openWindow(loginView, "UserLogin", this.window.context.getString(R.string.WndUserLogin), "");
            this.window.closeWindow();
        }
    }
}
