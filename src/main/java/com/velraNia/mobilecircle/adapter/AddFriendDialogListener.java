/*
 * Handles the positive button of the confirmation dialog that FriendsFansAdapter.handleActionClick
 * shows for relationship 1, keeping the row holder and user captured when the dialog was built.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.entity.UserEntity;

class AddFriendDialogListener implements DialogInterface.OnClickListener {
	final FriendsFansAdapter adapter;
	final FriendsFansAdapter.FriendViewHolder holder;
	final UserEntity entity;

	AddFriendDialogListener(FriendsFansAdapter friendsFansAdapter, FriendsFansAdapter.FriendViewHolder holder, UserEntity entity) {
		this.adapter = friendsFansAdapter;
		this.holder = holder;
		this.entity = entity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Joins the same path as an unconfirmed add, so the outcome reaches
		// AddFriendResultListener.
		adapter.requestAddFriend(holder, entity);
	}
}
