/*
 * Acts as the positive button of RankAdapter's re-follow confirmation dialog: it sends the follow
 * for the captured row and user through sendAttentionRequest, which checks login itself.
 */
package com.velraNia.mobilecircle.adapter;

import android.content.DialogInterface;

import com.velraNia.mobilecircle.entity.UserEntity;

class ConfirmAttentionDialogListener implements DialogInterface.OnClickListener {
	final RankAdapter adapter;
	final RankAdapter.RankViewHolder holder;
	final UserEntity user;

	ConfirmAttentionDialogListener(RankAdapter adapter,RankAdapter.RankViewHolder holder,UserEntity user) {
		this.adapter=adapter;
		this.holder=holder;
		this.user=user;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		adapter.sendAttentionRequest(holder,user);
	}
}
