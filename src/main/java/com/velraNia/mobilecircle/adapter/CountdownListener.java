/*
 * Connects a row's CustomDigitalClock to its GroupSaleAdapter2: tick callbacks do nothing, and
 * when the countdown ends the adapter is told so it can ask for a list refresh.
 */
package com.velraNia.mobilecircle.adapter;

import com.velraNia.mobilecircle.entity.GroupSaleList;
import com.velraNia.widget.CustomDigitalClock;

class CountdownListener implements CustomDigitalClock.ClockTickListener {
	final GroupSaleAdapter2 adapter;
	final GroupSaleList.GroupInfoListBean bean;

	CountdownListener(GroupSaleAdapter2 groupSaleAdapter, GroupSaleList.GroupInfoListBean bean) {
		this.adapter = groupSaleAdapter;
		this.bean = bean;
	}

	@Override
	public void onCountdownTick() {

	}

	@Override
	public void onCountdownEnd() {
		adapter.onCountdownFinished(bean);
	}
}
