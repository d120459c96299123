/*
 * One entry in an article's reply list: its id and text, the replier's name and nickname, and the
 * name and nickname of the user replied to.
 */
package com.velraNia.mobilecircle.entity;


public class Article2ReplyEntity {

    /**
     * Each setter replaces one field only, so name and nickname pairs stay consistent only if
     * callers set both.
     */
    private String ToUserName;
    private String ToUserNick;
    private String mContent;
    private String mID;
    private String mUserName;
    private String mUserNick;

    public String getToUserName() {
        return ToUserName;
    }

    public void setToUserName(String ToUserName) {
        this.ToUserName = ToUserName;
    }

    public String getToUserNick() {
        return ToUserNick;
    }

    public void setToUserNick(String ToUserNick) {
        this.ToUserNick = ToUserNick;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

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

