/*
 * Receives the downloaded user image path and saves two square copies of it, 49 dp and 128 dp,
 * into the user thumbnail directory.
 */
package com.velraNia.launcher;

import android.graphics.Bitmap;

import com.velraNia.Setting;
import com.miraria.control.EventPool;

class UserThumbSaveHandler extends EventPool.EventListener {

    final MemberInfoCallback owner;

    UserThumbSaveHandler(MemberInfoCallback owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String savePath = e.getData().toString();
        try {
            // Both copies are decoded from the same source path at their own size.
            Bitmap userThumb = Setting.loadBitmap(savePath, Setting.dpToPx(49), Setting.dpToPx(49));
            Setting.saveBitmap(userThumb, Setting.userThumbDir + "userthumb_startmenu_logo.png");

            // An exception at any step is caught and ends the handler, so if the first save fails
            // the second copy is never written.
            userThumb = Setting.loadBitmap(savePath, Setting.dpToPx(128), Setting.dpToPx(128));
            Setting.saveBitmap(userThumb, Setting.userThumbDir + "userthumb_logo.png");
        } catch (Exception ignored) {
        }
    }
}
