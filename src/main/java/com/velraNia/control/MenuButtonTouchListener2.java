/*
 * Touch feedback for a MenuButton. On press, the raw touch point is stored in Setting as the menu
 * anchor, and buttons with an icon get a pressed background. On release the background is cleared.
 * Every path returns false, so the button's own click handling still runs.
 */
package com.velraNia.control;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;

class MenuButtonTouchListener2 implements View.OnTouchListener {
	final MenuButton owner;
	final int type;
	final Context context;

	MenuButtonTouchListener2(MenuButton owner, int type, Context context) {
		this.owner = owner;
		this.type = type;
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
			try {
				if (type != -1) {
					Drawable drawable = new BitmapDrawable(Setting.loadBitmap(context, R.drawable.desktop_btnbg));
					owner.setBackgroundDrawable(drawable);
				}
			} catch (OutOfMemoryError e) {
				return false;
			}
			return false;
		case MotionEvent.ACTION_UP:
			if (type != -1) {
				owner.setBackgroundResource(0);
			}
			return false;
		default:
			return false;
		}
	}
}
