/*
 * A generic envelope for endpoint replies: a success flag, a message and a typed payload, filled
 * by setters and read by callers such as the session dialogs.
 */
package com.lornelia.gamestream.core.io;

// Common reply of the session endpoints.
public class ResponseBean<T> {
    private boolean success;
    private String msg;
    /**
     * Subclasses fix the payload type; the session replies shown here all use Object.
     */
    private T data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
