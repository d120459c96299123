/*
 * On any touch of the text field, removes the emoji panel from the publish view if one is open and
 * clears the reference. It then returns false so the field still gets the touch.
 */
package com.velraNia.mobilecircle;

import android.view.MotionEvent;
import android.view.View;

/** Touching the text to type in it closes the emoji panel; the touch still reaches the text. */
class ContentTouchListener implements View.OnTouchListener {
    final PublishView publishView;

    ContentTouchListener(PublishView publishView) {
        this.publishView = publishView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (publishView.emojiView != null) {
            publishView.removeView(publishView.emojiView);
            // Clearing the field makes later touches skip the removal until a panel is set again.
            publishView.emojiView = null;
        }
        return false;
    }
}
