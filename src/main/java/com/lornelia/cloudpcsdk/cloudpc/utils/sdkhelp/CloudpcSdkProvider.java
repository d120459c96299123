/*
 * Static entry points that a host app calls to drive the cloud PC SDK. init stores the partner
 * credentials and SDK flags, and most other entry points then go through CheckHelper, which shows
 * an optional loading dialog, verifies the app key asynchronously, and runs the action only after
 * that check passes. Actions that need a member user show a login hint instead when the stored
 * user type is not "member". connectServer skips that check and reuses one static presenter across
 * calls, setting product, uid, token and exit options before it starts connecting. The
 * text-formatting helpers read the currency name and ratio saved by addCopywritingParams, and
 * onCreate/onDestroy register and unregister the network receiver.
 */
package com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.Toast;

import com.lornelia.base.components.AppInfo;
import com.lornelia.base.db.SPController;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewSettingActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.ServiceInfoActivity;
import com.lornelia.cloudpcsdk.cloudpc.activity.TestServerListActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerUserInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.UserDetail;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.presenter.ServiceInfoActivityP;
import com.lornelia.cloudpcsdk.cloudpc.reveiver.NetChangedReceiver;
import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcSelector;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.ActivityCollector;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.gamestream.core.init.GameStreamInit;

public class CloudpcSdkProvider {


    /**
     * Holds the callback from the most recent connectServer call; each call replaces the previous
     * one.
     */
    public static CommonFailCallback commonFailCallback_;
    /**
     * Created on the first connectServer call and reused afterwards, so values set by an earlier
     * call stay in place unless a later call overwrites them.
     */
    private static ServiceInfoActivityP mServiceInfoActivityP;
    /**
     * Shared scratch field for the most recent validation message; each failing check overwrites
     * it before throwing or reporting.
     */
    private static String errMsg;
    public static final String Action_Login = "com.lornelia.cloudpc.ACTION_LOGIN";

    /**
     * Stays true until init overwrites it with the partner's flag.
     */
    public static boolean mIsHaveAccountSystem = true;
    /**
     * Set through setCommonCallBack; onCreate reports an auto-login failure through it with code
     * 201.
     */
    public static CommonCallBack mCommonCallBack;


    /**
     * 1、App调用接口前，需要先初始化程序
     */
    public static void init(Context context, @NonNull String appkey, @NonNull String partnerId, @NonNull String partnerChannel, @NonNull String selfAccountSystem, boolean isHaveAccountSystem) {

        //日志开关，工具
        LogUtil.setEnabled(false);
        GameStreamInit.init(context);

        AppInfo.setDevelopMode(context);
        AppInfo.setPreRelease(false);

        //App缓存初始化
        CloudpcCache.init(context);

        // This check runs after logging, streaming and cache init have already happened, so a
        // missing key throws after those side effects. selfAccountSystem is not checked and may be
        // empty.
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(partnerId) || TextUtils.isEmpty(partnerChannel)) {
            errMsg = "CloudpcSdkProvider init() appkey=null or PartnerId=null";
            throw new NullPointerException(errMsg);
        }
        // Kept both in this static field and in the persisted PartnerData; toLogin reads the
        // persisted copy, not this field.
        mIsHaveAccountSystem=isHaveAccountSystem;
        //合作方信息存入
        PartnerStore.savePartnerData(context, new PartnerData(appkey, partnerId, partnerChannel, selfAccountSystem, mIsHaveAccountSystem));

        //是否自充值
        SPController.getInstance().setBooleanValue("key_whether_internal_recharge", false);
        //是sdk模式
        SPController.getInstance().setBooleanValue("key_is_sdk", true);
        //ipd设置
        IdcSelector.initDefaultThreshold();

    }


    /**
     * 3、提供 APP-ID 和用户登录 标识-uid，首次创建账号成功
     */
    public static void loginSdk(Context context, @NonNull PartnerUserInfo info, boolean isShowLoading, @NonNull LoginCallBack callBack) {
        // A null callback throws because there is nowhere to report the error. Later input errors
        // are reported through the callback instead. info itself must be non-null, because
        // getUserName is called on it directly.
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider loginSdk() callBack is null";
            throw new NullPointerException(errMsg);
        }
        if (TextUtils.isEmpty(info.getUserName())) {
            errMsg = "CloudpcSdkProvider loginSdk() PartnerUserInfo.getUserName is null";

            callBack.onResult(false, errMsg, null);
            return;
        }
        // needLogin is false here because logging in is the step that makes the user a member.
        new CheckHelper() {
            void onSuccess() {
                new SdkAccountHelper(context).login(info, isShowLoading, callBack);
            }
        }.check(context, false, isShowLoading);
    }


    /**
     * 4、获取用户中心信息
     */
    public static void getUserInfo(Context context, boolean isShowLoading, @NonNull CallBack callback) {
        if (callback == null) {
            errMsg = "CloudpcSdkProvider getUserInfo params “callback” is null";
            throw new NullPointerException(errMsg);
        }
        // With needLogin true, a non-member user gets the login hint dialog and the callback is
        // never invoked.
        new CheckHelper() {
            void onSuccess() {
                new SdkAccountHelper(context).getUserDetail(isShowLoading, true, callback);
            }
        }.check(context, true, isShowLoading);
    }

    /**
     * 获取合作方用户信息
     */
    public static void getPartnerUserInfo(Context context, boolean isShowLoading, @NonNull CallBack callback) {
        if (callback == null) {
            errMsg = "CloudpcSdkProvider getPartnerUserInfo params “callback” is null";
            throw new NullPointerException(errMsg);
        }
        new CheckHelper() {
            void onSuccess() {
                new SdkAccountHelper(context).getPartnerDetail(isShowLoading, true, callback);
            }
        }.check(context, true, isShowLoading);
    }

    /**
     * 5、登出
     */
    public static void loginOut(Context context, boolean isShowLoading, @NonNull SimpleCallback callback) {
        if (callback == null) {
            errMsg = "CloudpcSdkProvider loginOut params “SimpleCallback” is null";

            throw new NullPointerException(errMsg);
        }

        // Also requires a member user; for a visitor the hint dialog appears and the callback is
        // not called.
        new CheckHelper() {
            void onSuccess() {
                new SdkAccountHelper(context).logout(isShowLoading, callback);
            }
        }.check(context, true, isShowLoading);
    }


    /**
     * 6、打开SDK设置
     * @param context
     */
    public static void toNewSettingPage(Context context, boolean isShowLoading) {
        // FLAG_ACTIVITY_NEW_TASK lets the activity start from a non-Activity context, such as the
        // application context.
        new CheckHelper() {
            void onSuccess() {
                Intent intent = new Intent(context, NewSettingActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.check(context, true, isShowLoading);
    }


    /**
     * 7、连接云电脑
     */
    public static void connectServer(Context context, @NonNull String userId, @NonNull String connectToken, @NonNull String productId, String GoodWayId, boolean Defexit, boolean isOverNight, @NonNull CommonFailCallback callBack) {
        // The overnight flag is saved before any validation, so it is stored even when the call
        // then throws or reports failure.
        SpUtils.put(context,"overnightmode",isOverNight);
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider connectServicer params “commonFailCallback” == null";
            throw new NullPointerException(errMsg);

        }
        // productId is only checked for null, so an empty id passes. A failure here is reported
        // with exit code 0 and no connection attempt.
        if (context==null||productId == null || TextUtils.isEmpty(userId)) {
            errMsg = "CloudpcSdkProvider connectServicer params “productCode” == null or “uid” == null";
            callBack.onResult(0, errMsg);
            return;
        }
        // The uid is persisted so that other SDK code can read it after this call.
        SPController.getInstance().setStringValue("key_sdk_uid", userId);

        if (mServiceInfoActivityP == null) {
            mServiceInfoActivityP = new ServiceInfoActivityP();
        }


        mServiceInfoActivityP.setProductCode(productId);
        mServiceInfoActivityP.setUid(userId);

        if (callBack != null)
            CloudpcSdkProvider.commonFailCallback_ = callBack;


        // A null or empty way id is normalised to "" so the value from an earlier call does not
        // carry over to the shared presenter.
        if (!TextUtils.isEmpty(GoodWayId))
            mServiceInfoActivityP.setGoodWayId(GoodWayId);
        else
            mServiceInfoActivityP.setGoodWayId("");

        // The token is only replaced when it is non-empty. An empty token leaves both the
        // presenter's previous token and the stored "key_sdk_token" unchanged.
        if (!TextUtils.isEmpty(connectToken)) {
            mServiceInfoActivityP.setToken(connectToken);

            SPController.getInstance().setStringValue("key_sdk_token", connectToken);
        }

        mServiceInfoActivityP.setDefExit(Defexit);

        // A minimal view for the presenter: service info and the error page are ignored, the
        // service code is empty, no ad is supplied, and the name comes from a string resource.
        mServiceInfoActivityP.attachView(new Contracts.ServiceInfoView() {
            @Override
            public Context getContext() {
                return context;
            }

            @Override
            public void setServiceInfo(ServiceInfo serviceInfo) {

            }

            @Override
            public String getServiceName() {
                return getStr(context, R.string.dl_service);
            }

            @Override
            public String getServiceCode() {
                return "";
            }

            @Override
            public ServiceInfoAd getServiceInfoAd() {
                return null;
            }

            @Override
            public void showToast(String msg) {
                CloudpcSdkProvider.showToast(context, msg);
            }

            @Override
            public void showErrPageView() {

            }

            // Passes the confirmation data back to the shared presenter together with its
            // getOldResponse result.
            @Override
            public void onAnliangConfirmSuccess(String data) {
                mServiceInfoActivityP.anliangConfirm(data, getOldResponse());
            }
        });
        // Called last, after every setter and attachView, so the presenter starts with this call's
        // values.
        mServiceInfoActivityP.startConnect();
    }
    /**
     * 8、连接服务器的请求
     */
    public static void getConnectStatus(Context context, @NonNull String productCode, boolean isShowLoading, @NonNull GetConnectStatusCallback callback) {
        if (callback == null) {
            errMsg = "CloudpcSdkProvider getConnectStatus params “GetConnectStatusCallback” is null";
            throw new NullPointerException(errMsg);
        }
        // An empty productCode is reported as result 0 with the message "productCode", and no
        // request is sent.
        if (TextUtils.isEmpty(productCode)) {
            callback.onResult(0, "productCode");
            return;
        }
        new CheckHelper() {
            void onSuccess() {
                new SdkAccountHelper(context).queryConnectStatus(context, productCode, isShowLoading, callback);
            }
        }.check(context, true, isShowLoading);
    }

    /**
     * 合作方会员开通状态
     */
    public static void partnerOpenVipStatus(Context context, @NonNull String uid, String token, boolean isShowLoading, @NonNull OpenPartnerVipCallBack callBack) {
        if (callBack == null) {
            errMsg = "CloudpcSdkProvider params callBack is nul";
            throw new NullPointerException(errMsg);
        }
        if (TextUtils.isEmpty(uid)) {
            // An empty uid is reported as a failure with state 101 before the app key is checked.
            callBack.onResult(false, "uid is empty", 101);
            return;
        }
        new CheckHelper() {
            void onSuccess() {
                // The caller's callback is wrapped and receives the helper's result unchanged.
                // needLogin is false, so visitors can query this too.
                new SdkAccountHelper(context).openPartnerVip(uid, token, new OpenPartnerVipCallBack() {
                    @Override
                    public void onResult(boolean isSuccess, String msg, int state) {
                        if (callBack != null) {
                            callBack.onResult(isSuccess, msg, state);
                        }
                    }
                });
            }
        }.check(context, false, isShowLoading);
    }

    //打开服务详情页面
    public static void toServiceInfoPage(Context context, String productCode) {
        // Always shows the loading dialog and does not require a member user.
        new CheckHelper() {
            void onSuccess() {
                ServiceInfoActivity.startActivity(context, productCode);
            }
        }.check(context, false, true);
    }


    /**
     * 11、设计文案定制
     */
    public static void addCopywritingParams(@NonNull String moneyName, @NonNull int moneyScale) {
        // Only moneyName is validated; moneyScale is stored as given, including zero or negative
        // values. getTemplate and getTimeSlotDataTemplate read both values back.
        if (TextUtils.isEmpty(moneyName)) {
            errMsg = "CloudpcSdkProvider addCopywritingParams params “currencyName” is null or “uid” is null";
            throw new NullPointerException(errMsg);
        }
        SPController.getInstance().setIntValue("key_sdk_payment_conversion_ratio", moneyScale);
        SPController.getInstance().setStringValue("key_sdk_payment_currency", moneyName);
    }


    /**
     * The amount is the stored ratio times minutes_vip when title is "vip_mould", and ratio times
     * minutes otherwise; both use the same string resource. Example: ratio 10 and minutes_vip 30
     * give 300 with the stored currency. Before addCopywritingParams runs, the ratio defaults to 0
     * and the currency to "". A null title throws.
     */
    public static String getTemplate(Context context, String title, int minutes, int minutes_vip) {
        String currency = SPController.getInstance().getString("key_sdk_payment_currency", "");
        int conversionRatio = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 0);
        if (title.equals("vip_mould")) {
            return String.format(context.getString(R.string.dl_hind_msgTemplate_normal), (conversionRatio * minutes_vip), currency);
        } else {
            return String.format(context.getString(R.string.dl_hind_msgTemplate_normal), (conversionRatio * minutes), currency);
        }
    }

    /**
     * Joins the two parts with "-", for example "10:00" and "12:00" give "10:00-12:00", then
     * formats it with price times ratio. Price 5 with ratio 100 gives 500 in the stored currency.
     */
    @SuppressLint("StringFormatMatches")
    public static String getTimeSlotDataTemplate(Context context, String dataTemplate1, String dataTemplate2, int price) {
        String currency = SPController.getInstance().getString("key_sdk_payment_currency", "");
        int conversionRatio = SPController.getInstance().getIntValue("key_sdk_payment_conversion_ratio", 0);

        String data = dataTemplate1 + "-" + dataTemplate2;
        return String.format(context.getString(R.string.dl_hint_time_slot_data), data ,(price * conversionRatio), currency);
    }

    //打开网络延迟测试页面
    public static void toTestNetDelayPage(Context context) {
        // Requires a member user and always shows the loading dialog.
        new CheckHelper() {
            void onSuccess() {
                Intent intent = new Intent(context, TestServerListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        }.check(context, true, true);
    }

    static String getStr(Context context, int res) {
        return context.getString(res);
    }

    /**
     * Each entry point subclasses this anonymously and puts its action in onSuccess. A null
     * context returns at once, so neither the action nor any caller callback runs. The loading
     * dialog is always created but only shown when showLoading is true.
     */
    abstract static class CheckHelper {
        void check(Context context, boolean needLogin, boolean showLoading) {
            if (context == null) return;

            LoadingDialog dialog = new LoadingDialog(context);
            if (showLoading) {
                dialog.show();
            }

            AppKeyVerifier.checkAppKey(context, new AppKeyVerifier.ResultCallback() {
                @Override
                public void onResult(int code, String message) {
                    // Dismissed on every verification result, whether or not it was shown.
                    dialog.dismiss();
                    // Code 1 means the key was accepted. Code 2 shows the message as a toast, and
                    // any other code shows it in a one-button dialog. Only the accepted path can
                    // reach onSuccess.
                    if (code == 1) {
                        if (needLogin && !"member".equals(PhoneStorage.getUserType())) {
                            CloudpcSdkProvider.toLogin(context);
                        } else {
                            onSuccess();
                        }
                    } else if (code == 2) {
                        CloudpcSdkProvider.showToast(context, message);
                    } else {
                        OneButtonDialog.show(context, message);
                    }
                }
            });
        }

        abstract void onSuccess();

    }


    /**
     * An empty or null message shows nothing.
     */
    static void showToast(Context context, String message) {
        if (TextUtils.isEmpty(message)) return;
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * The hint dialog reacts only to button 2. It sends the Action_Login broadcast for the host
     * app only when the persisted partner data says the partner has its own account system;
     * otherwise it does nothing.
     */
    public static void toLogin(final Context context) {
        HintDialog hintDialog = new HintDialog(context);
        hintDialog.setContent(getStr(context, R.string.dl_no_login));
        hintDialog.setListener(new HintDialog.OnHintButtonListener() {
                    @Override
                    public void onHintBtnClicked(int button) {
                        if (button == 2) {

                            if (!PartnerStore.getPartnerData(context).isHaveAccountSystem()) return;
                            context.sendBroadcast(new Intent(Action_Login));
                        }
                    }
                });
        hintDialog.show();
    }



  public   interface  UpdateCallBack{
      void onUpdate(boolean needUpdate, String updateMsg);

      void onFailure2(String msg);

  }



    /**
     * 获取用户信息回调
     */
    public interface CallBack {
        void onResult(boolean isSuccess, String msg, UserDetail userDetail);
    }

    /**
     * login回调
     */
    public interface LoginCallBack {
        void onResult(boolean isSuccess, String msg, UserDetail data);
    }


    public interface SimpleCallback {
        void onResult(boolean isSuccess, String msg);
    }

    /**
     * connectServer reports its own validation failure through this with exit code 0.
     */
    public interface CommonFailCallback {
        void onResult(int exitcode, String exitmsg);
    }


    /**
     * 获取链接状态回调
     */
    public interface GetConnectStatusCallback {
        @Keep
        void onResult(int isSuccess, String data);
    }

    public interface ConsumeConfirmCallback {
        void onResult(   boolean isSuccess, Object data);

        void onConsume();
    }
    /**
     * 合作方大佬商品回调
     */
    public interface OpenPartnerVipCallBack {
        /**
         * partnerOpenVipStatus passes state 101 when the uid is empty.
         */
        void onResult(boolean isSuccess, String msg, int state);
    }


    public interface CommonCallBack {
        void onResult(int exitcode, String exitmsg);
    }

    /**
     * Set this before onCreate if auto-login failures should be reported; without it, onCreate
     * only logs an error.
     */
    public static void setCommonCallBack(CommonCallBack commonCallBack) {
        mCommonCallBack = commonCallBack;
    }

    /**
     * 外部检测自动登陆
     *
     * @param context
     */
    public static void onCreate(Context context) {

        // For a stored member, this re-verifies with the saved phone number and password without a
        // loading dialog. On failure it downgrades the user to "visitor" and reports code 201. The
        // receiver below is registered right away, without waiting for this result.
        if ("member".equals(PhoneStorage.getUserType())){
            new SdkAccountHelper(context).verifyAccount((String) SpUtils.get(context, "UserPhoneNum", ""),
                     (String) SpUtils.get(context, "UserPsw", "") , false, new CloudpcSdkProvider.SimpleCallback() {
                        @Override
                        public void onResult(boolean isSuccess, String msg) {
                            if (isSuccess) {
                                LogUtil.info("TagLogin", "loadSdk auto succ");

                            } else {
                                PhoneStorage.setUserType("visitor");     //自动登陆失败
                                if (mCommonCallBack != null)
                                    mCommonCallBack.onResult(201, "loadSdk auto fail");
                                else
                                    LogUtil.error("TagLogin", "CloudpcSdk setCommonCallBack CommonCallBack is null");
                            }
                        }
                    });
        }

        //注册网络改变监听
        NetChangedReceiver.getInstance().register(context);
    }


    /**
     * 外部检测退出广播
     *
     * @param context
     */
    public static void onDestroy(Context context) {
        // Pairs with the register call in onCreate.
        NetChangedReceiver.getInstance().unregister(context);
    }

    /**
     * Uses the same "member" test that CheckHelper applies for actions that need a login.
     */
    public static boolean isLogin() {
        return "member".equals(PhoneStorage.getUserType());
    }
    public static void exitSdk() {
        // Finishes every activity tracked by ActivityCollector.
        ActivityCollector.getInstance().finishAll();
    }
}
