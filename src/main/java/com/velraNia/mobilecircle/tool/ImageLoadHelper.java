/*
 * Forwards an image load to GlideUtils.loadImageWithSize, passing the context, URL, both
 * placeholders and the target view unchanged.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.widget.ImageView;

/** Image loading under the name the lock screen uses. */
public class ImageLoadHelper {

    public static void loadImage(Context context, String url, int placeholder, int errorPlaceholder, ImageView imageView) {
        GlideUtils.loadImageWithSize(context, url, placeholder, errorPlaceholder, imageView);
    }
}
