/*
 * Maps the detail of one group sale: its id, title, user name, end date, status, price, MoBi,
 * ratio and head counts, plus the users who joined. Gson fills the fields by name, and the class
 * offers only getters.
 */
package com.velraNia.mobilecircle.entity;

import java.util.ArrayList;
import java.util.List;

public class GroupSaleDetail {

    /**
     * Starts as an empty list because Gson runs the no-argument constructor, so a reply without
     * this key leaves the list empty rather than null.
     */
    private List<AttendUserInfoListBean> AttendUserInfoList = new ArrayList<AttendUserInfoListBean>();
    private String EndDate;
    private int FreeCount;
    private String Id;
    private int MoBi;
    private int PersonCount;
    /**
     * Price and StillCount are text while PersonCount and FreeCount are ints, so using them
     * together in arithmetic needs parsing first.
     */
    private String Price;
    private int Ratio;
    private int Status;
    private String StillCount;
    private String Title;
    private String UserName;

    public List<AttendUserInfoListBean> getAttendUserInfoList() {
        return AttendUserInfoList;
    }

    public String getEndDate() {
        return EndDate;
    }

    public int getFreeCount() {
        return FreeCount;
    }

    public String getId() {
        return Id;
    }

    public int getMoBi() {
        return MoBi;
    }

    public int getPersonCount() {
        return PersonCount;
    }

    public String getPrice() {
        return Price;
    }

    public int getRatio() {
        return Ratio;
    }

    public int getStatus() {
        return Status;
    }

    public String getStillCount() {
        return StillCount;
    }

    public String getTitle() {
        return Title;
    }

    public String getUserName() {
        return UserName;
    }

    public static class AttendUserInfoListBean {
        private String UserName;
        private String HeadUrl;

        public String getUserName() {
            return UserName;
        }

        public String getHeadUrl() {
            return HeadUrl;
        }
    }
}

