/*
 * On each ACTION_DOWN, records the raw screen coordinates in Setting.menuAnchorX and menuAnchorY
 * and tells the Launcher found for the adapter's context through onPreviewTouchDown. Returning
 * false leaves the event unconsumed, so other touch handling still runs.
 */
package com.velraNia.launcher;

import android.view.MotionEvent;
import android.view.View;

import com.velraNia.Setting;

class PreviewTouchListener implements View.OnTouchListener
{
	final PreviewGalleryAdapter owner;
	PreviewTouchListener(PreviewGalleryAdapter owner)
	{
		super();
		this.owner = owner;
	}

	
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction()==MotionEvent.ACTION_DOWN)
		{
			Setting.menuAnchorX = (int) event.getRawX();
			Setting.menuAnchorY = (int) event.getRawY();
			try{
			if (Launcher.getLauncher(owner.context) != null)
				Launcher.getLauncher(owner.context).onPreviewTouchDown();						
			}catch(Exception e){}
		}
		return false;
	}

}
