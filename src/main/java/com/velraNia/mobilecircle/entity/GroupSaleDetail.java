package com.velraNia.mobilecircle.entity;


public class GroupSaleDetail {

    private int AttendUserInfoList;
    private String EndDate;
    private int FreeCount;
    private String Id;
    private String MoBi;
    private String PersonCount;
    private String Price;
    private int Ratio;
    private int Status;
    private String StillCount;
    private String Title;
    private String UserName;

    public int getAttendUserInfoList() {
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

    public String getMoBi() {
        return MoBi;
    }

    public String getPersonCount() {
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

