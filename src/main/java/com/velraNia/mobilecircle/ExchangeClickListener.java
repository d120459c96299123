/*
 * Opens the exchange and withdrawals window from the header when a user is logged in, otherwise
 * shows the login prompt.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class ExchangeClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	ExchangeClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		// owner.context is cast to Launcher, so the header must be created with the launcher as
		// its context.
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
