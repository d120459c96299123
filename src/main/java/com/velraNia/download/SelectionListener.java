/*
 * Forwards check changes reported by DownloadAdapter to the view's updateSelection, which recolors
 * the action buttons.
 */
package com.velraNia.download;

class SelectionListener implements DownloadAdapter.OnItemCheckedListener {

	final DownloadManageView owner;

	SelectionListener(DownloadManageView owner) {
		this.owner = owner;
	}

	@Override
	public void onItemChecked(boolean check, DownloadTaskInfo info) {
		owner.updateSelection(check, info);
	}

}
