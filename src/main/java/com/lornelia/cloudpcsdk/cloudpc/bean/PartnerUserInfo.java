/*
 * Carries a partner user's identity and contact details as plain strings: name, token, nickname,
 * avatar link, phone, email and VIP marker. RequestData extends it, so these fields travel
 * alongside the app key, partner id and channel id in one object. No field is checked or
 * defaulted, so each is null until its setter runs.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerUserInfo {
    private String userName;
    private String userToken;
    private String nickName;
    private String userImgUrl;
    private String userPhoneNum;
    private String userEmail;
    /**
     * Kept as a string, so any VIP level or flag arrives unparsed and is read as text by whoever
     * uses it.
     */
    private String userVIP;

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserToken() {
        return userToken;
    }

    public void setUserToken(String userToken) {
        this.userToken = userToken;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getUserImgUrl() {
        return userImgUrl;
    }

    public void setUserImgUrl(String userImgUrl) {
        this.userImgUrl = userImgUrl;
    }

    public String getUserPhoneNum() {
        return userPhoneNum;
    }

    public void setUserPhoneNum(String userPhoneNum) {
        this.userPhoneNum = userPhoneNum;
    }

    public String getUserEmail() {
        return userEmail;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }

    public String getUserVIP() {
        return userVIP;
    }

    public void setUserVIP(String userVIP) {
        this.userVIP = userVIP;
    }
}
