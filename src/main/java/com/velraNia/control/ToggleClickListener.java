/*
 * Any click passes the owner's menu adapter and menu list to animateListWidth.
 */
package com.velraNia.control;

import android.view.View;

class ToggleClickListener implements View.OnClickListener {
	final StartMenuView2 owner;

	ToggleClickListener(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public void onClick(View v) {
		owner.animateListWidth(owner.menuAdapter, owner.menuList);
	}
}
