/*
 * Quit-session tip response that, unlike the others here, does not extend ResponseBean and
 * declares its own success flag, message text and payload. The payload holds a type code, a
 * remaining time and a refund amount as ints, each 0 until set.
 */
package com.lornelia.gamestream.core.io.sessionapp;

public class QuitSessionTipRes {

    public static final int TYPE_EXPERIENCE = 1;
    public static final int TYPE_PAYMENT = 2;

    private boolean success;
    private String txt;
    private QuitSessionTipResponse data;

    /**
     * Exposes the field named txt under the name msg, so the accessor names and the field name
     * differ.
     */
    public String getMsg() {
        return txt;
    }

    public void setMsg(String txt) {
        this.txt = txt;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public QuitSessionTipResponse getData() {
        return data;
    }

    public void setData(QuitSessionTipResponse data) {
        this.data = data;
    }

    public static class QuitSessionTipResponse {
        private int type;
        private int leftTime;
        private int refundMoney;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public int getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(int leftTime) {
            this.leftTime = leftTime;
        }

        public int getRefundMoney() {
            return refundMoney;
        }

        public void setRefundMoney(int refundMoney) {
            this.refundMoney = refundMoney;
        }
    }
}
