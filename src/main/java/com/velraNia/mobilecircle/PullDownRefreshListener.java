/*
 * Pull-down listener for AccountListView's scroll view; each pull reloads the bind info through
 * loadBindInfo.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

class PullDownRefreshListener implements PullToRefreshBase.OnSimpleRefreshListener<ScrollView> {
	final AccountListView owner;

	PullDownRefreshListener(AccountListView owner) {
		this.owner = owner;
	}

	public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {

		owner.loadBindInfo();

	}
}
