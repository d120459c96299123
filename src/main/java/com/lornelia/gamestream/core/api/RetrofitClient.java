package com.lornelia.gamestream.core.api;

import com.lornelia.base.communication.http.okhttp.OkHttpManager;
import com.lornelia.base.util.GsonHelper;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitClient {
    private static Retrofit retrofit, retrofitPostDelayTime,retrofitYun,retrofitGW;
    public static Retrofit.Builder mBuilder = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mPostDelayTimeBuilder = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_POST_DELAY_TIME_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static Retrofit.Builder mBuilderYun = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_ADDRESS_YUN)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    static Retrofit.Builder mBuilderGW = new Retrofit.Builder()
                    .baseUrl(BaseApi.BASE_GW_ADDRESS)
                    .addConverterFactory(GsonConverterFactory.create(GsonHelper.getGson()));
    public static <S> S createService(Class<S> serviceClass) {
        if (retrofit == null) {
            retrofit = mBuilder.client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofit.create(serviceClass);
    }

    public static <S> S createPostDelayTimeService(Class<S> serviceClass) {
        if (retrofitPostDelayTime == null) {
            retrofitPostDelayTime = mPostDelayTimeBuilder.client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofitPostDelayTime.create(serviceClass);
    }

    public static <S> S createServiceYun(Class<S> serviceClass) {
        if (retrofitYun == null) {
            retrofitYun = mBuilderYun.client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofitYun.create(serviceClass);
    }

    public static <S> S createServiceGW(Class<S> serviceClass) {
        if (retrofitGW == null) {
            retrofitGW = mBuilderGW.client(OkHttpManager.getInstance().getOkHttpClient()).build();
        }
        return retrofitGW.create(serviceClass);
    }
}
