/*
 * Gathers profile values for display: nickname, avatar, grade, a yundou value, game authority,
 * mobile, and today's and total used time, all as strings. Nothing here fetches or converts them;
 * callers fill the object through the setters or the three-argument constructor.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class UserDetail {
    private String nickName;
    private String avatar;
    private String userGrade;
    private String yundou;
    private String gameAuthority;
    private String mobile;
    /**
     * These are strings, unlike the long values in UsedTimeLen.Data, so copying between the two
     * needs a conversion at the call site.
     */
    private String todayUsedTime;
    private String allUsedTime;

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(String userGrade) {
        this.userGrade = userGrade;
    }

    public String getYundou() {
        return yundou;
    }

    public void setYundou(String yundou) {
        this.yundou = yundou;
    }

    public String getGameAuthority() {
        return gameAuthority;
    }

    public void setGameAuthority(String gameAuthority) {
        this.gameAuthority = gameAuthority;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTodayUsedTime() {
        return todayUsedTime;
    }

    public void setTodayUsedTime(String todayUsedTime) {
        this.todayUsedTime = todayUsedTime;
    }

    public String getAllUsedTime() {
        return allUsedTime;
    }

    public void setAllUsedTime(String allUsedTime) {
        this.allUsedTime = allUsedTime;
    }

    /**
     * Declared explicitly because adding the three-argument constructor removes the implicit
     * default one, which setter-style filling needs.
     */
    public UserDetail() {
    }

    /**
     * Sets only the nickname, avatar and grade; the other five fields remain null.
     */
    public UserDetail(String nickName, String avatar, String userGrade) {
        this.nickName = nickName;
        this.avatar = avatar;
        this.userGrade = userGrade;
    }
}
