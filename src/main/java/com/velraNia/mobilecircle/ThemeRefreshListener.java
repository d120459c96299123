/*
 * Forwards the grid's pull gestures to the owning ThemeListView: pulling down reloads from page 0,
 * and pulling up appends the current page. Neither shows the loading dialog, and
 * Setting.prepareRefresh runs first each time.
 */
package com.velraNia.mobilecircle;

import android.widget.GridView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class ThemeRefreshListener implements
PullToRefreshBase.OnRefreshListener2<GridView> {
	final ThemeListView owner;

	ThemeRefreshListener(ThemeListView owner) {
		this.owner = owner;
	}

	@Override
	public void onPullDownToRefresh(
			PullToRefreshBase<GridView> refreshView) {
		com.ixrinix.Setting.prepareRefresh(owner.context);

		owner.refresh(false);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
		com.ixrinix.Setting.prepareRefresh(owner.context);
		owner.loadMore(false);
	}
}
