/*
 * Describes one file attached to an article: extension, size, and full and small addresses, all
 * kept as strings.
 */
package com.velraNia.mobilecircle.entity;


public class Article2FileEntity {

    private String mExt;
    /**
     * The size stays text and is not parsed or checked here.
     */
    private String mFileSize;
    /**
     * The small and full addresses are stored separately; nothing here derives one from the other.
     */
    private String mSmallUrl;
    private String mUrl;

    public String getmExt() {
        return mExt;
    }

    public void setmExt(String mExt) {
        this.mExt = mExt;
    }

    public void setmFileSize(String mFileSize) {
        this.mFileSize = mFileSize;
    }

    public void setmSmallUrl(String mSmallUrl) {
        this.mSmallUrl = mSmallUrl;
    }

    public String getmUrl() {
        return mUrl;
    }

    public void setmUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getmSmallUrl() {
        return mSmallUrl;
    }
}

