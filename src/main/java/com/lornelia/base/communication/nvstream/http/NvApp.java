/*
 * Immutable pair of an app's display name and its numeric id, both fixed at construction.
 */
package com.lornelia.base.communication.nvstream.http;

// An app to launch on the host: its name and id.
public class NvApp {
    private final String appName;
    private final int appId;

    public NvApp(String appName, int appId) {
        this.appName = appName;
        this.appId = appId;
    }

    public String getAppName() {
        return appName;
    }

    public int getAppId() {
        return appId;
    }
}
