/*
 * Forwards a tap on a rank row's attention button to RankAdapter.onAttentionClick, but ignores
 * taps on the row whose name equals the logged-in user's UserName.
 */
package com.velraNia.mobilecircle.adapter;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.UserEntity;

class AttentionClickListener implements View.OnClickListener {
	final RankAdapter adapter;
	final UserEntity user;
	final RankAdapter.RankViewHolder holder;

	AttentionClickListener(RankAdapter adapter,UserEntity user,RankAdapter.RankViewHolder holder) {
		this.adapter=adapter;
		this.user=user;
		this.holder=holder;
	}

	@Override
	public void onClick(View v) {
		if (!user.getName().equals(Setting.getUserInfo(adapter.context).UserName)) {
			adapter.onAttentionClick(holder,user);
		}
	}
}
