/*
 * Gives the texture-and-icon ImageLabelView a pressed look. On down it stores the raw touch point
 * in Setting.menuAnchorX and menuAnchorY, shifts the label's padding to 3,4 and adds a black
 * shadow; on up it restores padding 1,2 and clears the shadow.
 */
package com.miraria.control;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.miraria.mobiletool.Setting;

class ImageLabelTouchListener implements View.OnTouchListener {

    final ImageLabelView owner;

    ImageLabelTouchListener(ImageLabelView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Setting.menuAnchorX = (int) event
                        .getRawX();
                Setting.menuAnchorY = (int) event
                        .getRawY();
                owner.label.setPadding(3, 4, 0, 0);
                owner.label.setShadowLayer(2, 5, 3, Color.BLACK);
                break;
            case MotionEvent.ACTION_UP:
                owner.label.setPadding(1, 2, 0, 0);
                owner.label.setShadowLayer(0, 0, 0, 0);
                break;
        }
        // Returning false lets the view's own touch handling run, so the click listener still
        // fires.
        return false;
    }
}
