/*
 * Builds a floating window that searches QQ rooms by room name or by creator name and shows the
 * groups it finds in a two-column grid. Every child is placed at absolute coordinates read from
 * the bounds of the view above it. updateLayout repeats that chain for a new window size. doSearch
 * copies the trimmed keyword into one of two query fields, according to the checked criterion, and
 * passes them to QqNetworkApi. RoomQueryCallback then fills the shared groups list and the
 * adapter. Each row's add button sends a join request through GroupAddClickListener and
 * GroupAddCallback, which both reach back into this window's fields.
 */
package com.velraNia;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.GridView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.control.DropdownInputField;
import com.velraNia.control.MenuButton;
import com.velraNia.control.QqNetworkApi;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.CheckBoxGroup;
import com.miraria.control.EventPool;
import com.miraria.control.FontedTextView;
import com.miraria.control.LabeledEditField;
import com.miraria.control.MyImageView;
import com.miraria.control.StyledTextView;
import com.miraria.mobiletool.NoSortHashtable;
import com.miraria.mobiletool.Setting.ViewBounds;

import java.util.ArrayList;
import java.util.List;

/**
 * 文件：QQFindRoomsView.java
 * 描述：查询群窗口
 */
public class QQFindRoomsView extends BaseTileView {
    /**
     * Context passed to the constructor. Row views and every network call in these files use it.
     */
    Context windowContext;
    /**
     * Assigned only in updateLayout, so it stays null until the first relayout.
     */
    com.miraria.mobiletool.Setting.ViewBounds windowBounds;
	private RelativeLayout titleLayout;// 窗口标题层
	private TextView titleView, accountTitleView, criteriaView, emptyView, findButton;// 窗口标题,账号,查询条件,空提示,查找按钮
	private MyImageView closeButton, hideButton, backgroundView;// 关闭按钮,隐藏按钮,背景图
	/**
	 * Package-private so that CloseButtonListener can clear its image when the window closes.
	 */
	MyImageView logoView;// 登录首图
	private CheckBoxGroup inputBox;// 查询条件框
	LabeledEditField keywordInput;// 查询关键字框
	Bitmap qqLogoBitmap;// QQ首图
	GridView resultGrid;// 查询结果列表
	/**
	 * Read from Setting.defaultMargin and passed to loadBitmap when the logo is loaded.
	 */
	private int margin = 0;// 间距;
	/**
	 * This field is never set to true, so the account label and the dropdown stay invisible. The
	 * criteria row therefore moves up to sit directly under the title bar.
	 */
	private boolean isExpanded = false;// 是否展开
	private DropdownInputField searchModeSwitch;// 下拉框
	private ViewBounds titleBounds, accountBounds, inputBounds, keywordBounds, criteriaBounds
	;// 标题,账号,查询条件框,查询关键字框,查询条件标签的位置
	/**
	 * doSearch fills these and RoomQueryCallback resets both to empty once a list arrives. If both
	 * criteria or neither are checked, doSearch leaves them as they were.
	 */
	String roomNameQuery = "", createNameQuery = "";// 查询内容变量
	/**
	 * Stays null until RoomQueryCallback creates it on the first delivered list.
	 */
	GroupListAdapter adapter;// 查询结果适配器
	/**
	 * The adapter holds this same list instance, and RoomQueryCallback clears and refills it in
	 * place.
	 */
	List<QQGroupListInfo> groups = new ArrayList<QQGroupListInfo>();// 查询结果组列表

	public QQFindRoomsView(Context context, String packAge,
			AbsoluteLayout.LayoutParams layoutParams) {
		// Views are built top to bottom because each later view reads its position from
		// Setting.getBounds of an earlier one. Moving a step ahead of the view it measures would
		// place it from bounds not yet set.
		super(context);
		this.windowContext = context;
		this.setLayoutParams(layoutParams);
		margin = Setting.defaultMargin;
		//绘制窗口背景
		backgroundView = Setting.addImageView(context, this, R.drawable.clearbg, 0, 0,
				layoutParams.width, layoutParams.height,
				ScaleType.FIT_XY);
		backgroundView.setBackgroundResource(R.drawable.add_friend_wnd_shape);
		// 绘制logo
		qqLogoBitmap = Setting.loadBitmap(context, R.drawable.qq_login, margin,
				Setting.iconSize, Setting.iconSize);
		logoView = Setting.addBitmapImageView(context, this, qqLogoBitmap, Setting.smallSpacing,
				Setting.smallSpacing, Setting.iconSize, Setting.iconSize, ScaleType.FIT_XY);
		// 绘制窗口标题层
		titleLayout = (RelativeLayout) RelativeLayout.inflate(context,
				R.layout.wnd_title, null);
		// A theme color of 0 selects the default top drawable. Any other value becomes a
		// single-color gradient background for the title layout.
		if (Launcher.getLauncher(context).getThemeColor() == 0)
			titleLayout.setBackgroundResource(R.drawable.add_friend_shape_top);
		else {
			int color = Launcher.getLauncher(context).getThemeColor();
			titleLayout
					.setBackgroundDrawable(TextUtilsEx.createGradient(
							new int[] { color }, new float[] {}));
		}
		// 绘制关闭按钮
		titleLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				layoutParams.width, Setting.titleBarHeight, 0, 0));
		titleView = (TextView) titleLayout.findViewById(R.id.title);
		closeButton = (MyImageView) titleLayout.findViewById(R.id.iv_close);
		hideButton = (MyImageView) titleLayout.findViewById(R.id.iv_hide);
		// The close listener gets this window so that it can clear the logo after removing the
		// window.
		closeButton.setOnClickListener(new CloseButtonListener(this, context));
		titleView.setText(context.getString(R.string.BtnQQFindRooms));
		titleView.setTextSize(Setting.scaleTextSize(12));
		addView(titleLayout);
		titleBounds = Setting.getBounds(titleLayout);
		// 绘制账号提示框
		accountTitleView = Setting.addTextView(context, this,
				context.getString(R.string.SelectAccountTitle), Setting.itemSpacing,
				titleBounds.bottom, Setting.accountLabelWidth,
				Setting.largeIconSize);
		accountTitleView.setTextColor(Color.BLACK);
		accountTitleView.setTextSize(Setting.scaleTextSize(14));
		accountBounds = Setting.getBounds(accountTitleView);
		// top starts under the account label. While collapsed it is reset to the title bar's
		// bottom, so the criteria label takes the hidden label's place.
		int top = accountBounds.bottom + 0;
		if (isExpanded == false) {
			accountTitleView.setVisibility(View.INVISIBLE);
			top = titleBounds.bottom;
		}
		// 绘制查询条件框
		criteriaView = Setting.addTextView(context, this,
				context.getString(R.string.query_criteria), accountBounds.left,
				top, accountBounds.width + Setting.labelExtraWidth,
				accountBounds.height);
		criteriaView.setTextColor(Color.BLACK);
		criteriaView.setSingleLine();
		criteriaView.setTextSize(Setting.scaleTextSize(13));
		criteriaBounds = Setting.getBounds(criteriaView);
		// The checkbox group runs from the label's right edge to the window's right edge, on the
		// same row and at the same height.
		inputBox = Setting.addCheckBoxGroup(context, this, criteriaBounds.right,
				criteriaBounds.top, layoutParams.width
						- criteriaBounds.right, criteriaBounds.height);
		inputBounds = Setting.getBounds(inputBox);
		inputBox.setListener(new RoomSearchEventListener(this,
				new EventPool()));
		// 初始化查询项目选择框
		NoSortHashtable choices = new NoSortHashtable();
		// Both keys, roomName and createName, are the keys doSearch looks for among the checked
		// items, so the two places must use the same strings.
		choices.put("roomName", context.getString(R.string.room_name));
		choices.put("createName", context.getString(R.string.create_person));
		inputBox.populate(choices, "roomName", true, false);
		// 初始化输入关键字
		keywordInput = Setting.addLabeledEditField(context, this,
				context.getString(R.string.KeyWord), "", "",
				criteriaBounds.width - Setting.defaultMargin,
				criteriaBounds.left, inputBounds.bottom, layoutParams.width
						- Setting.inputWidthInset, inputBounds.height);
		keywordBounds = Setting.getBounds(keywordInput);
		keywordInput.getEditText().setSingleLine();
		keywordInput.getEditText().setTextSize(Setting.scaleTextSize(11));
		// 绘制查找按钮
		findButton = new FontedTextView(context);
		findButton.setBackgroundResource(R.drawable.create_selector);
		findButton.setGravity(Gravity.CENTER);
		findButton.setTextSize(Setting.scaleTextSize(12));
		findButton.setPadding(Setting.buttonPaddingHorizontal, Setting.buttonPaddingVertical, Setting.buttonPaddingHorizontal,
				Setting.buttonPaddingVertical);
		findButton.setText(context.getString(R.string.find));
		findButton.setOnClickListener(new SearchClickListener2(this));
		// The find button sits Setting.itemSpacing to the right of the keyword field and
		// Setting.smallSpacing below the checkbox row.
		addView(findButton, new AbsoluteLayout.LayoutParams(Setting.largeIconSize, Setting.titleBarHeight,
				keywordBounds.right + Setting.itemSpacing, inputBounds.bottom + Setting.smallSpacing));
		// 绘制下拉框
		searchModeSwitch = new DropdownInputField(context,
				new AbsoluteLayout.LayoutParams(layoutParams.width - accountBounds.width
						- Setting.iconSize, accountBounds.height, accountBounds.right,
						accountBounds.top));
		searchModeSwitch.setListener(new KeywordEventListener(this,
				new EventPool()));
		addView(searchModeSwitch);
		if (isExpanded == false) {
			accountTitleView.setVisibility(View.INVISIBLE);
			searchModeSwitch.setVisibility(View.INVISIBLE);
		}
		//绘制查询结果列表
		resultGrid = new GridView(context);
		resultGrid.setBackgroundColor(Color.TRANSPARENT);
		resultGrid.setSmoothScrollbarEnabled(true);
		resultGrid.setSoundEffectsEnabled(true);
		resultGrid.setNumColumns(2);
		resultGrid.setHorizontalSpacing(Setting.itemSpacing);
		resultGrid.setVerticalSpacing(Setting.itemSpacing);
		resultGrid.setOnTouchListener(new ListTouchListener2(this, context));
		resultGrid.setTag("lvResult");
		addView(resultGrid,
				new AbsoluteLayout.LayoutParams(layoutParams.width - Setting.iconSize,
						layoutParams.height - keywordBounds.bottom - Setting.itemSpacing,
						Setting.itemSpacing, keywordBounds.bottom));
		// 空View提示
		emptyView = new TextView(context);
		emptyView.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT));
		emptyView.setVisibility(View.GONE);
		emptyView.setTextColor(Color.BLACK);
		emptyView.setGravity(Gravity.CENTER_HORIZONTAL);
		emptyView.setText(R.string.qq_no_room_result);
		((ViewGroup) resultGrid.getParent()).addView(emptyView,
				new AbsoluteLayout.LayoutParams(layoutParams.width - Setting.iconSize,
						layoutParams.height - titleBounds.bottom - Setting.iconSize,
						Setting.itemSpacing, keywordBounds.bottom));
		// AdapterView shows the hint in place of the grid while there is no adapter or the adapter
		// is empty, which covers the time before the first result arrives.
		resultGrid.setEmptyView(emptyView);
		// 把窗口设为可获得焦点
		this.setClickable(true);
		this.setFocusable(true);
		// Touches on the background image go to moveTouchListener, which this class does not
		// define here.
		this.backgroundView.setOnTouchListener(moveTouchListener);
		this.bringToFront();
		// A first search runs before the user types anything, so the grid fills as soon as a
		// result arrives.
		doSearch();
	}
	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
		this.setLayoutParams(layoutParams);
		this.windowBounds = Setting.toBounds(layoutParams);
		this.backgroundView
				.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width,
						layoutParams.height));
		this.titleLayout
				.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width,
						Setting.titleBarHeight));
		titleBounds = Setting.getBounds(titleLayout);

		accountTitleView.setLayoutParams(Setting.createLayoutParams(Setting.itemSpacing,
				titleBounds.bottom, Setting.labelWidth,
				Setting.largeIconSize));
		accountBounds = Setting.getBounds(accountTitleView);
		this.searchModeSwitch
				.setLayoutParams(new AbsoluteLayout.LayoutParams(
						layoutParams.width - accountBounds.width - Setting.iconSize,
						accountBounds.height, accountBounds.right, accountBounds.top));

		if (isExpanded == false) {
			accountTitleView.setVisibility(View.INVISIBLE);
			searchModeSwitch.setVisibility(View.INVISIBLE);
		}

		// Collapsed state again pulls the criteria row up to the title bar's bottom, as in the
		// constructor.
		int top = accountBounds.bottom + 0;
		if (isExpanded == false) {
			accountTitleView.setVisibility(View.INVISIBLE);
			searchModeSwitch.setVisibility(View.INVISIBLE);
			top = titleBounds.bottom;
		}
		criteriaView.setLayoutParams(Setting.createLayoutParams(accountBounds.left, top,
				accountBounds.width + Setting.labelExtraWidth,
				accountBounds.height));
		criteriaBounds = Setting.getBounds(criteriaView);

		inputBox.setLayoutParams(Setting.createLayoutParams(criteriaBounds.right,
				criteriaBounds.top,
				layoutParams.width - criteriaBounds.right, criteriaBounds.height));
		inputBounds = Setting.getBounds(inputBox);

		keywordInput.setLayoutParams(Setting.createLayoutParams(criteriaBounds.left,
				inputBounds.bottom, layoutParams.width
				- Setting.inputWidthInset, inputBounds.height));
		keywordBounds = Setting.getBounds(keywordInput);

		findButton.setLayoutParams(Setting.createLayoutParams(keywordBounds.right +
				Setting.itemSpacing, inputBounds.bottom + Setting.smallSpacing,
				Setting.largeIconSize, Setting.titleBarHeight));

		// 重绘列表
		this.resultGrid
				.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width
						- Setting.iconSize, layoutParams.height - keywordBounds.bottom
						- Setting.iconSize, Setting.itemSpacing, keywordBounds.bottom));
		// The close button lives inside the inflated title layout, so its RelativeLayout params
		// are edited in place: 39 by 20 dip converted to pixels, with the configured right margin.
		RelativeLayout.LayoutParams closeParams = (RelativeLayout.LayoutParams) this.closeButton.getLayoutParams();
		closeParams.width = Setting.dipToPx(39);
		closeParams.height = Setting.dipToPx(20);
		closeParams.rightMargin = Setting.closeButtonMarginRight;
		this.closeButton.setLayoutParams(closeParams);
	}

	// Picking a search mode is reported like QqFriendSearchWnd's input change.
	final void onAccountChanged() {
		// KeywordEventListener calls this for dropdown events whose data does not contain
		// Setting.imHost.
		notifyLauncher();
	}

	/**
	 * Sets the query fields from the checked criteria and requests the room list. The reply
	 * arrives in RoomQueryCallback.
	 */
	final void doSearch() {
		// Here & evaluates both lookups, but the result is the same as with &&. Only exactly one
		// checked criterion sets a query. For example, roomName checked alone with the keyword "
		// cafe " gives roomNameQuery "cafe" and createNameQuery "".
		if (inputBox.getCheckedItems().containsKey("roomName")	& !inputBox.getCheckedItems().containsKey("createName")) {
			roomNameQuery = keywordInput.getText().trim();
			createNameQuery = "";
		} else if (!inputBox.getCheckedItems().containsKey("roomName")& inputBox.getCheckedItems().containsKey("createName")) {
			createNameQuery = keywordInput.getText().trim();
			roomNameQuery = "";
		}
		QqNetworkApi.loadRoomList(windowContext, 0, roomNameQuery, createNameQuery, false, new RoomQueryCallback(this));
	}

	/**
	 * Inner class, so each adapter belongs to one window and reaches it through getOwner.
	 */
	class GroupListAdapter extends BaseListAdapter {

		List<QQGroupListInfo> groups;

		/**
		 * The context argument is not stored. Rows are built with the outer windowContext.
		 */
		GroupListAdapter(Context context,
				List<QQGroupListInfo> groups) {
			this.groups = groups;
		}

		// 供外部监听器获取所属窗口
		QQFindRoomsView getOwner() {
			return QQFindRoomsView.this;
		}

		/**
		 * Replaces the list reference and redraws. RoomQueryCallback passes in the same list the
		 * adapter already holds.
		 */
		public void setGroups(List<QQGroupListInfo> groups) {
			this.groups = groups;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return this.groups.size();
		}

		@Override
		public Object getItem(int position) {
			return this.groups.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The id is just the position, so ids shift whenever a row is removed.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = new LinearLayout(windowContext);
				((LinearLayout) convertView).setOrientation(LinearLayout.HORIZONTAL);

				LinearLayout contentLayout = new LinearLayout(windowContext);
				contentLayout.setOrientation(LinearLayout.VERTICAL);

				holder = new ViewHolder();
				holder.titleView = new StyledTextView(windowContext);
				holder.titleView.setTextColor(Color.BLACK);
				holder.titleView.setSingleLine();
				holder.titleView.setTextSize(Setting.scaleTextSize(12));
				holder.titleView.setEllipsize(TextUtils.TruncateAt.END);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.FILL_PARENT, Setting.iconSize);
				params.setMargins(0, 0, 0, Setting.smallSpacing);
				holder.titleView.setLayoutParams(params);

				holder.subtitleView = new StyledTextView(windowContext);
				holder.subtitleView.setTextColor(Color.DKGRAY);
				holder.subtitleView.setSingleLine();
				holder.subtitleView.setEllipsize(TextUtils.TruncateAt.END);
				holder.subtitleView.setTextSize(Setting.scaleTextSize(12));
				holder.subtitleView.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, Setting.iconSize));

				contentLayout.addView(holder.titleView);
				contentLayout.addView(holder.subtitleView);

				// The button label is "+" followed by the QQRooms string.
				holder.addButton = new MenuButton(windowContext, -1, "+"
						+ windowContext.getString(R.string.QQRooms),
						new AbsoluteLayout.LayoutParams(Setting.menuButtonWidth,
								Setting.iconSize, 0, 0));
				holder.addButton.setLabelColor(Color.BLACK);
				holder.addButton.getLabel().setTextSize(Setting.scaleTextSize(10));
				holder.addButton.setBackgroundColor(Color.TRANSPARENT);
				contentLayout.addView(holder.addButton);

				holder.logoView = new MyImageView(windowContext);
				holder.logoView.setLayoutParams(new AbsListView.LayoutParams(Setting.largeIconSize,
						Setting.largeIconSize));
				holder.logoView.setScaleType(ScaleType.CENTER_CROP);
				holder.logoView
						.setPadding(0, Setting.imagePadding, Setting.imagePadding,
								Setting.imagePadding);
				((LinearLayout) convertView).addView(holder.logoView);
				((LinearLayout) convertView).setGravity(Gravity.CENTER_VERTICAL);

				((LinearLayout) convertView).addView(contentLayout);
				convertView.setTag(holder);
			} 
			else 
			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Null entries are skipped, so their cells keep whatever a recycled view last showed.
			if (groups.get(position) != null) {
				QQGroupListInfo gp = groups.get(position);
				if (gp != null) {
					holder.subtitleView.setText(gp.getGroupId());
					// The subtitle holds the group id but stays hidden.
					holder.subtitleView.setVisibility(View.GONE);
					holder.titleView.setText(gp.getGroupName());
					// Loads the group's logo URL into the cell's image through GlideUtils, passing
					// R.drawable.icon and true.
					GlideUtils.loadImageOptionalGray(windowContext, gp.getLogoUrl(), R.drawable.icon, true, holder.logoView);
					holder.addButton.setTag(gp);
					// A new listener is set on every bind so the group and position match the
					// current data, not the data a recycled cell first showed.
					holder.addButton.setOnClickListener(new GroupAddClickListener(
							this, gp, position));
				}
			}
			return convertView;
		}

		private class ViewHolder {
			TextView subtitleView;
			TextView titleView;
			MenuButton addButton;
			MyImageView logoView;
		}
	}

}
