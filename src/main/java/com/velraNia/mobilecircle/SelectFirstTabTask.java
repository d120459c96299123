/*
 * Posted task that calls check with id 0 on the header's indicator group.
 */
package com.velraNia.mobilecircle;

class SelectFirstTabTask implements Runnable {

	final WithdrawalsHeader owner;

	SelectFirstTabTask(WithdrawalsHeader panel) {
		this.owner = panel;
	}

	@Override
	public void run() {
		owner.indicatorGroup.check(0);
	}
}
