/*
 * A minimal reply with an integer status and a message. ApiResponse builds on it, and many
 * endpoints return it directly.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

public class SimpleResult {
    private int status;
    private String msg;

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

    /**
     * True only for status 100. Any other value, including the default 0 when the key is missing,
     * counts as failure.
     */
    public boolean isSuccess() {
        return status == 100;
    }
}
