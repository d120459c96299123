/*
 * Handles an event whose value is a file path by rendering the whole web page into a bitmap and
 * saving it there. The value "CloseEvent" skips the capture. In every case the view tagged
 * SelectDir is removed first. On success a dialog offers to open the file through
 * CaptureConfirmListener. Any exception while capturing or saving shows a failure toast instead.
 */
package com.velraNia;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Picture;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class CapturePageHandler extends EventPool.EventListener {
    final MapNavigator navigator;

    CapturePageHandler(MapNavigator mapNavigator, EventPool pool) {
        // EventListener is an inner class of EventPool, so this listener is bound to the given
        // pool instance.
        pool.super();
        this.navigator = mapNavigator;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String filePath = event.getValue().toString();
        this.navigator.removeViewByTag("SelectDir");
        if (!filePath.equals("CloseEvent")) {
            try {
                Picture capture = this.navigator.webView.capturePicture();
                // RGB_565 uses two bytes per pixel and no alpha, so a 1000x3000 page needs about 6
                // MB.
                Bitmap bitmap = Bitmap.createBitmap(capture.getWidth(), capture.getHeight(), Bitmap.Config.RGB_565);
                capture.draw(new Canvas(bitmap));
                Setting.saveBitmap(bitmap, filePath);
                new CustomAlertDialog(this.navigator.context9).setTitle(this.navigator.context9.getString(R.string.Tips)).setMessage(String.format(this.navigator.context9.getString(R.string.CaptureWebSuccess), new Object[]{filePath})).setIcon(R.drawable.icon_question).setConfirm(this.navigator.context9.getString(R.string.confirm), new CaptureConfirmListener(this, filePath)).setCancel(this.navigator.context9.getString(R.string.cancel), new CaptureCancelListener(this)).show();
            } catch (Exception e) {
                Setting.showToast(this.navigator.context9, this.navigator.context9.getString(R.string.CaptureWebFailure));
            }
        }
    }
}
