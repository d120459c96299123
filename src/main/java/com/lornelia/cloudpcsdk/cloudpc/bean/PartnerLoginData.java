/*
 * Holds a partner account's user name, password and mobile number as plain strings.
 * YunApi.partnerRegister returns one as the data of its reply, and every field stays null until it
 * is set.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerLoginData {
    private String uname;
    private String password;
    private String mobile;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
