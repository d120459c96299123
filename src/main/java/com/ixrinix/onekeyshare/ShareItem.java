/*
 * Plain mutable holder for an icon, a text label and a click listener.
 */
package com.ixrinix.onekeyshare;

import android.graphics.Bitmap;
import android.view.View;

public class ShareItem {
    public Bitmap icon;
    public String text;
    public View.OnClickListener clickListener;
}
