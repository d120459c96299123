/*
 * Adds a friend's own data: sex, gold membership, online status, attention state, message type and
 * phone. The many account, avatar and description setter names all write the base's id, headUrl
 * and Signature fields. Code that uses any of the names therefore reads the same values as code
 * using the others.
 */
package com.velraNia;

// A chat friend; its id is the account (user name).
public class QQUserInfo extends QQBaseInfo {
    private String sex;
    private boolean golden;
    // 0 online, otherwise offline.
    private int status;
    private int messageType;
    private int attentionState;
    private String phone;

    /**
     * Account, user id, user name and receiver are all the single base id.
     */
    public String getAccount() {
        return id;
    }

    public void setAccount(String account) {
        this.id = account;
    }

    public String getUserId() {
        return id;
    }

    public void setUserId(String userId) {
        setAccount(userId);
    }

    public String getUserName() {
        return id;
    }

    public void setUserName(String userName) {
        setAccount(userName);
    }

    /**
     * Returns the account; RecordStartRunnable uses it as the receiver of a friend message.
     */
    public String getReceiver() {
        return id;
    }

    /**
     * Equal to getId and getAccount, since the base session id is the id itself.
     */
    public String getUserSessionId() {
        return getSessionId();
    }

    public String getNickname() {
        return getNickName();
    }

    /**
     * setIcon, setHeadImg, setHeadImage and setUserHead all write headUrl.
     */
    public void setIcon(String url) {
        setHeadUrl(url);
    }

    public void setHeadImg(String url) {
        setHeadUrl(url);
    }

    public void setHeadImage(String url) {
        setHeadUrl(url);
    }

    public void setUserHead(String url) {
        setHeadUrl(url);
    }

    /**
     * The description becomes the Signature that getSignature returns.
     */
    public void setDescription(String description) {
        this.Signature = description;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public boolean isGoldenMember() {
        return golden;
    }

    /**
     * isVip reads the same flag as isGoldenMember.
     */
    public boolean isVip() {
        return golden;
    }

    public void setGolden(boolean golden) {
        this.golden = golden;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * getOnlineStatus and getLoginState both return status.
     */
    public int getOnlineStatus() {
        return status;
    }

    public int getLoginState() {
        return status;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    /**
     * setMuted writes gagState and setAdmin writes role, both in the base class.
     */
    public void setMuted(int muted) {
        setGagState(muted);
    }

    public void setAdmin(int admin) {
        setRole(admin);
    }
}
