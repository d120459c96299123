/*
 * Tab click handler that selects pager index 5, the user page that the panel creates last.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

class SixthTabClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;

	SixthTabClickListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(5);
	}
}
