/*
 * One user who praised an article, kept as name and nickname strings with plain accessors; both
 * start out null.
 */
package com.velraNia.mobilecircle.entity;


public class Article2praisedEntity {

    private String mUserName;
    private String mUserNick;

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmUserNick() {
        return mUserNick;
    }

    public void setmUserNick(String mUserNick) {
        this.mUserNick = mUserNick;
    }
}

