/*
 * Tab click handler that moves the shared pager to index 3, the performance page.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

class FourthTabClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;

	FourthTabClickListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void onClick(View view) {

		owner.pager.setCurrentItem(3);
	}
}
