// Stand-in for the install-attribution SDK's app key check, a licence check: there is no key server
// here, so it always refuses.
package com.sh.sdk.shareinstall.helper;

import android.content.Context;

import com.sh.sdk.shareinstall.listener.KeyStatusListener;
import com.sh.sdk.shareinstall.status.SdkStatus;

public class AppKeyChecker {
    public AppKeyChecker(Context context) {
    }

    public void checkKey(String appKey, KeyStatusListener listener) {
        SdkStatus.keyValid = false;
        listener.onFail("app key refused");
    }
}
