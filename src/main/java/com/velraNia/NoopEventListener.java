/*
 * Accepts events from the side bar view's bottom list and ignores them; eventPool.super() ties
 * this inner listener to its pool.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class NoopEventListener extends EventPool.EventListener
{

	final SideBarSettingView host;

	NoopEventListener(SideBarSettingView host, EventPool eventPool)
	{
		eventPool.super();
		this.host = host;
	}

	@Override
	public void onEvent(EventPool.OperateEvent parameter)
	{
	}
}
