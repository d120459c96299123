/*
 * Shows installed apps in a grid grouped by the first letter of each name's pinyin, with a letter
 * side bar for jumping. initViews inflates the layout, sizes the grid, derives the column count
 * and wires the adapter and listener classes. It has to run before initListeners, because the load
 * uses the comparator and column count it sets. initListeners loads apps on a background executor.
 * There AppLoadTask assigns sort letters, sorts with PinyinComparator and pads each group with
 * header and spacer cells, then posts AppRefreshTask to the handler. The search filter and scroll
 * listener work from the resulting apps list, and release drops the shared state.
 */
package com.velraNia;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.velraNia.newmobiletool.AppIconInfo;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.mobiletool.SystemInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

// 带汉语拼音组织的应用程序面板
public class PinyinAppPanel extends AppPanelBase implements SectionIndexer {
	// 显示应用图标的网格
	GridView gridView;
	// 字母索引栏
	PinYinSideBar sideBar;
	private TextView dialogText;
	PinyinAppAdapter adapter;
	// 字母排序比较
	PinyinComparator comparator;
	/**
	 * Sorted entries with header and spacer cells already inserted. The scroll listener and the
	 * panel's section lookups read this list, while after filtering the adapter holds a different
	 * one.
	 */
	List<SystemInfo.PInfo> apps;
	/**
	 * Number of grid columns, derived from the grid width. insertLetterHeaders pads each group to
	 * a multiple of it, so it must be set before apps are grouped.
	 */
	private int columnCount;

	public PinyinAppPanel(Context context, Handler handler,
			AbsoluteLayout.LayoutParams layoutParams, InstalledAppsWnd appsWnd) {
		super(context, handler, layoutParams, appsWnd);
	}

	private View rootView;

	// 初始化视图
	private void inflateViews() {
		rootView = View.inflate(context, R.layout.apps_pinyin, null);
		comparator = new PinyinComparator();
		sideBar = (PinYinSideBar) rootView.findViewById(R.id.sidrbar);
		dialogText = (TextView) rootView.findViewById(R.id.dialog);
		sideBar.setLetterDialog(dialogText);
		// 侧边字母选择事件监听
		sideBar.setOnLetterSelectedListener(new SideBarLetterListener(this));
		// 显示应用图标的网格
		gridView = (GridView) rootView.findViewById(R.id.country_lvcountry);
		ViewGroup.LayoutParams mgridViewLayoutParams = gridView
				.getLayoutParams();
		mgridViewLayoutParams.width = layoutParams.width
				- context
						.getResources()
						.getDimensionPixelSize(
								R.dimen.pinyin_grid_right) - Setting.panelMargin;
		// Integer division drops the remainder. For example, a 1000 px panel minus a 40 px right
		// dimen and a 20 px margin leaves 940 px, which with 200 px cells gives 4 columns.
		columnCount = mgridViewLayoutParams.width / Setting.gridItemWidth;
		gridView.setNumColumns(columnCount);
		gridView.setLayoutParams(mgridViewLayoutParams);
		if (apps == null) {
			apps = new ArrayList<SystemInfo.PInfo>();
		}
		// The adapter starts on this usually empty list; AppLoadTask later replaces apps and
		// AppRefreshTask hands the new list over.
		adapter = new PinyinAppAdapter(context, apps, layoutParams, this);

		gridView.setAdapter(adapter);
		gridView.setSelector(R.color.transparent);
		gridView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

		gridView.setOnScrollListener(new AppListScrollListener(this));
		gridView.setOnItemLongClickListener(new AppLongClickListener3(this));
		gridView.setOnItemClickListener(new AppItemClickListener3(this));
	}

	/**
	 * Header cells are recognised by the appname "Letter" and carry the group's sort letter for
	 * display and section lookup.
	 */
	private SystemInfo.PInfo createLetterItem(String ch) {
		SystemInfo.PInfo item = new SystemInfo.PInfo();
		item.setSortLetter(ch);
		item.appname = "Letter";
		return item;
	}

	/**
	 * Spacer cells have no appname, so the adapter draws them transparent and the filter drops
	 * them. They carry the preceding group's letter, so section lookups still land on the next
	 * header.
	 */
	private SystemInfo.PInfo createSpacerItem(String ch) {
		SystemInfo.PInfo item = new SystemInfo.PInfo();
		item.setSortLetter(ch);
		return item;
	}

	// 在每个字母分组前插入字母标题，并用空白项补齐一行
	private List<SystemInfo.PInfo> insertLetterHeaders(List<SystemInfo.PInfo> items) {
		if (items == null || items.size() == 0) {
			return items;
		}

		List<SystemInfo.PInfo> newItems = new ArrayList<SystemInfo.PInfo>();

		newItems.add(createLetterItem(items.get(0).getSortLetter()));

		for (int i = 0; i < items.size(); i++) {
			SystemInfo.PInfo item = items.get(i);
			// A single entry has no successor to compare with, so it is added after its header and
			// the loop ends.
			if (items.size() == 1) {
				newItems.add(item);
				break;
			}
			// Each pass looks one entry ahead; the last entry is added by the i == size - 2 branch
			// below rather than by its own pass.
			SystemInfo.PInfo nextItem = items.get(i + 1);
			newItems.add(item);

			if (!item.getSortLetter().equals(nextItem.getSortLetter())) {
				// Pads with spacers until the row is full, then places the next group's header in
				// column 0; at most columnCount - 1 spacers are needed.
				for (int j = 0; j < columnCount; j++) {
					if (newItems.size() % columnCount == 0) {
						newItems.add(createLetterItem(nextItem.getSortLetter()));
						break;
					}
					newItems.add(createSpacerItem(item.getSortLetter()));
				}
			} else {
				// Inside a group, an entry that ends a row is followed by a spacer, so the next
				// row also leaves column 0 free.
				if (newItems.size() % columnCount == 0) {
					newItems.add(createSpacerItem(item.getSortLetter()));
				}
			}
			if (i == items.size() - 2) {
				newItems.add(nextItem);
				break;
			}
		}
		// The input list is emptied, so callers must use the returned list; an empty or null input
		// was returned as is above.
		items.clear();
		return newItems;
	}

	@Override
	public View getView() {
		return rootView;
	}

	// 按拼音首字母给应用分组，非英文字母的归入“#”组
	private List<SystemInfo.PInfo> assignInitials(ArrayList<SystemInfo.PInfo> mApps) {
		List<SystemInfo.PInfo> newItems = new ArrayList<SystemInfo.PInfo>();
		if (mApps != null) {
			for (int i = 0; i < mApps.size(); i++) {
				SystemInfo.PInfo mInfo = mApps.get(i);
				// The pinyin of the app name decides the group: its uppercased first character is
				// used when it is A to Z, and anything else, including empty pinyin, goes to "#".
				String pyName = PinyinConverter.toPinyin(mInfo.appname.toString());
				if (!TextUtils.isEmpty(pyName)) {
					String ch = pyName.substring(0, 1).toUpperCase();
					// 是英文字母的话单独分组
					if (ch.matches("[A-Z]")) {
						mInfo.setSortLetter(ch.toUpperCase());
					} else {
						// 非英文字母的话，划到“#”组。
						mInfo.setSortLetter("#");
					}
				} else {
					mInfo.setSortLetter("#");
				}
				newItems.add(mInfo);
			}
		}
		return newItems;
	}

	// 按名称或拼音过滤应用
	public void filterApps(String s) {
		if (s != null) {
			// 将字符串中的空格字符移除
			s = s.replace(" ", "");
			// The regex also removes tabs and other whitespace that the plain replace above
			// leaves.
			s = s.replaceAll("\\s*", "");

		}
		List<SystemInfo.PInfo> items = new ArrayList<SystemInfo.PInfo>();
		// An empty query restores the full list, which already holds headers and spacers, so it is
		// not regrouped.
		if (TextUtils.isEmpty(s)) {
			items = apps;
		} else {
			for (int i = 0; i < apps.size(); i++) {
				SystemInfo.PInfo item = apps.get(i);
				// Empty names mark spacers, which are dropped before regrouping.
				if (TextUtils.isEmpty(item.appname)) {
					continue;
				}
				String name = item.appname.toString().trim();
				if (name == "Letter") {
					continue;
				}
				// An entry matches when the query is a substring of its name or the query's pinyin
				// is a substring of the name's pinyin. Matches keep the sorted order of apps, so
				// insertLetterHeaders still sees contiguous groups.
				if (name.indexOf(s.toString()) != -1
						|| PinyinConverter.toPinyin(name).indexOf(PinyinConverter.toPinyin(s)) != -1) {
					items.add(item);
				}
			}
			items = insertLetterHeaders(items);
		}
		adapter.updateItems(items, layoutParams);
	}

	@Override
	public Object[] getSections() {
		return null;
	}

	@Override
	public int getSectionForPosition(int position) {
		// Positions past the end of apps give 0 instead of throwing.
		if (apps != null && apps.size() > position) {
			return apps.get(position).getSortLetter().charAt(0);
		}
		return 0;
	}

	@Override
	public int getPositionForSection(int section) {
		// Unlike the adapter's version, this uppercases the sort letter first and searches apps
		// rather than the list the adapter currently shows.
		for (int i = 0; i < apps.size(); i++) {
			String sortStr = apps.get(i).getSortLetter().toString();
			char firstChar = sortStr.toUpperCase().charAt(0);
			// 不区分大小写
			if (firstChar == section) {
				return i;
			}
		}

		return -1;
	}

	// 初始化
	@Override
	public void initViews() {
		inflateViews();
	}

	// 后台加载应用列表
	@Override
	public void initListeners() {
		BackgroundExecutor.getInstance().execute(new AppLoadTask());
	}

	@Override
	public void layout(AbsoluteLayout.LayoutParams layoutParams) {
		// Only a change of width or height triggers the rebuild.
		if (this.layoutParams.width != layoutParams.width
				|| this.layoutParams.height != layoutParams.height) {

			this.layoutParams = layoutParams;
			rootView.setLayoutParams(layoutParams);
			ViewGroup.LayoutParams mgridViewLayoutParams = gridView
					.getLayoutParams();
			mgridViewLayoutParams.width = layoutParams.width
					- context
							.getResources()
							.getDimensionPixelSize(
									R.dimen.pinyin_grid_right)
					- Setting.panelMargin;
			gridView.setLayoutParams(mgridViewLayoutParams);
			columnCount = mgridViewLayoutParams.width / Setting.gridItemWidth;
			gridView.setNumColumns(columnCount);
			// Reloading reruns the grouping, since header and spacer padding depends on the new
			// column count.
			initListeners();
		}
	}

	// 释放资源
	@Override
	public void release() {
		if (gridView != null) {
			gridView.setLayerType(View.LAYER_TYPE_NONE, null);
		}

		// AppRefreshTask checks adapter for null, so a load that finishes after release does not
		// touch the cleared views.
		if (apps != null) {

			apps.clear();
			apps = null;
		}

		gridView = null;

		sideBar = null;

		dialogText = null;
		adapter = null;

		comparator = null;

		rootView = null;
	}

	// 刷新
	@Override
	public void refreshTitle(String content) {
		filterApps(content);
	}

	// 后台加载、排序并分组应用列表
	class AppLoadTask implements Runnable {
		@Override
		public void run() {
			// Locking the panel keeps overlapping loads, such as one started by layout while
			// another runs, from interleaving their writes to apps.
			synchronized (PinyinAppPanel.this) {
				List<SystemInfo.PInfo> loaded = assignInitials(AppIconInfo.getVisibleApps(context));
				try {
					// A failing sort is ignored, and the entries are grouped in whatever order
					// they are in.
					Collections.sort(loaded, comparator);
				} catch (Exception ex) {
				}
				apps = insertLetterHeaders(loaded);
				if (handler != null) {
					// The adapter is updated on the handler's thread rather than on the executor
					// thread.
					handler.post(new AppRefreshTask());
				}
			}
		}
	}

	class AppRefreshTask implements Runnable {
		@Override
		public void run() {
			// Skips the update when release has already cleared the adapter.
			if (adapter != null) {
				adapter.updateItems(apps, layoutParams);
			}
		}
	}
}
