/*
 * Passes each event's data, as a string, to launcher.handleCommand together with the animate flag
 * fixed at construction.
 */
package com.velraNia.launcher;

import com.miraria.control.EventPool;

class LaunchEventHandler extends EventPool.EventListener {
	final boolean animate;
	final Launcher launcher;

	LaunchEventHandler(Launcher launcher, EventPool eventPool, boolean animate) {
		eventPool.super();
		this.launcher = launcher;
		this.animate = animate;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		launcher.handleCommand(event.getData().toString(), animate);
	}
}
