/*
 * Data record for one article in the feed, covering author and post fields, location, praise and
 * reply counts and lists, attached files, website info and ad info. Each accessor stores or
 * returns the value as given, with no checks or copies, so list getters return the stored list
 * itself and any change to it shows here.
 */
package com.velraNia.mobilecircle.entity;

import java.util.List;

public class ArticleEntity {

    /**
     * The ad fields are AdStr as text, ExpireTime as a string with no date parsing, and HtmlAdInfo
     * as an object; each starts out null.
     */
    private String AdStr;
    private String ExpireTime;
    private HtmlAdInfo HtmlAdInfo;
    /**
     * IsPublic and RangeType are strings, so any value a caller passes is stored; nothing here
     * limits them to a fixed set.
     */
    private String IsPublic;
    /**
     * Latitude and Longitude are strings, not numbers; callers must parse them, for example "31.2"
     * to a double, before using them as coordinates.
     */
    private String Latitude;
    private String Location;
    private String Longitude;
    /**
     * PraisedCount is an int that starts at 0 and is kept apart from mPraisedList and StrPraised.
     * Setting one never updates the others, so a count of 3 alongside an empty list is possible.
     */
    private int PraisedCount;
    private String RangeType;
    /**
     * The same holds for ReplyCount, mReplyList and StrReply, which are each set independently.
     */
    private int ReplyCount;
    private String StrPraised;
    private String StrReply;
    private String Url;
    /**
     * The single WebsiteInfo and the WebsiteInfos list are kept apart; neither setter touches the
     * other.
     */
    private WebsiteInfo WebsiteInfo;
    private List<WebsiteInfo> WebsiteInfos;
    /**
     * The m-prefixed fields hold the post itself: content, attached files, the author's head image
     * and names, ids, info type, flags, time and visit count.
     */
    private String mContent;
    private List<Article2FileEntity> mFileList;
    private String mHeadImg;
    private String mID;
    private String mInfoID;
    private String mInfoType;
    /**
     * mIsFavorite and mIsPraised are strings, not booleans, so callers must compare text values.
     */
    private String mIsFavorite;
    private String mIsPraised;
    private String mMemberType;
    private String mNickName;
    private List<Article2praisedEntity> mPraisedList;
    /**
     * mPublishTime is a string, stored without any date parsing.
     */
    private String mPublishTime;
    private String mRelationship;
    private List<Article2ReplyEntity> mReplyList;
    private String mUserName;
    /**
     * mVisitCount is also a string, so a count such as "12" needs parsing before arithmetic.
     */
    private String mVisitCount;

    public String getAdStr() {
        return AdStr;
    }

    public void setAdStr(String AdStr) {
        this.AdStr = AdStr;
    }

    public String getExpireTime() {
        return ExpireTime;
    }

    public void setExpireTime(String ExpireTime) {
        this.ExpireTime = ExpireTime;
    }

    public HtmlAdInfo getHtmlAdInfo() {
        return HtmlAdInfo;
    }

    public void setHtmlAdInfo(HtmlAdInfo HtmlAdInfo) {
        this.HtmlAdInfo = HtmlAdInfo;
    }

    public String getIsPublic() {
        return IsPublic;
    }

    public void setIsPublic(String IsPublic) {
        this.IsPublic = IsPublic;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String Latitude) {
        this.Latitude = Latitude;
    }

    public String getLocation() {
        return Location;
    }

    public void setLocation(String Location) {
        this.Location = Location;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String Longitude) {
        this.Longitude = Longitude;
    }

    public int getPraisedCount() {
        return PraisedCount;
    }

    public void setPraisedCount(int PraisedCount) {
        this.PraisedCount = PraisedCount;
    }

    public String getRangeType() {
        return RangeType;
    }

    public void setRangeType(String RangeType) {
        this.RangeType = RangeType;
    }

    public int getReplyCount() {
        return ReplyCount;
    }

    public void setReplyCount(int ReplyCount) {
        this.ReplyCount = ReplyCount;
    }

    public String getStrPraised() {
        return StrPraised;
    }

    public void setStrPraised(String StrPraised) {
        this.StrPraised = StrPraised;
    }

    public String getStrReply() {
        return StrReply;
    }

    public void setStrReply(String StrReply) {
        this.StrReply = StrReply;
    }

    public String getUrl() {
        return Url;
    }

    public WebsiteInfo getWebsiteInfo() {
        return WebsiteInfo;
    }

    public void setWebsiteInfo(WebsiteInfo WebsiteInfo) {
        this.WebsiteInfo = WebsiteInfo;
    }

    public List<WebsiteInfo> getWebsiteInfos() {
        return WebsiteInfos;
    }

    public void setWebsiteInfos(List<WebsiteInfo> WebsiteInfos) {
        this.WebsiteInfos = WebsiteInfos;
    }

    public String getmContent() {
        return mContent;
    }

    public void setmContent(String mContent) {
        this.mContent = mContent;
    }

    public List<Article2FileEntity> getmFileList() {
        return mFileList;
    }

    /**
     * The caller's list is stored as is, so later changes the caller makes to it show through
     * getmFileList.
     */
    public void setmFileList(List<Article2FileEntity> mFileList) {
        this.mFileList = mFileList;
    }

    public String getmHeadImg() {
        return mHeadImg;
    }

    public void setmHeadImg(String mHeadImg) {
        this.mHeadImg = mHeadImg;
    }

    public String getmID() {
        return mID;
    }

    public void setmID(String mID) {
        this.mID = mID;
    }

    public String getmInfoID() {
        return mInfoID;
    }

    public void setmInfoID(String mInfoID) {
        this.mInfoID = mInfoID;
    }

    public String getmInfoType() {
        return mInfoType;
    }

    public void setmInfoType(String mInfoType) {
        this.mInfoType = mInfoType;
    }

    public void setmIsFavorite(String mIsFavorite) {
        this.mIsFavorite = mIsFavorite;
    }

    public String getmIsPraised() {
        return mIsPraised;
    }

    public void setmIsPraised(String mIsPraised) {
        this.mIsPraised = mIsPraised;
    }

    public String getmMemberType() {
        return mMemberType;
    }

    public void setmMemberType(String mMemberType) {
        this.mMemberType = mMemberType;
    }

    public String getmNickName() {
        return mNickName;
    }

    public void setmNickName(String mNickName) {
        this.mNickName = mNickName;
    }

    public List<Article2praisedEntity> getmPraisedList() {
        return mPraisedList;
    }

    /**
     * The praised list is stored by reference and does not change PraisedCount, whatever its size.
     */
    public void setmPraisedList(List<Article2praisedEntity> mPraisedList) {
        this.mPraisedList = mPraisedList;
    }

    public String getmPublishTime() {
        return mPublishTime;
    }

    public void setmPublishTime(String mPublishTime) {
        this.mPublishTime = mPublishTime;
    }

    public String getmRelationship() {
        return mRelationship;
    }

    public void setmRelationship(String mRelationship) {
        this.mRelationship = mRelationship;
    }

    public List<Article2ReplyEntity> getmReplyList() {
        return mReplyList;
    }

    /**
     * The reply list is stored by reference and does not change ReplyCount, whatever its size.
     */
    public void setmReplyList(List<Article2ReplyEntity> mReplyList) {
        this.mReplyList = mReplyList;
    }

    public String getmUserName() {
        return mUserName;
    }

    public void setmUserName(String mUserName) {
        this.mUserName = mUserName;
    }

    public String getmVisitCount() {
        return mVisitCount;
    }

    public void setmVisitCount(String mVisitCount) {
        this.mVisitCount = mVisitCount;
    }
}

