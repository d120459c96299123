/*
 * Declares the main Retrofit service: one GET for the user's IP and form-encoded POSTs for login,
 * logout, queueing, connection, consumption, server selection and usage time. Each POST takes its
 * fields as a string map. Paths are relative, so an instance such as the one ApiFactory.getApi()
 * returns resolves them against its base URL. Return types separate replies that carry only status
 * and message (SimpleResult) from replies with payloads (Connect, TestDelayServerData,
 * UsedTimeLen, ApiResponse).
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.bean.LoginBean;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsedTimeLen;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

public interface Api {
    /**
     * AccountBinder calls this with uname, token and an auth signature, then reads the user token
     * from the LoginBean data.
     */
    @FormUrlEncoded
    @POST("api/index.php/user/login")
    Call<ApiResponse<LoginBean>> login(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/user/login_out")
    Call<SimpleResult> loginOut(@FieldMap Map<String, String> map);

    /**
     * connect, joinQue, ensureConnect, anliangConfirm and enterTimeLenMode all parse into Connect,
     * so a change to that class affects all five calls.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service")
    Call<Connect> connect(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/join_que")
    Call<Connect> joinQue(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/cancel_que")
    Call<SimpleResult> cancelQue(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/ensure_connect")
    Call<Connect> ensureConnect(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/anliang_confirm")
    Call<Connect> anliangConfirm(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/time_len_mode")
    Call<Connect> enterTimeLenMode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/ensure_consume")
    Call<SimpleResult> ensureConsume(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/server/change_server")
    Call<SimpleResult> changeServer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/server/cancel_server")
    Call<SimpleResult> cancelServer(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/switchStatus")
    Call<SimpleResult> switchStatus(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/add_service")
    Call<SimpleResult> addService(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/connect_status")
    Call<SimpleResult> getConnectStatus(@FieldMap Map<String, String> map);

    /**
     * Its data is a list of TestServerInfo, which sorts by delay, and its extra holds the delay
     * and network thresholds.
     */
    @FormUrlEncoded
    @POST("api/index.php/server/server_list")
    Call<TestDelayServerData> getServerList(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/server/select_idc_mode")
    Call<SimpleResult> setSelectIdcMode(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/user/used_time")
    Call<UsedTimeLen> getUsedTime(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/server/usable_idc_list")
    Call<SimpleResult> uploadUsableIdcList(@FieldMap Map<String, String> map);

    /**
     * The only call without parameters. UserIpModel uses it and treats an empty data string as
     * failure.
     */
    @GET("api/index.php/user/user_ip")
    Call<ApiResponse<String>> getUserIp();
}
