/*
 * Drives the SDK's internal registration and login flows as a chain of Retrofit requests, each
 * answered by a small callback class that calls back into this helper. fetchWithParam checks
 * storage permission and the app key, then looks the user up and logs in with the returned
 * credentials. fetch reads user info and registers a channel account, then updates the profile and
 * logs in side by side before a final lookup. The helper owns the loading dialog that the
 * callbacks dismiss on terminal paths, and the loginRetried flag they use to join the parallel
 * steps.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.widget.Toast;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerLoginData;
import com.lornelia.cloudpcsdk.cloudpc.bean.Profile;
import com.lornelia.cloudpcsdk.cloudpc.bean.RequestData;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.DeviceUtil;
import com.lornelia.cloudpcsdk.cloudpc.utils.PermissionUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * sdk内部注册、登录
 */
public class SdkLoginHelper implements SdkRequester {
    /**
     * Shared with the callbacks, which use it for toasts, string resources, SpUtils and launching
     * the settings page.
     */
    Activity activity;
    LoadingDialog loadingDialog;
    /**
     * Set by whichever of LoginCallback or SetPartnerInfoCallback succeeds first, and read by the
     * one that finishes second; CheckUserCallback clears it.
     */
    boolean loginRetried = false;

    SdkLoginHelper(Activity activity) {
        this.activity = activity;
        loadingDialog = new LoadingDialog(this.activity);
    }

    String getStringRes(int resId) {
        return activity.getResources().getString(resId);
    }

    /**
     * 构建登录接口请求body
     */
    private Map<String, String> buildLoginParams(Context c, String userName, String password) {
        // The signature is computed over the six plain fields first and only then added as auth,
        // so auth never feeds into its own hash. Every request here follows the same order: build
        // the parameters, sign them, then add auth.
        Map<String, String> params = new HashMap<>();
        params.put("uname", userName);
        params.put("upasswd", password);
        params.put("mark", "1");
        params.put("mac", DeviceUtil.getMacAddress(c));
        params.put("platform", "0");
        params.put("trunk", "sdk");
        String signStr = SignUtils.buildSignString(params);
        signStr = StringCodec.md5(signStr);
        params.put("auth", signStr);
        return params;
    }

    @Override
    public void fetch(String userName, SdkCallback callback) {
        // The dialog is shown before the request is sent, and UserInfoCallback dismisses it.
        loadingDialog.show();
        // The current time in milliseconds is sent as the timestamp. It is appended to the user
        // name, and that string is hashed with MD5 to form the sign.
        long timespan = System.currentTimeMillis();
        String sign = StringCodec.md5("" + userName + timespan + "");
        ApiFactory.getWifiApi()
                .getUserInfo("", userName, "" + timespan, sign)
                .enqueue(new UserInfoCallback(this, callback));
    }

    /**
     * 使用渠道账号登录
     */
    final void loginWithPassword(RequestData requestData, PartnerLoginData partnerLoginData, Profile profile, SdkCallback callback) {
        // Credentials come from partnerLoginData, which holds either the user-lookup result or the
        // registration response. The profile is passed through untouched, and LoginCallback uses
        // it to choose between reporting directly and joining with the profile update.
        String userName = partnerLoginData.getUname();
        String password = partnerLoginData.getPassword();
        // 请求登录接口
        LogUtil.debug("", "login-->userName = " + userName);
        ApiFactory.getApi().login(buildLoginParams(activity, userName, password))
                .enqueue(new LoginCallback(this, userName, password, profile, requestData, callback));
    }

    @Override
    public void fetchWithParam(String userName, String channelId, SdkCallback callback) {
        // Runtime storage permission exists only from Android 6.0 (M) onward. Without it, the
        // settings dialog is shown and the caller's callback is never invoked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !PermissionUtils.hasStoragePermissions(activity)) {
            OneButtonDialog.showWithListener(activity, getStringRes(R.string.dl_not_sdCard),
                    new OpenSettingsListener(this));
            return;
        }
        // Only the user name and channel id are set here, on top of whatever the constructor
        // provides.
        RequestData requestData = new RequestData("", "");
        requestData.setUserName(userName);
        requestData.setChanelId(channelId);
        checkAppKey(requestData, callback);
    }

    private void checkAppKey(final RequestData requestData, final SdkCallback callback) {
        // With no network the flow stops at a toast: the dialog is not shown and the callback is
        // not called.
        if (!NetworkUtil.isNetworkAvailable(activity)) {
            showToast(getStringRes(R.string.dl_no_net));
            return;
        }
        loadingDialog.show();
        Map<String, String> params = new HashMap<>();
        params.put("token", StringCodec.obfuscate(requestData.getAppKey() + "" + requestData.getPartnerId()));
        params.put("pkg", activity.getPackageName());
        String signStr = SignUtils.buildSignString(params);
        signStr = StringCodec.md5(signStr);
        params.put("auth", signStr);

        ApiFactory.getOpenApi().checkAppkey(params).enqueue(new AppKeyCallback(this, requestData, callback));
    }

    /**
     * 检查当前用户是否已经被注册
     *
     * @param hasAssignUser 查询成功后是否登录
     */
    void checkUserExist2(final RequestData requestData, final SdkCallback callback,
                         final boolean hasAssignUser) {
        String token = requestData.getAppKey() + "" + requestData.getPartnerId();
        Map<String, String> params = new HashMap<>();
        params.put("token", StringCodec.obfuscate(token));
        params.put("account", requestData.getUserName());
        String signStr = SignUtils.buildSignString(params);
        signStr = StringCodec.md5(signStr);
        params.put("auth", signStr);

        // hasAssignUser becomes CheckUserCallback's isPartner flag.
        ApiFactory.getYunApi().checkUserExist(params).enqueue(new CheckUserCallback(this,
                hasAssignUser, requestData, callback));
    }

    void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * 渠道注册
     */
    final void registerPartner(final RequestData requestData, final SdkCallback callback) {
        String token = requestData.getAppKey() + "" + requestData.getPartnerId();
        Map<String, String> params = new HashMap<>();
        params.put("token", StringCodec.obfuscate(token));
        params.put("channel_code", "" + requestData.getChanelId());
        params.put("account", requestData.getUserName());
        String signStr = SignUtils.buildSignString(params);
        signStr = StringCodec.md5(signStr);
        params.put("auth", signStr);
        ApiFactory.getYunApi().partnerRegister(params).enqueue(new PartnerRegisterCallback(this,
                requestData, callback));
    }

    /**
     * 渠道注册 用户信息更新
     */
    final void setPartnerInfo2(final RequestData requestData, final SdkCallback callback) {
        String token = requestData.getAppKey() + "" + requestData.getPartnerId();
        token = StringCodec.obfuscate(token);
        Map<String, String> params = new HashMap<>();
        params.put("token", token);
        params.put("account", requestData.getUserName());
        // Each profile field is turned into text by string concatenation, so an unset value is
        // sent as the text null instead of being left out.
        params.put("user_vip", "" + requestData.getUserVIP());
        params.put("email", "" + requestData.getUserEmail());
        params.put("mobile", "" + requestData.getUserPhoneNum());
        params.put("useravatar", "" + requestData.getUserImgUrl());
        params.put("nickname", "" + requestData.getNickName());
        String signStr = SignUtils.buildSignString(params);
        signStr = StringCodec.md5(signStr);
        params.put("auth", signStr);
        // This request runs alongside the login started by PartnerRegisterCallback, and
        // SetPartnerInfoCallback joins with that login through loginRetried.
        ApiFactory.getYunApi().setPartnerInfo(params).enqueue(new SetPartnerInfoCallback(this,
                callback, requestData));
    }
}
