/*
 * Dialog button listener that, on any click, passes its stored context, URL and finish flag to
 * TextUtilsEx.openUrl; the clicked dialog and the button index are ignored.
 */
package com.ixrinix.dialogs;

import android.content.Context;
import android.content.DialogInterface;

final class ContextClickListener implements DialogInterface.OnClickListener {

    final Context context;
    final String url;
    final boolean finish;

    ContextClickListener(Context context, String url, boolean finish) {
        this.context = context;
        this.url = url;
        this.finish = finish;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TextUtilsEx.openUrl(context, url, finish);
    }
}
