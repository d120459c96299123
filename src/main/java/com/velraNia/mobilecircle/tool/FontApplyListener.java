/*
 * Applies a chosen font on a dialog click: it puts the font name as the "DecorCurrentFont" extra
 * on the hosting activity's intent, saves it under the same key in Setting, and records a key made
 * from that prefix plus the font name.
 */
package com.velraNia.mobilecircle.tool;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.miraria.mobiletool.Setting;

/**
 * 应用字体按钮被点击
 */
final class FontApplyListener implements DialogInterface.OnClickListener {
    final Context context;
    final String fontName;

    FontApplyListener(Context context, String fontName) {
        this.context = context;
        this.fontName = fontName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The context must be an Activity; any other kind makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) context;
        Intent launcherIntent = activity.getIntent();
        launcherIntent.putExtra("DecorCurrentFont", fontName);
        activity.setIntent(launcherIntent);
        Setting.putString(context, "DecorCurrentFont", fontName);
        Setting.recordKey(context, "DecorCurrentFont_" + fontName);
    }
}
