/*
 * Handles pool events for one selected-app position: for an event named "RemoveAppToStartmenu1" it
 * removes that position's package entry from the panel's selected list. It then rebuilds the app
 * grid and the selected grid with new adapters so both show the updated list.
 */
package com.velraNia;

import com.miraria.control.EventPool;

class RemoveAppEventHandler extends EventPool.EventListener
{
	final RemoveClickListener wrapper;
	final int position;
	RemoveAppEventHandler(RemoveClickListener wrapper, EventPool eventPool, int position){
// The qualified super call binds this inner-class listener to the given pool instance.
eventPool.super();
this.wrapper=wrapper;
this.position=position;
}


	@Override
	public void onOperate(EventPool.OperateEvent event) {
		if(event.getName().toString().equals("RemoveAppToStartmenu1"))
		{
			// drop the entry from the selected list and rebuild both grids
			if(wrapper.adapter.panel.selectedPkgs.contains(wrapper.adapter.panel.selectedPkgs.get(position)+""))
				wrapper.adapter.panel.selectedPkgs.remove(wrapper.adapter.panel.selectedPkgs.get(position)+"");
			wrapper.adapter.panel.appGrid.setAdapter(wrapper.adapter.panel.new AppGridAdapter(wrapper.adapter.panel.context85,wrapper.adapter.panel.appInfos));
			wrapper.adapter.panel.selectedGrid.setAdapter(wrapper.adapter.panel.new SelectedAppAdapter(wrapper.adapter.panel.context85,wrapper.adapter.panel.selectedPkgs));
		}
	}

}
