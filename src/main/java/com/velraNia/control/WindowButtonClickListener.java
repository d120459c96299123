/*
 * Click handler shared by the AppBarView's window buttons. The key is read from the clicked view
 * at click time, so one instance can serve every button.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.launcher.Launcher;

/**
 * A tap activates the item whose key is stored on the tapped AppButton.
 */
class WindowButtonClickListener implements View.OnClickListener {
    final AppBarView host;

    WindowButtonClickListener(AppBarView host) {
        this.host = host;
    }

    @Override
    public void onClick(View view) {
        // Any failure, including a view that is not an AppButton, is swallowed.
        try {
            // A null launcher means the tap does nothing.
            if (Launcher.getInstance(host.context) != null) {
                Launcher.getInstance(host.context).activateItem(((AppButton) view).appKey);
            }
        } catch (Exception ignored) {
        }
    }
}
