/*
 * A window holding one pull-to-refresh income list that fills its bounds. The constructor and
 * updateLayout place the list at 0,0 with the window's own width and height. loadIncome attaches
 * an IncomeAdapter on first use and requests GetIncomeDetail for pageNum, and IncomeListCallback
 * handles the reply. IncomeRefreshListener triggers loadIncome and resets pageNum on pull-down.
 */
package com.velraNia.pet;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.ixrinix.Setting;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

public class PetListWindow extends BaseTileView {
	PullToRefreshListView listView;
	Context context;
	int pageNum = 0;
	private AbsoluteLayout.LayoutParams layoutParams;
	private View listContainer;

	public PetListWindow(Context context, AbsoluteLayout.LayoutParams params) {
		super(context);
		this.context = context;
		this.setLayoutParams(params);
		this.layoutParams = params;
		// listContainer and listView refer to the same inflated view.
		listContainer = listView = (PullToRefreshListView) View.inflate(context, R.layout.layout_refreshlist,
				null);
		listContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
		this.addView(listContainer);
		this.setClickable(true);
		this.setFocusable(true);

		setupListView();

	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams params) {
		super.updateLayout(params);
		this.setLayoutParams(params);
		this.layoutParams = params;
		// The list is resized with the window so it keeps filling the new bounds.
		listContainer.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, 0, 0));

	}

	@Override
	public void release() {
		super.release();
	}

	private void setupListView() {
		TextView emptyView = new TextView(context);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		emptyView.setText(R.string.DataLoadingTips);
		emptyView.setGravity(Gravity.CENTER);
		emptyView.setTextSize(Setting.scaleTextSize(16));
		emptyView.setVisibility(View.GONE);
		listView.setEmptyView(emptyView);
		listView.getRefreshableView().setDividerHeight(1);
		listView.getRefreshableView().setDivider(context.getResources().getDrawable(R.drawable.bg_line_normal));
		listView.getRefreshableView().setSelector(R.drawable.touch_bg);
		listView.setOnRefreshListener(new IncomeRefreshListener(this));

	}

	/**
	 * For user "u1" at pageNum 0 the fingerprint input is "u10". The Date parameter is sent with
	 * no value.
	 */
	private String buildUrl() {
		return com.velraNia.Setting.serverUrl + "api/makemoney/GetIncomeDetail.aspx?"
				+ "UserName="
				+ com.velraNia.Setting.getUserInfo(context).getUserName()
				+ "&Date="
				+ "&Page="
				+ pageNum
				+ "&PageSize=" + 20 + "&FingerPrint="
				+ UserInfo.getFingerPrint(com.velraNia.Setting.getUserInfo(context).getUserName() + pageNum);

	}

	final void loadIncome() {
		// The adapter is created only when the list has none, so repeated loads keep the same one.
		// Each call still sends a new request.
		if (listView.getRefreshableView().getAdapter() == null) {
			IncomeAdapter adapter = new IncomeAdapter(context);
			this.listView.setAdapter(adapter);
		}
		NetworkUtils.requestJsonEx(context, buildUrl(), null, XmlDom.class, false, true,
				new IncomeListCallback(this));
	}
}
