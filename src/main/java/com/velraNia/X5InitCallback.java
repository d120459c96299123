/*
 * Callback for the X5 environment setup: once the core finishes, it writes initQB_flag as true to
 * the config, so later X5InitRunnable runs skip the full setup.
 */
package com.velraNia;

import com.tencent.smtt.sdk.QbSdk;

class X5InitCallback implements QbSdk.PreInitCallback {
    private final X5InitRunnable task;

    X5InitCallback(X5InitRunnable task) {
        this.task = task;
    }

    @Override
    public void onCoreInitFinished() {
        Setting.writeConfig(this.task.context, "initQB_flag", true);
    }

    /**
     * The view-init result is not acted on.
     */
    @Override
    public void onViewInitFinished(boolean initResult) {
    }
}
