/*
 * Reacts to a query-type event for the jinbi tab. It finds the query type whose title equals the
 * event value, stores that title and flag, then resets jinbiPageNo and reloads the current tab.
 */
package com.velraNia.mobilecircle;

import com.miraria.control.EventPool;

class JinbiQueryEventListener extends EventPool.EventListener {
    final NewMobileIncomeDetail owner;

    JinbiQueryEventListener(NewMobileIncomeDetail owner, EventPool eventPool) {
        // Qualified superclass constructor call, required because EventListener is an inner class
        // of EventPool.
        eventPool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {

        String val = e.getValue().toString();
        if (val == owner.jinbiFlagName)
            return;

        for (int i = 0; i < owner.jinbiQueryTypes.size(); i++) {
            if (val.equals(owner.jinbiQueryTypes.get(i).getTitle())) {
                owner.jinbiFlagName = val;
                owner.jinbiFlag = owner.jinbiQueryTypes.get(i).getFlag();
                break;
            }
        }

        owner.jinbiPageNo = 0;
        owner.loadPage(owner.currentTab);
    }
}
