/*
 * Handles a tap on a row of the owner's app list: a row of view type 1 that holds an app entry
 * launches that package and component, and any other row opens the owner's letter grid.
 */
package com.velraNia.control;

import android.view.View;
import android.widget.AdapterView;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.SystemInfo;

class AppItemClickListener3 implements AdapterView.OnItemClickListener {
	final StartMenuView2 owner;

	AppItemClickListener3(StartMenuView2 o) {
		this.owner = o;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		SystemInfo.PInfo info = (SystemInfo.PInfo) owner.appAdapter.getItem(position);
		if ((info != null) && (owner.appAdapter.getItemViewType(position) == 1)) {
			JsonParser.launchComponent(owner.context, info.pname, info.cname);
		} else {
			owner.showLetterGrid();
		}
	}
}
