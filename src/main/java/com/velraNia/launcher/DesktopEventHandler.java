/*
 * Opens the item named by each event's data string, but only when launcher.checkTrial() returns
 * true; otherwise the event is dropped.
 */
package com.velraNia.launcher;

import com.miraria.control.EventPool;

class DesktopEventHandler extends EventPool.EventListener {
	final Launcher launcher;

	DesktopEventHandler(Launcher launcher, EventPool eventPool) {
		eventPool.super();
		this.launcher = launcher;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		if (!launcher.checkTrial()) {

		} else {
			launcher.openItem(event.getData().toString());
		}
	}
}
