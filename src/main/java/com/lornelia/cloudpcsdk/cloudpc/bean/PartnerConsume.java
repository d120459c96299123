package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerConsume {
    private int status;
    private String msg;
    private Connect.Meal data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Connect.Meal getData() {
        return data;
    }

    public void setData(Connect.Meal data) {
        this.data = data;
    }
}
