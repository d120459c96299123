/*
 * Opens the account-binding list window from the withdrawals header, or shows the login prompt
 * when no user is logged in.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class AccountBindClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	AccountBindClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		if (!Setting.isLogin()) {
			ToolHelper.showLoginTips(owner.context);
		} else {
			// The window opens only when a launcher is found for the header's context; without one
			// the click does nothing.
			if (Launcher.getLauncher(owner.context) != null) {
				Launcher.getLauncher(owner.context)
						.openWindow(new AccountListView(owner.context,
								Launcher.getLauncher(owner.context).getWindowParams()), "AccountListControl",
								owner.context.getString(R.string.account_bind), "");
			}
		}
	}

}
