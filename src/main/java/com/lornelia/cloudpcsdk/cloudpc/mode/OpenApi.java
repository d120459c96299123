/*
 * Declares the SDK service's two form-encoded POSTs. One checks an app key and returns only status
 * and message; the other checks for an update and returns UpdateInfo2, which adds the is_update
 * flag.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UpdateInfo2;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface OpenApi {
    @FormUrlEncoded
    @POST("api/sdk/check_appkey")
    Call<SimpleResult> checkAppkey(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/sdk/check_update")
    Call<UpdateInfo2> checkUpdate(@FieldMap Map<String, String> map);
}
