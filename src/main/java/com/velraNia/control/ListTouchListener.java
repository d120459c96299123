/*
 * On each touch-down in the song list, hides the Launcher's edit field and stores the raw screen
 * position in Setting's static menuAnchorX and menuAnchorY.
 */
package com.velraNia.control;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;

/**
 * 音乐列表触屏事件
 */
class ListTouchListener implements View.OnTouchListener {

    final PlaylistView owner;
    final Context context;

    ListTouchListener(PlaylistView owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Only ACTION_DOWN is handled; moves and ups pass through untouched.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            try {
                if (Launcher.getInstance(context) != null) {
                    Launcher.getInstance(context).hideEdit();
                }
            } catch (Exception e) {
            }
            //--取鼠标点击位置
            Setting.menuAnchorX = (int) event.getRawX();
            Setting.menuAnchorY = (int) event.getRawY();
        }
        // Returning false leaves the event unconsumed, so the list still scrolls and reports
        // clicks and long presses.
        return false;
    }
}
