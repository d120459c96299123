/*
 * Declares the single callback through which the partner login steps report a code, a message and
 * a payload.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

// Result of the partner login steps: 101 done (data is the Profile), 102 failed, 103 no such user.
public interface SdkCallback {
    void onResult(int code, String msg, Object data);
}
