/*
 * Handles the font panel's cancel button by passing the captured context and the clicked view to
 * Setting.closeWindow, without calling saveSettings.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

class CancelClickListener7 implements View.OnClickListener {
	final FontSettingView2 owner;
	final Context context;
	
	CancelClickListener7(FontSettingView2 owner, Context context) {

		this.owner = owner;
		this.context = context;
	}

	@Override
	public void onClick(View view) {
		Setting.closeWindow(context, view);
		
	}

}
