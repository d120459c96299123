package com.miraria.control;

import android.content.Context;
import android.widget.LinearLayout;

/**
 * Calls have no effect; no layout or image is tracked.
 */
public class ImageRecycler
{

    // Intentionally does nothing.
    public static void attachLayout(Context context, final LinearLayout layout)
    {
    }

    public static void showAd(Context context, final LinearLayout layout)
    {
        attachLayout(context, layout);
    }

    // Intentionally does nothing.
    public static void attachImage(Context context, final MyImageView image)
    {
    }

    // Lets go of the image so its bitmap can be freed.
    public static void recycle(Context context, MyImageView image)
    {
        image.setImageDrawable(null);
    }
}
