/*
 * Opens the task center content window from the header for a logged-in user, or shows the login
 * prompt otherwise.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class TaskCenterClickListener implements View.OnClickListener {

	final WithdrawalsHeader owner;

	TaskCenterClickListener(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void onClick(View v) {
		// The logged-in branch casts owner.context to Launcher and passes 0 to CircleContentView.
		if (!Setting.isLogin()) {
			ToolHelper.showLoginTips(owner.context);
		} else {
			((Launcher) owner.context).openWindow(new CircleContentView(owner.context,
					((Launcher) owner.context).getWindowParams(), 0),
					"MobilCircleReplyDetail",
					owner.context.getString(R.string.Task_Center), "");

		}
	}

}
