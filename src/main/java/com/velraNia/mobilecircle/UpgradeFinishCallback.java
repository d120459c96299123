/*
 * Whatever result arrives, including a failure, the window's refreshButton is called.
 */
package com.velraNia.mobilecircle;

import com.velraNia.mobilecircle.tool.ResultCallback2;

/** Once the membership dialog has done its work, the window's button shows the new state. */
class UpgradeFinishCallback implements ResultCallback2 {
    final UpgradeDLWindow window;

    UpgradeFinishCallback(UpgradeDLWindow window) {
        this.window = window;
    }

    @Override
    public void onResult(Object result) {
        window.refreshButton();
    }
}
