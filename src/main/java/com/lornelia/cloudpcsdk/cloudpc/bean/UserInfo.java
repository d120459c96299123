/*
 * Types the data of YunApi.getUserInfo: user name, avatar, phone, VIP grade and two further
 * strings, ext and preSell. Every value is kept as received text with no parsing, so a null value
 * marks a key the reply lacked.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class UserInfo {
    private String uname;
    private String avatar;
    private String phone;
    private String vipGrade;
    /**
     * An opaque string; this class attaches no format to it.
     */
    private String ext;
    private String preSell;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getVipGrade() {
        return vipGrade;
    }

    public void setVipGrade(String vipGrade) {
        this.vipGrade = vipGrade;
    }

    public String getExt() {
        return ext;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public String getPreSell() {
        return preSell;
    }

    public void setPreSell(String preSell) {
        this.preSell = preSell;
    }
}
