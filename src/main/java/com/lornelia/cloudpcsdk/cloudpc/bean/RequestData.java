package com.lornelia.cloudpcsdk.cloudpc.bean;

public class RequestData {
    private String appKey;
    private String partnerId;
    private String chanelId;
    private String userName;
    private String nickName;
    private String userImgUrl;
    private String userPhoneNum;
    private String userEmail;
    private String userVIP;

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

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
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

    public RequestData(String appKey, String partnerId) {
        this.appKey = appKey;
        this.partnerId = partnerId;
    }
}
