package com.velraNia;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * Like the login link, but first closes any launcher popups.
 */
class LoginLinkSpanAndClose extends ClickableSpan {
    final AboutUsView window;

    LoginLinkSpanAndClose(AboutUsView aboutView) {
        this.window = aboutView;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        ds.setColor(-16776961);
        ds.setUnderlineText(true);
    }

    @Override
    public void onClick(View widget) {
        if (Launcher.getLauncher(this.window.context16) != null) {
            // Popups are closed before the login window opens.
            Launcher.getLauncher(this.window.context16).closePopups();
            LoginView loginView = new LoginView(this.window.context16, Launcher.getLauncher(this.window.context16).getWindowParams());
            Launcher.getLauncher(this.window.context16).openWindow(loginView, "UserLogin", this.window.context16.getString(R.string.WndUserLogin), "");
            this.window.closeWindow();
        }
    }
}
