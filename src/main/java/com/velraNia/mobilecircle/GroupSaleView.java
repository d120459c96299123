/*
 * Shows an auto-scrolling list of the user's group sales, with a tips line, inside a given
 * LinearLayout. The constructor inflates the layout, registers with EventBus and calls
 * loadGroupSales, whose GroupSaleLoadCallback builds the GroupSaleScroller and attaches the view
 * once data arrives. The scroller runs as a TimerTask on the timer thread and posts a message to
 * ScrollHandler, which moves the list on that handler's thread. pauseScroll and resumeScroll
 * toggle a flag that the task polls, and destroy stops events, the timer and any pending
 * responses.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.GroupSaleAdapter;
import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.velraNia.newmobiletool.JsonParser;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSaleView {

	Context context;
	View view;
	LinearLayout container;
	ListView listView;
	final TextView tipsView;
	private final TextView moreView;
	Timer scrollTimer;
	GroupSaleScroller scroller;

	/**
	 * The timer thread reads this flag and other threads write it, hence volatile. While it is
	 * true, responses and scroll ticks do nothing.
	 */
	volatile boolean destroyed;

	public GroupSaleView(Context context, LinearLayout container) {
		this.context = context;
		view = View.inflate(context, R.layout.scroll_groupsale_list_view, null);
		// Registration comes before any load so that a "REFRESH_GROUP_SALE_LIST" event can start a
		// reload; destroy() unregisters.
		EventBus.getDefault().register(this);
		this.container = container;
		listView = (ListView) view.findViewById(R.id.list_view);
		tipsView = (TextView) view.findViewById(R.id.tv_tips);
		moreView = (TextView) view.findViewById(R.id.tv_more);
		moreView.setOnClickListener(new GroupSaleMoreClickListener(this, context));
		tipsView.setCompoundDrawables(
				JsonParser.getDrawable(context, R.drawable.icon_groupsale_on, Setting.iconSize, Setting.iconSize),
				null, null, null);
		listView.setDividerHeight(0);
		loadGroupSales();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void message(String event) {
		// Any other String event posted on the bus is ignored.
		if ("REFRESH_GROUP_SALE_LIST".equals(event)) {
			loadGroupSales();
		}
	}

	public void loadGroupSales() {
		// Clears a previous destroy() so that the response to this request is applied.
		destroyed = false;
		Map<String, Object> params = new HashMap<String, Object>();
		// The fingerprint is computed from the user name followed by "0".
		String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(context).UserName + "0");
		params.put("UserName", Setting.getUserInfo(context).UserName);
		params.put("fingerPrint", fingerPrint);
		// Only page 0 is requested, with up to 10 entries.
		params.put("Page", 0);
		params.put("PageSize", "10");
		final String url = Setting.serverUrl + "api/GroupSale/GetGroupAttendList.aspx";
		NetworkUtils.request(context, url, params, String.class, false, new GroupSaleLoadCallback(this));
	}

	public void destroy() {
		destroyed = true;
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (scrollTimer != null) {
			// purge drops cancelled tasks and cancel ends the timer thread; a run() already
			// waiting in its pause loop also exits once destroyed is true.
			scrollTimer.purge();
			scrollTimer.cancel();
		}
	}

	public void pauseScroll() {
		if (scroller != null) {
			scroller.pause();
		}
	}

	public void resumeScroll() {
		if (scroller != null) {
			scroller.resume();
		}
	}

	public class GroupSaleScroller extends TimerTask {

		ListView listView;
		boolean paused = false;
		GroupSaleAdapter adapter;
		int itemHeight;

		public GroupSaleScroller(Context context, GroupSaleView view, ListView listView, List<GroupSaleList.GroupInfoListBean> infoListBeen) {
			this.listView = listView;
			adapter = new GroupSaleAdapter(context, view);
			adapter.setData(infoListBeen, true);
			listView.setAdapter(adapter);
			itemHeight = context.getResources().getDimensionPixelSize(R.dimen.scroll_groupsale_list_height);
			listView.setOnItemClickListener(new GroupSaleItemClickListener(this, GroupSaleView.this, context));
		}

		public void updateData(List<GroupSaleList.GroupInfoListBean> infoListBeen) {
			adapter.setData(infoListBeen, true);
		}

		/**
		 * Estimates the list's scroll position in pixels by assuming that every row has the first
		 * child's height. For example, first visible position 3, row height 40 and top -15 give 15
		 * + 120 = 135. It returns 0 when no row is laid out.
		 */
		public int getScrollOffset() {
			View c = listView.getChildAt(0);
			if (c == null) {
				return 0;
			}
			int firstVisiblePosition = listView.getFirstVisiblePosition();
			int top = c.getTop();
			return -top
					+ firstVisiblePosition * c.getHeight();
		}

		@Override
		public void run() {
			// wait while scrolling is paused
			while (paused && !destroyed) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
				}
			}
			if (destroyed) {
				return;
			}
			// The scroll is posted to the handler because views may only be changed on the thread
			// that owns them, not on the timer thread.
			Message msg = scrollHandler.obtainMessage();
			scrollHandler.sendMessage(msg);
		}

		/**
		 * Created when the scroller is constructed, so the handler binds to the Looper of the
		 * thread that builds the scroller.
		 */
		private Handler scrollHandler = new ScrollHandler(this);

		public void resume() {
			paused = false;
		}

		public void pause() {
			paused = true;
		}
	}
}
