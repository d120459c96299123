/*
 * Touch handler for a chat panel's title. A press records its screen point and closes
 * "MenuPanel_1". A release near the press counts as a tap, opening the contact's home page card or
 * the group's info, and is consumed. Every other event goes to the parent BaseTileView's
 * moveTouchListener.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;

class TitleTouchListener implements View.OnTouchListener {
    int downX;
    int downY;
    final ChatPanel panel;
    int upX;
    int upY;

    TitleTouchListener(ChatPanel panel) {
        this.panel = panel;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // MOVE does not update the stored coordinates.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.downX = (int) event.getRawX();
                this.downY = (int) event.getRawY();
                if (Launcher.getInstance(this.panel.context5) != null) {
                    Launcher.getInstance(this.panel.context5).closeWindow("MenuPanel_1");
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
                this.upX = (int) event.getRawX();
                this.upY = (int) event.getRawY();
                break;
            default:
                break;
        }
        // An UP after a movement of 10 px or less on each axis counts as a tap. Only the UP event
        // itself is compared.
        if (event.getAction() == MotionEvent.ACTION_UP && Math.abs(this.upX - this.downX) <= 10 && Math.abs(this.upY - this.downY) <= 10) {
            // Example: down at (100, 200) and up at (108, 195) differ by 8 and 5, so this is a
            // tap. Up at (112, 200) differs by 11, so the event goes on to the move listener.
            if (!this.panel.isGroupChat()) {
                Launcher.getInstance(this.panel.context5).addWindow(new MobileCircleCardView(this.panel.context5, ((QQUserInfo) this.panel.chatInfo).getAccount(), ((Launcher) this.panel.context5).getWindowParams()), "FriendViewControl", this.panel.context5.getString(R.string.personal_homepage), "");
            } else if (((QQGroupListInfo) this.panel.chatInfo).getMemberCount() != 0) {
                Launcher.getInstance(this.panel.context5).openGroupInfo((QQGroupListInfo) this.panel.chatInfo);
            }
            return true;
        }


        // On press and move events this is the previous gesture's release point, since upX and upY
        // change only on ACTION_UP.
        Setting.menuAnchorX = this.upX;
        Setting.menuAnchorY = this.upY;
        return ((BaseTileView) this.panel.getParent()).moveTouchListener.onTouch(view, event);
    }
}
