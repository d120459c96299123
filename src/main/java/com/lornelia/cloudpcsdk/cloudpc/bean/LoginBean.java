/*
 * Holds uname, type and token as plain strings.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class LoginBean {
    private String uname;
    private String type;
    private String token;

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        // Builds query-style text from uname and type only; token is not included.
        return "uname=" + uname + "&type=" + type;
    }
}
