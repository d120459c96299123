/*
 * Resolves the launcher and its QQ panel anew from the controller's context each time it runs, so
 * it acts on whatever panel exists at that moment rather than one captured when it was built.
 */
package com.velraNia.control;

import com.velraNia.QqMainPanel;
import com.velraNia.launcher.Launcher;

/**
 * Selects the first item of the panel, if a panel exists.
 */
class RefreshListRunnable implements Runnable {
    final MenuController controller;

    RefreshListRunnable(MenuController controller) {
        this.controller = controller;
    }

    public void run() {
        // getLauncher is not null-checked here, so the context must belong to a live launcher.
        QqMainPanel qqPanel = Launcher.getLauncher(this.controller.context).getQQPanel();
        if (qqPanel != null) {
            qqPanel.selectPanelItem(0);
        }

    }
}
