/*
 * A long press on a tile opens the owner's tile menu for that entry and view. Returning true
 * consumes the press, so no click follows.
 */
package com.velraNia.control;

import android.view.View;

import com.velraNia.widget.MagnetImageView;
import com.miraria.mobiletool.SystemInfo;

class MagnetItemLongClick implements View.OnLongClickListener {
	final StartMenuView2 owner;
	final SystemInfo.PInfo info;
	final MagnetImageView view;

	MagnetItemLongClick(StartMenuView2 o, SystemInfo.PInfo i, MagnetImageView v) {
		this.owner = o;
		this.info = i;
		this.view = v;
	}

	@Override
	public boolean onLongClick(View v) {
		owner.showMagnetMenu(info, view);
		return true;
	}
}
