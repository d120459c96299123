/*
 * Handles a choice from the popup built in InviteApprenticeView.showDateMenu: it maps the event's
 * data string to the owner's dateType, updates the label and reloads from the first page.
 */
package com.velraNia.mobilecircle;

import com.miraria.control.EventPool;

class DateFilterEventListener extends EventPool.EventListener {

    final InviteApprenticeView owner;

    DateFilterEventListener(InviteApprenticeView inviteView, EventPool eventpool) {
        // EventListener is an inner class of EventPool, so its constructor needs this qualified
        // call with an enclosing EventPool instance.
        eventpool.super();
        owner = inviteView;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        // Only the exact keys today, yesterday and all act, and any other value changes nothing.
        // Each branch resets pageIndex to 0 so that ApprenticeListCallback replaces the list
        // instead of appending to it.
        String option = event.getData().toString();

        if (option.equals("today")) {
            owner.dateType = 0;
            owner.updateDateText();
            owner.pageIndex = 0;
            owner.loadApprentices();
        } else if (option.equals("yesterday")) {
            owner.dateType = 1;
            owner.updateDateText();
            owner.pageIndex = 0;
            owner.loadApprentices();
        } else if (option.equals("all")) {
            owner.dateType = 2;
            owner.updateDateText();
            owner.pageIndex = 0;
            owner.loadApprentices();
        }
    }
}
