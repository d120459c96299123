/*
 * Handles the result of one theme list request for a ThemeListView, carrying whether the page is
 * appended or loaded fresh. onSuccess parses the XML into items, decides whether more pages exist,
 * then updates the adapter, the listener and the empty view. onFinish dismisses the dialog, marks
 * the view loaded and ends the pull animation.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

import java.util.ArrayList;

class ThemeResponseHandler implements NetworkUtils.RequestCallback<XmlDom> {
	final ThemeListView owner;
	final boolean append;

	ThemeResponseHandler(ThemeListView owner, boolean append) {
		this.owner = owner;
		this.append = append;
	}

	@Override
	public void onFinish(String url) {
		if (owner.loadingDialog != null) {
			owner.loadingDialog.dismiss();
			owner.loadingDialog = null;
		}
		// Set before finishRefresh, which ignores calls while loaded is false.
		owner.loaded = true;
		owner.finishRefresh(true);
	}

	@Override
	public void onSuccess(XmlDom dom, String url) {
		if (dom != null) {
			if (append == false) {
				CenterDataParser.UrlBuilder.parseThemeList(dom, owner.items);
				// A page shorter than itemHeight is treated as the last one and pull-up is turned
				// off. With itemHeight 20, 12 items keep page as it is, while 20 items move page
				// from 0 to 1 for the next loadMore.
				if (owner.items.size() < owner.itemHeight) {
					owner.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					owner.page++;
				}
				owner.adapter.notifyDataSetChanged();
			} else {
				// Parsed into a fresh list so that the size test counts only this page before it
				// is appended.
				ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
				CenterDataParser.UrlBuilder.parseThemeList(dom, items);
				if (items.size() < owner.itemHeight) {
					owner.gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
				} else {
					owner.page++;
				}
				owner.addItems(items);
				owner.adapter.notifyDataSetChanged();
			}

			if (owner.listener != null) {
				owner.listener.onLoaded(owner.items);
			}
		}
		if (owner.emptyView != null) {
			// Also runs when dom is null, so an empty list still shows the no-theme text.
			if (owner.items == null || owner.items.size() == 0) {
				owner.emptyView.setVisibility(View.VISIBLE);
			} else {
				owner.emptyView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onFailure(
			com.miraria.mobiletool.NetworkUtils.NetworkFialEnum error, String url,
			String detail) {
		// 新建无数据
		if (owner.emptyView != null) {
			// Items already loaded stay visible on failure; the empty view is only shown when
			// there are none.
			if (owner.items == null || owner.items.size() == 0) {
				owner.emptyView.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	public void onStart(String url) {
	}
}
