/*
 * Adds a typed data payload to the status and message inherited from SimpleResult.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

// Common reply of the JSON endpoints: status 100 means success.
public class ApiResponse<T> extends SimpleResult {
    /**
     * Null when the reply lacks data, even if the status reports success.
     */
    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
