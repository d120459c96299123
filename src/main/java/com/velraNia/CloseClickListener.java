/*
 * Closes the search window from its title-bar close button. The button sits inside titleBar, and
 * titleBar sits inside the window, so the clicked view's grandparent is the window that gets
 * removed from the launcher's desktop layout.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

import com.velraNia.launcher.Launcher;

class CloseClickListener implements View.OnClickListener {
    final QqFriendSearchWnd owner;
    final Context context;

    CloseClickListener(QqFriendSearchWnd owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        if (Launcher.getLauncher(context) != null) {
            Launcher.getLauncher(context).desktopLayout.removeView((View) v.getParent().getParent());
        }
        if (owner.background != null) {
            owner.backgroundView.setImageBitmap(null);
        }
    }
}
