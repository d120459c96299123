/*
 * Dispatches event-pool events by their value string: "ToEmailBin" opens the email app,
 * "SendEmail" starts an email with an empty argument, and any other value is ignored.
 */
package com.velraNia.launcher;

import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.EventPool;

class EmailEventHandler extends EventPool.EventListener {
    final Launcher launcher;

    EmailEventHandler(Launcher launcher, EventPool pool) {
        pool.super();
        this.launcher = launcher;
    }

    @Override
    public void onEvent(EventPool.OperateEvent arg) {
        String eventName = arg.getValue().toString();
        if (eventName.equals("ToEmailBin")) {
            JsonParser.openEmailApp(this.launcher);
        } else if (eventName.equals("SendEmail")) {
            JsonParser.sendEmail(this.launcher, "");
        }
    }
}
