/*
 * Opens the exchange and withdrawals window from the header for a logged-in user, showing the
 * login prompt when nobody is logged in.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class WithdrawClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	WithdrawClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		// The logged-in branch casts owner.context to Launcher to open the window.
		if (!Setting.isLogin()) {
			ToolHelper.showLoginTips(owner.context);
		} else {
			((Launcher) owner.context).openWindow(new ExchangViewControl(owner.context,
					((Launcher) owner.context).getWindowParams()),
					"ExchangViewControl",
					owner.context.getString(R.string.exchange_withdrawals), "");
		}
	}

}
