/*
 * Holds one record with a bean count, a content text, a time text and an int type, all filled
 * through setters. Fields start as null or 0 until they are set.
 */
package com.velraNia.mobilecircle.entity;


public class Range {

    private int BeanNumber;
    private String RangeContent;
    private String RangeTime;
    private int RangeType;

    public int getBeanNumber() {
        return BeanNumber;
    }

    public void setBeanNumber(int BeanNumber) {
        this.BeanNumber = BeanNumber;
    }

    public String getRangeContent() {
        return RangeContent;
    }

    public void setRangeContent(String RangeContent) {
        this.RangeContent = RangeContent;
    }

    public void setRangeTime(String RangeTime) {
        this.RangeTime = RangeTime;
    }

    public int getRangeType() {
        return RangeType;
    }

    public void setRangeType(int RangeType) {
        this.RangeType = RangeType;
    }
}

