/*
 * Callback for a confirmed single tap, with view-relative coordinates.
 */
package com.lornelia.base.widget.photoview;

import android.view.View;

public interface OnViewTapListener {
    void onViewTap(View view, float x, float y);
}
