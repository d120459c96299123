/*
 * Adds an app key, a partner id and a channel id to the user fields it inherits from
 * PartnerUserInfo.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class RequestData extends PartnerUserInfo {
    private String appKey;
    private String partnerId;
    private String chanelId;

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getChanelId() {
        return chanelId;
    }

    public void setChanelId(String chanelId) {
        this.chanelId = chanelId;
    }

    /**
     * This is the only constructor, so every instance needs an app key and a partner id up front;
     * the channel id and all inherited user fields start null.
     */
    public RequestData(String appKey, String partnerId) {
        this.appKey = appKey;
        this.partnerId = partnerId;
    }
}
