/*
 * Starts Tencent's X5 web engine. The full initX5Environment call runs only while the stored
 * initQB_flag is false, and X5InitCallback sets that flag afterwards. preInit is also called
 * whenever isTbsCoreInited reports false.
 */
package com.velraNia;

import android.content.Context;

import com.miraria.mobiletool.StringUtils2;
import com.tencent.smtt.sdk.QbSdk;

final class X5InitRunnable implements Runnable {
    final Context context;

    X5InitRunnable(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        // readConfig returns the stored value or false; StringUtils2.toBoolean turns it into the
        // test value.
        if (!StringUtils2.toBoolean(Setting.readConfig(this.context, "initQB_flag", false))) {
            QbSdk.PreInitCallback callback = new X5InitCallback(this);
            QbSdk.initX5Environment(context.getApplicationContext(), callback);
        }

        if (!QbSdk.isTbsCoreInited()) {
            // This call passes no callback, so it does not write the config flag.
            QbSdk.preInit(this.context, (QbSdk.PreInitCallback) null);
        }
    }
}
