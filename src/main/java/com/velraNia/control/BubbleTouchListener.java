/*
 * Turns touches on the expanded bubble into menu actions. Each event's position is mapped to a
 * sector number by owner.getSector. A press on sectors 1 to 5 shows a matching highlight image in
 * clearBg while the expanded layer is visible. A release fires that sector's action: sectors 1 to
 * 4 go through owner.dispatchAction with a fixed action name, and sector 5 passes the event to
 * handleTouch and then runs the memory cleanup.
 */
package com.velraNia.control;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.velraNia.R;
import com.velraNia.newmobiletool.JsonParser;

class BubbleTouchListener implements View.OnTouchListener {
    private final BubbleView owner;
    /**
     * Size of the bubble's layout. Half its width and height give the centre that sector lookup
     * measures from, and half the width is passed as the radius.
     */
    private final AbsoluteLayout.LayoutParams layoutParams;

    BubbleTouchListener(BubbleView owner, AbsoluteLayout.LayoutParams layoutParams) {
        this.owner = owner;
        this.layoutParams = layoutParams;
    }

    @Override
    public boolean onTouch(View mClearImage,
                           MotionEvent event) {
        // Offsets run from the centre toward the touch. A touch at (10, 60) in a 100 by 100 bubble
        // gives (40, -10) with radius 50. The sector is computed for every action, not only for
        // press and release.
        int mSection = owner.getSector(
                (layoutParams.width / 2) - event.getX(),
                (layoutParams.height / 2) - event.getY(),
                (layoutParams.width / 2));
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // The highlight is shown only while the expanded layer is visible. A press on any
                // other sector number leaves clearBg as it is.
                if (owner.expandedLayer.getVisibility() == View.VISIBLE) {

                    try {
                        switch (mSection) {
                            case 1:
                                owner.clearBg.setVisibility(View.VISIBLE);
                                owner.clearBg.setImageResource(R.drawable.bubble_rw);
                                break;
                            case 2:
                                owner.clearBg.setVisibility(View.VISIBLE);
                                owner.clearBg.setImageResource(R.drawable.bubble_zt);
                                break;
                            case 3:
                                owner.clearBg.setVisibility(View.VISIBLE);
                                owner.clearBg.setImageResource(R.drawable.bubble_bz);
                                break;
                            case 4:
                                owner.clearBg.setVisibility(View.VISIBLE);
                                owner.clearBg.setImageResource(R.drawable.bubble_ft);
                                break;
                            case 5:
                                owner.clearBg.setVisibility(View.VISIBLE);
                                owner.clearBg.setImageResource(R.drawable.bubble_ql);
                                break;

                        }
                    } catch (Exception ex) {
                    }

                }
                break;
            case MotionEvent.ACTION_UP:
                switch (mSection) {
                    case 1:
                        owner.dispatchAction("task");
                        break;
                    case 2:
                        owner.dispatchAction("theme");
                        break;
                    case 3:
                        owner.dispatchAction("wall");
                        break;
                    case 4:
                        owner.dispatchAction("font");
                        break;
                    case 5:
                        owner.handleTouch(event);
                        JsonParser.cleanMemory(owner.context);
                        break;
                    default:
                        break;
                }
                // The highlight is hidden on every release, whatever the sector, so a release
                // outside all sectors still clears it.
                owner.clearBg.setVisibility(View.INVISIBLE);
                break;
        }
        // Returning false leaves the event unconsumed, so the view's own touch handling still
        // runs.
        return false;
    }
}
