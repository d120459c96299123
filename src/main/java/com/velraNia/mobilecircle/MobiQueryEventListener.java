/*
 * Mobi-tab counterpart of the jinbi query listener. It takes the event value, records the matching
 * query type's title and flag in mobiFlagName and mobiFlag, then resets mobiPageNo and reloads the
 * current tab.
 */
package com.velraNia.mobilecircle;

import android.util.Log;

import com.miraria.control.EventPool;

class MobiQueryEventListener extends EventPool.EventListener {
    final NewMobileIncomeDetail owner;

    MobiQueryEventListener(NewMobileIncomeDetail owner, EventPool eventPool) {
        // Qualified superclass constructor call needed for the inner EventListener class.
        eventPool.super();
        this.owner = owner;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String val = e.getValue().toString();
        Log.e("intodata", val);
        if (val == owner.mobiFlagName)
            return;

        for (int i = 0; i < owner.mobiQueryTypes.size(); i++) {
            if (owner.mobiQueryTypes.get(i).getTitle() == val) {
                owner.mobiFlagName = val;
                owner.mobiFlag = owner.mobiQueryTypes.get(i).getFlag();
                break;
            }
        }

        owner.mobiPageNo = 0;
        owner.loadPage(owner.currentTab);
    }
}
