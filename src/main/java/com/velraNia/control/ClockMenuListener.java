/*
 * Removes the widget through the launcher when a menu event carries exactly "ButtonDelete". Any
 * other value, or a missing launcher for the clock's context, is ignored.
 */
package com.velraNia.control;

import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

// Listener for the calendar widget's popup menu; only handles the "ButtonDelete" action.
class ClockMenuListener extends EventPool.EventListener {
    final CalendarSideBarView clock;

    ClockMenuListener(CalendarSideBarView clock1, EventPool pool) {
        pool.super();
        this.clock = clock1;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String cmd = event.getValue().toString();
        if (!cmd.equals("ButtonDelete") || Launcher.getLauncher(clock.context) == null) {
            return;
        }
        // removeWidget takes no argument, so the launcher decides which widget is removed.
        Launcher.getLauncher(clock.context).removeWidget();
    }
}
