/*
 * Holds a user's nickname, avatar, money and VIP values, all as strings with no parsing.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class Profile {
    private String nickName;
    private String avator;
    /**
     * Money stays a string, so any arithmetic needs parsing first, and that parsing can fail on
     * non-numeric text.
     */
    private String money;
    private String vip;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvator() {
        return avator;
    }

    public void setAvator(String avator) {
        this.avator = avator;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getVip() {
        return vip;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }
}
