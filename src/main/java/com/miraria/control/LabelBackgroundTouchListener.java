/*
 * Pressed-background effect for tiles built by ImageLabelView.initLayout. Down stores the raw
 * touch point in Setting.menuAnchorX and menuAnchorY and sets desktop_btnbg as the owner's
 * background; up or cancel clears the background with resource 0.
 */
package com.miraria.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.R;
import com.miraria.mobiletool.Setting;

class LabelBackgroundTouchListener implements View.OnTouchListener {

    final ImageLabelView owner;

    LabelBackgroundTouchListener(ImageLabelView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v,
                           MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Setting.menuAnchorX = (int) event
                        .getRawX();
                Setting.menuAnchorY = (int) event
                        .getRawY();
                // Load failures, including running out of memory, are swallowed, so the touch goes
                // on without the highlight.
                try {
                    owner.setBackgroundResource(R.drawable.desktop_btnbg);
                } catch (Exception ex) {
                } catch (OutOfMemoryError ex) {
                }
                break;
            case MotionEvent.ACTION_UP:
                owner
                        .setBackgroundResource(0);
                break;
            case MotionEvent.ACTION_CANCEL:
                owner
                        .setBackgroundResource(0);
                break;
        }
        // False so the view's own touch and click handling still run.
        return false;
    }
}
