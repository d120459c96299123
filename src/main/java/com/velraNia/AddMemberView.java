/*
 * Builds a floating panel for adding members to a room. Friend groups fetched over the network
 * fill an expandable list, picked friends collect in members, and a confirm click sends them as
 * one request. Each listener class holds this view as its host and reads or changes its
 * package-visible fields, so members, the adapters, selectorHelper and listener are state shared
 * with those classes. The constructor inflates the layout, styles the bars, wires the listeners
 * and then starts the group fetch.
 */
package com.velraNia;

import android.content.Context;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.MyImageView;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

import java.util.ArrayList;
import java.util.List;

public class AddMemberView extends BaseTileView {
	Context context;
	String roomId;
	private TextView cancelButton, titleText, confirmButton;
	private MyImageView titlePhoto, closeButton, hideButton;
	private ExpandableListView friendList;
	private ListView memberList;
	private View rootView, titleBar;
	/**
	 * Loading dialog that the confirm click creates lazily and the add callback hides when it gets
	 * a message.
	 */
	LoadingDialog2 selectorHelper;
	FriendListAdapter friendAdapter;
	QQBaseInfoAdapter memberAdapter;
	/**
	 * Replaced by GroupListCallback each time a group list arrives.
	 */
	List<QQGroupListInfo> groupList;
	/**
	 * The same list object is handed to memberAdapter, so the pick and remove listeners change it
	 * in place and then call setItems again to refresh the list.
	 */
	List<QQBaseInfo> members = new ArrayList<QQBaseInfo>();
	private RelativeLayout bottomBar;

	public interface OnAddListener {
		void onAdded();
	}

	/**
	 * May be null. It is called only after a successful add.
	 */
	OnAddListener listener;

	public void setOnAddListener(OnAddListener listener) {
		this.listener = listener;
	}

	public AddMemberView(Context context, String roomId,
			AbsoluteLayout.LayoutParams layoutParams) {
		super(context);
		this.context = context;
		this.roomId = roomId;
		setLayoutParams(layoutParams);
		rootView = View.inflate(context, R.layout.qq_room_addmember, this);
		titleBar = rootView.findViewById(R.id.rl_title);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
		// A style color of 0 selects the stock drawables. Any other value draws both bars in the
		// launcher's style color.
		if (Launcher.getLauncher(context).getStyleColor() == 0) {
			titleBar.setBackgroundResource(R.drawable.add_friend_shape_top);
			bottomBar
					.setBackgroundResource(R.drawable.add_friend_shape_bottom);
		} else {
			int styleBg = Launcher.getLauncher(context).getStyleColor();
			int[] backColor = { styleBg };
			// The title bar gets the radius in the first four values and zeros in the last four.
			// The bottom bar gets the reverse, so the two rounded ends frame the panel.
			float[] alltop = { Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius,
					Setting.cornerRadius, 0, 0, 0, 0 };
			float[] allbottom = { 0, 0, 0, 0, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius,
					Setting.cornerRadius };
			titleBar.setBackgroundDrawable(TextUtilsEx
					.createShapeDrawable(backColor, alltop));
			bottomBar.setBackgroundDrawable(TextUtilsEx
					.createShapeDrawable(backColor, allbottom));
		}
		setClickable(true);
		setFocusable(true);
		rootView.setOnTouchListener(moveTouchListener);
		// Views and adapters must exist before loadData, because the group callback writes into
		// friendAdapter.
		initViews();
		loadData();
	}

	private void initViews() {
		titlePhoto = (MyImageView) rootView.findViewById(R.id.iv_title_photo);
		titleText = (TextView) rootView.findViewById(R.id.title);
		closeButton = (MyImageView) rootView.findViewById(R.id.iv_close);
		hideButton = (MyImageView) rootView.findViewById(R.id.iv_hide);
		friendList = (ExpandableListView) rootView.findViewById(R.id.lv_fried);
		memberList = (ListView) rootView.findViewById(R.id.lv_member);
		cancelButton = (TextView) rootView.findViewById(R.id.button_cancel);
		confirmButton = (TextView) rootView.findViewById(R.id.button_confirm);
		friendAdapter = new FriendListAdapter(context, 18,1);
		friendList.setAdapter(friendAdapter);
		memberAdapter = new QQBaseInfoAdapter(context);
		memberList.setAdapter(memberAdapter);
		// Binds the adapter to the shared members list, which starts empty.
		memberAdapter.setItems(members);
		closeButton.setOnClickListener(new CloseClickListener3(this));
		hideButton.setOnClickListener(new HideClickListener2(this));
		cancelButton.setOnClickListener(new CancelClickListener4(this));
		confirmButton.setOnClickListener(new ConfirmClickListener2(this));
		friendAdapter
				.setListener(new FriendPickListener(this));
		memberList.setOnItemClickListener(new MemberRemoveListener(this));
	}

	private void loadData() {
		fetchGroups();
	}

	/**
	 * Removes the panel from the launcher's desktop layout. If there is no launcher, the panel
	 * stays where it is.
	 */
	final void dismiss() {
		if (Launcher.getLauncher(context) != null) {
			Launcher.getLauncher(context).desktopLayout.removeView(this);
		}
	}

	public void fetchGroups() {
		QqNetworkApi.loadGroupList(context, roomId, 0,
				true, new GroupListCallback(this));
	}

}
