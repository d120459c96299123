/*
 * Builds and caches the Retrofit service proxies the SDK uses to reach its servers. Each getter
 * compares the host it was last built for with the current setting. It builds a fresh Retrofit
 * instance only when they differ, so callers should fetch the service on every use rather than
 * keep it. All services share one setup: Gson conversion, main-thread callbacks, and an OkHttp
 * client from buildHttpClient whose interceptor sets the User-Agent and logs traffic.
 */
package com.lornelia.cloudpcsdk.cloudpc.mode;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lornelia.base.components.AppInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.utils.ApiHost;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiFactory {

    /**
     * Each cached proxy is valid only for the host stored beside it below, and stays null until
     * its getter first runs.
     */
    private static Api api;
    private static YunApi yunApi;
    private static OpenApi openApi;
    private static LogApi logApi;
    // The host each service was built for: a service is built anew once the SDK's server setting moves its host.
    private static String apiHost, yunApiHost, openApiHost, logApiHost;
    // Callbacks show dialogs and toasts: they run on the main thread, as Retrofit does on a device.
    private static final Executor MAIN_THREAD = new Handler(Looper.getMainLooper())::post;

    public static Api getApi() {
        // apiHost starts null, so the first call always builds; equals is called on the current
        // host, so that host must not be null.
        if (!ApiHost.getWapHost().equals(apiHost)) {
            apiHost = ApiHost.getWapHost();
            // Every rebuild also creates its own OkHttpClient, so a host change leaves the
            // previous client with the previous proxy.
            api = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                    .client(buildHttpClient())
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(apiHost)
                    .build().create(Api.class);
        }
        return api;
    }

    public static YunApi getYunApi() {
        // Same host check as getApi, keyed on the gateway host.
        if (!ApiHost.getGatewayHost().equals(yunApiHost)) {
            yunApiHost = ApiHost.getGatewayHost();
            yunApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                    .client(buildHttpClient())
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(yunApiHost)
                    .build().create(YunApi.class);
        }
        return yunApi;
    }

    public static OpenApi getOpenApi() {
        if (!ApiHost.getOpenHost().equals(openApiHost)) {
            openApiHost = ApiHost.getOpenHost();
            openApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                    .client(buildHttpClient())
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(openApiHost)
                    .build().create(OpenApi.class);
        }
        return openApi;
    }

    public static WifiApi getWifiApi() {
        // Unlike the other getters, nothing is cached here: each call builds a new Retrofit
        // instance and a new OkHttpClient.
        return new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                        .create()))
                .client(buildHttpClient())
                .callbackExecutor(MAIN_THREAD)
                .baseUrl(AppInfo.host("http://203.0.113.10/"))
                .build().create(WifiApi.class);
    }

    public static LogApi getLogApi() {
        // The host key is whatever AppInfo.host returns for the default shown, evaluated again on
        // every call and compared as in the other getters.
        if (!AppInfo.host("http://stats.example:1024/").equals(logApiHost)) {
            logApiHost = AppInfo.host("http://stats.example:1024/");
            logApi = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create(new GsonBuilder()
                            .create()))
                    .client(buildHttpClient())
                    .callbackExecutor(MAIN_THREAD)
                    .baseUrl(logApiHost)
                    .build().create(LogApi.class);
        }
        return logApi;
    }

    private static OkHttpClient buildHttpClient() {
        // Connect, write and read each allow 30 seconds. The logging interceptor is added as an
        // application interceptor, so it runs once per call, outside OkHttp's own retries and
        // redirects.
        return new OkHttpClient.Builder().connectTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .addInterceptor(createLoggingInterceptor())
                .build();
    }

    // Replaces the User-Agent header and logs form-encoded requests and json/html responses.
    private static Interceptor createLoggingInterceptor() {
        return new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // The existing User-Agent is removed first so the request carries exactly one, the
                // MD5 of the partner app key.
                Request request = chain.request()
                        .newBuilder()
                        .removeHeader("User-Agent")
                        .addHeader("User-Agent", StringCodec.md5(new PartnerData().getAppKey()))
                        .build();
                String bodyStr = "";
                // Only form-encoded POST bodies are read for the log; any other body logs as an
                // empty string. The contentType null check must come first because subtype() is
                // called on its result.
                if (request.method().equals("POST") && request.body().contentType() != null
                        && TextUtils.equals(request.body().contentType().subtype(), "x-www-form-urlencoded")) {
                    Request copy = request.newBuilder().build();
                    // Writing the body into an Okio buffer is how its text is obtained; readUtf8
                    // drains that buffer.
                    Buffer buffer = new Buffer();
                    copy.body().writeTo(buffer);
                    bodyStr = buffer.readUtf8();
                }
                LogUtil.log("TNetworkRequest[" + request.method() + "]", request.url().toString() + " " + bodyStr);

                long t1 = SystemClock.currentThreadTimeMillis();
                Response response = chain.proceed(request);
                try {
                    MediaType mediaType = response.body().contentType();
                    // bytes() reads and closes the whole response body. That is why a replacement
                    // body is built from the same bytes before returning; without it the converter
                    // downstream would find nothing left to read.
                    byte[] bodyBytes = response.body().bytes();

                    long t2 = SystemClock.currentThreadTimeMillis();
                    // Only json and html subtypes are logged, so other content passes through
                    // unlogged, though still fully buffered above.
                    if (mediaType != null && (TextUtils.equals(mediaType.subtype(), "json") || TextUtils.equals(mediaType.subtype(), "html"))) {
                        String url = request.url().toString();
                        // The API name is the last path segment without its query. For a URL
                        // ending in /user/info?id=3, start is just past the final slash and end is
                        // at '?', giving info.
                        int start = url.lastIndexOf("/") + 1;
                        int end = url.contains("?") ? url.indexOf("?") : url.length();
                        String apiName = url.substring(start, end);
                        String bodyJson = new String(bodyBytes, "UTF-8");
                        LogUtil.log("TNetworkResponse[" + apiName + " " + response.code() + "]", bodyJson);
                    }
                    return response.newBuilder()
                            .body(ResponseBody.create(mediaType, bodyBytes))
                            .build();
                } catch (Exception e) {
                    // Any failure while buffering or logging falls back to the response as it came
                    // from the chain.
                    return response;
                }
            }
        };
    }
}
