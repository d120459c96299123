/*
 * Contract for fetching a service URL, optionally with parameters, through SdkCallback.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

public interface SdkRequester {

    void fetch(String serviceUrl, SdkCallback callback);

    void fetchWithParam(String serviceUrl, String params, SdkCallback callback);
}
