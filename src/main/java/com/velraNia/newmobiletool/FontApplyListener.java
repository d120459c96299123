/*
 * Dialog button handler that stores the given font name under "DecorCurrentFont". When a Launcher
 * instance exists, it tells it the font changed. The dialog itself is not touched.
 */
package com.velraNia.newmobiletool;

import android.content.Context;
import android.content.DialogInterface;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

final class FontApplyListener implements DialogInterface.OnClickListener {
    final Context context;
    final String fontName;

    FontApplyListener(Context context, String fontName) {
        this.context = context;
        this.fontName = fontName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Setting.putString(context, "DecorCurrentFont", fontName);

        if (Launcher.getInstance(context) != null)
            Launcher.getInstance(context).onFontChanged();
    }
}
