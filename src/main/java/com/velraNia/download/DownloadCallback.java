/*
 * Listens for progress on one row of a DownloadAdapter. It copies progress, file path and install
 * state into that row's DownloadTaskInfo and asks the adapter to refresh the row by URL. On
 * success it also saves the record through the adapter, then refreshes the service's next queued
 * URL with DownloadTask.STATUS_PAUSED.
 */
package com.velraNia.download;

import com.velraNia.newmobiletool.JsonParser;

class DownloadCallback implements DownloadTask.DownloadListener2 {
	/**
	 * Adapter position of the row; progress redraws compare it with the list's visible range.
	 */
	final int position;
	final DownloadTaskInfo info;
	final DownloadAdapter owner;

	DownloadCallback(DownloadAdapter owner, DownloadTaskInfo info, int position) {
		this.owner = owner;
		this.info = info;
		this.position = position;
	}

	@Override
	public void onStatusChanged(String url, String downloadedSize, String totalSize, int progress) {
		this.info.setDownloadedSize(downloadedSize);
		this.info.setTotalSize(totalSize);
		this.info.setProgress(progress);
		// only refresh the row while it is on screen
		if (this.position >= this.owner.listView.getFirstVisiblePosition()
				&& this.position <= this.owner.listView
						.getLastVisiblePosition()) {
			this.owner.refreshItem(url, null);
		}

	}

	@Override
	public void onFailure(String url, String filePath, String state) {
		String packageName;
		// Any other state string is ignored, and the row stays as it was.
		if (state.equals("completely")) {
			this.info.setFilePath(filePath);
			packageName = DownLoadService.getApkPackageName(this.owner.context,
					this.info.getFilePath());
			// Status "1" means the file's package is already installed, and that package name is
			// kept as the source. When no package name can be read, the status is "0".
			if (packageName != null && JsonParser.isAppInstalled(this.owner.context, packageName)) {
				this.info.setSource(packageName);
				this.info.setStatus("1");
			} else {
				this.info.setStatus("0");
			}

			this.owner.refreshItem(url, this.info.getStatus());
		}
	}

	@Override
	public void onSuccess(String url, String filePath) {
		this.info.setFilePath(filePath);
		// The final size is the last total reported through onStatusChanged.
		this.info.setSize(this.info.getTotalSize());
		String packageName = DownLoadService.getApkPackageName(this.owner.context,
				this.info.getFilePath());
		if (packageName != null && JsonParser.isAppInstalled(this.owner.context, packageName)) {
			this.info.setSource(packageName);
			this.info.setStatus("1");
		} else {
			this.info.setStatus("0");
		}

		this.owner.saveItem(this.info);
		this.owner.refreshItem(url, this.info.getStatus());
		String nextUrl = this.owner.service.getNextUrl();
		if (nextUrl != null) {
			this.owner.refreshItem(nextUrl, DownloadTask.STATUS_PAUSED);
		}

	}
}
