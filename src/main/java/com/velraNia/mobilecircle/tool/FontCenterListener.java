/*
 * Dialog click listener that, when MobileApi reports the "MobileFontCenter" flag off, runs that
 * task for the current user's name, and then opens the given font name and URL through
 * TextUtilsEx.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.ixrinix.dialogs.TextUtilsEx;

/**
 * 字体中心按钮被点击
 */
final class FontCenterListener implements DialogInterface.OnClickListener {

    final Context context;
    final String fontName;
    final String fontUrl;

    FontCenterListener(Context context, String fontName, String fontUrl) {
        this.context = context;
        this.fontName = fontName;
        this.fontUrl = fontUrl;
    }

    @Override
    public void onClick(DialogInterface v, int which) {
        // The task runs only while the flag is off; the font is opened in either case.
        if (MobileApi.isFlagOff(context, "MobileFontCenter")) {
            MobileApi.runTask(context, Setting.getUserInfo(context).UserName, "MobileFontCenter");
        }
        TextUtilsEx.openFont(this.fontName, this.fontUrl, context);
    }
}
