/*
 * Closes the window through the settings helper, passing the context and the clicked view, when
 * cancel is clicked.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;

// 取消
class CancelClickListener9 implements View.OnClickListener {
	CancelClickListener9(StartMenuAppListView start, Context context){
		this.owner = start;
		this.context = context;
	}
	final StartMenuAppListView owner;
	final Context context;
	@Override
	public void onClick(View v) {
		Setting.closeWindow(context, v);
	}

}
