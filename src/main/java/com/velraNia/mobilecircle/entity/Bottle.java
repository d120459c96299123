/*
 * Record of one bottle: content, file, the author's head image, id, nickname, publish time,
 * relationship and user name. It is Serializable, and since no serialVersionUID is declared, the
 * runtime computes one from the class shape. Changing its fields therefore stops older serialized
 * copies from reading back.
 */
package com.velraNia.mobilecircle.entity;


public class Bottle implements java.io.Serializable {

    private String Content;
    /**
     * File holds a string, not a java.io.File.
     */
    private String File;
    private String HeadImg;
    private String ID;
    private String NickName;
    private String PublishTime;
    /**
     * Relationship is an int that is 0 until set, and it is written only through setRelationship.
     */
    private int Relationship;
    private String UserName;

    public String getContent() {
        return Content;
    }

    public void setContent(String Content) {
        this.Content = Content;
    }

    public String getFile() {
        return File;
    }

    public void setFile(String File) {
        this.File = File;
    }

    public String getHeadImg() {
        return HeadImg;
    }

    public void setHeadImg(String HeadImg) {
        this.HeadImg = HeadImg;
    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getNickName() {
        return NickName;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public void setRelationship(int Relationship) {
        this.Relationship = Relationship;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }
}

