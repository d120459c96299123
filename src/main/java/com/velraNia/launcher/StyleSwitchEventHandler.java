/*
 * Treats each event's data as a style name and asks with a yes/no dialog whether to switch to that
 * style, unless the data is "CloseEvent". Yes reloads settings and sets RESULT_OK; no sets
 * RESULT_CANCELED.
 */
package com.velraNia.launcher;

import com.velraNia.R;
import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;

class StyleSwitchEventHandler extends EventPool.EventListener {
	final Launcher launcher;

	StyleSwitchEventHandler(Launcher launcher, EventPool eventPool) {
		eventPool.super();
		this.launcher = launcher;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String metricsName = event.getData().toString();

		// The window is removed before the check, so a close event closes it too.
		launcher.removeWindow("SearchCustomStyle");
		if (metricsName.equals("CloseEvent")) {
			return;
		}
		new CustomAlertDialog(launcher)
				.setTitle(launcher.getString(R.string.Tips))
				.setMessage(
						launcher.getString(R.string.ex_flauncher_style_switch,
								metricsName))
				.setIcon(R.drawable.icon_question)
				.setConfirm(launcher.getString(R.string.yes),
						new StyleConfirmListener(this))
				.setCancel(launcher.getString(R.string.no),
						new StyleCancelListener(this)).show();
	}
}
