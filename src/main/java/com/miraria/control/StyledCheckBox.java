/*
 * Check box that removes the default background, uses Setting.customTypeface when one is set, and
 * draws its own checked and unchecked images.
 */
package com.miraria.control;

import android.content.Context;
import android.widget.CheckBox;

import com.velraNia.R;
import com.miraria.mobiletool.Setting;

public class StyledCheckBox extends CheckBox {

    public StyledCheckBox(Context context) {
    	super(context);
    	
    	this.setBackgroundDrawable(null);
		if(Setting.customTypeface!=null) 
			setTypeface(Setting.customTypeface);
    	
    }

	/**
	 * The button drawable is swapped on each state change, including toggles from taps, which go
	 * through setChecked, before the state itself is stored.
	 */
	@Override
	public void setChecked(boolean t) {
		if(t) {
			this.setButtonDrawable(R.drawable.auth_follow_cb_chd);
		}else {
			this.setButtonDrawable(R.drawable.auth_follow_cb_unc);
		}
		
		super.setChecked(t);
		
		
	}
}
