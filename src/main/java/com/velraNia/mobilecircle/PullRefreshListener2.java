/*
 * Routes pull gestures on the theme detail scroll view: pulling down calls refresh(false), and
 * pulling up loads more comments.
 */
package com.velraNia.mobilecircle;

import android.widget.ScrollView;

import com.miraria.pulltorefresh.library.PullToRefreshBase;

/**
 * 下拉刷新、上拉加载监听
 */
class PullRefreshListener2 implements
		PullToRefreshBase.OnRefreshListener2<ScrollView> {
	final ThemeDetailView owner;

	PullRefreshListener2(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		owner.refresh(false);
	}

	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		// refreshing is cleared first; ReviewSubmitCallback sets it to true after a posted
		// comment.
		owner.refreshing = false;
		owner.loadComments(false);
	}

}
