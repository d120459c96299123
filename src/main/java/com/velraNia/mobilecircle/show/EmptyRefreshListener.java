/*
 * Pull-to-refresh listener for a StaggeredGridView whose onRefresh does nothing, so a pull
 * triggers no reload.
 */
package com.velraNia.mobilecircle.show;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

final class EmptyRefreshListener implements
		PullToRefreshBase.OnRefreshListener<StaggeredGridView> {
	@Override
	public void onRefresh(PullToRefreshBase<StaggeredGridView> refreshView) {

	}
}
