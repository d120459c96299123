/*
 * Binds a list of FaceGroup chat entries into message rows, caching each row's child views in a
 * holder tag. Each bind fills the send time, sender name and message text, plus an emoji line when
 * one is present. It also loads the avatar with a fallback icon and attaches ChatTouchListener to
 * the emoji view and FriendClickListener to the avatar.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.velraNia.BaseListAdapter;
import com.velraNia.R;
import com.velraNia.mobilecircle.chatface.FaceGroup;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.velraNia.mobilecircle.view.MyTextViewEx;
import com.miraria.control.MyImageView;

import java.util.List;

/**
 * Adapter for chat messages
 */

public class ChatMessageAdapter extends BaseListAdapter {
	/**
	 * Must not be null, because getCount and getView use it without a check.
	 */
	private List<FaceGroup> messages;
	private LayoutInflater inflater;
	Context context;
	final AQuery query;

	public ChatMessageAdapter(Context context, List<FaceGroup> messages) {
		this.messages = messages;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		query = new AQuery(this.context);
	}

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return messages.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int i, View v, ViewGroup parent) {
		FaceGroup message = messages.get(i);
		ChatMessageViewHolder holder;
		if (v == null) {
			try {
				// If inflation throws, v is still null here, so the list receives null for this
				// row.
				v = inflater.inflate(R.layout.signin_item_msg, null);
			} catch (Exception e) {
				return v;
			}

			holder = new ChatMessageViewHolder();
			holder.sendTime = (TextView) v.findViewById(R.id.tv_sendtime);
			holder.userName = (TextView) v.findViewById(R.id.tv_username);
			holder.message = (MyTextViewEx) v.findViewById(R.id.tv_msg);
			holder.emoji = (MyTextViewEx) v.findViewById(R.id.tv_emoji);
			holder.userHead = (MyImageView) v.findViewById(R.id.iv_userhead);
			v.setTag(holder);
		} else {
			holder = (ChatMessageViewHolder) v.getTag();
		}

		// The send-time view shows getPath. The name view shows getIcon when that is non-empty,
		// and getName otherwise.
		holder.sendTime.setText(message.getPath());
		if (TextUtils.isEmpty(message.getIcon())) {
			holder.userName.setText(message.getName());
		} else {
			holder.userName.setText(message.getIcon());
		}
		holder.message.setFaceText(message.getExtra());
		// The emoji view is set visible again explicitly, so a recycled row hidden by an earlier
		// item reappears when this message has a face character.
		if (!TextUtils.isEmpty(message.getFace().getCharacter())) {
			holder.emoji.setVisibility(View.VISIBLE);
			holder.emoji.setFaceText(message.getFace().getCharacter());
		} else {
			holder.emoji.setVisibility(View.GONE);
		}
		// Listeners are recreated on every bind, so a recycled row acts on its current message.
		holder.emoji.setOnTouchListener(new ChatTouchListener(this));
		// The avatar is loaded from the message id, and R.drawable.icon is shown if the load
		// fails.
		GlideUtils.loadImageWithError(context, message.id, holder.userHead, R.drawable.icon);
		holder.userHead.setOnClickListener(new FriendClickListener(this, message));
		return v;
	}

	class ChatMessageViewHolder {
		public TextView sendTime;
		public TextView userName;
		public MyTextViewEx message;
		public MyImageView userHead;
		public MyTextViewEx emoji;
	}

}
