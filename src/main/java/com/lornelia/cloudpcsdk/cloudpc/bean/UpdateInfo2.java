package com.lornelia.cloudpcsdk.cloudpc.bean;

public class UpdateInfo2 {
    private int status;
    private String msg;
    private String data;
    private int is_update;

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

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    public boolean needUpdate() {
        return is_update == 1;
    }
}
