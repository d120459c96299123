/*
 * On a result, posts a RefreshRunnable to the desktop layout's message queue; if the desktop
 * layout is null, no refresh is started.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class RefreshCallback implements ResultCallback2 {
    final Launcher launcher;

    RefreshCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(Object result) {
        if (this.launcher.desktopLayout != null) {
            this.launcher.desktopLayout.post(new RefreshRunnable(this));
        }
    }
}
