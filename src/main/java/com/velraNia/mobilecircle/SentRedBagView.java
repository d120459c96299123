/*
 * Shows the red bags the user has sent, loaded through fetchRecoveryList, in a paged
 * pull-to-refresh list with an empty-state text until a non-empty page arrives. show2 builds the
 * views, opens a loading dialog and loads page 0, then attaches SentRefreshListener and
 * SentItemClickListener. SentRedBagCallback feeds each result into showRedBags. pageIndex is
 * shared with the refresh listener and the callback, and it decides whether new rows replace the
 * list or are appended to it.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.adapter.RedBagRecoveryAdapter;
import com.velraNia.mobilecircle.entity.RedBagEntity;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.ixrinix.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;

public class SentRedBagView implements CircleItemView {

	private View rootView;
	PullToRefreshListView listView;
	private RedBagRecoveryAdapter adapter;
	private TextView emptyView;
	Context context;
	LoadingDialog2 loadingDialog;

	/**
	 * The number of rows per page for refresh requests; the initial load uses the literal 20.
	 */
	int pageSize = 20;
	/**
	 * The page last requested: pull-down resets it to 0, pull-up raises it, and a failed load
	 * lowers it again.
	 */
	int pageIndex = 0;

	/**
	 * The adapter and SentItemClickListener share this list, and the listener indexes into it by
	 * row.
	 */
	ArrayList<RedBagEntity> redBags = new ArrayList<>();

	public SentRedBagView(Context context) {
		this.context = context;
	}


	@Override
	public void show2() {
		rootView = FrameLayout.inflate(context, R.layout.recovery_redbag, null);

		initViews();

		// bindListeners reads listView, so it must come after initViews.
		bindListeners();
	}

	private void initViews() {
		rootView = FrameLayout.inflate(context, R.layout.recovery_redbag, null);

		emptyView = (TextView) rootView.findViewById(R.id.tv_empty);
		listView = (PullToRefreshListView) rootView.findViewById(R.id.pl_content);

		emptyView.setVisibility(View.VISIBLE);
		emptyView.setText(context.getString(R.string.redbag_never_send));
		listView.setVisibility(View.GONE);

		if (loadingDialog == null) {
			loadingDialog = new LoadingDialog2();
		}
		// SentRedBagCallback.onMessage dismisses this dialog.
		loadingDialog.show(context, true);

		loadPage(0, 20);
	}

	final void loadPage(final int page, final int rows) {

	    MobileApi.fetchRecoveryList(context, Setting.getUserInfo(context).UserName, page, rows, new SentRedBagCallback(this));

	}

	private void bindListeners() {

		listView.setOnRefreshListener(new SentRefreshListener(this));

		listView.setOnItemClickListener(new SentItemClickListener(this));

	}

	protected void showRedBags(ArrayList<RedBagEntity> redBags) {
		// Null or empty pages keep the empty text.
		if (redBags != null && redBags.size() != 0) {
			listView.setVisibility(View.VISIBLE);
			emptyView.setVisibility(View.GONE);
		}

		// The first result, from whatever page, builds the adapter over this.redBags; every later
		// result goes through the else branch.
		if (adapter == null) {
			if (redBags != null) {
				this.redBags.addAll(redBags);
			}
			adapter = new RedBagRecoveryAdapter(context, this.redBags);
			listView.setAdapter(adapter);
		} else {
			// the first page replaces the loaded items
			if (pageIndex == 0) {
				this.redBags.clear();
			}
			if (redBags != null) {
				this.redBags.addAll(redBags);
			}
			// The adapter redraws from the changed list; for example, page 1 adds its 20 rows to
			// the 20 from page 0, for 40 in all.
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
