/*
 * Holds one goods listing as plain strings: times, counts, prices, name, memo, preview file, sort
 * code, type and validity. Values only go in through the setters. Prices and counts are stored as
 * text, so any arithmetic needs parsing first, and nothing here checks their format or whether
 * they are null.
 */
package com.velraNia.mobilecircle.entity;


public class GoodsEntity {

    /**
     * Setter names keep the m prefix, as in setmPrice rather than setPrice, so callers must use
     * these exact names.
     */
    private String mAddTime;
    private String mChargCount;
    private String mEarnMoney;
    private String mId;
    private String mMemo;
    private String mName;
    private String mOrgPrice;
    private String mPreviewFile;
    /**
     * Prices are stored as text, so comparing them as strings puts "10" before "9".
     */
    private String mPrice;
    private String mRemainNum;
    private String mShelveTime;
    private String mSortCode;
    private String mType;
    private String mValidTime;

    public void setmAddTime(String mAddTime) {
        this.mAddTime = mAddTime;
    }

    public void setmChargCount(String mChargCount) {
        this.mChargCount = mChargCount;
    }

    public void setmEarnMoney(String mEarnMoney) {
        this.mEarnMoney = mEarnMoney;
    }

    public void setmId(String mId) {
        this.mId = mId;
    }

    public void setmMemo(String mMemo) {
        this.mMemo = mMemo;
    }

    public void setmName(String mName) {
        this.mName = mName;
    }

    public void setmOrgPrice(String mOrgPrice) {
        this.mOrgPrice = mOrgPrice;
    }

    public void setmPreviewFile(String mPreviewFile) {
        this.mPreviewFile = mPreviewFile;
    }

    public void setmPrice(String mPrice) {
        this.mPrice = mPrice;
    }

    public void setmRemainNum(String mRemainNum) {
        this.mRemainNum = mRemainNum;
    }

    public void setmShelveTime(String mShelveTime) {
        this.mShelveTime = mShelveTime;
    }

    public void setmSortCode(String mSortCode) {
        this.mSortCode = mSortCode;
    }

    public void setmType(String mType) {
        this.mType = mType;
    }

    public void setmValidTime(String mValidTime) {
        this.mValidTime = mValidTime;
    }
}

