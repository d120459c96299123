/*
 * Opens the personal homepage window for a chat message's sender when the avatar is tapped. If the
 * sender's name equals the logged-in user's name, nothing happens, so tapping one's own avatar
 * does nothing.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.MobileCircleCardView;
import com.velraNia.mobilecircle.chatface.FaceGroup;

class FriendClickListener implements View.OnClickListener {
	final ChatMessageAdapter adapter;
	final FaceGroup friend;

	FriendClickListener(ChatMessageAdapter adapter, FaceGroup friend) {
		this.adapter = adapter;
		this.friend = friend;
	}

	@Override
	public void onClick(View v) {
		if (!Setting.getUserInfo(adapter.context).UserName.equals(friend.getName()))
			Launcher.getLauncher(adapter.context).openWindow(new MobileCircleCardView(adapter.context, friend.getName(), ((Launcher) adapter.context).getWindowLayoutParams()), "FriendViewControl",adapter.context.getString(R.string.personal_homepage), "");
	}
}
