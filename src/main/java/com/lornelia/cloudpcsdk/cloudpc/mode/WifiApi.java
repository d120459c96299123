/*
 * Declares one GET that fetches a user's openid, nickname and avatar, passing the app id, open id,
 * timespan and sign as query parameters.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import com.lornelia.cloudpcsdk.cloudpc.bean.WifiRepsonse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

public interface WifiApi {
    @GET("api/user/info")
    Call<WifiRepsonse> getUserInfo(@Query("appid") String appId, @Query("openid") String openId,
                                   @Query("timespan") String timespan, @Query("sign") String sign);
}
