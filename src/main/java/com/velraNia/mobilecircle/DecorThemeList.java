/*
 * Shows a paged grid of theme items fetched from the network under a fixed title bar, and can swap
 * that grid for a single detail view in the same area. The constructor builds the grid, and
 * building it at once requests page zero through refreshList. FirstPageCallback and
 * NextPageCallback fill items, advance pageIndex and call finishRefresh, while
 * PullRefreshListener3 maps pull-down to refreshList and pull-up to loadMore. viewMode records
 * whether the grid container or the detail view is attached, and applyLayoutParams resizes only
 * that one. onInit must be called twice: the first call only shows a toast and sets selected, and
 * the second notifies the launcher and drops the views and data.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.ThemeAdapter2;
import com.velraNia.mobilecircle.decor.FontDecorView;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.topmenubar.FontMenuBar;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.ixrinix.CenterDataParser.UrlBuilder;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

public class DecorThemeList extends BaseTileView {

	/**
	 * Passed unchanged to UrlBuilder.buildFontListUrl on every request; null until a caller sets
	 * it.
	 */
	public String category = null;

	private View gridContainer;
	PullToRefreshGridView gridView;

	/**
	 * Set in initGrid and given both to the adapter and to layoutGrid, which yields the column
	 * count.
	 */
	public int columnWidth;
	public int columnHeight;

	/**
	 * Holds either VIEW_WITHLIST or VIEW_DETAIL; showGridMode and showDetailMode switch it
	 * together with the attached view.
	 */
	private int viewMode = VIEW_WITHLIST;

	private static final int VIEW_WITHLIST = 1001;
	private static final int VIEW_DETAIL = 1000;

	/**
	 * The adapter holds this list, and the page callbacks write into it, so any change needs
	 * adapter.notifyDataSetChanged; onInit sets it to null.
	 */
	ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
	ThemeAdapter2 adapter;

	/**
	 * finishRefresh does work only while this is true; refreshList and loadMore clear it, and each
	 * callback's onFinish sets it before calling finishRefresh.
	 */
	boolean refreshing = false;

	public Resources resources;

	/**
	 * Page number placed in the next request URL: refreshList resets it to 0, and a callback
	 * increments it only when a full page arrived.
	 */
	int pageIndex = 0;
	Context hostContext;
	/**
	 * Shown once in the constructor and dismissed and nulled by whichever page callback finishes
	 * first.
	 */
	LoadingDialog2 loader;

	private FontDecorView detailView;
	private FontMenuBar topMenuBar;
	private boolean loading = false;
	private Setting.ViewBounds titleBarSize;
	private AbsoluteLayout.LayoutParams contentParams;


	public DecorThemeList(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		hostContext = context;
		setEnabledFlag(true);
		setLayoutParams(params);

		if (items == null)
			items = new ArrayList<ThemeItem>();

		initGrid();

		if (loader == null)
			loader = new LoadingDialog2();
		loader.show(context, true);

		topMenuBar = new FontMenuBar(context, new AbsoluteLayout.LayoutParams(windowBounds.width,
				com.velraNia.Setting.titleBarHeight, 0, 0));
		addView(topMenuBar);

		titleBarSize = com.velraNia.Setting.getViewBounds(topMenuBar);

		// The grid fills the area under the menu bar; for example a 1000 px tall window with an 80
		// px bar gives a 920 px tall grid placed at y = 80.
		contentParams = new AbsoluteLayout.LayoutParams(params.width,
                     params.height - titleBarSize.height,
				     0, titleBarSize.bottom);

		if(detailView != null)
			removeView(detailView.getRootView());

		addView(gridContainer, contentParams);

	}


	@Override
	public void applyLayoutParams(AbsoluteLayout.LayoutParams lp) {
		setLayoutParams(lp);

		windowBounds = com.velraNia.Setting.toBounds(lp);

		topMenuBar.applyLayoutParams(new AbsoluteLayout.LayoutParams(windowBounds.width,
				loading ? 0 : com.velraNia.Setting.titleBarHeight, 0, 0));


		Setting.ViewBounds bar = com.velraNia.Setting.getViewBounds(topMenuBar);


		if(VIEW_WITHLIST == viewMode){
			gridContainer.setLayoutParams(com.velraNia.Setting.createLayoutParams(0, bar.bottom, lp.width, lp.height - bar.height));
		} else if(VIEW_DETAIL == viewMode){
			detailView.getRootView().setLayoutParams(com.velraNia.Setting.createLayoutParams(0,bar.bottom,lp.width, lp.height - bar.height));
		}

	}

	public void initGrid() {

			viewMode = VIEW_WITHLIST;

			resources = hostContext.getResources();
			// Column width is the item width plus two content paddings and two item paddings; for
			// example 200 + 2*10 + 2*5 = 230 px.
			columnWidth = resources
					.getDimensionPixelSize(R.dimen.decor_font_item_width)
					+ resources
							.getDimensionPixelSize(R.dimen.decor_content_padding)
					* 2
					+ resources.getDimensionPixelSize(R.dimen.decor_item_padding)
					* 2;
			// Height keeps a 15:31 ratio to the item width, computed in float and truncated: a
			// width of 310 gives 150.
			columnHeight = (int) (resources
					.getDimensionPixelSize(R.dimen.decor_font_item_width) / 31f * 15f);

			gridContainer = FrameLayout.inflate(hostContext,
					R.layout.fos_decor_theme_item, null);

			initQuery(gridContainer);

			adapter = new ThemeAdapter2(hostContext, items, columnWidth,
					columnHeight);

			gridView = (PullToRefreshGridView) gridContainer
					.findViewById(R.id.gridbase);
			
			gridView.getRefreshableView().setNumColumns(layoutGrid(columnWidth));
			// A transparent selector, so pressed cells show no highlight.
			gridView.getRefreshableView().setSelector(new ColorDrawable(0));
			gridView.setAdapter(adapter);
			gridView.setOnRefreshListener(new PullRefreshListener3(this));

			// Starts the first load as soon as the grid exists.
			refreshList();


	}

	/**
	 * Restores Mode.BOTH because a short page earlier may have limited the grid to
	 * pull-from-start, then fetches page 0 through FirstPageCallback.
	 */
	public void refreshList() {
		refreshing = false;
		pageIndex = 0;

		gridView.setMode(PullToRefreshBase.Mode.BOTH);
		String url = UrlBuilder.buildFontListUrl(
				hostContext, pageIndex, marginTop, category);
		requestFirstPage(url, false);
	}

	/**
	 * Asks for the page at the current pageIndex; NextPageCallback appends the result rather than
	 * replacing it.
	 */
	public void loadMore() {
		refreshing = false;
		String url = UrlBuilder.buildFontListUrl(
				hostContext, pageIndex, marginTop, category);
		requestNextPage(url, false);
	}

	/**
	 * Rebuilds the grid if onInit released it, and re-adds it only when it has no parent, since
	 * Android throws if a view that already has a parent is added again; the list is then reloaded
	 * from page 0.
	 */
	public void showGridMode() {
		if (gridContainer == null) {
			initGrid();
		}
		if (null != detailView) {
			removeView(detailView.getRootView());
		}

		if (null == gridContainer.getParent()) {
			addView(gridContainer,contentParams);
		}

		viewMode = VIEW_WITHLIST;

		refreshList();
	}

	/**
	 * Acts only in list mode, so repeated calls do not stack detail views; a new FontDecorView is
	 * made on each switch.
	 */
	public void showDetailMode(){
		if(VIEW_WITHLIST == viewMode){
			detailView = new FontDecorView(hostContext);
			if(null != gridContainer){
				removeView(gridContainer);
			}
			addView(detailView.getRootView(),contentParams);
			viewMode = VIEW_DETAIL;
		}
	}


	/**
	 * The cache flag passed is the negation of noCache, so the false used by both callers allows
	 * cached replies.
	 */
	public void requestFirstPage(final String url, boolean noCache) {

		NetworkUtils.request(hostContext, url, null, XmlDom.class, !noCache, true,new FirstPageCallback(this));
	}

	public void requestNextPage(final String url, boolean noCache) {
		NetworkUtils.request(hostContext, url, null, XmlDom.class, !noCache,true, new NextPageCallback(this));
	}

	void appendItems(ArrayList<ThemeItem> values) {
		for (ThemeItem value : values) {
			items.add(value);
		}
	}

	/**
	 * lastedPage true updates the header (pull-from-start) label and false the footer label;
	 * either label is a string resource, a fixed literal and the current date and time, after
	 * which the refresh spinner is stopped.
	 */
	void finishRefresh(Boolean lastedPage) {

		if (refreshing) {
			String label = DateUtils.formatDateTime(hostContext,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);

			if(lastedPage)
				gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(resources
						.getString(R.string.decor_last_update) + "时间" + label);
			else
				gridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(resources
						.getString(R.string.decor_last_update) + "时间" + label);
			gridView.onRefreshComplete();
		}
	}

	@Override
	public void onInit() {
		if (selected) {
			notifyLauncher();
			if (adapter != null) {
				adapter = null;
			}
			if (items != null) {
				items.clear();
				items = null;
			}

			gridView = null;
			gridContainer = null;
			topMenuBar = null;
			contentParams = null;
			if (loader != null) {
				loader.dismiss();
				loader = null;
			}


		} else {
			ToastUtils.showLongRes(R.string.wnd_back_again);			
			selected = true;
		}

	}
}
