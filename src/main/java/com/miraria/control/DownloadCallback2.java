/*
 * Relays a download event onward: each onEvent builds a fresh EventPool dispatcher, points it at
 * the owning view's current callback and dispatches the stored path.
 */
package com.miraria.control;

class DownloadCallback2 extends EventPool.EventListener {
	final DownloadView owner;
	final String path;

	DownloadCallback2(DownloadView owner, EventPool pool, String path) {
		pool.super();
		this.owner = owner;
		this.path = path;
	}

	@Override
	public void onEvent(EventPool.OperateEvent event) {
		EventPool pool = new EventPool();

		EventPool.EventDispatcher dis = pool.new EventDispatcher();

		dis.setListener(this.owner.callback);
		dis.dispatch(path);
	}
}
