/*
 * Presenter for a cloud-PC service screen: it loads product info, buys and picks meals, and drives
 * the signed HTTP requests that end in a streaming session. The main path is checkNetAndJoin, then
 * checkUpdate2, then startConnectFlow, then connectService, then handleConnectResult.
 * handleConnectResult branches on the response status and opens dialogs whose buttons send
 * follow-up requests (ensureConnect, ensureConsume, anliangConfirm, joinQue). Those requests end
 * in handleMealData and connectMeal, which launches GameStreamActivity. productCode, account and
 * signToken are static, so the static connectMeal can read the values the setters stored. onAttach
 * must run before any other call, because it creates the dialogs and the api that every later
 * method uses.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lornelia.base.communication.nvstream.http.GStreamApp;
import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.activity.NewWaitActivity;
import com.lornelia.cloudpcsdk.cloudpc.bean.Connect;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsume;
import com.lornelia.cloudpcsdk.cloudpc.bean.PartnerConsumeConfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.PayComfirm;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.ServiceInfoAd;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestDelayServerData;
import com.lornelia.cloudpcsdk.cloudpc.bean.TestServerInfo;
import com.lornelia.cloudpcsdk.cloudpc.bean.UpdateInfo2;
import com.lornelia.cloudpcsdk.cloudpc.bean.UsableIdc;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.mode.Api;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.ApiUrls;
import com.lornelia.cloudpcsdk.cloudpc.utils.CloudpcCache;
import com.lornelia.cloudpcsdk.cloudpc.utils.IdcSelector;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.RandomUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.utils.DelayTester;
import com.lornelia.cloudpcsdk.cloudpc.utils.VersionUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.CloudpcSdkProvider;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.PartnerStore;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.BuyMealDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.ChooseMealDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.HintDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.OneButtonDialog;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.TestNetResultDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.ActivityStack;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.utils.NetworkUtil;
import com.lornelia.gamestream.core.config.GSIntent;
import com.lornelia.gamestream.core.ui.gamestream.GameStreamActivity;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements both meal dialog listeners, so BuyMealDialog reports a purchase choice back through
 * onMealSelected and ChooseMealDialog reports a connect choice through onMealChosen.
 */
public class ServiceInfoActivityP extends BasePresenter<Contracts.ServiceInfoView> implements BuyMealDialog.OnMealSelectedListener, ChooseMealDialog.OnMealChosenListener {

    /**
     * Purchase dialog, built once in onAttach; showMealList fills it and showMealDialog opens it.
     */
    private BuyMealDialog mealSelectDialog;
    private Api api;
    /**
     * Connect-choice dialog, created lazily the first time handleMealData gets more than one meal,
     * then reused with fresh meal lists.
     */
    private ChooseMealDialog mealListDialog;
    /**
     * Static so that the static connectMeal can put it into GStreamApp; setProductCode and
     * loadServiceInfo both overwrite it for every presenter instance.
     */
    static String productCode;
    private DelayTester delayTester;
    /**
     * Partner uid stored by setAccount/setUid; partnerConsume and partnerConsumeConfirm return
     * early while it is empty, and connectMeal copies it into the stream app.
     */
    private static String account;
    /**
     * When non-empty, requests send handshake "1" plus this value as sign_token; when empty they
     * send handshake "0".
     */
    private static String signToken;
    /**
     * One shared loading dialog; most requests show it only when showLoading is true, but several
     * callbacks dismiss it whatever the flag.
     */
    LoadingDialog loadingDialog;
    private OneButtonDialog bindPhoneDialog;
    HintDialog hintDialog;
    /**
     * count tallies onServerTested callbacks during a speed test; showTestingDialog resets count
     * and dialogCount to 0 when the last expected callback arrives.
     */
    int count = 0, dialogCount;
    private int state = 0;
    /**
     * When non-zero, showCancelableConfirm passes it to setCountdown; onAttach resets it to 0.
     */
    int hintStyle;
    /**
     * Copied into joinQue's game_mark parameter and into the meal of a 104 buy response, where
     * connectMeal parses it into the app id.
     */
    String gameMark;
    /**
     * Gate for showing loadingDialog; set through setShowLoading.
     */
    private boolean showLoading;
    boolean defExit;

    /**
     * Builds every dialog from the view's context and takes the Api from ApiFactory. It also
     * resets the counters, so a reattached presenter starts a speed test from zero.
     */
    @Override
    public void onAttach() {
        super.onAttach();
        loadingDialog = new LoadingDialog(view.getContext());
        hintDialog = new HintDialog(view.getContext());
        mealSelectDialog = new BuyMealDialog(view.getContext());
        // Registers this presenter, so a meal picked in the purchase dialog arrives in
        // onMealSelected.
        mealSelectDialog.setListener(this);
        api = ApiFactory.getApi();
        hintStyle = 0;
        count = 0;
        state = 0;
    }

    /**
     * Writes the static field, so a change here also alters what connectMeal and later requests
     * send.
     */
    public void setProductCode(String code) {
        productCode = code;
    }

    @Override
    public void onMealSelected(ServiceInfo.ServiceMealInfo meal) {
        if(meal == null) return;
        Map<String, String> map = new HashMap<>();
        map.put("type", "buy_cOrder");
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("productcode", productCode);
        map.put("product_attr_code",meal.getProduct_attr_code());
        map.put("num", "1");
        map.put("stype", "ext_buy");
        // The dialog appears only when showLoading is set, but it is made non-cancelable either
        // way, so a later show elsewhere cannot be dismissed by back press.
        if(showLoading){
            loadingDialog.show();
        }
        loadingDialog.setCancelable(false);
        ApiFactory.getYunApi().buy(map).enqueue(new Callback<PayComfirm>() {
            @Override
            public void onResponse(Call<PayComfirm> call, Response<PayComfirm> response) {
                loadingDialog.dismiss();
                PayComfirm comfirm = response.body();
                if (comfirm == null) {
                    return;
                }
                if(view == null) return;
                handlePayConfirm(comfirm);
            }

            @Override
            public void onFailure(Call<PayComfirm> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    @Override
    public void onMealChosen(Connect.Meal meal) {
        connectMeal(view.getContext(), meal);
    }

    /**
     * Status 103 asks for confirmation with the cque_data token, 104 connects at once with the
     * returned server meal, and 105 only toasts. Any other status is ignored without a message.
     */
    private void handlePayConfirm(PayComfirm comfirm) {
        switch (comfirm.getStatus()) {
            case 103:
                if (comfirm.getData() != null) {
                    showPayConfirm(comfirm.getData().getCque_data(), comfirm.getMsg());
                }
                break;
            case 104:
                if (comfirm.getData() != null && comfirm.getData().getSer_data() != null) {
                    // The buy response does not carry the game mark, so the presenter's gameMark
                    // is set on the meal before connectMeal parses it into an app id.
                    comfirm.getData().getSer_data().setGame_mark(gameMark);
                    connectMeal(view.getContext(), comfirm.getData().getSer_data());
                }
                break;
            case 105:
                view.showToast(comfirm.getMsg());
                break;
            default:
                break;
        }
    }

    /**
     * Hands off to CloudpcSdkProvider's login; every status-102 branch in this file and every
     * visitor check ends here.
     */
    private void goToLogin() {
        CloudpcSdkProvider.toLogin(view.getContext());
    }

    /**
     * Reports status 100 with an empty message to the SDK-wide callback, if one is registered.
     */
    public void notifySuccess() {
        if(CloudpcSdkProvider.mCommonCallBack!=null){
            CloudpcSdkProvider.mCommonCallBack.onResult(100,"");
        }
    }

    public void setGameMark(String gameMark) {
        this.gameMark = gameMark;
    }

    public void setSignToken(String signToken) {
        ServiceInfoActivityP.signToken = signToken;
    }

    // Entry points of CloudpcSdkProvider.connectServer: the partner uid is the account, the
    // connect token the sign token, and the route id the game mark.
    public void setUid(String uid) {
        setAccount(uid);
    }

    public void setToken(String token) {
        setSignToken(token);
    }

    public void setGoodWayId(String goodWayId) {
        setGameMark(goodWayId);
    }

    /**
     * Only stored here; nothing in this file reads it.
     */
    public void setDefExit(boolean defExit) {
        this.defExit = defExit;
    }

    /**
     * Public entry that runs the full network, visitor and update checks before connecting.
     */
    public void startConnect() {
        checkNetAndJoin();
    }

    /**
     * Broadcasts the GSIntent customer-service action from the view's context, so whichever
     * receiver is registered for it handles the request.
     */
    public void openCustomerService() {
        view.getContext().sendBroadcast(new Intent(GSIntent.KEY_CONTACT_CUSTOMER_SERVICE));
    }

    /**
     * Checks the stored phone number against the product. With no phone number it only logs and
     * sends nothing.
     */
    final void checkMobileBinding(){
        String phoneNum = (String)SpUtils.get(view.getContext(), "UserPhoneNum", "");
        if(TextUtils.isEmpty(phoneNum)){
            Log.e("CloudpcSdk errMsg", "uname is null");
            return;
        }
        Map<String, String> map = new HashMap<>(4);
        map.put("username", phoneNum);
        map.put("product_code",productCode);
        map.put("token", PartnerStore.createToken(view.getContext()));
        // auth is the MD5 of the sign string built from the entries put so far, so it must be
        // added last; a parameter put after it would not be covered.
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        ApiFactory.getYunApi().checkMobile(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(response.body() != null) {
                    // 100 and 103 are both treated as success and do nothing; 102 forces login;
                    // any other status toasts the server message if there is one.
                    switch (response.body().getStatus()) {
                        case 100:
                        case 103:
                            break;
                        case 102:
                            goToLogin();
                            break;
                        default:
                            if(!TextUtils.isEmpty(response.body().getMsg())) {
                                view.showToast(response.body().getMsg());
                            }
                            break;
                    }
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }


    public void setShowLoading(boolean showLoading) {
        this.showLoading = showLoading;
    }

    /**
     * Activates the current product for the logged-in user. The request goes out only when the
     * device is online and the user type is not "visitor".
     */
    public void addService() {
        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showToast(getString3(R.string.dl_no_net));
            return;
        }

        // Visitors are sent to login instead of making the request.
        if ("visitor".equals(PhoneStorage.getUserType())) {
            goToLogin();
            return;
        }

        LogUtil.d("cloudpc", "productCode:" + productCode);

        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("productcode", productCode);
        // Signed over uname and productcode only, since auth is computed from the map as it
        // stands.
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));

        api.addService(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if (response.body() == null) {
                    return;
                }

                switch (response.body().getStatus()) {
                    case 100:
                        view.showToast(getString3(R.string.dl_activated));
                        break;
                    case 102:
                        goToLogin();
                        break;
                    default:
                        if (!TextUtils.isEmpty(response.body().getMsg())) {
                            view.showToast(response.body().getMsg());
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });

    }

    /**
     * Fetches product info for the code. A null code returns silently, while no network shows the
     * error page and a toast.
     */
    public void loadServiceInfo(String productCode) {
        if (productCode == null)
            return;

        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showErrPageView();
            view.showToast(getString3(R.string.dl_no_net));
            return;
        }


        // Stored before the request goes out, so later purchase and connect calls use this code
        // even if the request fails.
        ServiceInfoActivityP.productCode = productCode;
        Map<String, String> map = new HashMap<>();
        map.put("op_type", "get_productsInfo");
        map.put("product_code", productCode);
        map.put("source", "1");
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        if(showLoading) {
            loadingDialog.show();
        }
        ApiFactory.getYunApi().getServiceInfo(map).enqueue(new Callback<ServiceInfo>() {
            @Override
            public void onResponse(Call<ServiceInfo> call, Response<ServiceInfo> response) {
                ServiceInfo info = response.body();
                loadingDialog.dismiss();
                if (info == null) {
                    return;
                }
                // A null view ends the callback after the dialog is dismissed, since every branch
                // below uses the view.
                if(view == null) return;
                switch (info.getStatus()) {
                    case 100:
                        view.setServiceInfo(info.getData());
                        break;
                    case 102:
                        goToLogin();
                        break;
                    // Statuses 104 and 105 with a message go to showStatusDialog. Neither is 110,
                    // so its click only dismisses.
                    case 104:
                    case 105:
                        if (!TextUtils.isEmpty(info.getMsg())) {
                            showStatusDialog(info.getStatus(), info.getMsg());
                        }
                        break;
                    default:
                        if (!TextUtils.isEmpty(info.getMsg())) {
                            view.showErrPageView();
                            view.showToast(info.getMsg());
                        }
                        break;
                }

            }

            @Override
            public void onFailure(Call<ServiceInfo> call, Throwable t) {
                loadingDialog.dismiss();
                if(view == null) return;
                view.showErrPageView();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Static write shared by every instance and read by the static connectMeal.
     */
    public void setAccount(String account) {
        ServiceInfoActivityP.account = account;
    }

    /**
     * Only loads the list into the purchase dialog; showMealDialog displays it.
     */
    public void showMealList(List<ServiceInfo.ServiceMealInfo> meals) {
        mealSelectDialog.setMeals(meals);
    }

    /**
     * Sends visitors to login and does nothing for other user types.
     */
    public void checkVisitorLogin() {
        if ("visitor".equals(PhoneStorage.getUserType())) {
            goToLogin();
        }
    }

    /**
     * Opens the purchase dialog only when online and not a visitor, the same gate as addService
     * and checkNetAndJoin.
     */
    public void showMealDialog() {
        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showToast(getString3(R.string.dl_no_net));
            return;
        }

        if ("visitor".equals(PhoneStorage.getUserType())) {
            goToLogin();
            return;
        }
        mealSelectDialog.show();
    }

    /**
     * Full entry to connecting. After the network and visitor gates, checkUpdate2 runs first, and
     * the connect flow starts only from its result.
     */
    public void checkNetAndJoin() {
        if (!NetworkUtil.isConnected(view.getContext())) {
            view.showToast(getString3(R.string.dl_no_net));
            return;
        }
        if ("visitor".equals(PhoneStorage.getUserType())) {
            goToLogin();
            return;
        }

        checkUpdate2(new CloudpcSdkProvider.UpdateCallBack() {
            @Override
            public void onUpdate(boolean needUpdate, String updateMsg) {
                // No update needed continues straight into the connect flow. Otherwise the update
                // message appears in showTipDialog, whose cancel button still continues.
                if (!needUpdate) {
                    startConnectFlow();
                    return;
                }
                showTipDialog(updateMsg);
            }

            @Override
            public void onFailure2(String msg) {
                // A non-100 update status with a message reaches here; checkUpdate2 has already
                // told the SDK failure callback.
                view.showToast(msg);
            }
        });

    }

    /**
     * With automatic IDC selection on, connecting waits until IdcSelector's idle check reports a
     * usable IDC. Otherwise it connects straight away without a time slot.
     */
    final void startConnectFlow() {
        if (PhoneStorage.isAutoSelectIdc()) {
            IdcSelector.getInstance().scheduleIdleCheck(view.getContext(), new IdcSelector.OnIdcUsableCallback() {
                @Override
                public void onIdcUsableSuccess() {
                    connectWithTimeSlot(null);
                }
            });
        } else {
            connectWithTimeSlot(null);
        }

    }

    /**
     * Passing a null source mould leaves isWellRes out of the connect request.
     */
    final void connectWithTimeSlot(String timeSlot) {
        connectService(timeSlot, (String) null);
    }

    /**
     * Asks the server whether the user may use the product. Any response carrying a message is
     * shown through showStatusDialog with its status.
     */
    public void checkServiceAuthority(){
        if(showLoading) {
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        String uname = (String)SpUtils.get(view.getContext(), "UserPhoneNum", "");
        // Without a stored phone number the request is skipped, and the dialog shown just above is
        // dismissed again.
        if(TextUtils.isEmpty(uname)){
            Log.e("CloudpcSdk errMsg", "uname is null");
            loadingDialog.dismiss();
            return;
        }
        map.put("op_type","judge_userAstrict");
        map.put("uname", uname);
        map.put("product_code", productCode);
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        ApiFactory.getYunApi().getServiceAuthority(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                SimpleResult authority = response.body();
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                if(authority == null) return;
                // Only the message decides whether a dialog appears. A status-110 reply's click
                // reaches view.onAnliangConfirmSuccess.
                if (!TextUtils.isEmpty(authority.getMsg())){
                    showStatusDialog(authority.getStatus(), authority.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Builds the signed connect request. Optional entries are added only when set: isWellRes from
     * sourceMould, time_slot_in from timeSlot, and time_slot_notice "1" when overnight mode is
     * stored as true.
     */
    private void connectService(String timeSlot, String sourceMould) {
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("token", (String) SpUtils.get(view.getContext(), "UserToken", ""));
        map.put("productcode", productCode);
        // TextUtils.isEmpty treats null and "" alike, so showDelayHint's "" time slot leaves
        // time_slot_in out just as null does.
        if (!TextUtils.isEmpty(sourceMould)) {
            map.put("isWellRes", sourceMould);
        }
        map.put("vip", PhoneStorage.getUserVip());
        map.put("versionNum", "1");
        if (!TextUtils.isEmpty(timeSlot)) {
            map.put("time_slot_in", timeSlot);
        }
        // The app's own version code, read from the package manager through VersionUtils, is sent
        // as text.
        map.put("version_code", VersionUtils.getVersionCode(view.getContext(), view.getContext().getPackageName()) + "");
        // The stored preference is cast straight to Boolean, with false as the default when the
        // key is missing.
        if ((Boolean) SpUtils.get(view.getContext(), "overnightmode", false)) {
            map.put("time_slot_notice", "1");
        }
        // Computed after every optional field, so the signature covers whichever of them were
        // added.
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        api.connect(map).enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                // Dismissed whatever showLoading is, so this also closes a dialog that some other
                // request opened.
                loadingDialog.dismiss();
                Connect connect = response.body();
                if (connect == null) {
                    return;
                }
                if(view == null) return;
                handleConnectResult(connect);
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                if(view!=null) {
                    view.showToast(t.getMessage());
                }
            }
        });
    }

    /**
     * Dispatches the connect status. Responses without data are dropped before any dialog, toast
     * or SDK callback.
     */
    private void handleConnectResult(Connect connect) {

        if (connect.getData() == null) {
            return;
        }
        // Built before the switch for all statuses. It also records in "timeslotintag" whether the
        // reply used the time-slot mould, which partnerConsumeConfirm later sends.
        String content = buildConnectMessage(connect);
        // Every connect response with data reports 200 to the SDK callback before its status is
        // handled.
        CloudpcSdkProvider.commonFailCallback_.onResult(200,"");
        switch (connect.getStatus()) {
            case 100:
                handleMealData(connect.getData());
                break;
            // Status 103 means queued: the product code is saved under "Wait_ProductCode", and the
            // queue position goes to NewWaitActivity as text.
            case 103:
                if (connect.getData().getQue_data() == null) {
                    return;
                }
                int order = connect.getData().getQue_data().getOrder();
                SpUtils.put(view.getContext(), "Wait_ProductCode", productCode);
                NewWaitActivity.start(view.getContext(), view.getServiceName(), view.getServiceCode(), order + "");
                break;
            case 104:
                view.showToast(content);
                break;
            case 105:
                // Statuses 105, 106 and 107 carry a c_data token. Each dialog passes the token on
                // to ensureConsume or ensureConnect when the user confirms.
                showPayConfirm(connect.getData().getC_data(), content);
                break;
            case 106:
                showCancelableConfirm(connect.getData().getC_data(), content);
                break;
            case 107:
                showRecheckHint(connect.getData().getC_data(), content);
                break;
            case 108:
                // Status 108 supplies IDC candidates for speed testing. A null list ends in a
                // server-error toast inside handleTestServers.
                List<TestServerInfo> infos = connect.getData().getIdc_data();
                handleTestServers(infos, content);
                break;
            case 109:
                showSimpleHint(content);
                break;
            case 110:
                showHintWithCallback(connect.getData().getC_data(), content);
                break;
            case 111:
            case 112:
                showStatusDialog(connect.getStatus(), content);
                break;
            case 113:
                showDelayHint(content, connect.getData().getC_data());
                break;
            case 114:
                showCancelableHint(content, connect.getData().getC_data());
                break;
            case 115:
                // Unlike the other branches, status 115 shows the raw server message rather than
                // the mould-built content.
                showConfirmDialog(connect.getData().getC_data(), connect.getMsg());
                break;
        }
    }

    /**
     * 检查并更新  version partner_code appkey channel_code nonce
     */
    private void checkUpdate2(final CloudpcSdkProvider.UpdateCallBack callback) {
        // Checks for an update on the open API. The body carries appkey, channel, partner, a fixed
        // version "6" and a fresh nonce, signed under "sign".
        HashMap<String, String> map = new HashMap<>();

        String appKey = PartnerStore.getAppKey2(view.getContext());
        String partnerId = PartnerStore.getPartnerId2(view.getContext());
        String channelId = PartnerStore.getChannelId2(view.getContext());
        // A new random 20-character nonce per call makes each signed request differ even when
        // every other field is the same.
        String nonce = RandomUtils.randomString(20);
        map.put("appkey", appKey);
        map.put("channel_code", channelId);
        map.put("version", "6");
        map.put("partner_code", partnerId);
        map.put("nonce", nonce);
        // Here the signature uses the device-aware sign string and an upper-case MD5, and is
        // stored under "sign" rather than "auth".
        map.put("sign", StringCodec.md5Upper(SignUtils.buildSignStringWithDevice(map, view.getContext())));

        ApiFactory.getOpenApi().checkUpdate(map).enqueue(new Callback<UpdateInfo2>() {
            @Override
            public void onResponse(Call<UpdateInfo2> call, Response<UpdateInfo2> response) {
                UpdateInfo2 info = response.body();
                if (info == null) {
                    return;
                }

                // Status 100 hands needUpdate and the data text to the callback. Any other status
                // with a message goes both to onFailure2 and to the SDK failure callback. A null
                // body or an empty message ends the flow silently.
                if (info.getStatus() == 100) {
                    callback.onUpdate(info.needUpdate(), info.getData());
                } else if (!TextUtils.isEmpty(info.getMsg())) {
                    callback.onFailure2(info.getMsg());
                    CloudpcSdkProvider.commonFailCallback_.onResult(info.getStatus(),info.getMsg());
                }
            }

            @Override
            public void onFailure(Call<UpdateInfo2> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Uses a fresh HintDialog, so it does not disturb the shared hintDialog.
     */
    final void showTipDialog(String content) {
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setListener(new HintDialog.HintDialogFragmentListener() {
            @Override
            public void onSure(HintDialog dialog, String tag) {
                dialog.dismiss();
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
                startConnectFlow();
            }
        });
        dialog.show();
    }

    public final void anliangConfirm(String data, String partner_data) {
        // Sends the confirm token with the partner data. Status 100 continues into meal handling;
        // any other status toasts the message.
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("anliang_confirm_data", data);
        // Empty partner data throws before auth is computed and before any loading dialog is
        // shown.
        if (TextUtils.isEmpty(partner_data)) {
            throw new NullPointerException("partner_data is null");
        }
        map.put("partner_data", partner_data);
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        if(showLoading) {
            loadingDialog.show();
        }
        api.anliangConfirm(map).enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                Connect connect = response.body();
                if (connect == null || view == null) {
                    return;
                }
                // Only 100 proceeds. Every other status, queued ones included, ends in a toast of
                // the server message.
                switch (connect.getStatus()) {
                    case 100:
                        handleMealData(connect.getData());
                        break;
                    default:
                        view.showToast(connect.getMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                view.showToast(t.getMessage());
            }
        });
    }

    final void changeIdc(String idcId) {
        // The dialog is shown only if it is not already up and showLoading is set, so a request
        // already showing it keeps the same dialog.
        if(!loadingDialog.isShowing()){
            if(showLoading) {
                loadingDialog.show();
            }
        }
        changeServer(idcId, new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                // A successful switch restarts startConnectFlow, so the connect request is signed
                // again for the new IDC.
                loadingDialog.dismiss();
                SimpleResult result = response.body();
                if (result == null || view == null) {
                    return;
                }
                switch (result.getStatus()) {
                    case 100:
                        startConnectFlow();
                        break;
                    default:
                        view.showToast(result.getMsg());
                        break;

                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Shared by changeIdc and changeToTestedServer; the caller's callback decides what happens
     * after the switch.
     */
    private void changeServer(String idcId, Callback<SimpleResult> callback) {
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("idc_id", idcId);
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        api.changeServer(map).enqueue(callback);
    }

    final void enterTimeLenMode(String consume_data, String partner_data) {
        // Same signing and status handling as ensureConnect. It sends consume_data and
        // partner_data without the empty check that ensureConsume makes.
        Map<String, String> params = new HashMap<>();
        params.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("consume_data", consume_data);
        params.put("partner_data", partner_data);
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        if(showLoading) {
            loadingDialog.show();
        }
        api.enterTimeLenMode(params).enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                Connect result = response.body();
                if (result == null || view == null) {
                    return;
                }
                switch (result.getStatus()) {
                    case 100:
                        handleMealData(response.body().getData());
                        break;
                    default:
                        view.showToast(result.getMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    // 再次确认是否仍然连接
    final void ensureConnect(String data) {
        Map<String, String> map = new HashMap<>();
        // Re-sends a confirm token from a connect dialog. Status 100 continues into meal handling.
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("confirm_data", data);
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        if (showLoading) {
            loadingDialog.show();
        }
        api.ensureConnect(map).enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                loadingDialog.dismiss();
                Connect content = response.body();
                if (content == null || view == null) {
                    return;
                }
                switch (content.getStatus()) {
                    case 100:
                        handleMealData(response.body().getData());
                        break;
                    default:
                        view.showToast(content.getMsg());
                        break;

                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    final void showCancelQueDialog() {
        // The queued product's name saved under "Wait_ProductName" fills the dialog text through
        // String.format.
        String product = (String) SpUtils.get(view.getContext(), "Wait_ProductName", "");
        hintDialog.setContent(String.format(getString3(R.string.dl_hint_cancelQue), product));
        hintDialog.setButtonTexts(getString3(R.string.dl_nocancel_for_wait), getString3(R.string.dl_cancel_que));
        hintDialog.setListener(new HintDialog.HintDialogFragmentListener() {
            @Override
            public void onSure(HintDialog dialog, String tag) {
                // Cancelling the queue happens only from this sure button; the other button just
                // closes the dialog.
                dialog.dismiss();
                cancelQue();
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
            }
        });
        hintDialog.show();
    }

    /**
     * 执行加入排队
     */
    final void joinQue(String data) {
        // The vip level is appended to the token as a query pair, so "a=1" with vip "0" becomes
        // "a=1&vip=0".
        String param = data + "&vip=" + PhoneStorage.getUserVip();
        Map<String, String> params = new HashMap<>();
        params.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("cque_data", param);
        // String concatenation turns a null gameMark into the text "null" rather than leaving the
        // parameter out.
        params.put("game_mark", "" + gameMark);
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        if(showLoading) {
            loadingDialog.show();
        }
        api.joinQue(params).enqueue(new Callback<Connect>() {
            @Override
            public void onResponse(Call<Connect> call, Response<Connect> response) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                Connect connect = response.body();
                if (connect == null) {
                    return;
                }
                if(view == null) return;
                switch (connect.getStatus()) {
                    case 100:
                        handleMealData(connect.getData());
                        break;
                    case 103:
                        Connect.DataBean bean = connect.getData();
                        // Order 0 counts as no position, so no wait screen opens.
                        if (bean == null || bean.getQue_data() == null || bean.getQue_data().getOrder() == 0) {
                            return;
                        }

                        int order = bean.getQue_data().getOrder();
                        SpUtils.put(view.getContext(), "Wait_ProductCode", productCode);
                        NewWaitActivity.start(view.getContext(), view.getServiceName(), view.getServiceCode(), order + "");
                        break;
                    default:
                        view.showToast(connect.getMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Call<Connect> call, Throwable t) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                if(view == null) return;
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 执行排队取消
     */
    final void cancelQue() {
        Map<String, String> map = new HashMap<>();
        // Sent with only the user name, so it cancels whatever queue that user is in.
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        if(showLoading) {
            loadingDialog.show();
        }
        api.cancelQue(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                SimpleResult back = response.body();
                if (back == null) {
                    return;
                }

                if(view == null) return;

                switch (back.getStatus()) {
                    case 100:
                    // Both 100 and 104 clear the saved waiting product; any other status toasts
                    // and keeps it.
                    case 104:
                        SpUtils.remove(view.getContext(), "Wait_ProductCode");
                        break;
                    default:
                        view.showToast(back.getMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 显示绑定手机提示dialog
     */
    final void showBindPhoneTip() {
        // The dialog is created once and reused, with its text and button reset on each call.
        if (bindPhoneDialog == null) {
            bindPhoneDialog = new OneButtonDialog(view.getContext());
        }
        bindPhoneDialog.setContent(getString3(R.string.dl_tip_bindPhone));
        bindPhoneDialog.setButtonText(getString3(R.string.dl_i_know));
        bindPhoneDialog.show();
    }

    final void cancelServer2(String cid) {
        // Uses a fresh Api from the factory rather than the attached one. Only a non-100 reply is
        // shown, as a toast.
        Map<String, String> map = new HashMap<>();
        map.put("resourceid", cid);
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        ApiFactory.getApi().cancelServer(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                SimpleResult content = response.body();
                if (content == null) {
                    return;
                }
                if (content.getStatus() != 100) {
                    view.showToast(content.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                view.showToast(t.getMessage());
            }
        });
    }

    final void switchStatus(String cid) {

        Map<String, String> map = new HashMap<>();
        map.put("cid", cid);
        map.put("switch_type", "1");
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        if(showLoading) {
            loadingDialog.show();
        }
        api.switchStatus(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                SimpleResult result = response.body();
                if (result == null) {
                    return;
                }
                if(view == null) return;
                switch (result.getStatus()) {
                    case 100:
                        HintDialog dialog = new HintDialog(view.getContext());
                        dialog.setContent(getString3(R.string.dl_resoure_switched));
                        dialog.show();
                        break;
                    default:
                        view.showToast(result.getMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    // 再次确认消费
    final void ensureConsume(String consume_data, String partner_data) {
        Map<String, String> params = new HashMap<>();
        // Confirms a consumption token. On 100 the whole connect flow restarts, so a new connect
        // request follows the confirmation.
        params.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        params.put("consume_data", consume_data);
        // Empty partner data throws before signing or showing any dialog, just as in
        // anliangConfirm.
        if (TextUtils.isEmpty(partner_data)) {
            throw new NullPointerException("partner_data is null");
        }
        params.put("partner_data", partner_data);
        params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
        if(showLoading) {
            loadingDialog.show();
        }
        api.ensureConsume(params).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                SimpleResult result = response.body();
                if (result == null) {
                    return;
                }
                if(view == null) return;
                switch (result.getStatus()) {
                    case 100:
                        startConnectFlow();
                        break;
                    default:
                        view.showToast(result.getMsg());
                        break;
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    private void showConfirmDialog(String cdata,String msg) {
        // Uses the shared hintDialog. The cdata goes in as its tag, and the listener reads the tag
        // back when the user confirms.
        hintDialog.setButtonTexts(getString3(R.string.cancel), getString3(R.string.ok));
        hintDialog.setContent(msg);
        hintDialog.setTag(cdata);
        hintDialog.setListener(new HintDialog.HintDialogFragmentListener() {
            @Override
            public void onSure(HintDialog dialog, String tag) {
                dialog.dismiss();
                // The tag is the cdata set above and becomes ensureConnect's confirm_data.
                ensureConnect(tag);
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
            }
        });
        hintDialog.show();
    }

    /**
     * 展示 简单提示 dialog
     */
    private void showSimpleHint(String content) {
        // A fresh dialog whose single click only dismisses, so no request follows.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String tag) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void showStatusDialog(final int tag, String content) {
        // A fresh dialog per call. Only a tag of 110 with a live view passes the click's string on
        // to the view after dismissal.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String t) {
                dialog.dismiss();
                if (tag == 110 && view != null) {
                    view.onAnliangConfirmSuccess(t);
                }
            }
        });
        dialog.show();
    }

    /**
     * 消费前提示
     */
    private void showPayConfirm(String tag, String content) {
        // Shared-dialog confirmation for consumption. Its tag carries the token, and the view's
        // stored response supplies the partner data.
        hintDialog.setButtonTexts(getString3(R.string.dl_cancel), getString3(R.string.dl_ok));
        hintDialog.setContent(content);
        hintDialog.setTag(tag);
        hintDialog.setListener(new HintDialog.HintDialogFragmentListener() {
            @Override
            public void onSure(HintDialog dialog, String tag) {
                dialog.dismiss();
                // A cancel press sends nothing. A sure press goes to ensureConsume, which throws
                // if getOldResponse is empty.
                ensureConsume(tag, view.getOldResponse());
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
            }
        });
        hintDialog.show();
    }

    final void showTimeoutDialog() {
        // Static helper that shows a one-button dialog with the wait timeout text.
        OneButtonDialog.show(this.view.getContext(), getString3(R.string.dl_wait_user_notClick_timeout));
    }

    final void checkBelongToRedirect(){

    }

    private void showCancelableHint(String content, final String cData) {
        // A countdown dialog: a click sends the token to anliangConfirm, and cancel only closes
        // the dialog.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setTimeCountEnabled(true);
        dialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String tag) {
                dialog.dismiss();
                anliangConfirm(cData, view.getOldResponse());
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
            }
        });

        dialog.show();
    }

    private void showHintWithCallback(final String cdata, String content) {
        // Same as showCancelableHint but with no countdown and no cancel handler; a click always
        // goes on to anliangConfirm.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String tag) {
                dialog.dismiss();
                anliangConfirm(cdata, view.getOldResponse());
            }
        });
        dialog.show();
    }

    private void showDelayHint(String content, final String cdata) {
        // A click and the countdown's end both retry the connect with cdata as the source mould.
        // The countdown start and end are also passed to the view.
        final HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setTimeCountEnabled(true);
        dialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String tag) {
                dialog.dismiss();
                // "" is treated as no time slot by connectService, so only isWellRes changes from
                // the first attempt.
                connectService("", cdata);
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
            }

            @Override
            public void onTimeCountStart(HintDialog dialog, int interval) {
                view.onTimeCountStart(dialog, interval);
            }

            @Override
            public void onTimeCountEnd(HintDialog dialog, int interval) {
                // The retry fires when the countdown ends even if the user never clicked. This
                // handler does not dismiss the dialog; it passes the dialog to the view instead.
                connectService("", cdata);
                view.onTimeCountEnd(dialog, interval);
            }
        });
        dialog.show();
    }

    private void showRecheckHint(String cdata, String content) {
        // Shared-dialog countdown: a click confirms via ensureConnect with the tag, while the
        // timer's end only dismisses and informs the view.
        hintDialog.setButtonTexts(getString3(R.string.dl_cancel), getString3(R.string.dl_ok));
        hintDialog.setContent(content);
        hintDialog.setTag(cdata);
        hintDialog.setTimeCountEnabled(true);
        hintDialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String t) {
                dialog.dismiss();
                ensureConnect(t);
            }

            @Override
            public void onTimeCountStart(HintDialog dialog, int interval) {
                view.onTimeCountStart(dialog, interval);
            }

            @Override
            public void onTimeCountEnd(HintDialog dialog, int interval) {
                dialog.dismiss();
                view.onTimeCountEnd(dialog, interval);
            }
        });
        // Logs isShowing before and after show, to trace the shared dialog's state.
        LogUtil.i("HintDlg", hintDialog.isShowing() + "");
        hintDialog.show();
        LogUtil.i("HintDlg", hintDialog.isShowing() + "");
    }

    private void showCancelableConfirm(String cdata, String content) {
        // Settings made here, non-cancelable and countdown on, stay on the shared hintDialog for
        // its later uses.
        hintDialog.setButtonTexts(getString3(R.string.dl_cancel), getString3(R.string.dl_ok));
        hintDialog.setContent(content);
        hintDialog.setTag(cdata);
        hintDialog.setCancelable(false);
        hintDialog.setTimeCountEnabled(true);
        // Leaves the countdown length as the dialog's default unless hintStyle was set.
        if (hintStyle != 0)
            hintDialog.setCountdown(hintStyle);
        hintDialog.setListener(new HintDialog.SimpleHintDialogListener() {
            @Override
            public void onClick(HintDialog dialog, String t) {
                dialog.dismiss();
                ensureConnect(t);
            }

            @Override
            public void onCancel(HintDialog dialog, String t) {
                dialog.dismiss();
                ensureConnect(t);
            }
        });
        hintDialog.show();
    }


    /**
     * 检测网速
     */
    private void showTestingDialog(List<TestServerInfo> idcDatas) {
        // Speed-tests the candidate IDCs behind a non-cancelable loading dialog of its own, then
        // moves to the best one through changeToTestedServer.
        final LoadingDialog loading = new LoadingDialog(view.getContext());
        loading.setCancelable(false);
        loading.showWithHint(getString3(R.string.dl_testing_selectIdc));
        // The tester is kept and reused, but its listener is replaced each time, so only the
        // latest test's list size counts.
        if (delayTester == null) {
            delayTester = new DelayTester();
        }
        final int sizeEnd = idcDatas.size();
        delayTester.setListener(new DelayTester.TestResultListener() {
            @Override
            public void onServerTested(TestServerInfo bestServer) {
                // Acts only on the last expected callback. With 3 servers sizeEnd is 3: the first
                // two calls raise count to 1 and 2, and the third sees count == 2, resets it, and
                // switches to the best server it reports.
                if (count == sizeEnd - 1) {
                    dialogCount = 0;
                    count = 0;
                    changeToTestedServer(bestServer, loading);
                } else {
                    count++;
                }
            }
        });
        delayTester.testServers(idcDatas);
    }

    // 切换到测速选出的机房
    private void changeToTestedServer(TestServerInfo info, final LoadingDialog dialog) {
        // A null best server or a failed switch request both close the loading dialog and show
        // TestNetResultDialog with result 2. A successful switch restarts the connect flow.
        final TestNetResultDialog resultDialog = new TestNetResultDialog(view.getContext());
        if (info == null) {
            dialog.dismiss();
            resultDialog.showResult(2);
            return;
        }
        changeServer(info.getId(), new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                dialog.dismiss();
                SimpleResult result = response.body();
                if (result == null || view == null) {
                    return;
                }
                if (result.getStatus() == 100) {
                    startConnectFlow();
                } else {
                    view.showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                dialog.dismiss();
                resultDialog.showResult(2);
            }
        });
    }

    final void showRetestDialog(String content) {
        // Fresh dialog whose retest button clears the cached IDC data and starts the connect flow
        // again.
        HintDialog dialog = new HintDialog(view.getContext());
        dialog.setContent(content);
        dialog.setButtonTexts(getString3(R.string.dl_cancel), getString3(R.string.dl_retest_netDelay));
        dialog.setListener(new HintDialog.HintDialogFragmentListener() {
            @Override
            public void onSure(HintDialog dialog, String tag) {
                dialog.dismiss();
                toReTestNetUI();
            }

            @Override
            public void onCancel(HintDialog dialog, String tag) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    private void handleTestServers(List<TestServerInfo> serverInfos, String data) {
        // With no server list the user sees the server-error toast and nothing is tested.
        if (serverInfos == null) {
            view.showToast(getString3(R.string.dl_server_err));
            return;
        }
        // In auto mode the list is handed to IdcSelector, the user IP is marked changed, and the
        // connect flow restarts right after starting the test. Manual mode runs the visible speed
        // test instead.
        if (PhoneStorage.isAutoSelectIdc()) {
            TestDelayServerData dataTestServer = new TestDelayServerData();
            dataTestServer.setData(serverInfos);
            IdcSelector.getInstance().setUserIpChanged(true);
            IdcSelector.getInstance().testIdcList(dataTestServer);
            startConnectFlow();
        } else {
            showTestingDialog(serverInfos);
        }
    }

    protected void toReTestNetUI() {
        // Removing both cache keys and flagging an IP change makes the next startConnectFlow
        // select an IDC from scratch.
        CloudpcCache.removeKey("UserIpList_Key");
        CloudpcCache.removeKey("UsableIdc_Key");
        IdcSelector.getInstance().setUserIpChanged(true);
        startConnectFlow();
    }

    private void handleMealData(Connect.DataBean bean) {
        // Null data or a null meal list both give the server-error toast.
        if(bean == null || bean.getSer_data() == null){
            view.showToast(getString3(R.string.dl_server_err));
            return;
        }
        List<Connect.Meal> meals = bean.getSer_data();
        // No meals asks the user to buy one, one meal connects at once, and two or more open the
        // chooser.
        if (meals.size() == 0) {
            view.showToast(getString3(R.string.dl_please_buy_meal));
            return;
        }

        if (meals.size() == 1) {
            connectMeal(view.getContext(), meals.get(0));
            return;
        }

        // Built once, with this presenter as listener and the service name as prefix; later calls
        // only swap the meals.
        if (mealListDialog == null) {
            mealListDialog = new ChooseMealDialog(view.getContext());
            mealListDialog.setListener(this);
            mealListDialog.setPrefix(view.getServiceName());
        }
        mealListDialog.setMeals(meals);
        mealListDialog.show();
    }

    /**
     * Builds the text for connect dialogs. Without mould data it uses the server message;
     * otherwise it fills a CloudpcSdkProvider template and records the time-slot flag.
     */
    private String buildConnectMessage(Connect connect) {
        String content;
        Connect.mould_data mouldData = connect.mouldDataToBean();
        if (mouldData != null) {
            String mould = mouldData.getMould();
            // The "timeslot_mould" branch saves "1" under "timeslotintag" and formats the start,
            // end and VIP price. Every other mould saves "0".
            if (mould.equals("timeslot_mould")) {
                //时间段标记
                SpUtils.put(view.getContext(), "timeslotintag", "1");
                Connect.mould_data.TimeSlotDataBean timeSlotDataBean = mouldData.getTime_slot_data();
                String end_time = timeSlotDataBean.getEnd_time();
                String start_time = timeSlotDataBean.getStart_time();
                String vip_price = timeSlotDataBean.getPrice();
                // The price is trimmed and parsed as an int, so " 30 " becomes 30; a non-numeric
                // price throws NumberFormatException.
                return CloudpcSdkProvider.getTimeSlotDataTemplate(view.getContext(),start_time, end_time, Integer.parseInt(vip_price.trim().toString()));
            } else {
                //时间段标记
                SpUtils.put(view.getContext(), "timeslotintag", "0");

                String price_no_vip = mouldData.getNotvip_price();
                String price_vip = mouldData.getVip_price();
                // If either price is empty the raw server message is used, and no template is
                // filled.
                if (TextUtils.isEmpty(price_no_vip) || TextUtils.isEmpty(price_vip)) {
                    return connect.getMsg();
                }

                // Both prices are trimmed and parsed, so "10" and "5" reach the template as 10 and
                // 5 for non-VIP and VIP.
                content = CloudpcSdkProvider.getTemplate(view.getContext(), mould, Integer.parseInt(price_no_vip.trim().toString()), Integer.parseInt(price_vip.trim().toString()));
            }
        } else {
            content = connect.getMsg();
        }
        return content;
    }

    /**
     * Consumes a partner product for the stored account. The productCode parameter here shadows
     * the static field, and only the parameter is sent.
     */
    final void partnerConsume(final Context context, String productCode, final CloudpcSdkProvider.ConsumeConfirmCallback consumeCallback){
        if(showLoading) {
            loadingDialog.show();
        }
        Map<String,String> map = new HashMap<>();
        // An empty account or product code only logs and returns without sending.
        if(TextUtils.isEmpty(account)){
            Log.e("CloudpcSdk errMsg", "uid is null");
            return;
        }
        if(TextUtils.isEmpty(productCode)){
            Log.e("CloudpcSdk errMsg", "productCode is null");
            return;
        }
        map.put("account", account);
        map.put("token", PartnerStore.createToken(context));
        map.put("channel_code", PartnerStore.getChannelId2(context)+"");
        // A stored sign token switches the request to handshake mode, the same rule connectMeal
        // applies to the stream app.
        if(!TextUtils.isEmpty(signToken)){
            map.put("handshake","1");
            map.put("sign_token", signToken);
        } else {
            map.put("handshake","0");
        }
        map.put("product_code", productCode);
        map.put("auth",StringCodec.md5(SignUtils.buildSignString(map)));
        ApiFactory.getYunApi().partnerConsumeApi(map).enqueue(new Callback<PartnerConsume>() {
            @Override
            public void onResponse(Call<PartnerConsume> call, Response<PartnerConsume> response) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                if(response.body() != null){
                    PartnerConsume consume = response.body();
                    if(consume.getStatus() == 100){
                        if(consume.getData()!=null){
                            // On success with data, a given callback takes over. Only without one
                            // does this connect straight to the returned meal.
                            if(consumeCallback!=null)
                                consumeCallback.onConsume();
                            else
                                connectMeal(context, consume.getData());
                        }
                    }else if(consume.getStatus() == 102) {
                        goToLogin();
                    }else{
                        view.showToast(consume.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PartnerConsume> call, Throwable t) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * Like partnerConsume, but it also sends the time-slot flag. On success it only calls the
     * callback and never connects itself.
     */
    final void partnerConsumeConfirm(Context context, String productCode, final CloudpcSdkProvider.ConsumeConfirmCallback confirmCallback) {
        if(showLoading) {
            loadingDialog.show();
        }
        Map<String,String> map = new HashMap<>();
        if(TextUtils.isEmpty(account)){
            Log.e("CloudpcSdk errMsg", "uid is null");
            return;
        }
        map.put("account",account);
        map.put("token", PartnerStore.createToken(context));
        map.put("channel_code", PartnerStore.getChannelId2(context)+"");
        if(!TextUtils.isEmpty(signToken)){
            map.put("handshake","1");
            map.put("sign_token", signToken);
        } else {
            map.put("handshake","0");
        }
        // Sends the "timeslotintag" value that buildConnectMessage last saved, or "" if no connect
        // reply has set it yet.
        map.put("time_slot_in",(String) SpUtils.get(context, "timeslotintag", ""));
        map.put("product_code",productCode);
        map.put("auth",StringCodec.md5(SignUtils.buildSignString(map)));
        ApiFactory.getYunApi().partnerConsumeConfirmApi(map).enqueue(new Callback<PartnerConsumeConfirm>() {
            @Override
            public void onResponse(Call<PartnerConsumeConfirm> call, Response<PartnerConsumeConfirm> response) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                if(response.body() != null){
                    PartnerConsumeConfirm confirm = response.body();
                    // Status 100 with data fires confirmCallback if present; 102 forces login;
                    // anything else toasts.
                    if(confirm.getStatus() == 100){
                        if(confirm.getData() != null){
                            if(confirmCallback !=null)
                                confirmCallback.onConsume();
                        }
                    }else if(confirm.getStatus() == 102) {
                        goToLogin();
                    }else{
                        view.showToast(confirm.getMsg());
                    }
                }
            }

            @Override
            public void onFailure(Call<PartnerConsumeConfirm> call, Throwable t) {
                if(showLoading) {
                    loadingDialog.dismiss();
                }
                view.showToast(t.getMessage());

            }
        });
    }

    final void saveServiceAd() {
        // Caches the ad click and picture URLs only when both are present, otherwise clears both
        // keys; connectMeal later copies them into the stream app.
        ServiceInfoAd serviceInfoAd = view.getServiceInfoAd();
        if (serviceInfoAd != null && serviceInfoAd.getPic_url() != null && serviceInfoAd.getClick_url() != null) {
            CloudpcCache.putString("Ad_Url_Key", serviceInfoAd.getClick_url());
            CloudpcCache.putString("Ad_ImgUrl_Key", serviceInfoAd.getPic_url());
        } else {
            CloudpcCache.removeKey("Ad_Url_Key");
            CloudpcCache.removeKey("Ad_ImgUrl_Key");
        }
    }

    public void uploadUsableIdcList(List<UsableIdc> list) {
        // Shown only when not already visible and showLoading is set, so a chained request does
        // not reopen it.
        if (!loadingDialog.isShowing() && showLoading) {
            loadingDialog.show();
        }
        Map<String, String> map = new HashMap<>();
        map.put("uname", (String) SpUtils.get(view.getContext(), "UserPhoneNum", ""));
        // The IDC list goes as one JSON string under "idc_list", and productCode is sent under the
        // key "productCode".
        map.put("idc_list", new Gson().toJson(list));
        map.put("productCode", productCode);
        map.put("auth", StringCodec.md5(SignUtils.buildSignString(map)));
        api.uploadUsableIdcList(map).enqueue(new Callback<SimpleResult>() {
            @Override
            public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                loadingDialog.dismiss();
                SimpleResult result = response.body();
                if (result == null || view == null) {
                    return;
                }
                if (result.getStatus() == 100) {
                    // Success connects directly with no time slot, without going through
                    // startConnectFlow's auto-IDC check again.
                    connectWithTimeSlot(null);
                } else {
                    view.showToast(result.getMsg());
                }
            }

            @Override
            public void onFailure(Call<SimpleResult> call, Throwable t) {
                loadingDialog.dismiss();
                view.showToast(t.getMessage());
            }
        });
    }

    /**
     * 进入连接界面渲染数据
     */
    public static void connectMeal(Context context, Connect.Meal meal) {
        // Only meals with pcode "dlflow" launch a stream. The app is filled from the meal, the
        // cache, stored preferences and the static productCode, account and signToken. An RDP-type
        // meal is only logged, and other types do nothing.
        if (meal == null){
            return;
        } else if ("dlflow".equals(meal.getPcode())) {
            // Flow
            GStreamApp app = new GStreamApp();
            app.setHost(meal.getIp());
            app.setControlPort(meal.getCentport());
            app.setVideoPort(meal.getVideoport());
            app.setAudioPort(meal.getAudioport());
            app.setSessionKey(meal.getSession_key());
            app.setCid(meal.getCid());
            app.setcType(meal.getC_type());

            int speedPort = meal.getSpeed_port();
            app.setTestNetDelayPort(speedPort);

            app.setUserType(meal.getProduct_vip());
            app.setAdUrl(CloudpcCache.getString("Ad_Url_Key"));
            app.setAdPicUrl(CloudpcCache.getString("Ad_ImgUrl_Key"));

            app.setUserName((String) SpUtils.get(context, "UserPhoneNum", ""));
            app.setTourists("0");
            app.setChannelCode(PartnerStore.getChannelId2(context));//渠道号
            app.setToken(PartnerStore.createToken(context));
            // Handshake "1" carries the stored sign token. Otherwise the handshake is "0" and the
            // sign token is an empty string.
            if(!TextUtils.isEmpty(signToken)){
                app.setHandShake("1");
                app.setSignToken(signToken);
            }else{
                app.setHandShake("0");
                app.setSignToken("");
            }

            app.setProductCode(productCode);
            app.setAccount(account);
            // Only the first entry of a comma-separated game mark becomes the app id, so "12,34"
            // gives 12. Integer.parseInt throws on text that is not a number.
            if(!TextUtils.isEmpty(meal.getGame_mark())){
                if(meal.getGame_mark().contains(",")){
                    String[] games = meal.getGame_mark().split(",");
                    if(games.length>0 && games[0]!=null){
                        String game = games[0];
                        app.setAppId(Integer.parseInt(game));
                    }
                }else{
                    String game = meal.getGame_mark();
                    app.setAppId(Integer.parseInt(game));
                }
            }

            // The app is filled before this check, but nothing launches unless cid, c_type, ip and
            // the session key are non-empty and the control, video and audio ports are all
            // non-zero.
            if (meal.getCid() == null || meal.getCid().equals("") ||
                    meal.getC_type() == null || meal.getC_type().equals("") ||
                    meal.getIp() == null || meal.getIp().equals("") ||
                    meal.getCentport() == 0 ||
                    meal.getVideoport() == 0 ||
                    meal.getAudioport() == 0 ||
                    meal.getSession_key() == null || meal.getSession_key().equals("")) {
                Toast.makeText(context, LogUtil.isDebug() ? "连接缺少参数" : "服务器地址异常", Toast.LENGTH_SHORT).show();
                return;
            }

            LogUtil.d("cloudpc", "flow connect ip:" + app.getHost()
                    + ",vp:" + app.getVideoPort()
                    + ",ap:" + app.getAudioPort()
                    + ",cp:" + app.getControlPort());
            // After launching the stream, any NewWaitActivity left on the stack is finished, and
            // ApiUrls.debugEnabled is set to true.
            GameStreamActivity.launchForGameStreamActivity(context, app);
            ActivityStack.getInstance().finishActivity("NewWaitActivity");
            ApiUrls.debugEnabled = true;
        } else if (Connect.Meal.TypeContainsRdp(meal.getPcode())) {
            // RDP meals only log their login name, ip and port here; no activity is started.
            LogUtil.d("cloudpc", "rdp connect name:" + meal.getLogin_name() +
                    ",ip:" + meal.getIp() +
                    ",port:" + meal.getRdpport());
        }
    }

}
