/*
 * Opens the invitation-code window from the header for a logged-in user; otherwise it shows the
 * login prompt instead.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class InviteCodeClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	InviteCodeClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {

		// The header's context must be the Launcher, since the logged-in branch casts it.
		if (!Setting.isLogin()) {
			ToolHelper.showLoginTips(owner.context);
		} else {

			((Launcher) owner.context).openWindow(new InviteCodeView(owner.context,
					((Launcher) owner.context).getWindowParams()),
					"MobileCommitInvite",
					owner.context.getString(R.string.Validation_code), "");

		}
	}

}
