/*
 * On each touch-down it closes any launcher popups, swallowing errors, and stores the touch's raw
 * screen coordinates in Setting's menu anchor fields; it returns false so the view's own touch and
 * click handling still runs.
 */
package com.velraNia;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class LauncherTouchListener3 implements View.OnTouchListener{
final CustomDirPanel.SelectedAppAdapter owner;
LauncherTouchListener3(CustomDirPanel.SelectedAppAdapter adapter){
owner=adapter;}


	@Override
	public boolean onTouch(View view, MotionEvent event) {
		 if (event.getAction() == MotionEvent.ACTION_DOWN) {
			 try {
			     if (Launcher.getLauncher(owner.panel.context) != null) {
			      Launcher.getLauncher(owner.panel.context).closePopups();
			     }
			    } catch (Exception ex) {}
			    // remember where the touch started
			    Setting.menuAnchorX = (int) event.getRawX();
			    Setting.menuAnchorY = (int) event.getRawY();
			  }
		return false;
	}

}
