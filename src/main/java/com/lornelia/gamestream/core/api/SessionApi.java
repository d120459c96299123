/*
 * Declares the server calls as a Retrofit interface. Each call posts form-encoded fields from a
 * map and converts the response into its typed result class. Paths are relative, so the host comes
 * from whichever RetrofitClient factory created the proxy. Most calls belong to the main host, but
 * postDelayTime, getMerryGoRound and partnerConsumeConfirm need the statistics, cloud and gateway
 * factories. A proxy from the wrong factory posts to the wrong server.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.gamestream.core.io.sessionapp.ConsumptionByVolumeRes;
import com.lornelia.gamestream.core.io.sessionapp.DiscountPeriodRes;
import com.lornelia.gamestream.core.io.sessionapp.GetMerryGoRoundRes;
import com.lornelia.gamestream.core.io.sessionapp.GetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.PartnerConsumeConfirmRes;
import com.lornelia.gamestream.core.io.sessionapp.PostDelayTimeRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.QuitSessionTipRes;
import com.lornelia.gamestream.core.io.sessionapp.RestartSessionRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionAppRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SessionUserInfoRes;
import com.lornelia.gamestream.core.io.sessionapp.SetTimeOffRes;
import com.lornelia.gamestream.core.io.sessionapp.SystemResetSessionRes;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface SessionApi {
    /**
     * Each map entry becomes one form field; Retrofit rejects null keys and values.
     */
    @FormUrlEncoded
    @POST("api/index.php/service/connect_service")
    Call<SessionAppRes> getSessionApp(@FieldMap Map<String, String> map);

    /**
     * These relative paths match the full URLs in BaseApi, so the two must change together.
     */
    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server")
    Call<QuitSessionAppRes> quitSession(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/server/get_session_key")
    Call<SessionInfoRes> getSessionInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/restart")
    Call<RestartSessionRes> restartSession(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/resetSystem")
    Call<SystemResetSessionRes> systemResetSession(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/use_info")
    Call<SessionUserInfoRes> getSessionUserInfo(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/to_anliang")
    Call<ConsumptionByVolumeRes> consumptionByVolume(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/serverMange/exit_server_txt")
    Call<QuitSessionTipRes> quitSessionTip(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/user/list_user_off_time")
    Call<GetTimeOffRes> getTimeOff(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/user/set_user_off_time")
    Call<SetTimeOffRes> setTimeOff(@FieldMap Map<String, String> map);

    /**
     * Resolves against the statistics host only when created through createPostDelayTimeService.
     */
    @FormUrlEncoded
    @POST("delaylog")
    Call<PostDelayTimeRes> postDelayTime(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @POST("api/index.php/service/switchStatus")
    Call<DiscountPeriodRes> discountPeriod(@FieldMap Map<String, String> map);

    /**
     * Needs a proxy from createServiceYun.
     */
    @FormUrlEncoded
    @POST("api/apk/get_allList.php")
    Call<GetMerryGoRoundRes> getMerryGoRound(@FieldMap Map<String, String> map);

    /**
     * Needs a proxy from createServiceGW.
     */
    @FormUrlEncoded
    @POST("api/partners/PartnerConsumeConfirmApi.php")
    Call<PartnerConsumeConfirmRes> partnerConsumeConfirm(@FieldMap Map<String, String> map);

}
