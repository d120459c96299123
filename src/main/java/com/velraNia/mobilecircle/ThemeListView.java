/*
 * Shows a pull-to-refresh grid of theme items fetched page by page over the network, or swaps in a
 * LocalThemeView when the category is "local". Each constructor lays out a top menu bar and then
 * attaches either the network grid built by initViews or the local view beneath it, using
 * contentParams; dataSource records which one is attached. initViews builds the grid and starts
 * the first request, and refresh and loadMore go through requestThemes. Each request's
 * ThemeResponseHandler fills the shared items list, advances page and calls finishRefresh, while
 * pull gestures come back through ThemeRefreshListener.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.adapter.ThemeAdapter;
import com.velraNia.mobilecircle.decor.LocalThemeView;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.ThemeTopMenuBar;
import com.ixrinix.CenterDataParser;
import com.ixrinix.CenterDataParser.ThemeItem;
import com.miraria.control.FontedTextView;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.Setting;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class ThemeListView extends BaseTileView {
	Context context;

	FrameLayout contentView;

	/**
	 * Passed to the theme list URL and to LocalThemeView; an empty category asks for the newest
	 * list, which is what switchCategory stores for "new".
	 */
	String scope = "windows";
	String category = "";
	String userName;

	ThemeTopMenuBar topBar;
	public ArrayList<ThemeItem> items = new ArrayList<ThemeItem>();
	ThemeAdapter adapter;

	PullToRefreshGridView gridView;
	TextView emptyView;

	/**
	 * False while a request is outstanding; finishRefresh only ends the pull animation once the
	 * response handler has set it back to true.
	 */
	boolean loaded = false;
	/**
	 * Index of the next page to request: refresh resets it to 0, and the response handler advances
	 * it only after a full page arrives.
	 */
	int page = 0;
	private Setting.ViewBounds titleBarInfo;
	public Resources resources;
	public int itemWidth2, itemHeight2;
	private boolean fullScreen = false;
	/**
	 * Either "net" or "local", naming the content view currently attached; resize and
	 * switchCategory branch on it.
	 */
	private String dataSource = "net";
	/**
	 * Computed once per constructor and reused whenever the grid and the local view are swapped.
	 */
	private AbsoluteLayout.LayoutParams contentParams;
	private LocalThemeView localView;
	LoadingDialog2 loadingDialog;

	/**
	 * Logs the "Theme_Center" analytics event and reads the user name from saved user info.
	 * initViews runs before the top bar exists, so the first request is already sent when the grid
	 * is attached.
	 */
	public ThemeListView(Context context,
			AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		this.context = context;
		MobclickAgent.onEvent(context, "Theme_Center");
		setEnabledFlag(true);
		setLayoutParams(layoutParams);

		userName = com.ixrinix.Setting.getUserInfo(context).UserName;

		initViews();
		topBar = new ThemeTopMenuBar(context,
				new AbsoluteLayout.LayoutParams(bounds.width,
						com.ixrinix.Setting.topBarHeight, 0, 0));
		addView(topBar);
		Setting.ViewBounds tb = com.ixrinix.Setting.getViewBounds(topBar);

		// The content fills the height left under the top bar and starts at the bar's bottom,
		// e.g. 800 high with an 80 bar gives 720.
		contentParams = new AbsoluteLayout.LayoutParams(
				layoutParams.width, layoutParams.height
						- tb.height, 0, tb.bottom);
		if (localView != null) {
			removeView(localView.getView());
		}
		addView(contentView, contentParams);
	}

	/**
	 * Takes category and user name from the caller. For "local" only LocalThemeView is built, so
	 * no network request is made and contentView stays null.
	 */
	public ThemeListView(Context context,
			AbsoluteLayout.LayoutParams layoutParams, String category,
			String userName) {
		super(context);
		this.context = context;
		this.category = category;
		this.userName = userName;
		setEnabledFlag(true);
		setLayoutParams(layoutParams);

		topBar = new ThemeTopMenuBar(context,
				new AbsoluteLayout.LayoutParams(bounds.width,
						com.ixrinix.Setting.topBarHeight, 0, 0));
		addView(topBar);
		titleBarInfo = com.ixrinix.Setting.getViewBounds(topBar);

		contentParams = new AbsoluteLayout.LayoutParams(
				layoutParams.width, layoutParams.height
						- titleBarInfo.height, 0, titleBarInfo.bottom);
		if (category.equals("local")) {
			dataSource = "local";
			localView = new LocalThemeView(context, scope);
			if (contentView != null) {
				removeView(contentView);
			}
			addView(localView.getView(), contentParams);
		} else {
			dataSource = "net";
			initViews();
			if (localView != null) {
				removeView(localView.getView());
			}
			addView(contentView, contentParams);
		}

	}

	/**
	 * Also stores sortOrder and filter, which every later request passes into the list URL.
	 */
	public ThemeListView(Context context,
			AbsoluteLayout.LayoutParams layoutParams, String scope,
			String category, String sortOrder, String filter) {
		super(context);
		this.context = context;
		this.scope = scope;
		this.category = category;
		this.sortOrder = sortOrder;
		this.filter = filter;
		userName = com.ixrinix.Setting.getUserInfo(context).UserName;
		setEnabledFlag(true);
		setLayoutParams(layoutParams);

		initViews();

		topBar = new ThemeTopMenuBar(context,
				new AbsoluteLayout.LayoutParams(bounds.width,
						com.ixrinix.Setting.topBarHeight, 0, 0));
		addView(topBar);
		Setting.ViewBounds tb = com.ixrinix.Setting.getViewBounds(topBar);

		contentParams = new AbsoluteLayout.LayoutParams(
				layoutParams.width, layoutParams.height
						- tb.height, 0, tb.bottom);
		if (localView != null) {
			removeView(localView.getView());
		}
		addView(contentView, contentParams);

	}

	// 切换分类
	public void switchCategory(String category) {
		// "self", "save", "buy" and "friends" need a logged-in user; without one the login tips
		// are shown and the current category stays unchanged.
		if (!(com.ixrinix.Setting.isLoggedIn())) {
			if (category.equals("self") || category.equals("save")
					|| category.equals("buy") || category.equals("friends")) {
				ToolHelper.showLoginTips(context);
				return;
			}
		}

		this.category = category;
		if (category.equals("new"))
			this.category = "";
		// Re-read so that a login made since construction is used in the next request.
		userName = com.ixrinix.Setting.getUserInfo(context).UserName;

		if (dataSource.equals("net")) {
			refresh(true);
		} else if (dataSource.equals("local")) {
			// initViews rebuilds the network grid and ends in refresh, which sets dataSource back
			// to "net".
			initViews();
			if (localView != null) {
				removeView(localView.getView());
			}
			addView(contentView, contentParams);
		}
	}

	/**
	 * Only acts while the network grid is shown; each call builds a new LocalThemeView, and the
	 * items already loaded are kept.
	 */
	public void switchToLocal() {
		if (dataSource.equals("net")) {
			localView = new LocalThemeView(context, scope);
			if (contentView != null) {
				removeView(contentView);
			}
			addView(localView.getView(), contentParams);
			dataSource = "local";
		}

	}

	@Override
	public void resize(AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(layoutParams);
		bounds = com.ixrinix.Setting.getBounds(layoutParams);
		// In full screen the top bar gets zero height, so the content starts at the top and takes
		// the full height.
		topBar.resize(new AbsoluteLayout.LayoutParams(bounds.width, (fullScreen ? 0
				: com.ixrinix.Setting.topBarHeight),
				0, 0));
		Setting.ViewBounds tb = com.ixrinix.Setting.getViewBounds(topBar);
		// Only the view that is currently attached gets the new size.
		if (dataSource.equals("net")) {
			contentView.setLayoutParams(com.ixrinix.Setting
					.createLayoutParams(0, tb.bottom, layoutParams.width,
							layoutParams.height - tb.height));
		} else if (dataSource.equals("local")) {
			localView.getView().setLayoutParams(
					com.ixrinix.Setting.createLayoutParams(0, tb.bottom,
							layoutParams.width,
							layoutParams.height - tb.height));
		}

	}

	public void initViews() {
		// Any category other than "local", including null, counts as network; the refresh at the
		// end of this method sets "net" in every case.
		if (category == null || category.equals("local") != true) {
			dataSource = "net";
		} else {
			dataSource = "local";
		}
		resources = context.getResources();
		// Cell width includes both paddings on each side: content padding 10, item padding 5 and
		// width 180 give 2*10 + 2*5 + 180 = 210. The preview height below would then be 180 / 9 *
		// 16 = 320.
		itemWidth2 = resources
				.getDimensionPixelSize(R.dimen.decor_content_padding) * 2
				+ resources.getDimensionPixelSize(R.dimen.decor_item_padding)
				* 2
				+ resources
						.getDimensionPixelSize(R.dimen.decor_theme_item_width);
		// preview height in 16:9 portrait ratio
		itemHeight2 = (int) (resources
				.getDimensionPixelSize(R.dimen.decor_theme_item_width) / 9.0f * 16.0f);

		// Each call inflates a fresh frame and adapter; callers attach it with addView afterwards.
		contentView = (FrameLayout) FrameLayout.inflate(context,
				R.layout.fos_decor_theme_item, null);
		initQuery(contentView);

		// The same list is kept across rebuilds, so a new adapter shows items already loaded; it
		// is only recreated after destroy set it to null.
		if (items == null) {
			items = new ArrayList<ThemeItem>();
		}
		adapter = new ThemeAdapter(context, items, itemWidth2, itemHeight2);
		gridView = (PullToRefreshGridView) contentView
				.findViewById(R.id.gridbase);

		emptyView = new FontedTextView(context);
		emptyView.setText(context.getString(R.string.no_theme));
		emptyView.setTextSize(16);
		emptyView.setTextColor(Color.BLACK);
		emptyView.setGravity(Gravity.CENTER);
		// Stacked over the grid so it fills the frame; the response handler shows it when no items
		// exist.
		contentView.addView(emptyView,
				new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setVisibility(View.GONE);

		// Column count comes from layoutGrid using the padded cell width.
		gridView.getRefreshableView().setNumColumns(layoutGrid(itemWidth2));
		gridView.getRefreshableView()
				.setSelector(new ColorDrawable(Color.TRANSPARENT));

		gridView.setAdapter(adapter);
		gridView.setOnRefreshListener(new ThemeRefreshListener(this));

		// Every build ends by requesting page 0 with the loading dialog shown.
		refresh(true);
	}

	String sortOrder, filter;

	/**
	 * Both pull directions are re-enabled because the response handler switches to PULL_FROM_START
	 * after a short page.
	 */
	public void refresh(boolean showLoading) {
		dataSource = "net";
		loaded = false;
		page = 0;
		if (gridView != null) {
			gridView.setMode(PullToRefreshBase.Mode.BOTH);
		}
		requestThemes(scope, category, sortOrder, filter, page, false, showLoading);
	}

	/**
	 * Asks for the current page with append set, so the results go after the existing items.
	 */
	public void loadMore(boolean showLoading) {
		loaded = false;
		requestThemes(scope, category, sortOrder, filter, page, true, showLoading);
	}

	/**
	 * The loading dialog is created once and reused. The inherited itemHeight goes into the URL
	 * next to page, and the handler compares page sizes against that same value.
	 */
	void requestThemes(String scope, String category, String sortOrder,
			String filter, int page, final boolean append, boolean showLoading) {
		if (showLoading) {
			if (loadingDialog == null) {
				loadingDialog = new LoadingDialog2();
			}
			loadingDialog.show(context, true);
		}
		String url = CenterDataParser.UrlBuilder.buildThemeListUrl(category,
				filter, sortOrder, page, itemHeight, scope, userName);
		NetworkUtils.request(context, url, null, XmlDom.class, !showLoading, true,
				new ThemeResponseHandler(this, append));
	}

	/**
	 * Appends each item in order to the shared list.
	 */
	void addItems(ArrayList<ThemeItem> items) {
		for (ThemeItem item : items) {
			this.items.add(item);
		}
	}

	/**
	 * Does nothing until loaded is true. It then stamps the current date and time onto the
	 * start-side (true) or end-side loading layout and ends the pull animation.
	 */
	void finishRefresh(Boolean downRefresh) {
		if (loaded) {
			String label = DateUtils.formatDateTime(context,
					System.currentTimeMillis(),
					DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
							| DateUtils.FORMAT_ABBREV_ALL);
			if (downRefresh)
				gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(
						resources.getString(R.string.decor_last_update) + " "
								+ label);
			else
				gridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(
						resources.getString(R.string.decor_last_update) + " "
								+ label);
			gridView.onRefreshComplete();
		}
	}

	@Override
	public void onInit() {
		// If already selected, the launcher is notified; otherwise a "back again" toast is shown
		// and selected is set, so the next call notifies.
		if (selected) {
			this.notifyLauncher();
		} else {
			ToastUtils.showLongRes(R.string.wnd_back_again);
			selected = true;
		}
	}

	/**
	 * Dismisses any loading dialog, drops the list, views and adapter and removes all children.
	 */
	@Override
	public void destroy() {
		super.destroy();
		if (items != null) {
			items.clear();
			items = null;
		}

		if (adapter != null) {
			adapter = null;
		}
		gridView = null;
		emptyView = null;
		contentView = null;
		topBar = null;

		if (loadingDialog != null) {
			loadingDialog.dismiss();
			loadingDialog = null;
		}

		removeAllViews();
	}

	/**
	 * Called by the response handler after each successful parse with the whole items list.
	 */
	ThemesLoadedListener listener;

	interface ThemesLoadedListener {
		void onLoaded(ArrayList<ThemeItem> items);
	}

}
