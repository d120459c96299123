/*
 * Moves the pager to index 2, the third app usage list. The pager listener then updates the tab
 * backgrounds.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

class ThirdTabClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;

	ThirdTabClickListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(2);
	}
}
