/*
 * Shows the red bags the user has received as a paged pull-to-refresh list, with an empty-state
 * text until rows arrive. show2 inflates the layout, shows a loading dialog and requests page 0,
 * then attaches ReceivedRefreshListener and ReceivedItemClickListener. Each request reports back
 * through ReceivedRedBagCallback, which calls showRedBags. The refresh listener resets or advances
 * pageIndex, and the callback rolls it back on failure.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.adapter.RedBagReceivedAdapter;
import com.velraNia.mobilecircle.entity.RedBagEntity;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.ixrinix.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class ReceivedRedBagView implements CircleItemView {

	private View rootView;
	PullToRefreshListView listView;
	private RedBagReceivedAdapter adapter;
	private TextView emptyView;
	Context context;
	LoadingDialog2 loadingDialog;

	/**
	 * The number of rows per request that the refresh listener uses; the first load passes 20
	 * directly.
	 */
	int pageSize = 20;
	/**
	 * The index of the page last requested; when it is 0, the next result replaces the list once
	 * the adapter exists.
	 */
	int pageIndex = 0;

	/**
	 * The adapter is given this backing list, so the list is changed in place and never replaced.
	 */
	ArrayList<RedBagEntity> redBags = new ArrayList<>();

	public ReceivedRedBagView(Context context) {
		this.context = context;
	}


	@Override
	public void show2() {
		rootView = FrameLayout.inflate(context, R.layout.recovery_redbag, null);
		if (redBags == null) {
			redBags = new ArrayList<>();
		}

		// initViews must run before bindListeners, because bindListeners reads listView.
		initViews();

		bindListeners();
	}

	private void initViews() {
		rootView = FrameLayout.inflate(context, R.layout.recovery_redbag, null);

		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pl_content);

		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(context.getString(R.string.redbag_never_recieved));
		listView.setVisibility(View.GONE);

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2();
		}
		// The dialog stays up until ReceivedRedBagCallback.onMessage dismisses it.
		loadingDialog.show(context, true);

		loadPage(0, 20);
	}

	final void loadPage(final int page, final int rows) {

	    MobileApi.fetchReceivedList(context, Setting.getUserInfo(context).UserName, page, rows, new ReceivedRedBagCallback(this));

	}

	private void bindListeners() {

		listView.setOnRefreshListener(new ReceivedRefreshListener(this));

		listView.setOnItemClickListener(new ReceivedItemClickListener(this));

	}

	protected void showRedBags(ArrayList<RedBagEntity> redBags) {

		// The list becomes visible only on a non-empty page, and a later empty page does not hide
		// it again.
		if (redBags != null && redBags.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		if (adapter == null) {
			// A null page adds no rows here.
			if (redBags != null) {
				this.redBags.addAll(redBags);
			}
			// The first result creates the adapter over this.redBags, whatever pageIndex is at
			// that time.
			adapter = new RedBagReceivedAdapter(context, this.redBags);
			listView.setAdapter(adapter);
		} else {
			// the first page replaces the loaded items
			if (pageIndex == 0) {
				this.redBags.clear();
			}
			if (redBags != null) {
				this.redBags.addAll(redBags);
			}
			// For example, a pull-down that returns 5 rows while 20 are loaded leaves 5 rows, and
			// a pull-up then appends the next page to them.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public View getView5() {
		return rootView;
	}

	@Override
	public void setLayoutParams2(AbsoluteLayout.LayoutParams layoutParams) {

	}

	@Override
	public void hide() {

	}

	@Override
	public void remove() {

	}

	@Override
	public void refresh() {

	}

	@Override
	public void release() {

	}

}
