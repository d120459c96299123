/*
 * Types OpenApi.checkUpdate's reply: the shared status and message, string data and an integer
 * update flag.
 */
package com.lornelia.cloudpcsdk.cloudpc.bean;

import com.lornelia.cloudpcsdk.cloudpc.mode.ApiResponse;

public class UpdateInfo2 extends ApiResponse<String> {
    private int is_update;

    public int getIs_update() {
        return is_update;
    }

    public void setIs_update(int is_update) {
        this.is_update = is_update;
    }

    /**
     * True only when is_update is 1. A value of 0, a missing key or any other number means no
     * update.
     */
    public boolean needUpdate() {
        return is_update == 1;
    }
}
