/*
 * Touch handler that reports each finger-down to the launcher as user activity and ignores any
 * exception that raises. It returns false, so the view still receives and handles the touch as
 * usual.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherWakeTouchListener implements View.OnTouchListener {
    final LanguageMaster owner;
    final Context context;

    LauncherWakeTouchListener(LanguageMaster owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            try { if (Launcher.getLauncher(context) != null) Launcher.getLauncher(context).handleUserTouch(); }
            catch (Exception e) {}
        return false;
    }
}
