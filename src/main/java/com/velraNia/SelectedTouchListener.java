/*
 * Does for the shortcut grid what AppTouchListener does for the app grid: on ACTION_DOWN it closes
 * launcher popups, ignoring any exception, and records the raw screen position as the menu anchor.
 */
package com.velraNia;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.velraNia.launcher.Launcher;

class SelectedTouchListener
implements android.view.View.OnTouchListener
{
	final Context context;
	final DesktopIconEditor host;

	SelectedTouchListener(DesktopIconEditor host, Context context)
	{
		this.host = host;
		this.context = context;
	}

	public boolean onTouch(View view, MotionEvent event)
	{
		if(event.getAction() == MotionEvent.ACTION_DOWN)
		{
			try
			{
				if(Launcher.getLauncher(context) != null)
					Launcher.getLauncher(context).closePopups();
			}
			catch(Exception exception) { }
			Setting.menuAnchorX = (int)event.getRawX();
			Setting.menuAnchorY = (int)event.getRawY();
		}
		// False keeps the touch flowing on to the grid.
		return false;
	}
}
