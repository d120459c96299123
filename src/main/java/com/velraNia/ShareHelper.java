package com.velraNia;

import android.app.Activity;
import android.content.Context;

/**
 * What the share listeners of one share need: the titles for WeChat Moments and for the other
 * platforms, the address told about a finished share, and the screen to close afterwards.
 */
class ShareHelper {
    final Activity activity;
    final Context context;
    final String url;
    final String momentsTitle;
    final String defaultTitle;
    final int successMsgRes;

    ShareHelper(Activity activity, String url, String momentsTitle, String defaultTitle, int successMsgRes) {
        this.activity = activity;
        this.context = activity;
        this.url = url;
        this.momentsTitle = momentsTitle;
        this.defaultTitle = defaultTitle;
        this.successMsgRes = successMsgRes;
    }
}
