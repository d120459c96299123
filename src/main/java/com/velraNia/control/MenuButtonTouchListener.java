/*
 * Marks the touched row of a popup menu. On a touch-down it stores the raw screen position as the
 * menu anchor and highlights only the content child whose tag matches the touched view.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

final class MenuButtonTouchListener implements View.OnTouchListener {

    final PopupMenuPanel panel;

    MenuButtonTouchListener(PopupMenuPanel panel) {
        super();
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent action) {
        // Untagged views are ignored and the event is passed on.
        if (view.getTag() == null) {
            return false;
        } else {
            String currentTag = view.getTag().toString();
            if (action.getAction() == MotionEvent.ACTION_DOWN) {
                // Stored in Setting; PopupMenuPanel.buildMenu reads these values to place the next
                // menu it builds.
                Setting.menuAnchorX = (int) action.getRawX();
                Setting.menuAnchorY = (int) action.getRawY();

                for (int i = 0; i < this.panel.content.getChildCount(); i++) {
                    if (this.panel.content.getChildAt(i).getTag() != null) {
                        String childTag = this.panel.content.getChildAt(i).getTag().toString();
                        // Only children tagged "menuButton_" are MenuItemView rows; divider views
                        // have no tag and are skipped before the cast.
                        if (childTag.startsWith("menuButton_")) {
                            ((MenuItemView) panel.content.getChildAt(i)).setHighlighted(currentTag.equals(childTag));
                        }
                    }
                }
            }

            // Returning false leaves the event unconsumed, so the view's click listener still gets
            // the tap.
            return false;
        }
    }

}
