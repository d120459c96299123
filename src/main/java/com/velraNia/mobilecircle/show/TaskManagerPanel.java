/*
 * Builds a tile that holds six pages in a pager, a row of six tabs kept in step with it, settings
 * and help labels, and three bottom status texts. A Timer runs RefreshTask every second on its own
 * thread. That task writes the sample fields here and posts to RefreshHandler, which copies them
 * into the pages and texts. Tab clicks only move the pager; the pager's scroll callbacks call
 * switchPage, which updates currentPage and the highlight. recycle tears down the pages, the views
 * and the timer, and leaves pages null.
 */
package com.velraNia.mobilecircle.show;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.CircleItemView;
import com.velraNia.mobilecircle.CircleMenuView;
import com.velraNia.mobilecircle.adapter.MyPagerAdapter;
import com.miraria.control.RuleViewPager;
import com.miraria.mobiletool.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class TaskManagerPanel extends BaseTileView {

	private View rootView;
	/**
	 * Views of the pages in creation order, handed to the pager adapter and kept parallel to
	 * pages.
	 */
	private ArrayList<View> pageViews = new ArrayList<View>();
	/**
	 * Indices are fixed by createPages: 0 to 2 are app usage lists, 3 is the performance view, 4
	 * the memory card and 5 the user view. RefreshHandler, refreshPage and the tab listeners
	 * depend on these positions.
	 */
	ArrayList<CircleItemView> pages = new ArrayList<CircleItemView>();
	private int currentPage = 0;
	Context context;
	/**
	 * Runs refreshTask once a second; recycle cancels it and sets it to null.
	 */
	Timer timer = new Timer();
	/**
	 * Traffic total from the previous RefreshTask run; 0 means no run yet, which forces the
	 * minimum sample.
	 */
	long lastTime = 0;
	/**
	 * These sample fields are written by RefreshTask on the timer thread and read by
	 * RefreshHandler.
	 */
	long timeDelta = 0;
	float cpuUsage = 0;
	long totalMemory = 0;
	long freeMemory = 0;
	TextView processText;
	TextView cpuText;
	TextView memoryText;
	private TextView firstTab;
	private TextView secondTab;
	private TextView thirdTab;
	private TextView fourthTab;
	private TextView fifthTab;
	private TextView sixthTab;
	RuleViewPager pager;
	private MyPagerAdapter pagerAdapter;
	private TextView desktopSettingText;
	private TextView systemSettingText;
	private TextView helpText;

	String cpuRate = "0";
	/**
	 * No required integer digits and at most two decimals, so 75.0 prints as "75" and 0.5 as ".5".
	 */
	DecimalFormat percentFormat = new DecimalFormat(".##");

	public TaskManagerPanel(Context context, AbsoluteLayout.LayoutParams rlp) {
		super(context);
		this.context = context;
		setLayoutParams(rlp);
		// Inflated without a parent; it is attached to this view only in updateLayout.
		rootView = LayoutInflater.from(context).inflate(R.layout.view_task_manager, null);
		processText = (TextView) rootView.findViewById(R.id.tv_bottom1);
		CircleMenuView.styleView(processText, 10, 0, 0, new int[] { 5, 5, 5, 5 }, new int[] { 0, 0, 0, 0 });
		cpuText = (TextView) rootView.findViewById(R.id.tv_bottom2);
		CircleMenuView.styleView(cpuText, 10, 0, 0, new int[] { 5, 5, 5, 5 }, new int[] { 0, 0, 0, 0 });
		memoryText = (TextView) rootView.findViewById(R.id.tv_bottom3);
		CircleMenuView.styleView(memoryText, 10, 0, 0, new int[] { 5, 5, 5, 5 }, new int[] { 0, 0, 0, 0 });
		firstTab = (TextView) rootView.findViewById(R.id.tv_tab1);
		CircleMenuView.styleView(firstTab, 14, 90, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		secondTab = (TextView) rootView.findViewById(R.id.tv_tab2);
		CircleMenuView.styleView(secondTab, 14, 50, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		thirdTab = (TextView) rootView.findViewById(R.id.tv_tab3);
		CircleMenuView.styleView(thirdTab, 14, 50, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		fourthTab = (TextView) rootView.findViewById(R.id.tv_tab4);
		CircleMenuView.styleView(fourthTab, 14, 50, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		fifthTab = (TextView) rootView.findViewById(R.id.tv_tab5);
		CircleMenuView.styleView(fifthTab, 14, 50, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		sixthTab = (TextView) rootView.findViewById(R.id.tv_tab6);
		CircleMenuView.styleView(sixthTab, 14, 50, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		pager = (RuleViewPager) rootView.findViewById(R.id.pager);
		desktopSettingText = (TextView) rootView.findViewById(R.id.tv_desksetting);
		CircleMenuView.styleView(desktopSettingText, 14, 0, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 10, 0, 0, 0 });
		systemSettingText = (TextView) rootView.findViewById(R.id.tv_systemsetting);
		CircleMenuView.styleView(systemSettingText, 14, 0, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 10, 0, 0, 0 });
		helpText = (TextView) rootView.findViewById(R.id.tv_menuhelp);
		CircleMenuView.styleView(helpText, 14, 0, 32,
				new int[] { 0, 0, 0, 0 }, new int[] { 10, 0, 0, 0 });
		desktopSettingText.setText(context.getString(R.string.MenuDesktopSetting) + "(D)");
		systemSettingText.setText(context.getString(R.string.MenuSystemSetting) + "(S)");

		helpText.setText(context.getString(R.string.MenuHelp));

		// 创建各视图页
		createPages(rlp);
		setEnabledFlag(false);
		// The adapter receives pageViews, so createPages must fill that list first.
		pagerAdapter = new MyPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		// The panel follows the pager only through these callbacks; the tab listeners just move
		// the pager.
		pager.setOnPageChangeListener(new PagerChangeListener(this));
		// 设置标签各Tab的点击事件
		firstTab.setOnClickListener(new FirstTabClickListener(this));
		secondTab.setOnClickListener(new SecondTabClickListener(this));
		thirdTab.setOnClickListener(new ThirdTabClickListener(this));
		fourthTab.setOnClickListener(new FourthTabClickListener(this));
		fifthTab.setOnClickListener(new FifthTabClickListener(this));
		sixthTab.setOnClickListener(new SixthTabClickListener(this));

		// 绑定设置图标的点击事件
		desktopSettingText.setOnClickListener(new PerfActionClickListener(this, context));
		systemSettingText.setOnClickListener(new PerfAltActionClickListener(this, context));
		// 绑定在线帮助的点击事件
		helpText.setOnClickListener(new DesktopSettingClickListener(this, context));
		// The first run is immediate, then every 1000 ms. refreshHandler and refreshTask are
		// declared at the end of the class, but field initializers run before this constructor
		// body, so both are already set here.
		timer.schedule(refreshTask, 0, 1000);

	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams rlp) {
		setLayoutParams(rlp);
		bounds = Setting.toBounds(rlp);
		if (rootView != null) {
			// Replaces all children with rootView at the origin, sized to the new params.
			removeAllViews();
			addView(rootView, new AbsoluteLayout.LayoutParams(rlp.width, rlp.height, 0, 0));
		}
		// mini 窗体大小改变后，各子窗体的大小跟着变
		ViewPager.LayoutParams lp = new ViewPager.LayoutParams();
		// Each page's view gets the full new size, so the pages resize with the window.
		lp.height = rlp.height;
		lp.width = rlp.width;
		// After recycle pages is null, so only the root view is re-added.
		if (pages == null || pages.size() <= 0) {
			return;
		}
		for (int i = 0; i < pages.size(); i++) {
			CircleItemView item = pages.get(i);
			item.setLayoutParams2(rlp);
			item.getView5().setLayoutParams(lp);
		}
	}

	/**
	 * Called from the pager's scroll callback, possibly many times with the same position. It
	 * calls hide on the page at newPosition and remove on the previous page, then records and
	 * highlights the new index.
	 */
	void switchPage(int newPosition) {
		CircleItemView page = pages.get(newPosition);
		page.hide();
		pages.get(currentPage).remove();
		currentPage = newPosition;
		highlightTab(currentPage);
	}

	// 标签背景处理
	private void highlightTab(int currentPage) {
		// All six tabs are reset to the plain background first, then the selected one gets the
		// highlight. An index outside 0 to 5 leaves no tab highlighted.
		firstTab.setBackgroundResource(R.drawable.bg_tab_shape2);
		secondTab.setBackgroundResource(R.drawable.bg_tab_shape2);
		thirdTab.setBackgroundResource(R.drawable.bg_tab_shape2);
		fourthTab.setBackgroundResource(R.drawable.bg_tab_shape2);
		fifthTab.setBackgroundResource(R.drawable.bg_tab_shape2);
		sixthTab.setBackgroundResource(R.drawable.bg_tab_shape2);
		if (currentPage == 0) {
			firstTab.setBackgroundResource(R.drawable.bg_tab_shape1);
		} else if (currentPage == 1) {
			secondTab.setBackgroundResource(R.drawable.bg_tab_shape1);
		} else if (currentPage == 2) {
			thirdTab.setBackgroundResource(R.drawable.bg_tab_shape1);
		} else if (currentPage == 3) {
			fourthTab.setBackgroundResource(R.drawable.bg_tab_shape1);
		} else if (currentPage == 4) {
			fifthTab.setBackgroundResource(R.drawable.bg_tab_shape1);
		} else if (currentPage == 5) {
			sixthTab.setBackgroundResource(R.drawable.bg_tab_shape1);
		}
	}

	/**
	 * Creates the six pages in a fixed order, which defines each page's index in both lists. Page
	 * 1 is also released right after show2.
	 */
	private void createPages(AbsoluteLayout.LayoutParams rlp) {

		CircleItemView page = null;
		for (int i = 0; i < 6; i++) {
			if (i == 0) {
				// 通用页面
				page = new AppUsageListView(context, rlp, 0);
				page.show2();
			} else if (i == 1) {
				// 通用页面
				page = new AppUsageListView(context, rlp, 1);
				page.show2();
				page.release();
			} else if (i == 2) {
				// 通用页面
				page = new AppUsageListView(context, rlp, 2);
				page.show2();
			} else if (i == 3) {
				page = new PerformanceView(context, rlp);
				page.show2();
			} else if (i == 4) {
				page = new MemoryCardView(context, rlp);
				page.show2();
			} else if (i == 5) {
				page = new UserView(context, rlp);
				page.show2();
			}
			if (page != null) {
				pageViews.add(page.getView5());// 只用来给ViewPager用
				// 方便按设置或页面上的按键与ViewPager产生联动
				pages.add(page);
			}
		}
	}

	@Override
	public void close() {
		// Recycling after the base close releases the pages, the views and the timer.
		super.close();
		recycle();
	}

	@Override
	public void recycle() {
		// Each page is refreshed before the lists are cleared and dropped.
		if (pages != null && pages.size() > 0) {
			for (int i = 0; i < pages.size(); i++) {
				CircleItemView item = pages.get(i);
				item.refresh();
			}
		}
		if (pages != null) {
			pages.clear();
			pages = null;
		}
		if (pageViews != null) {
			pageViews.clear();
			pageViews = null;
		}
		removeAllViews();
		if (timer != null) {
			// Cancel stops later runs. A run already in progress may still post one message, which
			// RefreshHandler ignores because pages is already null.
			timer.cancel();
			timer = null;
		}
	}

	@Override
	public void onInit() {
		if (selected) {// 是否已经按下过一次返回
			notifyLauncher();
		} else {
			// The first call only warns and sets selected, so the next call reaches
			// notifyLauncher.
			ToastUtils.showLongRes(R.string.wnd_back_again);
			selected = true;
		}
	}

	public void refreshPage(int whichPage) {
		// 0 releases the three app usage pages and 5 the user page; any other value does nothing.
		if (whichPage == 0) {
			pages.get(0).release();
			pages.get(1).release();
			pages.get(2).release();
		} else if (whichPage == 5) {
			pages.get(5).release();
		}
	}

	void recordAnchorPosition(View act) {
		try {
			// x is the view's screen left plus Setting.offsetX. y is its bottom edge, less 25 dp
			// when the status bar is shown: a view at top 100 with height 40 and no status bar
			// gives 140. Any exception leaves the previous anchor.
			int[] leftAndTop = new int[2];
			act.getLocationOnScreen(leftAndTop);
			Setting.menuAnchorX = leftAndTop[0] + Setting.offsetX;
			Setting.menuAnchorY = leftAndTop[1] + act.getHeight() - (Setting.statusBarVisible ? Setting.dpToPx(25) : 0);
		} catch (Exception ex) {
		}
	}

	/**
	 * Created during field initialization, so it binds to the Looper of the thread that constructs
	 * the panel.
	 */
	Handler refreshHandler = new RefreshHandler(this);

	/**
	 * Scheduled by the constructor; it fills the sample fields that refreshHandler reads.
	 */
	TimerTask refreshTask = new RefreshTask(this);

}
