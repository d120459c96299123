/*
 * Implements CloudpcSdkProvider.SimpleCallback with an empty onResult, so success and message are
 * both dropped; the stored Launcher is never read here.
 */
package com.velraNia.launcher;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

/**
 * Callback for CloudpcSdkProvider; the result is ignored.
 */
class CloudpcLogoutCallback implements CloudpcSdkProvider.SimpleCallback {
    final Launcher launcher;

    CloudpcLogoutCallback(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void onResult(boolean isSuccess, String msg) {
    }
}
