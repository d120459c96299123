/*
 * Tab click handler that moves the shared pager to index 4, the memory card page.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

class FifthTabClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;

	FifthTabClickListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(4);
	}
}
