/*
 * Handles the reply to a follow request from a rank row. It moves the user's relationship from 2
 * to 3 or from 4 to 1, restyles that row's button and updates the stored UserInfo counters; the
 * result object is not read.
 */
package com.velraNia.mobilecircle.adapter;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.miraria.data.UserInfo;

class AttentionResultCallback implements com.velraNia.mobilecircle.tool.ResultCallback2 {
	final RankAdapter adapter;
	final UserEntity user;
	final RankAdapter.RankViewHolder holder;

	AttentionResultCallback(RankAdapter adapter,UserEntity user,RankAdapter.RankViewHolder holder) {
		this.adapter=adapter;
		this.user=user;
		this.holder=holder;
	}

	@Override
	public void onResult(Object T) {
		if (user.getRelationship() == 2) {
			user.setRelationship(3);
		} else if (user.getRelationship() == 4) {
			user.setRelationship(1);
		}
		adapter.bindAttentionButton(holder, user.getRelationship());

		UserInfo userInfo = Setting.getUserInfo(adapter.context);

		// Beans are credited only while isShowStartMenu is true (MoBi 100 plus obtainBean 20 gives
		// 120). The flag is set true afterwards in every case.
		if (user.getRedPacketId() != 0 && user.getObtainBean() != 0 && Setting.isShowStartMenu) {
			userInfo.MoBi += user.getObtainBean();
			userInfo.setModouAllNum(Setting.getUserInfo(adapter.context).ModouAllNum + user.getObtainBean());
		}
		Setting.isShowStartMenu = true;

		userInfo.setNotifiedOthersCount(userInfo.NotifiedOthersCount + 1);
	}
}
