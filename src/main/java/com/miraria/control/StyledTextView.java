/*
 * Text view that applies Setting.customTypeface when one is set.
 */
package com.miraria.control;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.miraria.mobiletool.Setting;

public class StyledTextView extends TextView {

	/**
	 * Applies only the typeface, leaving the platform's default text color and size for the caller
	 * to set.
	 */
	public StyledTextView(Context context,Object obj) {
		super(context);
	
		 if(Setting.customTypeface!=null) {
	    	setTypeface(Setting.customTypeface);
		 }
	}

	/**
	 * Starts from black text at a scaled size of 14, plus the custom typeface.
	 */
	public StyledTextView(Context context) {
		super(context);
	    setTextColor(Color.BLACK);
	    setTextSize(Setting.getFontSize(14));
	    if(Setting.customTypeface!=null) {
	    	setTypeface(Setting.customTypeface);
	    }
	}
}
