/*
 * Edits which shortcut channels the user keeps, split between a draggable user grid and a grid of
 * the remaining channels. Both lists come from ChannelManage at construction. A tap adds the item
 * to the destination adapter, posts a move task 50 ms later, and ChannelAnimationListener removes
 * it from the source adapter when the flight ends. On close, changes are saved locally, uploaded
 * and launcher module 6 is refreshed; the default-sort label instead rebuilds both lists from the
 * server menu.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.ChannelAdapter;
import com.velraNia.mobilecircle.adapter.ChannelEditAdapter;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.ChannelItem;
import com.velraNia.mobilecircle.entity.ChannelManage;
import com.velraNia.mobilecircle.view.DragGrid;
import com.velraNia.mobilecircle.view.OtherGridView;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ChannelWindow extends BaseTileView implements
		AdapterView.OnItemClickListener {
	private View rootView;

	DragGrid userGrid;// \u7528\u6237\u680f\u76ee GridView
	OtherGridView otherGrid;// \u5176\u5b83\u680f\u76ee GridView
	ChannelEditAdapter userAdapter;// \u7528\u6237\u680f\u76ee\u5bf9\u5e94\u7684\u9002\u914d\u5668\uff0c\u53ef\u4ee5\u62d6\u52a8
	ChannelAdapter otherAdapter;// \u5176\u5b83\u680f\u76ee\u5bf9\u5e94\u7684\u9002\u914d\u5668
	ArrayList<ChannelItem> otherChannels = new ArrayList<ChannelItem>();// \u5176\u5b83\u680f\u76ee\u5bf9\u5e94\u7684list
	ArrayList<ChannelItem> userChannels = new ArrayList<ChannelItem>();// \u7528\u6237\u680f\u76ee\u5bf9\u5e94\u7684list
	/**
	 * Set by ChannelAnimationListener while a move runs; onItemClick ignores taps while it is
	 * true, so two moves never touch the adapters at once.
	 */
	boolean animating = false;

	public ChannelWindow(Context context, AbsoluteLayout.LayoutParams l) {
		super(context);
		context5 = context;
		setLayoutParams(l);
		// initViews must run first: loadChannels attaches adapters to the grids it inflates, and
		// rootView must exist before it is added below.
		initViews();
		loadChannels();
		addView(rootView, new AbsoluteLayout.LayoutParams(l.width, l.height, 0, 0));
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
		// bounds keeps a copy of the new params; the root view is resized to fill them from origin
		// 0, 0.
		bounds = Setting.copyLayoutParams(layoutParams);
		rootView.setLayoutParams(Setting.createLayoutParams(0, 0,
				layoutParams.width, layoutParams.height));
	}

	@Override
	public void onClose() {
		super.onClose();
		onInit2();
	}

	@Override
	public void onInit2() {
		// Nothing is written or refreshed unless the user adapter reports a change, so opening and
		// closing without edits costs no database or network work.
		if (userAdapter.hasChanges()) {
			saveChannels();
			if (Launcher.getLauncher(context5) != null) {
				Launcher.getLauncher(context5)
						.refreshModule(6);
			}
		}
	}

	/**
	 * Closes the window on the second back press, otherwise asks to press again.
	 */
	@Override
	public void onBackPressed() {

		if (selected) {
			notifyLauncher();
			rootView = null;
		} else {
			ToastUtils.showLongRes(R.string.wnd_back_again);
			selected = true;
		}
	}

	/** \u83b7\u53d6\u9891\u9053\u6570\u636e */
	@SuppressWarnings("unchecked")
	private void loadChannels() {
		userChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(
				Setting.getInstance().getDbHelper()).getUserChannel();
		otherChannels = (ArrayList<ChannelItem>) ChannelManage.getManage(
				Setting.getInstance().getDbHelper()).getOtherChannel();
		userAdapter = new ChannelEditAdapter(context5, userChannels);
		userGrid.setAdapter(userAdapter);
		otherAdapter = new ChannelAdapter(context5, otherChannels);
		otherGrid.setAdapter(otherAdapter);

		// Both grids report taps to this window, which tells them apart by view id.
		otherGrid.setOnItemClickListener(this);
		userGrid.setOnItemClickListener(this);
	}

	/** \u521d\u59cb\u5316\u5e03\u5c40 */
	private void initViews() {

		rootView = LayoutInflater.from(context5).inflate(R.layout.channel, null);

		userGrid = (DragGrid) rootView.findViewById(R.id.userGridView);
		otherGrid = (OtherGridView) rootView.findViewById(R.id.otherGridView);

		RelativeLayout llDiv1Main = (RelativeLayout) rootView
				.findViewById(R.id.ll_1);
		// ll_1 and ll_2 below get the same container arguments, so the two section headers line
		// up.
		CircleMenuView.styleView(llDiv1Main, 0, 0, 0,
				new int[] { 0, 0, 0, 0 }, new int[] { 10, 14, 0, 14 });
		TextView llDiv1Text = (TextView) rootView
				.findViewById(R.id.my_category_text);
		CircleMenuView.styleView(llDiv1Text, 16, 0, 0,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		TextView llDiv1Tip = (TextView) rootView
				.findViewById(R.id.my_category_tip_text);
		CircleMenuView.styleView(llDiv1Tip, 11, 0, 0,
				new int[] { 0, 0, 0, 0 }, new int[] { 12, 0, 0, 0 });
		TextView defaultSortText = (TextView) rootView
				.findViewById(R.id.default_sort);
		CircleMenuView.styleView(defaultSortText, 12, 0, 0, new int[] { 0, 0,
				0, 0 }, new int[] { 0, 0, 15, 0 });

		LinearLayout llDiv2Main = (LinearLayout) rootView
				.findViewById(R.id.ll_2);
		CircleMenuView.styleView(llDiv2Main, 0, 0, 0,
				new int[] { 0, 0, 0, 0 }, new int[] { 10, 14, 0, 14 });
		TextView llDiv2Text = (TextView) rootView
				.findViewById(R.id.more_category_text);
		CircleMenuView.styleView(llDiv2Text, 13, 0, 0,
				new int[] { 0, 0, 0, 0 }, new int[] { 0, 0, 0, 0 });
		TextView llDiv2Tip = (TextView) rootView
				.findViewById(R.id.more_category_tip_text);
		CircleMenuView.styleView(llDiv2Tip, 11, 0, 0,
				new int[] { 0, 0, 0, 0 }, new int[] { 12, 0, 0, 0 });

		// The default-sort label does not sort locally; it triggers fetchChannelConfig.
		defaultSortText.setOnClickListener(new ChannelEditClickListener(this));
	}

	/**
	 * item\u70b9\u51fb\u95ee\u9898\u5bf9\u5e94
	 */
	@Override
	public void onItemClick(final android.widget.AdapterView<?> parent,
			final View view, final int position, long id) {

		// animating is cleared only in ChannelAnimationListener.onAnimationEnd.
		if (animating) {
			return;
		}

		switch (parent.getId()) {
		// A user channel can leave only when more than 7 are kept: with 8, a tap leaves 7, the
		// minimum uploadUserChannels needs.
		case R.id.userGridView: {
			// \u7528\u6237\u6846\u76ee\u9879\u70b9\u51fb\u4e8b\u4ef6
			if (userChannels.size() > 7) {
				final ImageView moveImageView = snapshotView(view);
				if (moveImageView != null) {
					TextView newTextView = (TextView) view
							.findViewById(R.id.text_item);
					final int[] startLocation = new int[2];
					newTextView.getLocationInWindow(startLocation);
					final ChannelItem channel = ((ChannelEditAdapter) parent
							.getAdapter()).getChannelItem(position);// \u83b7\u53d6\u70b9\u51fb\u7684\u9891\u9053\u5bf9\u5e94\u7684item
					// The destination gets the item before the flight, label hidden, so the grid
					// lays out the last cell the move task aims at.
					otherAdapter.setLastLabelVisible(false);
					otherAdapter.addChannel(channel);

					// The 50 ms delay lets the grid lay out the new last cell before the task
					// measures it.
					new Handler().postDelayed(new UserChannelItemMoveTask(this,
							moveImageView, startLocation, channel, position), 50L);
				}
			}
		}
			break;
		case R.id.otherGridView: {
			// \u5c06\u70b9\u51fb\u7684\u5176\u5b83\u680f\u76ee\u9879\u8f6c\u7f6e\u81f3\u7528\u6237\u680f\u76ee\u9879\u5217\u8868
			final ImageView moveImageView = snapshotView(view);
			if (moveImageView != null) {
				TextView newTextView = (TextView) view
						.findViewById(R.id.text_item);
				final int[] startLocation = new int[2];
				newTextView.getLocationInWindow(startLocation);
				final ChannelItem channel = ((ChannelAdapter) parent
						.getAdapter()).getChannel(position);// \u83b7\u53d6\u70b9\u51fb\u7684\u9891\u9053\u5bf9\u5e94\u7684item
				// The add cell stays hidden while the item flies in; the listener restores it.
				userAdapter.setShowAddItem(false);// \u4f7fuserAdapter\u7684showAddItem=false
				userAdapter.addChannel(channel);
				new Handler().postDelayed(new OtherChannelItemMoveTask(this,
						moveImageView, startLocation, channel, position), 50L);

			}
			break;
		}
		}
	}

	/**
	 * @param startView
	 *            \u52a8\u753b\u5f00\u59cbview
	 * @param startLocation
	 *            \u52a8\u753b\u5f00\u59cb\u5750\u6807
	 * @param endLocation
	 *            \u52a8\u753b\u7ed3\u675f\u5750\u6807
	 * @param mChannel
	 *            \u9891\u9053
	 * @param targetGrid
	 *            \u76ee\u6807\u98de\u884c
	 */
	final void animateItemMove(View startView, int[] startLocation,
			int[] endLocation, final ChannelItem mChannel,
			final GridView targetGrid) {

		int[] T_startLocation = new int[2];
		startView.getLocationInWindow(T_startLocation);
		ViewGroup moveViewGroup = createOverlay();
		View moveView = placeView(moveViewGroup, startView, T_startLocation); // \u7edf\u4e00\u5750\u6807\u7cfb

		// Start and end are window coordinates: from (40, 300) to (200, 120) the snapshot slides
		// 160 px right and 180 px up over 300 ms.
		TranslateAnimation moveAnimation = new TranslateAnimation(
				startLocation[0], endLocation[0], startLocation[1],
				endLocation[1]);
		moveAnimation.setDuration(300L);
		AnimationSet moveAnimationSet = new AnimationSet(true);
		// The snapshot is not held at the end point; the listener removes it from the overlay.
		moveAnimationSet.setFillAfter(false);
		moveAnimationSet.addAnimation(moveAnimation);
		moveView.startAnimation(moveAnimationSet);
		moveAnimationSet
				.setAnimationListener(new ChannelAnimationListener(this,
						moveViewGroup, moveView, targetGrid));
	}

	private View placeView(ViewGroup viewGroup, View view, int[] location) {

		int x = location[0];
		int y = location[1];
		// The overlay is a LinearLayout, so margins carry the position.
		viewGroup.addView(view);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParams.leftMargin = x;
		layoutParams.topMargin = y;
		view.setLayoutParams(layoutParams);
		return view;
	}

	private ViewGroup createOverlay() {
		// The overlay fills the decor view, letting the snapshot cross above both grids.
		ViewGroup windowDecorView = (ViewGroup) Launcher.getLauncher(context5)
				.getWindow().getDecorView();

		LinearLayout moveViewGroup = new LinearLayout(context5); // \u6240\u8c13\u7684\u52a8\u753b\u5c42

		LinearLayout.LayoutParams moveLayoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);

		moveViewGroup.setLayoutParams(moveLayoutParams);
		windowDecorView.addView(moveViewGroup);
		return moveViewGroup;
	}

	private ImageView snapshotView(View view) {

		// The old cache is dropped so the bitmap shows the cell's current look.
		view.destroyDrawingCache();
		view.setDrawingCacheEnabled(true);

		Bitmap bitmap = Bitmap.createBitmap(view.getDrawingCache());
		view.setDrawingCacheEnabled(false);

		ImageView iv = new ImageView(context5);
		iv.setImageBitmap(bitmap);
		return iv;
	}

	/** \u4fdd\u5b58\u4fee\u6539\u540e\u7684\u6570\u636e\u5230\u672c\u5730\u548c\u670d\u52a1\u5668 */
	private void saveChannels() {

		// Upload runs first; the database is then cleared and refilled from both adapters, so
		// stored order matches them exactly.
		uploadUserChannels();// \u4e0a\u4f20\u83dc\u5355\u548c\u987a\u5e8f\u5230\u670d\u52a1\u7aef
		ChannelManage.getManage(Setting.getInstance().getDbHelper())
				.deleteAllChannel();
		ChannelManage.getManage(Setting.getInstance().getDbHelper())
				.saveUserChannel(userAdapter.getChannels());
		ChannelManage.getManage(Setting.getInstance().getDbHelper())
				.saveOtherChannel(otherAdapter.getChannels());
	}

	/** \u4e0a\u4f20\u83dc\u5355\u914d\u7f6e */
	private void uploadUserChannels() {
		List<ChannelItem> channels = userAdapter.getChannels();
		// Upload is skipped offline or with fewer than 7 user channels; the local save still
		// happens.
		if (Setting.isNetworkAvailable(context5) && channels != null
				&& channels.size() >= 7) {
			MobileApi.saveShortcutMenu(context5, channels,
					new ChannelSyncCallback(this));
		}
	}

	final void fetchChannelConfig() {
		MobileApi.fetchShortcutMenu(context5, "",
				new ChannelLoadCallback(this));
	}

	final void parseChannels(Context context, XmlDom xmlDom) {
		if (xmlDom == null)
			return;

		List<XmlDom> elements = xmlDom.tags("Shortcut");
		// A missing or empty Shortcut list leaves both lists and the database untouched.
		if (elements == null || elements.size() <= 0) {
			return;
		}

		if (userChannels != null) {
			userChannels.clear();
		} else {
			userChannels = new ArrayList<ChannelItem>();
		}

		if (otherChannels != null) {
			otherChannels.clear();
		} else {
			otherChannels = new ArrayList<ChannelItem>();
		}

		// id counts every kept element from 1, each list its own orderId: A selected, B not, C
		// selected give ids 1, 2, 3, user orders A=1, C=2, other B=1.
		int id = 1;
		int user_orderId = 1;
		int other_orderId = 1;
		ChannelItem item = null;
		for (XmlDom element : elements) {
			item = new ChannelItem();
			item.setId(id);

			final String code = StringUtils2.safeString(element
					.text("Code"));

			// For MemberType 5, MemberUpgrade is skipped before id increments, leaving no gap.
			if (Setting.getUserInfo(context).MemberType == 5) {
				if ("MemberUpgrade".equals(code)) {
					continue;
				}
				
			}
			item.setCode(code);
			item.setName(StringUtils2
					.safeString(element.text("Title")));
			item.setImage(StringUtils2.safeString(element
					.text("Image")));
			int isSelected = StringUtils2.parseInt(element
					.text("Isselected"));
			item.setSelected(isSelected);

			// Isselected 1 sends the item to the user grid; any other value sends it to the
			// others.
			if (isSelected == 1) {
				item.setOrderId(user_orderId);
				userChannels.add(item);
				user_orderId++;
			} else {
				item.setOrderId(other_orderId);
				otherChannels.add(item);
				other_orderId++;
			}

			id++;
		}

		// Adapters, database and launcher are updated only when at least one channel is selected.
		if (userChannels != null && userChannels.size() > 0) {
			userAdapter.setChannels(userChannels);
			otherAdapter.setChannels(otherChannels);
			saveChannels();
			if (Launcher.getLauncher(context) != null) {
				Launcher.getLauncher(context)
						.refreshModule(6);
			}
		}
	}
}
