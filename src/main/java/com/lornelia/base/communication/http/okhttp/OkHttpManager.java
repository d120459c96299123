package com.lornelia.base.communication.http.okhttp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.lornelia.base.communication.http.okhttp.log.LoggerInterceptor;
import com.lornelia.base.components.AppInfo;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Process-wide holder of one shared OkHttpClient. The client stays null until init runs, so
 * getOkHttpClient before init returns null.
 */
public class OkHttpManager {

    private static final String TAG = "OkHttpManager";

    /**
     * HTTP 缓存大小
     */
    private static final long SIZE_OF_HTTP_CACHE = 10 * 1024 * 1024;

    private OkHttpClient mOkHttpClient;

    public static OkHttpManager getInstance() {
        return OkHttpManagerHolder.INSTANCE;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public void init(@NonNull Context context) {
        Log.d(TAG, "init OkHttpManager");
        initHttpClient(context);
    }

    private void initHttpClient(Context context) {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        File httpCacheDirectory = context.getCacheDir();
        // If creating the cache fails, cache stays null and builder.cache(null) builds a client
        // with no HTTP cache instead of failing.
        Cache cache = null;
        try {
            cache = new Cache(httpCacheDirectory, SIZE_OF_HTTP_CACHE);
        } catch (Exception e) {
            Log.e(TAG, "Could not create http cache", e);
        }
        builder.cache(cache);
        // A failed connection surfaces to the caller rather than being retried silently, so each
        // attempt is bounded by the 10-second timeouts.
        builder.retryOnConnectionFailure(false);
        builder.connectTimeout(10, TimeUnit.SECONDS);
        builder.readTimeout(10, TimeUnit.SECONDS);
        builder.writeTimeout(10, TimeUnit.SECONDS);
        if (AppInfo.isDevelopMode()) {
            builder.addInterceptor(new LoggerInterceptor(TAG, true));
        }
        // Each init call builds and replaces the client, so callers holding the earlier client
        // keep using the old instance.
        mOkHttpClient = builder.build();
    }

    /**
     * The holder class is loaded on the first getInstance call, which gives lazy, thread-safe
     * creation of the single instance.
     */
    private static final class OkHttpManagerHolder {
        private static final OkHttpManager INSTANCE = new OkHttpManager();
    }
}
