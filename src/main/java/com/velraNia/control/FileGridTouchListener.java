/*
 * Records where the file grid was first pressed and tells the desktop launcher about the tap,
 * without consuming the touch.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

class FileGridTouchListener implements android.view.View.OnTouchListener {
    FileGridTouchListener(FileSearchView owner, Context viewcontext) {
        this.owner = owner;
        context = viewcontext;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only the initial press is handled.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            // Launcher errors are swallowed so the touch position below is still stored.
            try
            {
                // A null launcher means the context has none, and the tap notice is skipped.
                if (Launcher.fromContext(context) != null)
                    Launcher.fromContext(context).onDesktopTap();
            }
            catch (Exception ex) { }
            // Raw coordinates are screen positions, not offsets inside the grid. They are stored
            // in shared static Setting fields that any later reader sees.
            Setting.menuAnchorX = (int)event.getRawX();
            Setting.menuAnchorY = (int)event.getRawY();
        }
        // Returning false lets the view handle the touch as usual.
        return false;
    }

    final FileSearchView owner;
    final Context context;
}
