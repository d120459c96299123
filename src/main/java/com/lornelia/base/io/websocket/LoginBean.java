/*
 * Holds a single user name, exposed through getName and setName and printed by toString as
 * uname=value.
 */
package com.lornelia.base.io.websocket;

public class LoginBean {

    private String uname;

    public String getName() {
        return uname;
    }

    public void setName(String name) {
        this.uname = name;
    }

    @Override
    public String toString() {
        return "uname=" + uname;
    }
}
