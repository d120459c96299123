/*
 * Reports each finger-down on the view to the launcher as user activity and swallows any
 * exception. Returning false leaves the touch unconsumed, so the view's own handling still runs.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherWakeTouchListenerAlt implements View.OnTouchListener {
    final LanguageMaster owner;
    final Context context;

    LauncherWakeTouchListenerAlt(LanguageMaster owner, Context context) {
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
