/*
 * Types an update-check reply with a boolean status, a message and an optional Data block. That
 * block says whether the update is forced, gives the version and gives a download url. Unlike
 * SimpleResult, status here is a boolean, so the status 100 rule does not apply.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class UpdateInfo {
    private boolean status;
    private String msg;
    private Data data;

    public boolean isStatus() {
        return status;
    }

    public void setStatus(boolean status) {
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

    public static class Data {
        /**
         * A string rather than a boolean, so whatever value the server sends must be compared as
         * text.
         */
        private String is_force;
        private String version;
        private String url;

        public String getIs_force() {
            return is_force;
        }

        public void setIs_force(String is_force) {
            this.is_force = is_force;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
