/*
 * Forwards invalidate and schedule requests from an inner drawable to the held ProgressDrawable,
 * so redraws and timed callbacks go through that drawable's own callback.
 */
package com.velraNia.download;

import android.graphics.drawable.Drawable;

class DrawableCallbackBridge implements Drawable.Callback {
    final ProgressDrawable drawable;

    DrawableCallbackBridge(ProgressDrawable drawable) {
        this.drawable = drawable;
    }

    @Override
    public void invalidateDrawable(Drawable d) {
        this.drawable.invalidateSelf();
    }

    @Override
    public void scheduleDrawable(Drawable d, Runnable what, long when) {
        this.drawable.scheduleSelf(what, when);
    }

    @Override
    public void unscheduleDrawable(Drawable d, Runnable what) {
        this.drawable.unscheduleSelf(what);
    }
}
