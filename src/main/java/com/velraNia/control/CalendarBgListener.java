/*
 * Listens on an event pool for commands starting with cmd:setcalendarbg: and stores the rest of
 * the command as the calendar widget's background path.
 */
package com.velraNia.control;

import com.miraria.control.EventPool;

class CalendarBgListener extends EventPool.EventListener {
	final CalendarWidget widget;

	CalendarBgListener(CalendarWidget owner, EventPool pool) {
		pool.super();
		widget = owner;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String cmd = event.getData().toString();
		if (cmd.startsWith("cmd:setcalendarbg:"))
			widget.bgPath = cmd.substring("cmd:setcalendarbg:".length());
	}
}
