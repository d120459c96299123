/*
 * Shows a red bag's details. The constructor shows a loading dialog, builds the views and asks
 * MobileApi to redeem the bag for the current user. RedBagCallback passes the result to
 * showEntity, which fills the header and swaps drawInfos, the list that DetailAdapter and
 * DetailItemClickListener both read. A pull-to-refresh calls loadDetail again, and the callback's
 * message step hides the dialog and ends the refresh.
 */
package com.velraNia;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.RedBagDetail;
import com.velraNia.mobilecircle.entity.RedBagEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.ixrinix.MaxLengthFilter;
import com.ixrinix.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshScrollView;

import java.util.ArrayList;

public class RedBagDetailView extends BaseTileView {
    android.content.Context tileContext;
    com.miraria.mobiletool.Setting.ViewBounds tileParams;
	/**
	 * Caches a row's child views in its tag so recycled rows skip the findViewById calls.
	 */
	private static class DetailViewHolder {
		ImageView icon;
		TextView nameText, dataText, coinText;
	}

	/**
	 * Reads the outer drawInfos field on every call, so assigning a new list to that field changes
	 * what the rows show.
	 */
	private class DetailAdapter extends SafeUnregisterAdapter {
		public int getCount() {
			return drawInfos.size();
		}

		public Object getItem(int position) {
			return drawInfos.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			View view;
			DetailViewHolder holder;
			// Reuses convertView and its holder when Android passes one in. Otherwise it inflates
			// a row and tags it.
			if (convertView == null) {
				holder = new DetailViewHolder();
				view = RelativeLayout.inflate(tileContext,
						R.layout.qq_red_detail_item, null);
				holder.icon = (ImageView) view.findViewById(R.id.iv_icon_red);
				holder.nameText = (TextView) view
						.findViewById(R.id.tv_name_red);
				holder.dataText = (TextView) view
						.findViewById(R.id.tv_data_red);
				holder.coinText = (TextView) view
						.findViewById(R.id.tv_get_coin_red);
				view.setTag(holder);
			} else {
				view = convertView;
				holder = (DetailViewHolder) view.getTag();
			}
			// Reapplied on every bind, with MaxLengthFilter at 20, whether the row is new or
			// recycled.
			holder.nameText.setFilters(new InputFilter[] { new MaxLengthFilter(
					20) });
			if (drawInfos != null && drawInfos.get(position) != null) {
				RedBagDetail info = drawInfos.get(position);
				// The avatar is loaded only when a URL is present.
				if (info.getHeadUrl() != null) {
					GlideUtils.loadRoundedImage(tileContext, info.getHeadUrl(),
							R.drawable.icon, holder.icon);
				}
				// Falls back to the user name when the nickname is empty.
				String name = !TextUtils.isEmpty(info.getUserNickName()) ? info
						.getUserNickName() : info.getUserName();
				holder.nameText.setText(name);
				holder.dataText.setText(info.getDrawTime());
				// Appends the bean label to the amount, so 5 shows as 5 followed by that label.
				holder.coinText.setText(info.getGetCoinNum()
						+ tileContext.getString(R.string.magicbean));
			}
			return view;
		}
	}

	private TextView contentText, messageText, redFromText, emptyText, coinText,
			tipText;
	private View rootView;
	private ImageView headImage;
	private String redBagId;
	private RelativeLayout getCoinLayout;
	private DetailAdapter detailAdapter;
	/**
	 * Rows of people who drew from the bag. showEntity replaces this list.
	 */
	ArrayList<RedBagDetail> drawInfos;
	PullToRefreshScrollView refreshView;
	/**
	 * Loading dialog shown during the first load. RedBagCallback sets it to null once it is
	 * dismissed.
	 */
	LoadingDialog2 redBagHelper;
	private ListView detailList;

	public RedBagDetailView(Context context, AbsoluteLayout.LayoutParams layoutParams,
			String redBagId) {
		super(context);
		this.tileContext = context;
		this.redBagId = redBagId;
		setLayoutParams(layoutParams);

		if (redBagHelper == null) {
			redBagHelper = new LoadingDialog2();
		}
		redBagHelper.show(context, true);
		// initViews must run before loadDetail because the callback writes into these views. The
		// root is inflated without a parent, so addView attaches it.
		initViews();
		loadDetail();
		bindListeners();
		addView(rootView);
	}

	@Override
	public void applyLayoutParams(AbsoluteLayout.LayoutParams layoutParams) {
		setLayoutParams(layoutParams);
		tileParams = Setting.convertLayoutParams(layoutParams);
		rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width,
				layoutParams.height));

	}

	private void initViews() {
		rootView = LinearLayout.inflate(tileContext, R.layout.qq_red_detail, null);
		refreshView = (PullToRefreshScrollView) rootView
				.findViewById(R.id.ps_content);
		headImage = (ImageView) rootView.findViewById(R.id.iv_head);
		redFromText = (TextView) rootView.findViewById(R.id.tv_red_from);
		messageText = (TextView) rootView.findViewById(R.id.tv_message);
		emptyText = (TextView) rootView.findViewById(R.id.tv_empty);
		coinText = (TextView) rootView.findViewById(R.id.tv_coin);
		getCoinLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_get_coin);
		tipText = (TextView) rootView.findViewById(R.id.tv_tip);
		contentText = (TextView) rootView.findViewById(R.id.tv_content);
		detailList = (ListView) rootView.findViewById(R.id.lv_detail);
	}

	private void bindListeners() {
		refreshView.setOnRefreshListener(new RefreshListener(this));
		tipText.setOnClickListener(new TipClickListener(this));
		detailList
				.setOnItemClickListener(new DetailItemClickListener(this));
	}

	/**
	 * Identifies the user by UserName, or by ID when the name is empty. No request goes out unless
	 * both that value and redBagId are non-empty.
	 */
	final void loadDetail() {
		String pin;
		if (!TextUtils.isEmpty(Setting.getUserInfo(tileContext).UserName)) {
			pin = Setting.getUserInfo(tileContext).UserName;
		} else {
			pin = Setting.getUserInfo(tileContext).ID;
		}
		if (!TextUtils.isEmpty(pin) && !TextUtils.isEmpty(redBagId)) {
			MobileApi.redeemRedPacket(tileContext, pin, redBagId,
					new RedBagCallback(this));
		}
	}

    /**
     * Fills the view from a redeem result. A null entity leaves everything as it was.
     */
    protected void showEntity(RedBagEntity redBagInfo) {
		if (redBagInfo == null) {
			return;
		}
		drawInfos = redBagInfo.getDrawInfo();
		// states 1, 2 and 4 mean nothing was received; 0 and 3 show the received coins
		int state = redBagInfo.getSuccess();
		if (state == 1 || state == 2 || state == 4) {
			tipText.setVisibility(View.GONE);
			getCoinLayout.setVisibility(View.GONE);
			emptyText.setVisibility(View.VISIBLE);
			if (state == 1) {
				emptyText.setText(tileContext
						.getString(R.string.red_bag_get_latter));
			} else if (state == 2) {
				emptyText
						.setText(tileContext.getString(R.string.red_bag_get_fail));
			} else if (state == 4) {
				emptyText.setText(tileContext
						.getString(R.string.red_bag_cannot_get));
			}
		} else if (state == 0 || state == 3) {
			if (state == 0) {
				emptyText.setVisibility(View.GONE);
			} else {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText(tileContext.getString(R.string.red_bag_had_get));
			}
			tipText.setVisibility(View.VISIBLE);
			getCoinLayout.setVisibility(View.VISIBLE);
			coinText.setText(redBagInfo.getMyGetCoin());
		}
		// Header fields are filled for every state, including states outside 0 to 4, which leave
		// the visibility unchanged.
		GlideUtils.loadRoundedImage(tileContext, redBagInfo.getSendHeadUrl(),
				R.drawable.icon, headImage);
		messageText.setText(redBagInfo.getMessage());
		redFromText.setText(String.format(
				tileContext.getString(R.string.red_bag_from),
				redBagInfo.getSendNickName()));
		// Opened counts are totals minus what remains. With 10 bags and 3 left it shows 7 of 10,
		// and with 100 beans and 40 left it shows 60 of 100.
		contentText.setText(String.format(
				tileContext.getString(R.string.red_bag_detail),
				redBagInfo.getTotalBagNum() - redBagInfo.getSurplusBagNum(),
				redBagInfo.getTotalBagNum(), redBagInfo.getTotalBean()
						- redBagInfo.getSurplusBean(),
				redBagInfo.getTotalBean()));
		// The adapter is created once and set again on each result so the list rereads the new
		// drawInfos.
		if (detailAdapter == null) {
			detailAdapter = new DetailAdapter();
		}
		detailList.setAdapter(detailAdapter);
	}


}
