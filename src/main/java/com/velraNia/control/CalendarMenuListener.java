/*
 * Dispatches calendar menu commands from an event pool. OpenCalendar opens the calendar,
 * CalendarStyles shows the widget's style chooser, and ButtonDelete removes the selected widget
 * when a launcher exists.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

class CalendarMenuListener extends EventPool.EventListener {
	final CalendarWidget widget;

	CalendarMenuListener(CalendarWidget owner, EventPool pool) {
		pool.super();
		widget = owner;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		String cmd = event.getData().toString();
		if (cmd.equals("OpenCalendar")) {
			JsonParser.openCalendar(widget.context);
		} else if (cmd.equals("CalendarStyles"))
			widget.showStyleChooser();
		else if (cmd.equals("ButtonDelete"))
			if(Launcher.getLauncher(widget.context)!=null) Launcher.getLauncher(widget.context).deleteSelectedWidget();
	}
}
