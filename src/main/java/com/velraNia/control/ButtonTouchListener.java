/*
 * Gives a three-part image button a pressed look while a finger is down. On touch down it records
 * the raw touch point in Setting.menuAnchorX and menuAnchorY, insets the view by 2 px, swaps the
 * left, middle and right pieces to their pressed bitmaps and re-places the icon. On touch up it
 * restores zero padding, the normal bitmaps and the normal icon size.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.Setting;

class ButtonTouchListener implements View.OnTouchListener {
    /**
     * Button whose cap, bar and icon views are swapped; a null cap or bar is skipped, but iconView
     * is used without a check.
     */
    final AppButton buttonHolder;
    /**
     * Layout of the whole button; its width and height are what the icon is centred against.
     */
    final AbsoluteLayout.LayoutParams layoutParams;

    ButtonTouchListener(AppButton button, AbsoluteLayout.LayoutParams params) {
        this.buttonHolder = button;
        this.layoutParams = params;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:  // Touch down
                // Raw coordinates are screen-relative, so the stored anchor does not depend on
                // where this button sits in its parent.
                Setting.menuAnchorX = (int) event.getRawX();
                Setting.menuAnchorY = (int) event.getRawY();

                // Pressed state: inset the content and switch to the pressed images
                view.setPadding(2, 2, 2, 2);

                if (this.buttonHolder.leftCap != null) {
                    this.buttonHolder.leftCap.setImageBitmap(Setting.adaptBitmap(this.buttonHolder.context,
                            Setting.loadBitmap(this.buttonHolder.context, R.drawable.appbutton_left1)));
                }
                if (this.buttonHolder.middleBar != null) {
                    this.buttonHolder.middleBar.setImageBitmap(Setting.adaptBitmap(this.buttonHolder.context,
                            Setting.loadBitmap(this.buttonHolder.context, R.drawable.appbutton_middle1)));
                }
                if (this.buttonHolder.rightCap != null) {
                    this.buttonHolder.rightCap.setImageBitmap(Setting.adaptBitmap(this.buttonHolder.context,
                            Setting.loadBitmap(this.buttonHolder.context, R.drawable.appbutton_right1)));
                }

                // Icon is centred: with a 100x60 button and iconSize 40 it sits at x = (100 - 40)
                // / 2 = 30 and y = (60 - 40) / 2 + 2 = 12. While pressed, its height is a fixed 26
                // dp converted to pixels rather than iconSize.
                this.buttonHolder.iconView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                        Setting.iconSize, Setting.dipToPx(26),
                        (this.layoutParams.width - Setting.iconSize) / 2,
                        (this.layoutParams.height - Setting.iconSize) / 2 + 2));
                break;

            // Other actions, such as move or cancel, match no case and change nothing.
            case MotionEvent.ACTION_UP:  // Touch up
                // Restore padding and the normal images
                view.setPadding(0, 0, 0, 0);

                if (this.buttonHolder.leftCap != null) {
                    this.buttonHolder.leftCap.setImageBitmap(Setting.adaptBitmap(this.buttonHolder.context,
                            Setting.loadBitmap(this.buttonHolder.context, R.drawable.appbutton_left)));
                }
                if (this.buttonHolder.middleBar != null) {
                    this.buttonHolder.middleBar.setImageBitmap(Setting.adaptBitmap(this.buttonHolder.context,
                            Setting.loadBitmap(this.buttonHolder.context, R.drawable.appbutton_middle)));
                }
                if (this.buttonHolder.rightCap != null) {
                    this.buttonHolder.rightCap.setImageBitmap(Setting.adaptBitmap(this.buttonHolder.context,
                            Setting.loadBitmap(this.buttonHolder.context, R.drawable.appbutton_right)));
                }

                // Same position as on touch down, with the height back to iconSize.
                this.buttonHolder.iconView.setLayoutParams(new AbsoluteLayout.LayoutParams(
                        Setting.iconSize, Setting.iconSize,
                        (this.layoutParams.width - Setting.iconSize) / 2,
                        (this.layoutParams.height - Setting.iconSize) / 2 + 2));
                break;
        }
        return false; // Allow event to propagate
    }
}
