/*
 * Plain data record pairing an article (type, id, content, image) with one reply to it. The reply
 * side holds id, content, publish time, the replier's name, nickname and head image, and the
 * nicknames involved, plus a nested reply list. Setters store values as given with no checks, and
 * getters return them.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class AboutMe {

    /**
     * The article fields are all strings and stay null until set.
     */
    private String ArticType;
    private String ArticleContent;
    private String ArticleId;
    private String ArticleImageUrl;
    private String NickName;
    private String PublishTime;
    /**
     * The reply fields are strings too; publish time is kept as text and is not parsed here.
     */
    private String ReplyContent;
    private String ReplyID;
    private String ReplyUserHeadImg;
    private String ReplyUserName;
    private String ReplyUserNick;
    private String StrReply;
    private String ToNickName;
    private String UserName;
    /**
     * Holds whatever list is passed to setmReplyList, and the getter returns that same list, so
     * edits made through either side show in both.
     */
    private List<Article2ReplyEntity> mReplyList;

    public void setArticType(String ArticType) {
        this.ArticType = ArticType;
    }

    public void setArticleContent(String ArticleContent) {
        this.ArticleContent = ArticleContent;
    }

    public String getArticleId() {
        return ArticleId;
    }

    public void setArticleId(String ArticleId) {
        this.ArticleId = ArticleId;
    }

    public void setArticleImageUrl(String ArticleImageUrl) {
        this.ArticleImageUrl = ArticleImageUrl;
    }

    public void setNickName(String NickName) {
        this.NickName = NickName;
    }

    public void setPublishTime(String PublishTime) {
        this.PublishTime = PublishTime;
    }

    public void setReplyContent(String ReplyContent) {
        this.ReplyContent = ReplyContent;
    }

    public void setReplyID(String ReplyID) {
        this.ReplyID = ReplyID;
    }

    public void setReplyUserHeadImg(String ReplyUserHeadImg) {
        this.ReplyUserHeadImg = ReplyUserHeadImg;
    }

    public String getReplyUserName() {
        return ReplyUserName;
    }

    public void setReplyUserName(String ReplyUserName) {
        this.ReplyUserName = ReplyUserName;
    }

    public void setReplyUserNick(String ReplyUserNick) {
        this.ReplyUserNick = ReplyUserNick;
    }

    public void setStrReply(String StrReply) {
        this.StrReply = StrReply;
    }

    public void setToNickName(String ToNickName) {
        this.ToNickName = ToNickName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public void setmReplyList(List<Article2ReplyEntity> mReplyList) {
        this.mReplyList = mReplyList;
    }

    public String getReplyUserHeadImg() {
        return ReplyUserHeadImg;
    }

    public String getReplyUserNick() {
        return ReplyUserNick;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public String getPublishTime() {
        return PublishTime;
    }

    public String getArticleContent() {
        return ArticleContent;
    }

    public String getArticleImageUrl() {
        return ArticleImageUrl;
    }

    public List<Article2ReplyEntity> getmReplyList() {
        return mReplyList;
    }
}

