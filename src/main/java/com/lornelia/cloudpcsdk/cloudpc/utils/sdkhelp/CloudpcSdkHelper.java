/*
 * Provides one process-wide entry point that, on first creation, turns on debug logging and
 * initialises game streaming and the cache. It then forwards load and register requests to an
 * SdkLoginHelper bound to the current activity. create() must be called first, and later calls
 * with a different activity swap in that activity and a new delegate. Both request methods report
 * empty input as code 102 through the callback before delegating.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.app.Activity;
import android.text.TextUtils;

import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;
import com.lornelia.gamestream.core.init.GameStreamInit;

public class CloudpcSdkHelper {
    private Activity activity;
    /**
     * Process-wide single instance; later create() calls with another activity rebind it to that
     * activity.
     */
    private static CloudpcSdkHelper instance;

    private SdkRequester sdkDelegate;

    private CloudpcSdkHelper(Activity activity) {
        this.activity = activity;
        // A null activity throws before any delegate or init work runs, and instance stays null,
        // so a later create() can retry.
        if (this.activity == null) {
            throw new NullPointerException("CloudpcSdkHelper create() activity=null");
        }
        sdkDelegate = new SdkLoginHelper(this.activity);
        initSdk();
    }

    private void initSdk() {
        LogUtil.setDebug(true);
        GameStreamInit.init(activity.getApplicationContext());
        CloudpcCache.init(this.activity.getApplicationContext());
    }

    /**
     * A null activity on a later call leaves the existing instance unchanged.
     */
    public static CloudpcSdkHelper create(Activity activity) {
        if (instance == null) {
            instance = new CloudpcSdkHelper(activity);
        } else if (activity != null && instance.activity != activity) {
            // initSdk is not rerun on a rebind; it ran once at construction, using the application
            // context.
            instance.activity = activity;
            instance.sdkDelegate = new SdkLoginHelper(activity);
        }
        return instance;
    }

    public void loadSdk(String openId, String from, SdkCallback callback) {
        if (callback == null) {
            throw new NullPointerException("CloudpcSdkHelper getUserInfo() callback=null");
        }
        if (TextUtils.isEmpty(openId)) {
            callback.onResult(102, "getUserInfo() openId=null", null);
            return;
        }
        if (TextUtils.isEmpty(from)) {
            from = "wifichannel";
        }
        sdkDelegate.fetchWithParam(openId, from, callback);
    }

    public void register(String code, SdkCallback callback) {
        if (callback == null) {
            throw new NullPointerException("CloudpcSdkHelper register() callback=null");
        }
        if (TextUtils.isEmpty(code)) {
            callback.onResult(102, "register() code=null", null);
            return;
        }
        sdkDelegate.fetch(code, callback);
    }
}
