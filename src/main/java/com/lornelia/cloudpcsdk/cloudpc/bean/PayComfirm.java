package com.lornelia.cloudpcsdk.cloudpc.bean;

public class PayComfirm {
    private int status;
    private String msg;
    private DataBean data;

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

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        private String cque_data;
        private Connect.Meal ser_data;

        public String getCque_data() {
            return cque_data;
        }

        public void setCque_data(String cque_data) {
            this.cque_data = cque_data;
        }

        public Connect.Meal getSer_data() {
            return ser_data;
        }

        public void setSer_data(Connect.Meal ser_data) {
            this.ser_data = ser_data;
        }
    }
}
