/*
 * Long-pressing a row of view type 1 that holds an app entry opens the owner's app menu for it;
 * true is returned for every row, which consumes the long press so no item click follows.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

import com.miraria.mobiletool.SystemInfo;

class AppItemLongClickListener3 implements AdapterView.OnItemLongClickListener {
	final StartMenuView2 owner;

	AppItemLongClickListener3(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		SystemInfo.PInfo info = (SystemInfo.PInfo) parent.getItemAtPosition(position);
		if ((info != null) && (owner.appAdapter.getItemViewType(position) == 1)) {
			owner.showAppMenu(info);
		}
		return true;
	}
}
