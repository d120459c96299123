/*
 * Toggles the view's edit mode from the edit button. It relabels and recolors the bottom-bar
 * buttons, then sets the adapter's select mode to match.
 */
package com.velraNia.download;

import android.graphics.Color;
import android.view.View;

import com.velraNia.R;

class EditClickListener implements View.OnClickListener {

	final DownloadManageView owner;

	EditClickListener(DownloadManageView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.editMode = !owner.editMode;
		// Entering edit mode shows the redownload button and relabels delete, with both buttons
		// colored #dedede until updateSelection colors them #52585c on the first check. Leaving
		// edit mode hides redownload and restores the clear_all label.
		if (owner.editMode) {
			owner.editButton.setText(owner.viewContext.getString(R.string.complete));
			owner.clearAllButton.setVisibility(View.VISIBLE);
			owner.deleteButton.setText(owner.viewContext.getString(R.string.favorite_btn_delete));
			owner.deleteButton.setTextColor(Color.parseColor("#dedede"));
			owner.clearAllButton.setText(owner.viewContext.getString(R.string.re_download));
			owner.clearAllButton.setTextColor(Color.parseColor("#dedede"));
		} else {
			owner.editButton.setText(owner.viewContext.getString(R.string.favorite_btn_edit));
			owner.clearAllButton.setVisibility(View.GONE);
			owner.deleteButton.setText(owner.viewContext.getString(R.string.clear_all));
			owner.deleteButton.setTextColor(Color.parseColor("#52585c"));
		}
		// Selection flags on the entries are not cleared here; only the adapter's mode follows
		// editMode.
		owner.adapter.setSelectMode(owner.editMode);
	}

}
