// Stand-in for the FreeRDP client's session view, which draws the remote desktop. No RDP host exists
// here, so it stays blank; it keeps its zoom factor and the pointer's padding.
package com.freerdp.afreerdp.presentation;

import android.content.Context;
import android.view.View;

public class SessionView extends View {
    private static final float MIN_SCALE = 1.0f, MAX_SCALE = 3.0f;
    private float scale = MIN_SCALE;

    public SessionView(Context context) {
        super(context);
    }

    public void setTouchPointerPadding(int width, int height) {
        setPadding(0, 0, width, height);
    }

    /** Zooms in by factor; false when already at the largest zoom. */
    public boolean zoomIn(float factor) {
        return setScale(Math.min(MAX_SCALE, scale + factor));
    }

    /** Zooms out by factor; false when already at the smallest zoom. */
    public boolean zoomOut(float factor) {
        return setScale(Math.max(MIN_SCALE, scale - factor));
    }

    private boolean setScale(float newScale) {
        if (newScale == scale) {
            return false;
        }
        scale = newScale;
        setScaleX(scale);
        setScaleY(scale);
        return true;
    }
}
