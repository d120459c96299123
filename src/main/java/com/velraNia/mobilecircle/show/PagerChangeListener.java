/*
 * Forwards pager scrolling to the panel, so its current page and highlighted tab follow both
 * swipes and tab clicks.
 */
package com.velraNia.mobilecircle.show;

import android.support.v4.view.ViewPager;

//六个切换按键与ViewPager联动
class PagerChangeListener implements ViewPager.OnPageChangeListener {
	private final TaskManagerPanel owner;

	PagerChangeListener(TaskManagerPanel taskManagerPanel) {
		owner = taskManagerPanel;
	}

	/**
	 * Runs on every scroll frame, so one swipe can call switchPage many times with the same
	 * position.
	 */
	@Override
	public void onPageScrolled(int position, float positionOffset,
							   int positionOffsetPixels) {
		//position：当前选中的界面下标，positionOffset：当前界面偏离中心的比率，positionOffsetPixels：当前界面偏离中心的像素距离
		owner.switchPage(position);
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	/**
	 * Left empty; selection changes reach the panel only through onPageScrolled.
	 */
	@Override
	public void onPageSelected(int position) {
	}
}
