/*
 * Process-wide entry point that sets up the SDK and defers two caller requests until remote
 * configuration has arrived. init validates the context, reads the app key from manifest
 * meta-data, starts the config fetch and creates the reporter. When the fetch finishes and
 * SdkStatus.cloudReady is set, the key is checked, and a launch is reported if SdkStatus.keyValid
 * is set. getInfo and reportRegister record that they were called and run at once only if the
 * all-cloud callback has already fired with both status flags set. Otherwise onAllCloudFinish,
 * handed out through getAllCloudListener, runs them later.
 */
package com.sh.sdk.shareinstall;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.sh.sdk.shareinstall.status.SdkStatus;
import com.sh.sdk.shareinstall.device.ClipboardHelper;
import com.sh.sdk.shareinstall.device.DeviceInfo;
import com.sh.sdk.shareinstall.helper.AppKeyChecker;
import com.sh.sdk.shareinstall.helper.CloudConfigFetcher;
import com.sh.sdk.shareinstall.helper.InstallParamsResolver;
import com.sh.sdk.shareinstall.helper.PresentReporter;
import com.sh.sdk.shareinstall.helper.ReferrerHelper;
import com.sh.sdk.shareinstall.listener.AllCloudListener;
import com.sh.sdk.shareinstall.listener.AppGetInfoListener;
import com.sh.sdk.shareinstall.listener.CloudListener;
import com.sh.sdk.shareinstall.listener.KeyStatusListener;

public class ShareInstall {

    private static ShareInstall mInstance;
    /**
     * Application context, null until init; getPackageName and the request methods depend on it.
     */
    Context mContext;
    //appKey
    String mAppKey;
    //全云是否返回
    boolean mIsAllCloudFinish = false;
    //是否调用过getInfo
    boolean mIsClickGetInfo = false;
    //是否调用过reportRegister
    boolean mIsClickRegister = false;

    AppGetInfoListener mGetInfoListener;
    PresentReporter mPresentHelper;
    private AllCloudListener mAllCloudListener;
    Intent mIntent;

    private ShareInstall() {
    }

    /**
     * Creates the single instance lazily; the inner check stops two threads that both saw null
     * from each creating an instance.
     */
    public static ShareInstall getInstance() {
        if (mInstance == null) {
            synchronized (ShareInstall.class) {
                if (mInstance == null) {
                    mInstance = new ShareInstall();
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     *
     * @param context
     */
    public void init(Context context) {

        if (context == null) {
            throw new IllegalArgumentException("context不能为空");
        }
        // Any other Context, such as a Service, is rejected.
        if (!(context instanceof Activity || context instanceof Application)) {
            throw new IllegalArgumentException("context不是Activity/Application的实例");
        }

        // The application context is stored, so the singleton never holds the Activity passed in.
        mContext = context.getApplicationContext();
        mAppKey = DeviceInfo.getMetaData(mContext, "com.shareinstall.APP_KEY");

        if (TextUtils.isEmpty(mAppKey)) {
            throw new IllegalArgumentException("请在AndroidManifest.xml中配置ShareInstall提供的AppKey");
        }

        ClipboardHelper.getInstance().init(mContext);
        // Assigned only here, so getAllCloudListener returns null before init.
        mAllCloudListener = allCloudListener;
        ReferrerHelper referrerHelper = new ReferrerHelper();
        //发起请求，检查配置信息
        new CloudConfigFetcher(mContext).fetchConfig(mCloudListener);
        // Created only on the first init. A later init keeps this reporter, which was built with
        // the earlier ReferrerHelper, and attaches the new helper to it.
        if (mPresentHelper == null) {
            mPresentHelper = new PresentReporter(mContext, mAppKey, referrerHelper);
        }
        referrerHelper.attach(mContext, mPresentHelper);
    }

    /**
     * Field initializers run at construction, so both listeners exist before init passes them on.
     */
    private CloudListener mCloudListener = new CloudListener() {
        @Override
        public void onGetCloudFinish() {
            if (SdkStatus.cloudReady) {
                // The key check runs only when the config marked the cloud ready; otherwise no
                // launch is reported.
                new AppKeyChecker(mContext).checkKey(mAppKey, new KeyStatusListener() {
                    @Override
                    public void onSuccess() {
                        if (SdkStatus.keyValid) {
                            if (mPresentHelper == null) {
                                mPresentHelper = new PresentReporter(mContext, mAppKey);
                            }
                            mPresentHelper.reportLaunch();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        if (!TextUtils.isEmpty(msg)) {
                            Log.e("shareinstall", msg);
                        }
                    }
                });
            }
        }
    };

    private AllCloudListener allCloudListener = new AllCloudListener() {
        @Override
        public void onAllCloudFinish() {
            // Set first, so a getInfo or reportRegister call arriving afterwards runs immediately
            // instead of waiting.
            mIsAllCloudFinish = true;
            // Each pending request runs only if it was requested and both status flags are set;
            // the request flags are never cleared here.
            if (mIsClickGetInfo && SdkStatus.cloudReady && SdkStatus.keyValid) {
                new InstallParamsResolver(mContext, mIntent, mAppKey).resolve(mGetInfoListener);
            }
            if (mIsClickRegister && SdkStatus.cloudReady && SdkStatus.keyValid) {
                if (mPresentHelper == null) {
                    mPresentHelper = new PresentReporter(mContext, mAppKey);
                }
                mPresentHelper.reportRegister();
            }
        }
    };

    /**
     * 上报注册
     */
    public void reportRegister() {
        if (mContext == null) {
            throw new IllegalStateException("请先调用 init(Context) 初始化");
        }
        // Recorded before the readiness check, so a call made before the config returns is
        // replayed by onAllCloudFinish.
        mIsClickRegister = true;
        if (mIsAllCloudFinish && SdkStatus.cloudReady && SdkStatus.keyValid) {
            if (mPresentHelper == null) {
                mPresentHelper = new PresentReporter(mContext, mAppKey);
            }
            mPresentHelper.reportRegister();
        }
    }

    /**
     * 获取包名
     *
     * @return packaName
     */
    public String getPackageName() {
        // Requires init first, because mContext is null until then.
        return mContext.getPackageName();
    }

    /**
     * 获取信息
     *
     * @param intent
     * @param listener
     */
    public void getInfo(Intent intent, AppGetInfoListener listener) {
        if (mContext == null) {
            throw new IllegalStateException("请先调用 init(Context) 初始化");
        }
        if (listener == null) {
            throw new IllegalArgumentException("AppGetInfoListener不能为空");
        }
        // A second call before the config returns replaces the pending intent and listener, so
        // only the latest pair is resolved.
        mIntent = intent;
        mGetInfoListener = listener;
        mIsClickGetInfo = true;
        if (mIsAllCloudFinish && SdkStatus.cloudReady && SdkStatus.keyValid) {
            new InstallParamsResolver(mContext, mIntent, mAppKey).resolve(mGetInfoListener);
        }
    }

    public AppGetInfoListener getAppGetInfoListener() {
        return this.mGetInfoListener;
    }

    public AllCloudListener getAllCloudListener() {
        return this.mAllCloudListener;
    }

    public String getAppkey() {
        return mAppKey;
    }
}
