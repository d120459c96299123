/*
 * Opens the comment dialog of the owning ThemeDetailView when Setting.memberExpireDate() returns
 * true; otherwise shows the login tips instead.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.tool.ToolHelper;

/**
 * 添加评论按钮Listener
 */
class ActionClickListener implements View.OnClickListener {
	final ThemeDetailView owner;

	ActionClickListener(ThemeDetailView owner) {
		this.owner = owner;
	}

	public void onClick(View view) {

		if (Setting.memberExpireDate()) {

			owner.showCommentDialog(view);

		} else {
			ToolHelper.showLoginTips(owner.context);
		}

	}
}
