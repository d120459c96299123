/*
 * Declares a single form-encoded POST that reports a root switch click and returns only status and
 * message.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogApi {
    @FormUrlEncoded
    @POST("log/root_switch")
    Call<SimpleResult> rootSwitchsClicked(@FieldMap Map<String, String> map);
}
