/*
 * Holds a partner's appKey, partnerId, channelId, encryptioKey and the haveAccountSystem flag. It
 * can be filled all at once through the full constructor, or field by field through setters after
 * the no-arg constructor. It only holds values and does no checks.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerData {
    private String appKey;
    private String partnerId;
    private String channelId;
    private String encryptioKey;
    /**
     * false unless set, including after the no-arg constructor.
     */
    private boolean haveAccountSystem;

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

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getEncryptioKey() {
        return encryptioKey;
    }

    public void setEncryptioKey(String encryptioKey) {
        this.encryptioKey = encryptioKey;
    }

    public boolean isHaveAccountSystem() {
        return haveAccountSystem;
    }

    public void setHaveAccountSystem(boolean haveAccountSystem) {
        this.haveAccountSystem = haveAccountSystem;
    }

    /**
     * The no-arg constructor leaves every string null and the flag false.
     */
    public PartnerData() {
    }

    /**
     * The arguments are stored as given; nulls are accepted.
     */
    public PartnerData(String appKey, String partnerId, String channelId, String encryptioKey, boolean haveAccountSystem) {
        this.appKey = appKey;
        this.partnerId = partnerId;
        this.channelId = channelId;
        this.encryptioKey = encryptioKey;
        this.haveAccountSystem = haveAccountSystem;
    }
}
