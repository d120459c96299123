/*
 * Sets a view's height in pixels. Existing layout params and their width are kept, and a view
 * without params gets MATCH_PARENT width.
 */
package com.lornelia.cloudpcsdk.sunmoonlib.util;

import android.view.View;
import android.view.ViewGroup;

public class ViewSizeHelper {
    public static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            lp.height = height;
        }
        view.setLayoutParams(lp);
    }
}
