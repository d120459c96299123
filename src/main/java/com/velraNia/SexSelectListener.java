/*
 * Listens to the sex checkbox group. It walks the table carried by the event without changing the
 * window, so a changed choice takes effect only on the next search.
 */
package com.velraNia;

import com.miraria.control.EventPool;
import com.miraria.mobiletool.NoSortHashtable;

class SexSelectListener extends EventPool.EventListener {
    final QqFriendSearchWnd owner;

    SexSelectListener(QqFriendSearchWnd owner, EventPool pool) {
        pool.super();
        this.owner = owner;
    }

    @Override
    public void onOperate(EventPool.OperateEvent event) {
        NoSortHashtable table = (NoSortHashtable) event.getData();
        for (int i = 0; i < table.size(); ++i) {
            table.itemAt(i);
        }
    }
}
