/*
 * Closes the waiting dialog of the owning GroupManageCallback; meant to run on the UI thread.
 */
package com.velraNia.control;

class DismissWaitingRunnable implements Runnable {
	DismissWaitingRunnable(GroupManageCallback groupManageCallback) {
		this.owner=groupManageCallback;
	}

	final GroupManageCallback owner;
	@Override
	public void run() {
		owner.waitingDialog.dismiss();
	}
}
