/*
 * Runnable that asks the given HorizontalListView for a new layout pass when run.
 */
package com.miraria.control;

class ListLayoutRunnable implements Runnable {

	ListLayoutRunnable(HorizontalListView horizontallistview) {
		xlistview = horizontallistview;
	}

	final HorizontalListView xlistview;

	@Override
	public void run() {
		xlistview.requestLayout();
	}
}
