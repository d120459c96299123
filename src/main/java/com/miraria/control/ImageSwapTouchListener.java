/*
 * Swaps the owner's image to pressedBitmap on down and back to normalBitmap on up, for the
 * bitmap-pair ImageLabelView; because pressedBitmap falls back to the normal bitmap, a button
 * without a pressed image shows no change.
 */
package com.miraria.control;

import android.view.MotionEvent;
import android.view.View;

class ImageSwapTouchListener implements View.OnTouchListener {

    final ImageLabelView owner;

    ImageSwapTouchListener(ImageLabelView owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (owner.pressedBitmap != null) {
                    owner.imageView.setImageBitmap(owner.pressedBitmap);
                }
                break;
            case MotionEvent.ACTION_UP:
                if (owner.normalBitmap != null) {
                    owner.imageView.setImageBitmap(owner.normalBitmap);
                }
                break;
        }
        // False lets the view's click handling still see the event.
        return false;
    }
}
