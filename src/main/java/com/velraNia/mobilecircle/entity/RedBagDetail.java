/*
 * Holds one person's draw from a red bag: the draw time, the coins got, a head image, a user name
 * and a nick name, all as text with getters and setters.
 */
package com.velraNia.mobilecircle.entity;


public class RedBagDetail {

    private String DrawTime;
    /**
     * The coin count is text, so adding draws needs parsing first; "3" + "5" joins to "35".
     */
    private String GetCoinNum;
    private String HeadUrl;
    private String UserName;
    private String UserNickName;

    public String getDrawTime() {
        return DrawTime;
    }

    public void setDrawTime(String DrawTime) {
        this.DrawTime = DrawTime;
    }

    public String getGetCoinNum() {
        return GetCoinNum;
    }

    public void setGetCoinNum(String GetCoinNum) {
        this.GetCoinNum = GetCoinNum;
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

    public String getUserNickName() {
        return UserNickName;
    }

    public void setUserNickName(String UserNickName) {
        this.UserNickName = UserNickName;
    }
}

