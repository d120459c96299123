/*
 * Passes dropdown events on to the find-rooms window as account changes.
 */
package com.velraNia;

import com.miraria.control.EventPool;
import com.miraria.control.EventPool.EventListener;

class KeywordEventListener extends EventListener {

	KeywordEventListener(QQFindRoomsView owner,EventPool pool) {
		pool.super();
		this.owner = owner;
	}

	final QQFindRoomsView owner;
	
	@Override
	public void onOperate(EventPool.OperateEvent event) {
		// Events whose data text contains Setting.imHost are ignored. All others notify the
		// window.
		if(!event.getData().toString().contains(Setting.imHost)){
			owner.onAccountChanged();
		}
	}
}
