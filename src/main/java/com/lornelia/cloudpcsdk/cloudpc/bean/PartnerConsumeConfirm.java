package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PartnerConsumeConfirm {
    private int status;
    private String msg;
    private PartnerConsumeConfirmResponse data;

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

    public PartnerConsumeConfirmResponse getData() {
        return data;
    }

    public void setData(PartnerConsumeConfirmResponse data) {
        this.data = data;
    }
}
