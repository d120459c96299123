/*
 * Periodic check for PreviewPopupLayout. It hides the preview and clears its image unless
 * showPreview found the preview already visible since the last run. It then resets that flag and
 * runs again three seconds later.
 */
package com.velraNia.control;

import android.view.View;

/**
 * 预览隐藏定时任务：预览未再次显示时将其隐藏
 */
class PreviewHideRunnable implements Runnable {
    final PreviewPopupLayout preview;

    PreviewHideRunnable(PreviewPopupLayout preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        if (!preview.wasVisible) {
            preview.setVisibility(View.INVISIBLE);
            if (preview.previewBitmap != null) {
                preview.clearButton.setImageBitmap(null);
            }
        }
        preview.wasVisible = false;
        preview.handler.postDelayed(preview.hideRunnable, 3000);
    }
}
