/*
 * Handles taps on a row's action button, passing the row and its user to handleActionClick unless
 * that user's name equals the signed-in user name from Setting.getUserInfo.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.UserEntity;

class AttentionClickListener2 implements View.OnClickListener {
	final FriendsFansAdapter adapter;
	final UserEntity entity;
	final FriendsFansAdapter.FriendViewHolder holder;

	AttentionClickListener2(FriendsFansAdapter adapter, UserEntity entity, FriendsFansAdapter.FriendViewHolder holder) {
		this.adapter = adapter;
		this.entity = entity;
		this.holder = holder;
	}

	@Override
	public void onClick(View v) {
		if (!entity.getName().equals(
				Setting.getUserInfo(
						adapter.context).UserName)) { // 非当前用户
			adapter.handleActionClick(holder, entity);
		}
	}
}
