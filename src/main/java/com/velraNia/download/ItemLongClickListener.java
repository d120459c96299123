/*
 * Handles a long press on a row by selecting its entry and switching the view into edit mode. It
 * applies the same relabelling as EditClickListener, but with the colors used once a selection
 * exists.
 */
package com.velraNia.download;

import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.R;

/**
 * A long press enters edit mode and selects the pressed task.
 */
class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

	final DownloadManageView owner;

	ItemLongClickListener(DownloadManageView owner) {
		this.owner = owner;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		DownloadTaskInfo info = owner.tasks.get(position);
		// The loop matches by object identity, so only the pressed entry is marked, even when
		// another entry has equal fields.
		for (int i = 0; i < owner.tasks.size(); i++) {
			DownloadTaskInfo task = owner.tasks.get(i);
			if (task == info) {
				task.setSelected(true);
				break;
			}
		}
		owner.editMode = true;
		owner.editButton.setText(owner.viewContext.getString(R.string.complete));
		owner.clearAllButton.setVisibility(View.VISIBLE);
		owner.deleteButton.setText(owner.viewContext.getString(R.string.favorite_btn_delete));
		owner.deleteButton.setTextColor(Color.parseColor("#dedede"));
		owner.clearAllButton.setText(owner.viewContext.getString(R.string.re_download));
		owner.clearAllButton.setTextColor(Color.parseColor("#dedede"));
		// These overwrite the #dedede set just above, so both buttons end up #52585c, because one
		// entry is now selected.
		owner.deleteButton.setTextColor(Color.parseColor("#52585c"));
		owner.clearAllButton.setTextColor(Color.parseColor("#52585c"));
		owner.adapter.setSelectMode(owner.editMode);
		// Returning false reports the long press to the list as not consumed.
		return false;
	}

}
