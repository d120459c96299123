/*
 * Holds one download record as mutable fields. DownloadDao's queryAll returns these records,
 * LoadTasksRunnable adds sizes and progress, and the view and the adapter read and update them.
 * Sizes are text with an MB suffix, defaulting to "0MB", and LoadTasksRunnable parses them back
 * into numbers for the progress percentage. status is compared by string equality against the
 * DownloadTask constants, and selected carries the edit-mode selection.
 */
package com.velraNia.download;

import android.graphics.drawable.Drawable;

public class DownloadTaskInfo {
    Drawable icon;

    String name = "";

    /**
     * Filled by LoadTasksRunnable from the second part of a theme or font type split on '|'.
     */
    private String extraInfo1 = "";

    /**
     * Filled from the third part of the same '|'-split theme or font type.
     */
    private String extraInfo2 = "";

    String type = "";

	private boolean enabled=true;

	private String url = "";
	
	private int retryCount = 0;

    public String getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(String downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public String getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(String totalSize) {
        this.totalSize = totalSize;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    private String filePath = "";
	
	String source="";

	private int progress = 0;

	/**
	 * Replaced by LoadTasksRunnable with a label for the file actually on disk, and reset to "0MB"
	 * on redownload.
	 */
	String downloadedSize = "0MB";
	
	String totalSize = "0MB";
    
	private boolean selected = false;

	private String status = "";

	/**
	 * The stored size of the whole file; LoadTasksRunnable copies it into totalSize when it is
	 * non-null.
	 */
	String size = "0MB";

	public String getFilePath() {
		return filePath;
	}

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		// Labels url as path and leaves out status, filePath and progress.
		return "ApkInfo [icon=" + icon + ", name=" + name + ", path=" + url
				+ ", size=" + size + ", isSelected=" + selected + "]";
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSize() {
		return size;
	}

	public void setSize(String size) {
		this.size = size;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getProgress() {
		return progress;
	}

	public void setProgress(int progress) {
		this.progress = progress;
	}

	public String getExtraInfo1() {
		return extraInfo1;
	}

	public void setExtraInfo1(String extraInfo1) {
		this.extraInfo1 = extraInfo1;
	}

	public String getExtraInfo2() {
		return extraInfo2;
	}

	public void setExtraInfo2(String extraInfo2) {
		this.extraInfo2 = extraInfo2;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	// A finished download whose file is there.
	public boolean isOpenable() {
		// Checks the filesystem on each call, so the result can change if the file is deleted; the
		// status must be the string "0" or "1".
		return ("0".equals(status) || "1".equals(status)) && new java.io.File(filePath).exists();
	}
	
	
}
