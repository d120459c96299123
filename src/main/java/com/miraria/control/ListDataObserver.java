/*
 * Relays adapter notifications to a HorizontalListView. A change flags new data, an invalidation
 * resets the view, and both clear pressed state, redraw and relayout.
 */
package com.miraria.control;

import android.database.DataSetObserver;

class ListDataObserver extends DataSetObserver {

	ListDataObserver(HorizontalListView horizontallistview) {
		xlistview = horizontallistview;
	}

	final HorizontalListView xlistview;

	@Override
	public void onChanged() {
		xlistview.dataChanged = true;
		xlistview.lowDataNotified = false;
		xlistview.clearPressedState();
		xlistview.invalidate();
		xlistview.requestLayout();
	}

	@Override
	public void onInvalidated() {
		xlistview.lowDataNotified = false;
		xlistview.clearPressedState();
		xlistview.reset();
		xlistview.invalidate();
		xlistview.requestLayout();
	}
}
