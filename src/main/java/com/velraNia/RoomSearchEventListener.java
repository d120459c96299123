/*
 * Handles events from the search-criteria checkbox group by reading each key of the event's table.
 */
package com.velraNia;

import com.miraria.control.EventPool;
import com.miraria.control.EventPool.EventListener;
import com.miraria.mobiletool.NoSortHashtable;

class RoomSearchEventListener extends EventListener {
	RoomSearchEventListener(QQFindRoomsView owner,EventPool pool) {
		pool.super();
		this.owner = owner;
	}

	final QQFindRoomsView owner;
	
	@Override
	public void onOperate(EventPool.OperateEvent event) {
		// The event data is cast to NoSortHashtable, and its keys are read by index from 0 to size
		// minus 1.
		NoSortHashtable items = (NoSortHashtable) event.getData();
		for (int i = 0; i < items.size(); i++) {
			items.getKey(i);
		}
	}
}
