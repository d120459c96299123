/*
 * Reacts to changes in the side bar view's top list: it rebuilds host.selectedIds from the checked
 * items carried by the event and refills the bottom list with them.
 */
package com.velraNia;

import com.miraria.control.EventPool;
import com.miraria.mobiletool.NoSortHashtable;

class ToolBarsChangeListener  extends EventPool.EventListener
{
	final SideBarSettingView host;

	ToolBarsChangeListener(SideBarSettingView host, EventPool eventPool)
	{
		eventPool.super();
		this.host = host;
	}

	@Override
	public void onEvent(EventPool.OperateEvent parameter)
	{
		NoSortHashtable selected = (NoSortHashtable)parameter.getData();
		// Checked keys a and b give ",a,b,"; with nothing checked it stays ",".
		host.selectedIds = ",";
		for(int i = 0; i < selected.size(); i++)
		{
			host.selectedIds = (new StringBuilder()).append(host.selectedIds).append(selected.keyAt(i)).append(",").toString();
		}

		host.bottomList.populate(selected, host.selectedIds, false);
	}
}
