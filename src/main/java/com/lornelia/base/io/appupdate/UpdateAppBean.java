/*
 * Mutable bean with three string fields, all null until their setters are called; nothing here
 * checks or parses them.
 */
package com.lornelia.base.io.appupdate;

// An app update to download: the apk's URL, its display/file name and its version.
public class UpdateAppBean {
    private String apkFileUrl;
    private String fileName;
    private String newVersion;

    public String getApkFileUrl() {
        return apkFileUrl;
    }

    public void setApkFileUrl(String apkFileUrl) {
        this.apkFileUrl = apkFileUrl;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getNewVersion() {
        return newVersion;
    }

    public void setNewVersion(String newVersion) {
        this.newVersion = newVersion;
    }
}
