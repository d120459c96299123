/*
 * Applies a finished add-attention request to its row: it moves the user's relationship code
 * forward, repaints the action button through the adapter, and adds the user's obtain-bean amount
 * to the current user's MoBi.
 */
package com.velraNia.mobilecircle.adapter;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.entity.UserEntity;
import com.velraNia.mobilecircle.tool.ResultCallback2;

import org.greenrobot.eventbus.EventBus;

class AddFriendResultListener implements ResultCallback2 {
	final FriendsFansAdapter adapter;
	final UserEntity entity;
	final FriendsFansAdapter.FriendViewHolder holder;

	AddFriendResultListener(FriendsFansAdapter friendsFansAdapter, UserEntity entity, FriendsFansAdapter.FriendViewHolder holder) {
		this.adapter = friendsFansAdapter;
		this.entity = entity;
		this.holder = holder;
	}

	@Override
	public void onResult(Object result) {
		// Only 2 and 4 change, 2 to 3 and 4 to 1; any other code passes unchanged to
		// updateActionButton.
		if (entity.getRelationship() == 2) { // 设为好友
			entity.setRelationship(3);
		} else if (entity.getRelationship() == 4) { // 设为已关注
			entity.setRelationship(1);
		}
		adapter.updateActionButton(holder, entity.getRelationship());

		// The new total is saved first and then announced with the RERESHUSERINFO_SUCCESS event.
		if (0 != entity.getObtainBean()) {
			Setting.getCurrentUser().MoBi = Setting.getCurrentUser().MoBi + entity.getObtainBean();
			Setting.saveUserInfo(Setting.getCurrentUser());
			EventBus.getDefault().post("RERESHUSERINFO_SUCCESS");
		}
	}
}
