package com.lornelia.cloudpcsdk.cloudpc.bean;

public class UsedTimeLen {
    private int status;
    private String msg;
    private Data data;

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

    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public boolean isSuccess() {
        return status == 100;
    }

    public static class Data {
        private long todayUseTime;
        private long useTime;

        public long getTodayUseTime() {
            return todayUseTime;
        }

        public void setTodayUseTime(long todayUseTime) {
            this.todayUseTime = todayUseTime;
        }

        public long getUseTime() {
            return useTime;
        }

        public void setUseTime(long useTime) {
            this.useTime = useTime;
        }
    }
}
