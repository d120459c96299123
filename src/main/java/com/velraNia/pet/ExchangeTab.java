/*
 * A five-page income list tab. initViews builds the tab strip from the pet_shop_tabs titles and a
 * pager with one pull-to-refresh list per page. Selecting a page through TabSelectListener2, or
 * pulling a list through TabRefreshListener2, calls loadTab. loadTab attaches an adapter on first
 * use and requests GetIncomeDetail for that page with OwnerLoadCallback. Each page keeps its own
 * page counter, which buildUrl reads and setPageNum writes. loadData is empty, so onShow sends no
 * request for this tab.
 */
package com.velraNia.pet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.velraNia.mobilecircle.view.CommonTabScrollView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ExchangeTab extends BaseTab {
	public CommonTabScrollView tabView;
	ArrayList<View> pageViews;
	private MyPagerAdapter pagerAdapter;
	/**
	 * These initializers run after BaseTab's constructor has called initViews, which does not
	 * touch them, so all counters start at 0.
	 */
	private int pageTab1 = 0;
	private int pageTab2 = 0;
	private int pageTab3 = 0;
	private int pageTab4 = 0;
	private int pageTab0 = 0;

	public ExchangeTab(Context context, int position) {
		super(context, position);
	}

	@Override
	public void initViews() {
		tabView = (CommonTabScrollView) findView(R.id.tabview);

		String[] titles = context.getResources().getStringArray(R.array.pet_shop_tabs);
		tabView.setTabs(titles, width);

		// A page's position in this list is its tab index, as used by loadTab, TabSelectListener2
		// and TabRefreshListener2.
		pageViews = new ArrayList<View>();

		pageViews.add(createTabPage(0));
		pageViews.add(createTabPage(1));
		pageViews.add(createTabPage(2));
		pageViews.add(createTabPage(3));
		pageViews.add(createTabPage(4));

		pagerAdapter = new MyPagerAdapter(pageViews);
		tabView.getPager().setAdapter(pagerAdapter);
		tabView.setOnTabSelectedListener(new TabSelectListener2(this));
	}

	private String buildUrl(int tabIndex) {
		// For tab 1 at page 0 the query carries Date=2&Page=0&PageSize=20, and the fingerprint
		// input is the user name followed by "20", so "u1" gives "u120".
		int page = getPageNum(tabIndex);
		// Date filter sent for the tab: tab 1 uses 2, tabs 2 to 4 use 0, all others 1
		int date = 0;
		if (tabIndex == 0) {
			date = 1;
		} else if (tabIndex == 1) {
			date = 2;
		} else if (tabIndex == 2) {
			date = 0;

		} else if (tabIndex == 3) {
			date = 0;

		} else if (tabIndex == 4) {
			date = 0;

		} else {
			date = 1;
		}
		return Setting.serverUrl
				+ "api/makemoney/GetIncomeDetail.aspx?"
				+ "UserName="
				+ Setting.getUserInfo(context).getUserName()
				+ "&Date="
				+ date
				+ "&Page="
				+ page
				+ "&PageSize=" + 20 + "&FingerPrint="
				+ UserInfo.getFingerPrint(Setting.getUserInfo(context).getUserName() + date + page);
	}

	/**
	 * Indexes outside 0 to 4 read as page 0.
	 */
	private int getPageNum(int index) {
		return index == 0 ? pageTab0 : index == 1 ? pageTab1 : index == 2 ? pageTab2
				: index == 3 ? pageTab3 : index == 4 ? pageTab4 : 0;
	}

	/**
	 * Indexes outside 0 to 4 are ignored and change no counter.
	 */
	final void setPageNum(int index, int pageNum) {
		if (index == 0)
			this.pageTab0 = pageNum;
		else if (index == 1)
			this.pageTab1 = pageNum;
		else if (index == 2)
			this.pageTab2 = pageNum;
		else if (index == 3)
			this.pageTab3 = pageNum;
		else if (index == 4)
			this.pageTab4 = pageNum;
	}

	private View createTabPage(int index) {
		PullToRefreshListView listView = (PullToRefreshListView) View.inflate(
				context, R.layout.layout_refreshlist, null);
		TextView emptyView = new TextView(context);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText(R.string.DataLoadingTips);
		emptyView.setGravity(Gravity.CENTER);
		// The text size comes from com.ixrinix.Setting, a different class from the imported
		// Setting.
		emptyView.setTextSize(com.ixrinix.Setting.scaleTextSize(16));
		emptyView.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setDivider(
				context.getResources()
						.getDrawable(R.drawable.bg_line_normal));
		listView.getRefreshableView().setSelector(R.drawable.touch_bg);
		// The listener is bound to this page's index, so each list reloads only its own tab.
		listView.setOnRefreshListener(new TabRefreshListener2(this, index));


		return listView;
	}

	/**
	 * Tab 0 gets an IncomeAdapter and every other tab a TabIncomeAdapter. The null check makes
	 * this happen once per list, but every call, repeats included, sends a new request. A tabIndex
	 * outside pageViews throws IndexOutOfBoundsException.
	 */
	final void loadTab(int tabIndex) {
		PullToRefreshListView listView = (PullToRefreshListView) pageViews
				.get(tabIndex);
		if (listView.getRefreshableView().getAdapter() == null) {
			BaseAdapter adapter = (tabIndex == 0) ? new IncomeAdapter(context)
					: new TabIncomeAdapter(context);
			listView.setAdapter(adapter);
		}
		NetworkUtils.requestJsonEx(context, buildUrl(tabIndex), null, XmlDom.class,
				false, true, new OwnerLoadCallback(this, listView));
	}

	@Override
	public void loadData() {
	}

	@Override
	public int getLayoutId() {
		return R.layout.layout_common_tab;
	}

	public static class TabIncomeViewHolder {
		private TextView titleText;
		private TextView descText;
		private TextView dateText;
		private TextView coinText;
	}

	private class TabIncomeEntry {
		String amount;
		String title;
		String date;
		String description;
	}

	/**
	 * Adapter for tabs 1 to 4. Count and items come from entries, which starts empty and which
	 * this class never adds to.
	 */
	public class TabIncomeAdapter extends BaseAdapter {
		private Context context;
		String goldCoinLabel;

		public TabIncomeAdapter(Context context) {
			this.context = context;
			goldCoinLabel = context.getString(R.string.gold_coin);
		}

		@Override
		public int getCount() {
			return entries.size();
		}

		@Override
		public Object getItem(int position) {
			return entries.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TabIncomeViewHolder holder;
			// New rows are inflated and styled once. Recycled rows reuse the holder kept in the
			// view's tag, so styling changes belong in this branch.
			if (convertView == null) {
				convertView = View
						.inflate(context, R.layout.layout_income_detail_item,
								null);
				holder = new TabIncomeViewHolder();
				holder.titleText = (TextView) convertView
						.findViewById(R.id.tv_title);
				holder.descText = (TextView) convertView
						.findViewById(R.id.tv_des);
				holder.dateText = (TextView) convertView
						.findViewById(R.id.tv_date);
				holder.coinText = (TextView) convertView
						.findViewById(R.id.tv_coin);
				holder.titleText.setTextSize(Setting.scaleTextSize(14));
				holder.coinText.setTextSize(Setting.scaleTextSize(14));
				holder.descText.setTextSize(Setting.scaleTextSize(10));
				holder.dateText.setTextSize(Setting.scaleTextSize(10));
				holder.dateText.setPadding(0, Setting.smallPadding, 0, 0);
				holder.descText.setPadding(0, Setting.smallPadding, 0, 0);
				convertView.setPadding(Setting.itemPadding, Setting.itemPadding,
						Setting.itemPadding, Setting.itemPadding);
				convertView.setTag(holder);
			} else {
				holder = (TabIncomeViewHolder) convertView.getTag();
			}

			TabIncomeEntry entry = entries.get(position);
			// An amount of "5" shows as "+5" with the gold_coin label appended and no space
			// between them.
			holder.coinText.setText("+" + entry.amount + goldCoinLabel);
			holder.titleText.setText(entry.title);
			holder.descText.setText(entry.description);
			holder.dateText.setText(entry.date);

			return convertView;
		}

		ArrayList<TabIncomeEntry> entries = new ArrayList<TabIncomeEntry>();
	}
}
