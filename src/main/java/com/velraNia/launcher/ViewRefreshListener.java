/*
 * Refresh callback that reloads the QQ panel's group list when the panel exists.
 */
package com.velraNia.launcher;

import com.velraNia.mobilecircle.tool.ResultCallback2;

class ViewRefreshListener implements ResultCallback2 {

    final Launcher launcher;

    ViewRefreshListener(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(Object result) {
        // The panel is fetched twice; a null panel means nothing is refreshed.
        if (launcher.getQQPanel() != null) {
            launcher.getQQPanel().refreshGroupList();
        }
    }
}
