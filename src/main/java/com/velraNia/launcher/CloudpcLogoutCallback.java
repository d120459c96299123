package com.velraNia.launcher;

import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;

/**
 * Callback for CloudpcSdkProvider; the result is ignored.
 */
class CloudpcLogoutCallback implements CloudpcSdkProvider.SimpleCallback {
    final Launcher launcher;

    CloudpcLogoutCallback(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    @Override
    public void onResult(boolean paramBoolean, String paramString) {
    }
}
