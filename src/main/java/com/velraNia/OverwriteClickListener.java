/*
 * Handles the 'yes' button of the overwrite prompt: it deletes the matched gesture, then saves the
 * new one for the same app, reporting through the callback or writing the list in the background
 * as GestureAddListener does.
 */
package com.velraNia;

import android.content.DialogInterface;
import android.gesture.Gesture;
import android.graphics.Bitmap;

/**
 * 手势关联到重复程式时 覆盖按钮监听
 */

class OverwriteClickListener implements DialogInterface.OnClickListener
{
    final GestureAddListener parent;
    final String gestureName;
    final Gesture gesture;

    OverwriteClickListener(GestureAddListener gestureAddListener, String name, Gesture gesture)
    {
        this.parent=gestureAddListener;
        this.gestureName = name;
        this.gesture = gesture;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        // Removal comes first so the library.save() inside saveGesture also stores the deletion.
        parent.manager.removeGesture(gestureName); //移除旧手势
        Bitmap tmpBitmap=null;
        if(parent.callback != null)
        {
            tmpBitmap=   gesture.toBitmap(128,128,10,0xffff0000);
        }
        parent.manager.saveGesture(gesture, parent.app, parent.dialog,tmpBitmap);

        if(parent.callback !=null)
        {
            parent.callback.onResult(null);
        }
        else
        {
            parent.manager.saveGestureListAsync(parent.context);
        }
    }
}
