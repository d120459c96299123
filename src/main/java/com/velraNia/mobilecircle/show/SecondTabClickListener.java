/*
 * Moves the pager to index 1, the second app usage list. The highlight follows from the pager's
 * scroll callbacks.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;

	SecondTabClickListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(1);
	}
}
