/*
 * A mutable profile record of one user: counts of beans, fans, posts and themes, two names, a
 * signature, a head-picture link, a red packet id and a relationship code. Setters store values
 * unchanged and getters return them, with no validation. Every int field reads 0 and every String
 * reads null until it is set.
 */
package com.velraNia.mobilecircle.entity;


public class UserEntity {

    /**
     * BeanNum and ObtainBean are separate fields with no link kept between them, so updating one
     * leaves the other as it was.
     */
    private int BeanNum;
    private int FansNum;
    /**
     * HeadUrl is stored as given, with no check that it is a well-formed link.
     */
    private String HeadUrl;
    private String Name;
    private String NickName;
    private int ObtainBean;
    private int PostNum;
    private int RedPacketId;
    /**
     * Relationship is a bare int code; the class attaches no meaning or range to it.
     */
    private int Relationship;
    private String Sign;
    private int ThemeNum;
    private int Type;
    private int UserId;

    public int getBeanNum() {
        return BeanNum;
    }

    public void setBeanNum(int BeanNum) {
        this.BeanNum = BeanNum;
    }

    public int getFansNum() {
        return FansNum;
    }

    public void setFansNum(int FansNum) {
        this.FansNum = FansNum;
    }

    public String getHeadUrl() {
        return HeadUrl;
    }

    public void setHeadUrl(String HeadUrl) {
        this.HeadUrl = HeadUrl;
    }

    public String getName() {
        return Name;
    }

    public void setName(String Name) {
        this.Name = Name;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public int getObtainBean() {
        return ObtainBean;
    }

    public void setObtainBean(int ObtainBean) {
        this.ObtainBean = ObtainBean;
    }

    public int getPostNum() {
        return PostNum;
    }

    public void setPostNum(int PostNum) {
        this.PostNum = PostNum;
    }

    public int getRedPacketId() {
        return RedPacketId;
    }

    public void setRedPacketId(int RedPacketId) {
        this.RedPacketId = RedPacketId;
    }

    public int getRelationship() {
        return Relationship;
    }

    public void setRelationship(int Relationship) {
        this.Relationship = Relationship;
    }

    public String getSign() {
        return Sign;
    }

    public void setSign(String Sign) {
        this.Sign = Sign;
    }

    public int getThemeNum() {
        return ThemeNum;
    }

    public void setThemeNum(int ThemeNum) {
        this.ThemeNum = ThemeNum;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }
}

