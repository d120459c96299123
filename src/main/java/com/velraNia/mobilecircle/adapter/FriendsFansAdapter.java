/*
 * Renders UserEntity rows for one of three list kinds chosen by listType, each with avatar, name,
 * a sign or bean-reward line, a count, and an action button whose label and border color follow
 * the user's relationship code. Taps go out to small listener classes: the avatar opens a
 * homepage, and the action button reaches handleActionClick, which opens a chat, asks for
 * confirmation, or calls requestAddFriend. JsonParser.addAttention is given an
 * AddFriendResultListener, which changes the same UserEntity and calls updateActionButton on the
 * same holder, so the row updates without rebinding the list.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velraNia.BaseListAdapter;
import com.velraNia.QQUserInfo;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.CustomAlertDialog;
import com.miraria.mobiletool.StringUtils2;

import java.util.ArrayList;

public class FriendsFansAdapter extends BaseListAdapter {
	/**
	 * Package-visible so the listener classes can reach it; FriendClickListener2 casts it to
	 * Launcher.
	 */
	Context context;
	/**
	 * Kept by reference, so changes the caller makes show after notifyDataSetChanged; it must not
	 * be null, because getCount reads it directly.
	 */
	private ArrayList<UserEntity> userList;

	private int listType;// 1是我的主题，2是我的好友，3是我的粉丝

	public FriendsFansAdapter(Context context, ArrayList<UserEntity> list, int listType) {
		this.context = context;
		this.userList = list;
		this.listType = listType;
	}

	public int getCount() {
		return userList.size();
	}

	public Object getItem(int position) {
		return userList.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {

		FriendViewHolder holder = null;
		View view = convertView;
		if (view == null) {
			holder = new FriendViewHolder();
			view = View.inflate(context, R.layout.friends_fans_list_item, null);
			holder.avatarView = (ImageView) view.findViewById(R.id.iv_friends_head);
			holder.nameView = (TextView) view.findViewById(R.id.tv_friends_name);
			holder.fansView = (TextView) view.findViewById(R.id.tv_fans_num);
			holder.signView = (TextView) view.findViewById(R.id.tv_friends_sign);
			holder.actionView = (TextView) view.findViewById(R.id.tv_click);
			view.setTag(holder);
		} else {
			holder = (FriendViewHolder) view.getTag();
		}

		UserEntity item = userList.get(position);

		if (!StringUtils2.isEmpty(item.getNickName()))
			holder.nameView.setText(item.getNickName());
		else
			holder.nameView.setText(item.getName());

		GlideUtils.loadRoundedImage(context, item.getHeadUrl(), R.drawable.icon, holder.avatarView);

		// The reward line replaces the sign only when beans are on offer and the code is 2 or 4,
		// the codes whose button shows attention_add.
		if (item.getObtainBean() != 0
				&& (item.getRelationship() == 2
						|| item.getRelationship() == 4)) {
			// 设置红包图标
			Drawable drawable = context.getResources().getDrawable(R.drawable.red_packets);
			// setCompoundDrawables draws nothing without bounds, so they are set to the drawable's
			// minimum size.
			drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
			holder.signView.setCompoundDrawables(drawable, null, null, null);
			holder.signView.setCompoundDrawablePadding(dpToPx(5));

			// Example: 50 beans gives the attention_get text, then 50, then the magicbean text.
			holder.signView.setText(context.getString(R.string.attention_get) + item.getObtainBean()
					+ context.getString(R.string.magicbean));
		} else {
			// The icon is cleared because a recycled row may still carry it.
			holder.signView.setCompoundDrawables(null, null, null, null);
			if (StringUtils2.isEmpty(item.getSign())) {
				holder.signView.setText(context.getString(R.string.no_sign));
			} else {
				holder.signView.setText(item.getSign());
			}
		}
		// The signed-in user's own row hides the action button, and INVISIBLE keeps its space so
		// the layout does not shift.
		if (Setting.getUserInfo(context).UserName.equals(item.getName())) { // 当前用户
			holder.actionView.setVisibility(View.INVISIBLE);
			if (1 == this.listType)
				holder.fansView.setText(item.getThemeNum() + context.getString(R.string.num_themes));
			else if (2 == this.listType || 3 == this.listType)
				holder.fansView.setText(item.getFansNum() + context.getString(R.string.num_fans));
		} else {
			holder.actionView.setVisibility(View.VISIBLE);
			if (1 == this.listType) {
				holder.fansView.setText(item.getThemeNum() + context.getString(R.string.num_themes));
				updateActionButton(holder, item.getRelationship());
			} else if (2 == this.listType
					|| 3 == this.listType) {
				holder.fansView.setText(item.getFansNum() + context.getString(R.string.num_fans));
				updateActionButton(holder, item.getRelationship());
			}
		}

		// New listeners are made on every bind so that a recycled view acts on its current item.
		holder.avatarView.setOnClickListener(new FriendClickListener2(this, item));
		holder.actionView.setOnClickListener(new AttentionClickListener2(this, item, holder));

		return view;
	}

	/**
	 * Only restrokes the background's border and changes the text and its color; codes other than
	 * 1 to 4 leave the button as it was. The background must be a GradientDrawable, or the cast
	 * throws.
	 */
	void updateActionButton(FriendViewHolder holder, int relationship) {
		if (relationship == 3) { // 发消息-蓝
			int blue = Color.parseColor("#01a8f0");
			GradientDrawable background = (GradientDrawable) holder.actionView.getBackground();
			background.setStroke(2, blue); // 边框粗细及颜色
			holder.actionView.setText(context.getString(R.string.send_message));
			holder.actionView.setTextColor(blue);
		} else if (relationship == 2
				|| relationship == 4) { // 加关注-绿
			holder.actionView.setText(context.getString(R.string.attention_add));
			int green = Color.parseColor("#17bc1b");
			GradientDrawable background = (GradientDrawable) holder.actionView.getBackground();
			background.setStroke(2, green); // 边框粗细及颜色
			holder.actionView.setTextColor(green);
		} else if (relationship == 1) { // 已关注-灰
			holder.actionView.setText(context.getString(R.string.attention_had));
			int gray = Color.parseColor("#808080");
			GradientDrawable background = (GradientDrawable) holder.actionView.getBackground();
			background.setStroke(2, gray); // 边框粗细及颜色
			holder.actionView.setTextColor(gray);
		}
	}

	private int dpToPx(float dp) {
		float density = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 5 dp at density 2.75 gives 13.75 + 0.5 = 14.25,
		// cast to 14.
		return (int) (dp * density + 0.5f);
	}

	/**
	 * Code 3 opens a chat, 2 and 4 add attention at once, and 1 first asks for confirmation, using
	 * the bean message when both a red packet id and a bean amount are nonzero. Nothing happens
	 * unless Setting.memberExpireDate() returns true.
	 */
	void handleActionClick(FriendViewHolder holder, UserEntity item) {
		if (item.getRelationship() == 3) { // 好友, 发消息

			if (Setting.memberExpireDate()) {
				QQUserInfo friendUserInfo = new QQUserInfo();
				// Null fields become empty strings before they reach QQUserInfo.
				friendUserInfo.setUserName(item.getName() == null ? "" : item.getName());
				friendUserInfo.setNickName(item.getNickName() == null ? "" : item.getNickName());
				friendUserInfo.setHeadUrl(item.getHeadUrl() == null ? "" : item.getHeadUrl());
				if (Launcher.getInstance(context) != null)
					Launcher.getInstance(context).openChat(Setting.chatWindowId, friendUserInfo);
			}
		} else if (item.getRelationship() == 2
				|| item.getRelationship() == 4
				|| item.getRelationship() == 1) {

			if (Setting.memberExpireDate()) {
				if (item.getRelationship() == 1) {
					String msg = context.getString(R.string.add_again);
					if (0 != item.getRedPacketId() && 0 != item.getObtainBean()) {
						msg = context.getString(R.string.add_again_bean);
					}
					new CustomAlertDialog(context).withTitle(context.getString(R.string.Tips)).withMessage(msg)
							.withPositiveButton(context.getString(R.string.yes),
									new AddFriendDialogListener(this, holder, item))
							.withNegativeButton(context.getString(R.string.no), new CancelDialogListener2(this))
							.show();
				} else
					requestAddFriend(holder, item);
			}
		}
	}

	/**
	 * Only sends the request; the row changes only when AddFriendResultListener receives its
	 * result.
	 */
	final void requestAddFriend(FriendViewHolder holder, UserEntity item) {
		JsonParser.addAttention(
				context, item.getName(), new AddFriendResultListener(this, item, holder));
	}

	/**
	 * Cached child views of one row, stored as that row's tag.
	 */
	static class FriendViewHolder {
		ImageView avatarView;
		TextView nameView;
		TextView fansView;
		TextView signView;
		TextView actionView;
	}
}
