/*
 * Hosts a chat window made of one ChatPanel plus a side list of open conversations. The
 * conversation list is the same object as the main activity's chatInfoList. Each entry carries a
 * selected flag, and currentId tracks the chat shown in the ChatPanel. The side ListView is
 * created only once two or more conversations are open, and buildListLayoutParams then shifts the
 * ChatPanel right by Setting.chatListWidth. addInfo and removeInfo open and close conversations,
 * while chooseTheme, resetTheme and the theme callbacks manage a background image whose path is
 * stored under QQ_chat_theme_path.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.ixrinix.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.control.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class QQChatPanel extends BaseTileView {
	/**
	 * Size and position given at construction. buildListLayoutParams always derives the chat area
	 * from this field, even when updateLayout receives other params.
	 */
	private AbsoluteLayout.LayoutParams layoutParams;

	/**
	 * Id of the conversation shown in the ChatPanel, set by the constructor, selectInfo and
	 * addInfo.
	 */
	private String currentId;
	private ListView listView;
	private ChatListAdapter adapter;
	/**
	 * Shared with the main activity's chatInfoList, so adding, removing or clearing here changes
	 * that list too.
	 */
	List<QQBaseInfo> infoList;
	ChatPanel chatBox;
	/**
	 * A full-size image added after chatBox and kept behind it. It shows either the default
	 * background or the chosen theme image.
	 */
	ImageView backgroundView;
	/**
	 * Path of the chosen theme image, read by the theme callbacks when they load the background.
	 */
	String themePath;
	/**
	 * Shows one row per conversation with avatar and name, highlighting the selected one. It keeps
	 * its own copy of the list, which is refreshed through setData.
	 */
	class ChatListAdapter extends BaseListAdapter {
		private Context context;
		private List<QQBaseInfo> items = new ArrayList<QQBaseInfo>();

		ChatListAdapter(Context context) {
			this.context = context;
		}

		/**
		 * A null list is ignored and the previous rows remain. Otherwise the copy is replaced and
		 * the view redrawn.
		 */
		public void setData(List<QQBaseInfo> list) {
			if (list != null) {
				items.clear();
				items.addAll(list);
				notifyDataSetChanged();
			}
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Rows are reused through a ViewHolder stored in the view tag, so findViewById runs
			// only for freshly inflated rows.
			if (convertView == null) {
				convertView = View.inflate(context,
						R.layout.qq_listview_chat_left_item, null);
				holder = new ViewHolder();
				holder.avatar = (MyImageView) convertView.findViewById(R.id.item_image);
				holder.text = (TextView) convertView.findViewById(R.id.item_text);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Every row gets a fixed height from a dimension resource, applied on each bind
			// whether or not the view was recycled.
			int item_height = context.getResources()
					.getDimensionPixelSize(
							R.dimen.chat_custom_viewpager_grid_item_emoji_height);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, item_height));

			QQBaseInfo userInfo = items.get(position);

			if (userInfo.isSelected()) {
				convertView
						.setBackgroundResource(R.drawable.bg_qqchat_left_selected);
			} else {
				convertView.setBackgroundResource(R.color.transparent);
			}

			if (userInfo != null) {
				// A user row shows the nickname, or the user id when the nickname is empty,
				// followed by the signature on a second line if there is one. For example, an
				// empty nickname, id 12345 and signature "hi" give "12345\nhi".
				if (userInfo instanceof QQUserInfo) {
					QQUserInfo qqUserInfo = (QQUserInfo) userInfo;
					if(TextUtils.isEmpty(qqUserInfo.getNickName())){
						StringBuffer sb = new StringBuffer();
						sb.append(qqUserInfo.getUserId()).append(TextUtils.isEmpty(qqUserInfo.getSignature())?"":"\n"+qqUserInfo.getSignature());
						holder.text.setText(sb.toString());
					}else{
						StringBuffer sb = new StringBuffer();
						sb.append(userInfo.getNickName()).append(TextUtils.isEmpty(qqUserInfo.getSignature())?"":"\n"+qqUserInfo.getSignature());
						holder.text.setText(sb.toString());
					}

					// Login state 0 loads the avatar with the gray flag false and the qq_login
					// placeholder; any other state passes true with qq_unlogin.
					if (qqUserInfo.getLoginState() == 0)
						GlideUtils.loadImageOptionalGray(context, qqUserInfo.getAvatarUrl(),
								R.drawable.qq_login, false, holder.avatar);
					else
						GlideUtils.loadImageOptionalGray(context, qqUserInfo.getAvatarUrl(),
								R.drawable.qq_unlogin, true, holder.avatar);
				}else{
					// Any entry that is not a user is cast to QQGroupListInfo and shows the group
					// avatar and default group icon.
					holder.text.setText(userInfo.getNickName());
					QQGroupListInfo groupInfo = (QQGroupListInfo) userInfo;
					GlideUtils.loadImageOptionalGray(context, groupInfo.getAvatarUrl(),
							R.drawable.bg_group_default_icon, false, holder.avatar);
				}

			}

			return convertView;
		}

		private class ViewHolder {
			MyImageView avatar;
			TextView text;
		}
	}

	/**
	 * Registers chatInfo in the shared list and selects it, creating the list if the activity has
	 * none. It then builds the ChatPanel and background, sends any initial text, creates the side
	 * list when needed and applies the theme.
	 */
	public QQChatPanel(Context context, AbsoluteLayout.LayoutParams lp, String nickName,
			QQBaseInfo chatInfo, String text) {
		super(context);
		layoutParams = lp;
		infoList = Launcher.getMainActivity(context).chatInfoList;
		if (infoList == null) {
			infoList = new ArrayList<QQBaseInfo>();
			Launcher.getMainActivity(context).chatInfoList = infoList;
		}
		setLayoutParams(lp);
		// 列表中尚无该会话时为 true
		boolean isFind = true;
		// Marks the entry whose id equals chatInfo's as selected and unselects every other entry.
		if (infoList != null && infoList.size() > 0) {
			for (int i = 0; i < infoList.size(); i++) {
				QQBaseInfo userInfo = infoList.get(i);
				if (userInfo != null && userInfo.getId() != null
						&& userInfo.getId().equals(chatInfo.getId())) {
					isFind = false;
					userInfo.setSelected(true);
				} else {
					userInfo.setSelected(false);
				}
			}
		}

		// Only a conversation not already listed is appended, so reopening an existing chat does
		// not duplicate it.
		if (isFind) {
			infoList.add(chatInfo);
			chatInfo.setSelected(true);
		}
		currentId = chatInfo.getId();

		// infoList must already hold chatInfo here, because buildListLayoutParams reads its size
		// to decide whether to leave room for the side list.
		chatBox = new ChatPanel(context, buildListLayoutParams(), nickName, chatInfo, this);
		addView(chatBox);

		backgroundView = new ImageView(context);
		backgroundView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(backgroundView, new AbsoluteLayout.LayoutParams(lp.width, lp.height, 0, 0));

		// The background view was added after chatBox, so chatBox is brought to the front to stay
		// above it.
		chatBox.bringToFront();
		if (text != null && !"".equals(text)) {
			chatBox.sendText(text);
		}
		createInfoList(context, lp, chatInfo);

		// A saved theme path is used only while Setting.useChatTheme is on. Loading is then
		// deferred to ThemeLoadCallback, registered as the main activity's wallpaper callback;
		// otherwise the default background is set at once.
		themePath = Setting.getString(context, "QQ_chat_theme_path", "");
		if(!TextUtils.isEmpty(themePath) && Setting.useChatTheme){
			setLauncherCallback(new ThemeLoadCallback(this, context));
		}else{
			backgroundView.setImageResource(R.drawable.bg_qqchat);
			chatBox.updateButtonBackground();
		}
	}

	/**
	 * ThemeSelectCallback must be registered before the picker opens, since it receives the chosen
	 * path. The picker is given this panel's width and height.
	 */
	public void chooseTheme() {
		Launcher.getMainActivity(context5).setImagePickCallback(new ThemeSelectCallback(this));
		Launcher.getMainActivity(context5).openImagePicker(true, layoutParams.width, layoutParams.height);
	}

	/**
	 * A non-zero corner style gives the list a gradient drawable whose eight-value radius array
	 * holds Setting.spacingSmall only in its first two and last two entries. A zero corner style
	 * uses the bg_qqchat_left resource.
	 */
	final void updateListBackground() {
		if (listView != null) {
			int bigThanLimit = Launcher.getMainActivity(context5).getCornerStyle();
			if (bigThanLimit != 0) {
				float[] radius = { Setting.spacingSmall,
						Setting.spacingSmall, 0, 0, 0,
						0, Setting.spacingSmall, Setting.spacingSmall
				};
				listView.setBackgroundDrawable(TextUtilsEx.createGradientDrawable(new int[] {},
						radius));
			} else {
				listView.setBackgroundResource(R.drawable.bg_qqchat_left);
			}
		}
	}

	/**
	 * Does nothing when no main activity is found. Otherwise the callback becomes the activity's
	 * wallpaper callback.
	 */
	void setLauncherCallback(ResultCallback2 callback) {
		if(Launcher.getMainActivity(context5)!=null){
			Launcher.getMainActivity(context5).setWallpaperCallback(callback);
		}
	}

	/**
	 * Clears the saved path and the activity's theme cache, and cancels any pending Glide load on
	 * the background so it cannot replace the default. It then restores default backgrounds here,
	 * on the chat buttons and on the main QQ panel.
	 */
	public void resetTheme() {
		themePath = null;
		Launcher.getMainActivity(context5).clearThemeCache(Launcher.getMainActivity(context5).getThemeCachePath()); // 清空壁纸缓存
		Setting.putString(context5, "QQ_chat_theme_path", "");
		com.bumptech.glide.Glide.clear(backgroundView);
		backgroundView.setImageResource(R.drawable.bg_qqchat);
		updateListBackground();
		chatBox.updateButtonBackground();
		QqMainPanel panel = Launcher.getMainActivity(context5).getQQPanel();
		if (panel != null) {
			panel.refreshBackground(context5);
		}
	}

	/**
	 * Builds the side list at most once, and only when at least two conversations are open; later
	 * calls do nothing while listView exists.
	 */
	private void createInfoList(Context context, AbsoluteLayout.LayoutParams lp,
			QQBaseInfo chatInfo) {
		if (listView == null && infoList != null && infoList.size() > 1) {
			listView = new ListView(context);
			// The list takes Setting.chatListWidth at the left edge, the same width
			// buildListLayoutParams subtracts from the chat area.
			addView(listView, new AbsoluteLayout.LayoutParams(Setting.chatListWidth, lp.height, 0, 0));
			listView.setDivider(null);
			listView.setSelector(R.drawable.transparent);
			updateListBackground();
			listView.setPadding(Setting.spacingSmall, Setting.spacingTop,
					Setting.spacingSmall, 0);
			adapter = new ChatListAdapter(context);
			listView.setAdapter(adapter);
			// Filled from the activity's chatInfoList, which is the same object as infoList.
			adapter.setData(Launcher.getMainActivity(context).chatInfoList);
			listView.setOnItemClickListener(new ChatItemClickListener(this));
		}
	}

	public boolean hasMultipleChats() {
		return infoList != null && infoList.size() > 1;
	}

	public boolean hasMultipleInfos() {
		return hasMultipleChats();
	}

	public void showThemePicker() {
		chooseTheme();
	}

	public void clearTheme() {
		resetTheme();
	}

	public String getChatId() {
		return getCurrentId();
	}

	public void refreshMessages() {
		reloadMessages();
	}

	public void refreshChatView() {
		reloadMessages();
	}

	@Override
	public void updateLayout(AbsoluteLayout.LayoutParams lp) {
		super.updateLayout(lp);
		setLayoutParams(lp);
		if (listView != null) {
			listView.setLayoutParams(new AbsoluteLayout.LayoutParams(Setting.chatListWidth,
					lp.height, 0, 0));
		}
		chatBox.updateLayout(buildListLayoutParams());
	}

	@Override
	public void release() {
		super.release();
		removeAllViews();
		if (chatBox != null) {
			chatBox.release();
			chatBox = null;
		}
		adapter = null;
		listView = null;
		if (infoList != null) {
			infoList.clear();
			infoList = null;
		}
	}

	@Override
	public void notifyLauncher() {
		super.notifyLauncher();
		release();
	}

	/**
	 * Returns true when the list already holds chatInfo, matched by equal id or, when both are
	 * groups, equal group id. The match becomes selected and, if it was not already selected, the
	 * current chat. Every other entry with a non-empty id is unselected. With no match, chatInfo
	 * itself is marked selected before addInfo appends it.
	 */
	private boolean selectInfo(QQBaseInfo chatInfo) {
		boolean isSelect = false;
		if (infoList != null && infoList.size() > 0) {
			for (int i = 0; i < infoList.size(); i++) {
				QQBaseInfo userInfo = infoList.get(i);
				if (!TextUtils.isEmpty(userInfo.getId())) {
					// 同一QQ号码，或同一个群
					if (userInfo.getId().equals(chatInfo.getId())
							|| ((userInfo instanceof QQGroupListInfo && chatInfo instanceof  QQGroupListInfo)
							&& ((QQGroupListInfo) userInfo).getGroupId().equals(((QQGroupListInfo)chatInfo).getGroupId()))) {
						isSelect = true;
						if (!userInfo.isSelected()) {
							userInfo.setSelected(true);
							currentId = userInfo.getId();
							chatBox.setChatInfo(userInfo);
						}
					} else {
						userInfo.setSelected(false);
					}
				}
			}

			// The adapter is refreshed here only on a match; after a miss, addInfo refreshes it
			// once the entry is appended.
			if (isSelect) {
				if (adapter != null) {
					adapter.notifyDataSetChanged();
				}
			} else {
				chatInfo.setSelected(true);
			}
		}
		return isSelect;
	}

	/**
	 * Opens or switches to a conversation. It appends the conversation when selectInfo finds no
	 * match, sends any text, shows it in the ChatPanel and refreshes the side list. A null
	 * chatInfo is ignored.
	 */
	public void addInfo(QQBaseInfo chatInfo, String text) {
		if (chatInfo == null) {
			return;
		}
		currentId = chatInfo.getId();
		if (!selectInfo(chatInfo)) {
			infoList.add(chatInfo);
		}

		if (text != null && !"".equals(text)) {
			chatBox.sendText(text);
		}
		chatBox.setChatInfo(chatInfo);
		// Creates the side list the first time the count reaches two.
		createInfoList(context5, layoutParams, chatInfo);

		if (adapter != null) {
			adapter.setData(infoList);
		}

		// At one or two entries the chat area's offset may have changed. For example, going from
		// one to two conversations moves it right by Setting.chatListWidth, so the layout is
		// recomputed.
		if(infoList.size() == 1 || infoList.size() == 2){
			updateLayout(layoutParams);    //避免因listView存在，聊天区域过窄
		}
	}
	  
	public void reloadMessages() {
		chatBox.reloadMessages();
	}

	/**
	 * With flag true and a main activity present, closes every conversation and the panel.
	 * Otherwise it removes the selected conversation and shows the first remaining one, or closes
	 * the panel when only one was left.
	 */
	public void removeInfo(boolean flag) {
		if(flag && Launcher.getMainActivity(context5)!=null){
			infoList.clear();
			notifyLauncher();
		}else{
			if (infoList != null && infoList.size() > 1) {
				for (int i = 0; i < infoList.size(); i++) {
					QQBaseInfo userInfo = infoList.get(i);
					if (userInfo.isSelected()) {
						// The break after removal stops the index loop from running over the
						// shifted list.
						infoList.remove(userInfo);
						// The first entry becomes the shown chat; for example, closing the
						// selected second of three conversations shows the first.
						infoList.get(0).setSelected(true);
						chatBox.setChatInfo(infoList.get(0));
						if(infoList.size() == 1 && listView != null){
							removeView(listView);  //infoList.size() == 1的时候删除listView，这样才能获得正确宽度
							listView = null;
							updateLayout((AbsoluteLayout.LayoutParams)getLayoutParams());
						}
						if (adapter != null) {
							adapter.setData(infoList);
						}
						break;
					}
				}
			}else if(infoList != null && infoList.size() == 1){
				infoList.clear();
				notifyLauncher();
			}
		}

	}

	public String getCurrentId() {
		return currentId;
	}

	/**
	 * Leaves Setting.chatListWidth for the side list when more than one conversation is open. For
	 * example, a 1000-wide panel with list width 200 gives a chat area 800 wide at x=200; with one
	 * conversation it fills the panel from x=0.
	 */
	private AbsoluteLayout.LayoutParams buildListLayoutParams(){
		int width;
		if(infoList.size()>1){
			width = Setting.chatListWidth;
		}else{
			width = 0;
		}
		return new AbsoluteLayout.LayoutParams(layoutParams.width - width, layoutParams.height, width, 0);
	}
}
