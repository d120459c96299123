/*
 * Record of one apprentice: coin amount, head image address, user name and nickname, all strings
 * with plain getters and setters.
 */
package com.velraNia.mobilecircle.entity;


public class Apprentice {

    /**
     * Coin is a string, so callers must parse it before doing arithmetic.
     */
    private String Coin;
    private String HeadUrl;
    private String UserName;
    private String UserNick;

    public String getCoin() {
        return Coin;
    }

    public void setCoin(String Coin) {
        this.Coin = Coin;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getUserNick() {
        return UserNick;
    }

    public void setUserNick(String UserNick) {
        this.UserNick = UserNick;
    }
}

