/*
 * Moves the owner's pager to index 0. The pager's scroll callbacks then update the tab highlight.
 */
package com.velraNia.mobilecircle.show;

import android.view.View;

//六个选项与ViewPager联动
class FirstTabClickListener implements View.OnClickListener {
	private final TaskManagerPanel owner;

	FirstTabClickListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	@Override
	public void onClick(View view) {
		owner.pager.setCurrentItem(0);
	}
}
