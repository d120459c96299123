/*
 * Reacts to a choice in the group-sale filter popup. The event's value is matched against four
 * fixed keys, the parent window is switched to the matching flag, and the key is saved as the
 * current option. Values outside those four keys are ignored.
 */
package com.velraNia.mobilecircle.topmenubar;

import com.velraNia.Setting;
import com.velraNia.mobilecircle.NewGroupSaleWindow;
import com.miraria.control.EventPool;

/**
 * 选择筛选菜单项目的事件监听器
 */
class GroupSaleFilterListener extends EventPool.EventListener {
	final GroupSaleTopMenuBar menuBar;

	GroupSaleFilterListener(GroupSaleTopMenuBar groupSaleTopMenuBar, EventPool pool) {
		pool.super();
		this.menuBar = groupSaleTopMenuBar;
	}

	@Override
	public void onOperate(EventPool.OperateEvent event) {
		String filter = event.getValue().toString();

		NewGroupSaleWindow window = (NewGroupSaleWindow) menuBar.getParent();
		// Keys map to flags as all→0, groupsale_on→1, groupsale_success→2 and groupsale_fail→3.
		// The option name string must stay identical to the one the bar's constructor saves.
		if (filter.equals("all")) {
			window.switchFlag(0);
			Setting.saveOption("all,groupsale_on,groupsale_success,groupsale_fail", "all");
		} else if (filter.equals("groupsale_on")) {
			window.switchFlag(1);
			Setting.saveOption("all,groupsale_on,groupsale_success,groupsale_fail", "groupsale_on");
		} else if (filter.equals("groupsale_success")) {
			window.switchFlag(2);
			Setting.saveOption("all,groupsale_on,groupsale_success,groupsale_fail", "groupsale_success");
		} else if (filter.equals("groupsale_fail")) {
			Setting.saveOption("all,groupsale_on,groupsale_success,groupsale_fail", "groupsale_fail");
			window.switchFlag(3);
		}
	}
}
