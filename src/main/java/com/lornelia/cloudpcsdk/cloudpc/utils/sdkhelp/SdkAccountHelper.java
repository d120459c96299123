/*
 * Drives the SDK's account flows against the server: partner login, logout, user and partner
 * detail, connect status, VIP opening and balance transfer. Each request method builds a parameter
 * map, signs it with an "auth" MD5 of SignUtils.buildSignString, enqueues a Retrofit call and
 * hands the reply to a small callback class in this package. Those callbacks call back into
 * package-private methods here to continue a chain. Login runs registration or reuse of saved
 * credentials, then the credential login, then the profile update, and the shared LoadingDialog is
 * dismissed by whichever callback ends the flow.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.mode.AccountBinder;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.websocket.WebSocketUtil;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;

import java.util.HashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Internal implementation of account management operations for the SDK.
 */
public class SdkAccountHelper {

    Context context;
    /**
     * Every callback dismisses this same instance, so with overlapping requests the first reply to
     * arrive dismisses it while others are still pending.
     */
    LoadingDialog loadingDialog;

    public SdkAccountHelper(Context context) {
        this.context = context;
        this.loadingDialog = new LoadingDialog(context);
    }

    /**
     * Returns "" when the helper holds a null context, so callbacks can still report a message.
     */
    String getResString(int resId) {
        return context == null ? "" : context.getString(resId);
    }

    /**
     * Registers a partner account that differs from the remembered one. A non-empty user token is
     * sent as sign_token with handshake "1"; otherwise handshake is "0". PartnerLoginCallback
     * continues the chain.
     */
    private void registerPartner(PartnerUserInfo userInfo, final CloudpcSdkProvider.LoginCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PartnerStore.createToken(context));
        params.put("channel_code", PartnerStore.getChannelId2(context) + "");
        params.put("account", userInfo.getUserName());
        String userToken = userInfo.getUserToken();
        if (!TextUtils.isEmpty(userToken)) {
            params.put("handshake", "1");
            params.put("sign_token", userToken);
        } else {
            params.put("handshake", "0");
        }
        // "auth" must be the last entry, because it signs the map as built so far; any parameter
        // added afterwards would fall outside the signature.
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getYunApi().partnerRegister(params).enqueue(new PartnerLoginCallback(this, userInfo, callback));
    }

    /**
     * Routes the credential login result through PartnerLoginResultCallback, which saves the
     * partner name and then updates the profile. The dialog flag is false because login already
     * showed the dialog when asked.
     */
    void loginWithCredentials(PartnerUserInfo userInfo, String uname, String password,
                                      CloudpcSdkProvider.LoginCallBack callback) {
        verifyAccount(uname, password, false, new PartnerLoginResultCallback(this, userInfo, callback));
    }

    /**
     * Single exit for the detail flows: it always dismisses the dialog and reports only when a
     * callback was given.
     */
    final void answerDetail(CloudpcSdkProvider.CallBack callback, boolean ok, String msg, UserDetail userDetail) {
        loadingDialog.dismiss();
        if (callback != null) {
            callback.onResult(ok, msg, userDetail);
        }
    }

    /**
     * When fetchDetail is true, a used-time request is chained whose callback adds usage figures
     * and answers; when false, the caller is answered at once.
     */
    final void detailReady(CloudpcSdkProvider.CallBack callback, boolean fetchDetail, UserDetail userDetail) {
        if (fetchDetail) {
            fetchUsedTime(callback, userDetail);
        } else {
            answerDetail(callback, true, "", userDetail);
        }
    }

    /**
     * Uses the stored phone number as uname. If it is empty, the caller gets a failure with a null
     * detail and the server is not contacted.
     */
    void fetchUsedTime(CloudpcSdkProvider.CallBack callback, UserDetail userDetail) {
        Map<String, String> params = new HashMap<>();
        if (TextUtils.isEmpty((String) SpUtils.get(context, "UserPhoneNum", ""))) {
            answerDetail(callback, false, "uname is null", null);
            return;
        }
        params.put("uname", (String) SpUtils.get(context, "UserPhoneNum", ""));
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getApi().getUsedTime(params).enqueue(new UsedTimeCallback(this, userDetail, callback));
    }

    /**
     * Succeeds only when HTTP succeeded, the body exists and the body reports success. The session
     * is then cleared: the saved password, phone, token, save-password flag and partner name are
     * removed, the cache is emptied, the socket is disconnected and the user type becomes visitor,
     * all before the caller is told.
     */
    void handleLogoutResponse(Response<SimpleResult> response, CloudpcSdkProvider.SimpleCallback callback) {
        if (!response.isSuccessful() || response.body() == null) {
            callback.onResult(false, getResString(R.string.dl_server_err));
            return;
        }
        SimpleResult result = response.body();
        if (!result.isSuccess()) {
            callback.onResult(false, result.getMsg());
            return;
        }
        PhoneStorage.setAutoSelectIdc(true);
        SpUtils.remove(context, "UserPsw");
        SpUtils.remove(context, "UserPhoneNum");
        SpUtils.remove(context, "UserToken");
        SpUtils.remove(context, "IsSavePsw");
        // With the partner name removed, the next login with any account goes through registration
        // again.
        SpUtils.remove(context, "SDK_PartnerUserName");
        CloudpcCache.clearAll();
        WebSocketUtil.disConnect();
        PhoneStorage.setUserType("visitor");
        callback.onResult(true, getResString(R.string.dl_exit_login_succ));
    }

    /**
     * Sends the partner's profile fields, each replaced by "" when null or empty so that every key
     * is present in the signed map; for example, a missing email is sent as email="".
     * PartnerInfoCallback reports the final login result.
     */
    final void updatePartnerInfo(PartnerUserInfo userInfo, final CloudpcSdkProvider.LoginCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("token", PartnerStore.createToken(context));
        params.put("account", TextUtils.isEmpty(userInfo.getUserName()) ? "" : userInfo.getUserName());
        params.put("user_vip", TextUtils.isEmpty(userInfo.getUserVIP()) ? "" : userInfo.getUserVIP());
        params.put("email", TextUtils.isEmpty(userInfo.getUserEmail()) ? "" : userInfo.getUserEmail());
        params.put("mobile", TextUtils.isEmpty(userInfo.getUserPhoneNum()) ? "" : userInfo.getUserPhoneNum());
        params.put("nickname", TextUtils.isEmpty(userInfo.getNickName()) ? "" : userInfo.getNickName());
        params.put("useravatar", TextUtils.isEmpty(userInfo.getUserImgUrl()) ? "" : userInfo.getUserImgUrl());
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getYunApi().setPartnerInfo(params).enqueue(new PartnerInfoCallback(this, userInfo, callback));
    }

    /**
     * Reads the stored phone number through the context argument, not the helper's own context.
     * The dialog is shown only when isLoading is true, and ConnectStatusCallback dismisses it on
     * every path.
     */
    public void queryConnectStatus(Context context, String pcCode, boolean isLoading,
                                    final CloudpcSdkProvider.GetConnectStatusCallback callback) {
        if (isLoading) {
            loadingDialog.show();
        }
        // An initial capacity of 3 matches the three entries put below.
        Map<String, String> params = new HashMap<>(3);
        params.put("uname", (String) SpUtils.get(context, "UserPhoneNum", ""));
        params.put("productcode", pcCode);
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getApi().getConnectStatus(params).enqueue(new ConnectStatusCallback(this, callback));
    }

    /**
     * Does nothing when there is no callback. If the account matches the remembered partner name,
     * the stored phone and password are reused and registration is skipped. Otherwise the cache is
     * cleared and the account is registered, and the credentials the server returns drive the
     * login.
     */
    public void login(PartnerUserInfo userInfo, boolean isShowDialog,
                       final CloudpcSdkProvider.LoginCallBack callback) {
        if (callback == null) {
            return;
        }
        if (userInfo == null || TextUtils.isEmpty(userInfo.getUserName())) {
            callback.onResult(false, "userName is null", null);
        } else {
            String lastAccount = (String) SpUtils.get(context, "SDK_PartnerUserName", "");
            if (isShowDialog) {
                loadingDialog.show();
            }
            // For example, a remembered "acc1" with userName "acc1" takes the reuse path, while
            // userName "acc2" clears the cache and registers.
            if (!TextUtils.isEmpty(lastAccount) && lastAccount.equals(userInfo.getUserName())) {
                loginWithCredentials(userInfo, (String) SpUtils.get(context, "UserPhoneNum", ""),
                        (String) SpUtils.get(context, "UserPsw", ""), callback);
            } else {
                CloudpcCache.clearAll();
                registerPartner(userInfo, callback);
            }
        }
    }

    /**
     * A null name returns without sending a request, and EmptyTransferCallback ignores the reply.
     */
    public void transferUserMoney(String partnerUserName) {
        if (partnerUserName == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("account", partnerUserName);
        params.put("token", PartnerStore.createToken(context));
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getYunApi().MobanUserMoneyTransferApi(params).enqueue(new EmptyTransferCallback(this));
    }

    /**
     * Uses the same handshake rule as registerPartner. No dialog is shown; OpenVipCallback handles
     * a null callback.
     */
    public void openPartnerVip(String userName, String userToken,
                                final CloudpcSdkProvider.OpenPartnerVipCallBack callback) {
        Map<String, String> params = new HashMap<>();
        params.put("account", userName);
        params.put("token", PartnerStore.createToken(context));
        params.put("channel_code", PartnerStore.getChannelId2(context) + "");
        if (!TextUtils.isEmpty(userToken)) {
            params.put("handshake", "1");
            params.put("sign_token", userToken);
        } else {
            params.put("handshake", "0");
        }
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getYunApi().partnerOpenVipStatus(params).enqueue(new OpenVipCallback(this, callback));
    }

    /**
     * Shows the dialog when asked and delegates to AccountBinder.login; ActionCallback dismisses
     * the dialog and maps result code 2 to success.
     */
    public void verifyAccount(String uname, String authToken, boolean isShowDialog,
                              final CloudpcSdkProvider.SimpleCallback callback) {
        if (isShowDialog) {
            loadingDialog.show();
        }
        AccountBinder.login(context, uname, authToken, new ActionCallback(this, callback));
    }

    public void logout(boolean isShowDialog, final CloudpcSdkProvider.SimpleCallback callback) {
        if (callback == null) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("uname", (String) SpUtils.get(context, "UserPhoneNum", ""));
        params.put("token", (String) SpUtils.get(context, "UserToken", ""));
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        // The signed parameters are built before this check; with no network the caller gets a
        // no-network message and the dialog is never shown.
        if (!NetworkUtil.isNetworkAvailable(context)) {
            callback.onResult(false, getResString(R.string.dl_no_net));
            return;
        }
        if (isShowDialog) {
            loadingDialog.show();
        }
        ApiFactory.getApi().loginOut(params).enqueue(new LogoutCallback(this, callback));
    }

    /**
     * Returns without calling back when the context is null. It requests user info using the
     * stored phone and password, and passes fetchExtra on to UserDetailCallback.
     */
    public void getUserDetail(boolean isShowDialog, boolean fetchExtra, final CloudpcSdkProvider.CallBack callback) {
        if (context == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onResult(false, getResString(R.string.dl_no_net), null);
            }
            return;
        }
        if (isShowDialog) {
            loadingDialog.show();
        }
        String uname = (String) SpUtils.get(context, "UserPhoneNum", "");
        String token = (String) SpUtils.get(context, "UserPsw", "");
        ApiFactory.getYunApi().getUserInfo(uname, token).enqueue(new UserDetailCallback(this, fetchExtra, callback));
    }

    /**
     * Requests detail for the remembered partner account. DetailInfoCallback stores the profile
     * data and, when fetchExtra is true, chains a used-time request.
     */
    public void getPartnerDetail(boolean isShowDialog, boolean fetchExtra, final CloudpcSdkProvider.CallBack callback) {
        if (context == null) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (callback != null) {
                callback.onResult(false, getResString(R.string.dl_no_net), null);
            }
            return;
        }
        if (isShowDialog) {
            loadingDialog.show();
        }
        Map<String, String> params = new HashMap<>();
        // With no remembered partner account no request is sent; the dialog is dismissed and the
        // caller gets a failure.
        if (TextUtils.isEmpty((String) SpUtils.get(context, "SDK_PartnerUserName", ""))) {
            Log.e("TAG:::", "account is null!!!");
            loadingDialog.dismiss();
            if (callback != null) {
                callback.onResult(false, "account is null!!!", null);
            }
            return;
        }
        params.put("account", (String) SpUtils.get(context, "SDK_PartnerUserName", ""));
        params.put("token", PartnerStore.createToken(context));
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        ApiFactory.getYunApi().getDetailInfo(params).enqueue(new DetailInfoCallback(this, callback, fetchExtra));
    }
}
