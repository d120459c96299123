/*
 * Saves the owner view's current app selection when the confirm button is clicked.
 */
package com.velraNia;

import android.view.View;

// 确认
class ConfirmClickListener4 implements View.OnClickListener {
	ConfirmClickListener4(StartMenuAppListView start){
		this.owner = start;
	}
	final StartMenuAppListView owner;
	@Override
	public void onClick(View v) {
		owner.saveAppList();
	}

}
