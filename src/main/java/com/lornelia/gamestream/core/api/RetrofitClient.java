/*
 * Lazily builds and caches one Retrofit instance per server group, then hands out service proxies
 * from it. Each create method passes its base address through AppInfo.host. It rebuilds only when
 * the resolved address differs from the one cached for that group, and then creates the service.
 * The builders, instances and cached addresses are static and shared by all callers.
 */
package com.lornelia.gamestream.core.api;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.components.AppInfo;
import com.lornelia.base.util.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    /**
     * Null until the matching create method first runs.
     */
    private static Retrofit retrofit, retrofitPostDelayTime,retrofitYun,retrofitGW;
    // The address each client was built for: the SDK's server setting (AppInfo.host) is followed when a service is made.
    private static String address, postDelayTimeAddress, addressYun, addressGW;
    /**
     * The builder is reused, and each rebuild overwrites its base URL and client while keeping the
     * Gson converter set here.
     */
    public static Retrofit.Builder mBuilder = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mPostDelayTimeBuilder = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_POST_DELAY_TIME_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mBuilderYun = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_ADDRESS_YUN)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    /**
     * Package-private, unlike the other builders.
     */
    static Retrofit.Builder mBuilderGW = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_GW_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static <S> S createService(Class<S> serviceClass) {
        // On the first call the cached address is null, so equals is false and the instance is
        // built.
        if (!AppInfo.host(BaseApi.BASE_ADDRESS).equals(address)) {
            address = AppInfo.host(BaseApi.BASE_ADDRESS);
            // Every group shares the one OkHttp client from OkHttpManager.
            retrofit = mBuilder.baseUrl(address).client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        // A new proxy is returned on each call; only the Retrofit instance is cached.
        return retrofit.create(serviceClass);
    }

    public static <S> S createPostDelayTimeService(Class<S> serviceClass) {
        // Uses the same cache check as createService, keyed on its own address field.
        if (!AppInfo.host(BaseApi.BASE_POST_DELAY_TIME_ADDRESS).equals(postDelayTimeAddress)) {
            postDelayTimeAddress = AppInfo.host(BaseApi.BASE_POST_DELAY_TIME_ADDRESS);
            retrofitPostDelayTime = mPostDelayTimeBuilder.baseUrl(postDelayTimeAddress).client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofitPostDelayTime.create(serviceClass);
    }

    public static <S> S createServiceYun(Class<S> serviceClass) {
        if (!AppInfo.host(BaseApi.BASE_ADDRESS_YUN).equals(addressYun)) {
            addressYun = AppInfo.host(BaseApi.BASE_ADDRESS_YUN);
            retrofitYun = mBuilderYun.baseUrl(addressYun).client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofitYun.create(serviceClass);
    }

    public static <S> S createServiceGW(Class<S> serviceClass) {
        if (!AppInfo.host(BaseApi.BASE_GW_ADDRESS).equals(addressGW)) {
            addressGW = AppInfo.host(BaseApi.BASE_GW_ADDRESS);
            retrofitGW = mBuilderGW.baseUrl(addressGW).client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofitGW.create(serviceClass);
    }
}
