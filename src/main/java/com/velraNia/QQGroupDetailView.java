/*
 * Shows a floating editor for a chat group's name, memo, avatar, join rule and member scale,
 * attached to the launcher's desktop layout. The separate listener classes receive this view as
 * owner and read its package-visible fields, or call closeView, saveRoom and showScalePanel. The
 * role from the group info decides what is editable: 0 or less is read-only, and only role 2 can
 * dismiss the room or change the scale. Edits are written into the shared QQGroupListInfo and sent
 * by saveRoom; RoomUpdateCallback closes the view and passes the updated info to the caller's
 * callback.
 */
package com.velraNia;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.PopupMenuPanel;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.MaxLengthFilter;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.EventPool;
import com.miraria.control.MyImageView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.StringUtils2;
import com.miraria.mobiletool.ToastUtils;

public class QQGroupDetailView extends BaseTileView {

	/**
	 * Called by RoomUpdateCallback with the updated group info once the server confirms the save;
	 * it may be null.
	 */
	ResultCallback2 callback;
	Context context81;
	private View rootView;
	/**
	 * Shared with every listener and mutated in place by RuleCheckListener and saveRoom, so the
	 * caller's object reflects edits even before a save succeeds.
	 */
	QQGroupListInfo groupInfo;

	private TextView titleView;
	private TextView dismissRoomView;
	private TextView nextButton;
	private TextView closeButtonText;
	private MyImageView closeIcon;
	private MyImageView hideIcon;
	MyImageView headImage;
	private EditText nameEdit;
	private TextView updatePhotoView;
	private EditText memoEdit;
	private RadioButton allRadio;
	private RadioGroup ruleGroup;
	private RadioButton testRadio;
	TextView scaleView;
	/**
	 * Set once in the constructor from the role; it is true for any role above 0.
	 */
	private boolean canEdit = false;
	private View titleBar;
	private RelativeLayout bottomBar;
	/**
	 * Empty until PhotoPickCallback stores a picked path; saveRoom replaces the avatar only when
	 * this is non-empty.
	 */
	String avatarPath = "";
	
	public QQGroupDetailView(Context context, QQGroupListInfo roomInfo, AbsoluteLayout.LayoutParams params, ResultCallback2 callback) {
		super(context);
		context81 = context;
		this.groupInfo = roomInfo;
		this.callback=callback;
		setLayoutParams(params);
		
		// Because this view is passed as parent, View.inflate attaches the layout to it and
		// returns this view, so rootView and this are the same object.
		rootView= View.inflate(context, R.layout.qq_room_detail, this);
		
		titleBar = rootView.findViewById(R.id.rl_title);
		bottomBar = (RelativeLayout) rootView.findViewById(R.id.rl_bottom);
		// Theme mode 0 uses the fixed drawables; any other mode value is used directly as the fill
		// color.
		if (Launcher.getLauncher(context).getThemeMode() == 0) {
			titleBar.setBackgroundResource(R.drawable.add_friend_shape_top);
			bottomBar.setBackgroundResource(R.drawable.add_friend_shape_bottom);

		} else {
			int color = Launcher.getLauncher(context).getThemeMode();
			// The title bar's radii fill the first four entries and the bottom bar's the last
			// four, so together the two bars round the panel's outer corners.
			titleBar.setBackgroundDrawable(TextUtilsEx.createShapeDrawable(new int[] { color },
					new float[] {Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius,
							0, 0, 0, 0 }));
			bottomBar.setBackgroundDrawable(TextUtilsEx.createShapeDrawable(new int[] { color },
					new float[] { 0, 0, 0, 0, Setting.cornerRadius,
							Setting.cornerRadius, Setting.cornerRadius, Setting.cornerRadius }));
		}
		this.setClickable(true);
		this.setFocusable(true);

		// This must be set before initViews, which reads it to lock the inputs.
		canEdit = groupInfo.getRole() > 0;

		// moveTouchListener comes from BaseTileView; it is attached to the root here.
		rootView.setOnTouchListener(moveTouchListener);
		initViews();
	}

	private void initViews() {
		titleView = (TextView) rootView.findViewById(R.id.title);
		dismissRoomView = (TextView) rootView.findViewById(R.id.tv_dismiss_room);
		nextButton = (TextView) rootView.findViewById(R.id.button_next);
		scaleView = (TextView) rootView.findViewById(R.id.tv_scale);
		nameEdit = (EditText) rootView.findViewById(R.id.edit_name);
		memoEdit = (EditText) rootView.findViewById(R.id.edit_memo);
		updatePhotoView = (TextView) rootView.findViewById(R.id.tv_update_photo);
		closeButtonText = (TextView) rootView.findViewById(R.id.button_close);
		closeIcon = (MyImageView) rootView.findViewById(R.id.iv_close);
		hideIcon = (MyImageView) rootView.findViewById(R.id.iv_hide);
		headImage = (MyImageView) rootView.findViewById(R.id.image_head);
		allRadio = (RadioButton) rootView.findViewById(R.id.rb_all);
		ruleGroup = (RadioGroup) rootView.findViewById(R.id.rg_rule);
		testRadio = (RadioButton) rootView.findViewById(R.id.rb_test);


		titleView.setText(groupInfo.getName() + " - "
				+ context81.getResources().getString(R.string.detail_room));

		// Limits the name to 20 and the memo to 140, as counted by MaxLengthFilter.
		nameEdit.setFilters(new InputFilter[]{new MaxLengthFilter(20)});
		memoEdit.setFilters(new InputFilter[]{new MaxLengthFilter(140)});

		closeIcon.setOnClickListener(new DetailCloseListener(this));
		dismissRoomView.setOnClickListener(new DismissRoomClickListener(this));
		nextButton.setOnClickListener(new NextButtonListener(this));
		closeButtonText.setOnClickListener(new CloseButtonListener2(this));
		hideIcon.setOnClickListener(new HideButtonListener(this));
		scaleView.setOnClickListener(new ScaleClickListener(this));
		updatePhotoView.setOnClickListener(new PhotoUpdateListener(this));
		
		// Join rule 1 selects the test option; any other value, including 0, selects the all
		// option.
		if(groupInfo.getJoinRule()==1){
			allRadio.setChecked(false);
			testRadio.setChecked(true);
		}else{
			allRadio.setChecked(true);
			testRadio.setChecked(false);
		}
		
		// The listener is attached after the initial check state is set, so it fires only on later
		// changes.
		ruleGroup.setOnCheckedChangeListener(new RuleCheckListener(this));

		nameEdit.setText(groupInfo.getName());
		memoEdit.setText(groupInfo.getMemo());
		scaleView.setText(groupInfo.getScale()+"");
		
		GlideUtils.loadThumbnail(context81, groupInfo.getAvatar(), R.drawable.bg_group_default_icon, headImage);
		
		// Only role 2 sees the dismiss option; ScaleClickListener makes the same role check before
		// it opens the scale panel.
		if(groupInfo.getRole() != 2){
			dismissRoomView.setVisibility(GONE);
		}
		// Read-only mode: the touch blockers consume all touches on the inputs
		if (!canEdit) {
			nextButton.setVisibility(GONE);
			scaleView.setClickable(false);
			updatePhotoView.setClickable(false);
			
			nameEdit.setClickable(false);
			nameEdit.setOnTouchListener(new TouchBlocker4(this));
			memoEdit.setClickable(false);
			memoEdit.setOnTouchListener(new TouchBlocker1(this));

			testRadio.setOnTouchListener(new TouchBlocker2(this));
			allRadio.setOnTouchListener(new TouchBlocker3(this));
		}
	}

	/**
	 * Builds a popup of the scale levels the current user may choose and adds it to the desktop
	 * layout.
	 */
	final void showScalePanel() {
		UserInfo userInfo = Setting.getUserInfo(context81);
		// Without user info no panel is shown.
		if (userInfo == null)
			return;
		// Each entry pairs a label with an event value after the colon; RoomLevelListener matches
		// those values. The 500 entry needs a golden member and the 1000 entry needs MemberType 5;
		// otherwise each is an empty string.
		Object[] menuItems = { "200:200_ROOM",
				userInfo.isGoldenMember() ? "500:500_ROOM" : "",
				userInfo.MemberType==5 ? "1000:1000_ROOM" : "" };
		PopupMenuPanel popupMenu = new PopupMenuPanel(context81, menuItems);
		popupMenu.setTag("MenuPanel"+"_2");
		popupMenu.setListener(new RoomLevelListener(this, new EventPool()));

		if (Launcher.getLauncher(context81) != null) {
			Launcher.getLauncher(context81).desktopLayout.addView(popupMenu);
		}

	}

	/**
	 * Removes this view from the launcher's desktop layout; nothing happens when no launcher is
	 * found.
	 */
	final void closeView() {
		if (Launcher.getLauncher(context81) != null) {
			Launcher.getLauncher(context81).desktopLayout.removeView(this);
		}
	}

	/**
	 * Validates the name, copies the form into groupInfo and sends it to the server; closing is
	 * left to RoomUpdateCallback.
	 */
	final void saveRoom() {
		String name = "";
		if (nameEdit.getText() != null)
			name = nameEdit.getText().toString();

		// A name of only spaces is rejected too, and nothing is changed or sent.
		if (TextUtils.isEmpty(name) || TextUtils.isEmpty(name.trim())) {
			ToastUtils.showLongRes(R.string.room_name_no_empty);
			return;
		}

		if (memoEdit.getText() != null) {
			groupInfo.setMemo(StringUtils2.formatText(memoEdit.getText().toString()));
		}
		// The existing avatar is kept unless a new image was picked.
		if(!TextUtils.isEmpty(avatarPath)){
			groupInfo.setAvatar(avatarPath);
		}
		groupInfo.setName(name);
		if (scaleView.getText() != null) {
			groupInfo.setScale(StringUtils2.parseInt(scaleView.getText().toString()));
		}

		// The update is asynchronous; the view stays open until the callback reports "0".
		QqNetworkApi.updateRoomDetail(context81, Setting.roomServiceUrl, groupInfo, new RoomUpdateCallback(this));
	}



}
