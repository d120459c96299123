/*
 * Dialog button listener that, when clicked, opens a further dialog through
 * TextUtilsEx.showShareDialog. The title, message, both button labels and the share text are fixed
 * at construction, so every click shows the same content. The clicked dialog and button index are
 * not used.
 */
package com.ixrinix.dialogs;

import android.content.Context;
import android.content.DialogInterface;

final class ShareClickListener implements DialogInterface.OnClickListener {
    final Context context;
    final String title;
    final String message;
    final String positiveLabel;
    final String negativeLabel;
    final String shareText;

    /**
     * Arguments are stored as given and forwarded in this same order, so a null here reaches
     * showShareDialog unchanged.
     */
    ShareClickListener(Context context, String title, String message, String positiveLabel, String negativeLabel, String shareText) {
        this.context = context;
        this.title = title;
        this.message = message;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.shareText = shareText;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        TextUtilsEx.showShareDialog(context, title, message, positiveLabel, negativeLabel, shareText);
    }

}
