// Stand-in for the install-attribution SDK's install-referrer reader; there is no store referrer here.
package com.sh.sdk.shareinstall.helper;

import android.content.Context;

public class ReferrerHelper {
    public void attach(Context context, PresentReporter reporter) {
    }
}
