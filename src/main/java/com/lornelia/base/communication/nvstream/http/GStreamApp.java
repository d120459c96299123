/*
 * Holds the host address, its five ports, the session and account strings and the app id, and
 * travels between Android components as a Parcelable. The Parcel constructor and writeToParcel()
 * must handle the same fields in the same order with the same types, because a Parcel is read back
 * strictly in sequence: adding a field means adding it at the same place in both. Unset ports and
 * the app id read as 0 and unset strings as null.
 */
package com.lornelia.base.communication.nvstream.http;

import android.os.Parcel;
import android.os.Parcelable;

// The cloud machine to stream from and the session data sent with it.
public class GStreamApp implements Parcelable {
    private String host;
    private int controlPort;
    private int videoPort;
    private int audioPort;
    private int mousePort;
    private int testNetDelayPort;
    private String sessionKey;
    private String cid;
    private String cType;
    private String userType;
    private String adUrl;
    private String adPicUrl;
    private String userName;
    private String tourists;
    private String channelCode;
    private String token;
    private String handShake;
    private String signToken;
    private String productCode;
    private String account;
    private int appId;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public int getControlPort() {
        return controlPort;
    }

    public void setControlPort(int controlPort) {
        this.controlPort = controlPort;
    }

    public int getVideoPort() {
        return videoPort;
    }

    public void setVideoPort(int videoPort) {
        this.videoPort = videoPort;
    }

    public int getAudioPort() {
        return audioPort;
    }

    public void setAudioPort(int audioPort) {
        this.audioPort = audioPort;
    }

    public int getMousePort() {
        return mousePort;
    }

    public void setMousePort(int mousePort) {
        this.mousePort = mousePort;
    }

    public int getTestNetDelayPort() {
        return testNetDelayPort;
    }

    public void setTestNetDelayPort(int testNetDelayPort) {
        this.testNetDelayPort = testNetDelayPort;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getcType() {
        return cType;
    }

    public void setcType(String cType) {
        this.cType = cType;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getAdUrl() {
        return adUrl;
    }

    public void setAdUrl(String adUrl) {
        this.adUrl = adUrl;
    }

    public String getAdPicUrl() {
        return adPicUrl;
    }

    public void setAdPicUrl(String adPicUrl) {
        this.adPicUrl = adPicUrl;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getTourists() {
        return tourists;
    }

    public void setTourists(String tourists) {
        this.tourists = tourists;
    }

    public String getChannelCode() {
        return channelCode;
    }

    public void setChannelCode(String channelCode) {
        this.channelCode = channelCode;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getHandShake() {
        return handShake;
    }

    public void setHandShake(String handShake) {
        this.handShake = handShake;
    }

    public String getSignToken() {
        return signToken;
    }

    public void setSignToken(String signToken) {
        this.signToken = signToken;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public int getAppId() {
        return appId;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    /**
     * Empty bean for filling in through the setters.
     */
    public GStreamApp() {
    }

    /**
     * Reads the fields back in the exact order writeToParcel() wrote them; one slot out of place
     * shifts every later value into the wrong field. Null strings written by writeString() come
     * back as null.
     */
    protected GStreamApp(Parcel in) {
        host = in.readString();
        controlPort = in.readInt();
        videoPort = in.readInt();
        audioPort = in.readInt();
        mousePort = in.readInt();
        testNetDelayPort = in.readInt();
        sessionKey = in.readString();
        cid = in.readString();
        cType = in.readString();
        userType = in.readString();
        adUrl = in.readString();
        adPicUrl = in.readString();
        userName = in.readString();
        tourists = in.readString();
        channelCode = in.readString();
        token = in.readString();
        handShake = in.readString();
        signToken = in.readString();
        productCode = in.readString();
        account = in.readString();
        appId = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(host);
        dest.writeInt(controlPort);
        dest.writeInt(videoPort);
        dest.writeInt(audioPort);
        dest.writeInt(mousePort);
        dest.writeInt(testNetDelayPort);
        dest.writeString(sessionKey);
        dest.writeString(cid);
        dest.writeString(cType);
        dest.writeString(userType);
        dest.writeString(adUrl);
        dest.writeString(adPicUrl);
        dest.writeString(userName);
        dest.writeString(tourists);
        dest.writeString(channelCode);
        dest.writeString(token);
        dest.writeString(handShake);
        dest.writeString(signToken);
        dest.writeString(productCode);
        dest.writeString(account);
        dest.writeInt(appId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by the name CREATOR to rebuild instances from a
     * Parcel.
     */
    public static final Creator<GStreamApp> CREATOR = new Creator<GStreamApp>() {
        @Override
        public GStreamApp createFromParcel(Parcel in) {
            return new GStreamApp(in);
        }

        @Override
        public GStreamApp[] newArray(int size) {
            return new GStreamApp[size];
        }
    };
}
