/*
 * Opens the system share chooser for one picture and a line of text.
 */
package com.miraria.mobiletool;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class ShareUtils {

    // Offers the picture, with a line of text, to the apps that can share it.
    public static void shareImage(Context context, Uri image, String title, String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, image).putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, title));
    }
}
