// Stand-in for the install-attribution SDK's launch and register reports; no attribution service is
// reachable here, so nothing is sent.
package com.sh.sdk.shareinstall.helper;

import android.content.Context;

public class PresentReporter {
    public PresentReporter(Context context, String appKey) {
    }

    public PresentReporter(Context context, String appKey, ReferrerHelper referrer) {
    }

    public void reportLaunch() {
    }

    public void reportRegister() {
    }
}
