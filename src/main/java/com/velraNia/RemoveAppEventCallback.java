/*
 * Handles the command chosen in the remove popup menu. It drops the stored entry from the
 * selection and rebuilds both grids, so checkboxes and selected tiles agree again.
 */
package com.velraNia;

import android.view.View;

import com.miraria.control.EventPool;

// 移除事件
class RemoveAppEventCallback extends EventPool.EventListener {
	RemoveAppItemClickListener owner;
	int position;
	RemoveAppEventCallback(RemoveAppItemClickListener owner, EventPool eventPool, int position) {
		eventPool.super();
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onOperate(EventPool.OperateEvent event) {
		if (event.getCommand().toString()
				.equals("RemoveAppToStartmenu1")) {
			// The list holds strings and position is an int, so this removes by index, meaning the
			// clicked tile's place in the selected grid.
			owner.owner.selectedKeys.remove(position);
			owner.owner.appGrid
					.setAdapter(owner.owner.new AllAppsAdapter(owner.context,
							owner.owner.installedApps));
			owner.owner.emptyText
					.setVisibility(owner.owner.selectedKeys.size() > 0 ? View.GONE
							: View.VISIBLE);
			owner.owner.selectedGrid
					.setAdapter(owner.owner.new SelectedAppsAdapter(owner.context,
							owner.owner.selectedKeys));
		}
	}
}
