/*
 * Types WifiApi.getUserInfo's reply: an integer status, a message and a WifiData block with
 * openid, nickname and avatar. It does not extend SimpleResult, so it has no isSuccess and its
 * text field is message rather than msg. Callers check status themselves.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class WifiRepsonse {
    private int status;
    private String message;
    private WifiData data;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public WifiData getData() {
        return data;
    }

    public void setData(WifiData data) {
        this.data = data;
    }

    /**
     * Null when the reply carries no data, so check it before reading the openid.
     */
    public static class WifiData {
        private String openid;
        private String nickname;
        private String avator;

        public String getOpenid() {
            return openid;
        }

        public void setOpenid(String openid) {
            this.openid = openid;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }
    }
}
