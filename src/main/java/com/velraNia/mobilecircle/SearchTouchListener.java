/*
 * Hides the soft keyboard when a touch begins on the view; returning false lets the touch continue
 * to the view's normal handling.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.newmobiletool.JsonParser;

class SearchTouchListener implements View.OnTouchListener {
    final NewSearchCenter owner;

    SearchTouchListener(NewSearchCenter owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            JsonParser.hideKeyboard(owner.context);
        }
        return false;
    }
}
