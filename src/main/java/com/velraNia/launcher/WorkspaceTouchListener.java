/*
 * Touch listener for the workspace. On touch down it records the raw touch point, both for itself
 * and as the shared menu anchor in Setting, and notifies the launcher. On touch up it compares the
 * movement against that point and opens the search center for a vertical swipe. It always returns
 * false, so the event is never consumed here and other handlers still receive it.
 */
package com.velraNia.launcher;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

class WorkspaceTouchListener implements View.OnTouchListener {
	final Workspace workspace;
	float downX;
	float downY;
	final Context context;

	WorkspaceTouchListener(Workspace workspace, Context context) {
		this.workspace = workspace;
		this.context = context;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				// Raw screen coordinates are truncated to int for the anchor. The up handler
				// measures distance from these stored values, so a down event must come first.
				this.downX = Setting.menuAnchorX = (int) event.getRawX();
				this.downY = Setting.menuAnchorY = (int) event.getRawY();
				// Any exception from notifying the launcher is swallowed, so a failure there does
				// not stop touch handling.
				try {
					if(Launcher.getLauncher(context)!=null)
						Launcher.getLauncher(context).onWorkspaceTouched();
				}
				catch (Exception err){}
				break;
			case MotionEvent.ACTION_UP:
				// A mostly vertical swipe past the threshold opens the search center
				float disX = Math.abs(event.getRawX() - this.downX);
				float disY = Math.abs(event.getRawY() - this.downY);
				// Both directions count because of the absolute values. Example: down at (100,
				// 200) and up at (130, 500) gives disX 30 and disY 300, which opens search when
				// 300 exceeds the threshold and the gesture is enabled.
				if (disY > disX && disY > Setting.swipeThreshold
						&& Launcher.getLauncher(context).searchGestureEnabled) {
					ToolHelper.showSearchCenter(context);
				}
				break;
		}
		return false;
	}

}
