package com.velraNia.mobilecircle.entity;


public class GroupSaleDetail {

    private java.util.List<AttendUserInfoListBean> AttendUserInfoList;
    private String EndDate;
    private int FreeCount;
    private String Id;
    private int MoBi;
    private int PersonCount;
    private String Price;
    private int Ratio;
    private int Status;
    private String StillCount;
    private String Title;
    private String UserName;

    public java.util.List<AttendUserInfoListBean> getAttendUserInfoList() {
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



    }
}

