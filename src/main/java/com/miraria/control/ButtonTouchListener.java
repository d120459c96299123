/*
 * Gives a ButtonView pressed feedback: on press the content shifts by 2px of padding and the label
 * turns red, and release restores both. Each press also stores its raw screen position in
 * Setting.menuAnchorX/Y.
 */
package com.miraria.control;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;

import com.miraria.mobiletool.Setting;

class ButtonTouchListener implements View.OnTouchListener {
	final ButtonView owner;
	ButtonTouchListener(ButtonView mOwner){
		owner = mOwner;
	}
	@Override
	public boolean onTouch(View v, MotionEvent event) 
	{
	   int x=0;
	   int y=0;
	   switch (event.getAction()) 
	   {
	   case MotionEvent.ACTION_DOWN:// remember where the touch started
		  x= (int) event.getRawX();
		  y= (int) event.getRawY();
		  Setting.menuAnchorX=x;
		  Setting.menuAnchorY=y;
		  v.setPadding(2, 2, 2, 2);
		  owner.label.setTextColor(Color.RED);
		  break;
	   case MotionEvent.ACTION_UP:
		  v.setPadding(0, 0, 0, 0);
		  owner.label.setTextColor(Color.WHITE);
		  break;
	   default:
		  break;
	   }                       
	   // Returning false leaves the event unconsumed, so the view's normal click handling still
	   // runs.
	   return false;
	}
}
