/*
 * Drives the phone-binding screen: it asks the gateway service for an SMS verification code, runs
 * a 60-second resend countdown on a background thread, and submits the number and code for
 * binding. The countdown field is the shared state: 60 means idle and any other value means a
 * countdown is running. Both sendVerifyCode and isCountingDown read it. The view must be attached
 * before any call, since onAttach creates the loading dialog the callbacks use. bindPhone2
 * finishes the hosting Activity on success.
 */
package com.lornelia.cloudpcsdk.cloudpc.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;

import com.lornelia.cloudpcsdk.R;
import com.lornelia.cloudpcsdk.cloudpc.bean.SimpleResult;
import com.lornelia.cloudpcsdk.cloudpc.contract.Contracts;
import com.lornelia.cloudpcsdk.cloudpc.mode.ApiFactory;
import com.lornelia.cloudpcsdk.cloudpc.utils.PhoneStorage;
import com.lornelia.cloudpcsdk.cloudpc.utils.SignUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.SpUtils;
import com.lornelia.cloudpcsdk.cloudpc.utils.StringCodec;
import com.lornelia.cloudpcsdk.cloudpc.utils.sdkhelp.PartnerStore;
import com.lornelia.cloudpcsdk.cloudpc.wiget.dialog.LoadingDialog;
import com.lornelia.cloudpcsdk.sunmoonlib.util.LogUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.util.MethodInvoker;
import com.lornelia.cloudpcsdk.sunmoonlib.util.NetworkUtil;
import com.lornelia.cloudpcsdk.sunmoonlib.basemvp.BasePresenter;
import com.lornelia.gamestream.core.computers.IdentityManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindPhoneActivityP extends BasePresenter<Contracts.VerifyCodeView> implements Runnable {

    private Thread countdownThread;
    private boolean running;

    /**
     * Seconds left before another code may be requested; run decrements it and puts it back to 60
     * once it reaches zero or below.
     */
    int countdown = 60;
    LoadingDialog loadingDialog;

    // Encoded code derived from the current year, month, day and hour.
    public static String buildTimeCode() {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH");
        Date curDate = new Date(System.currentTimeMillis());
        String date = formatter.format(curDate);
        String str[] = date.split("-");
        // The code is year minus month plus day minus hour, taken from the parts of the formatted
        // local time, so it changes every hour. The resulting integer is Base64-encoded as text.
        int code = (Integer.parseInt(str[0]) - Integer.parseInt(str[1]) + Integer.parseInt(str[2])) - Integer.parseInt(str[3]);
        return StringCodec.base64Encode(String.valueOf(code));
    }

    @Override
    public void onAttach() {
        super.onAttach();
        loadingDialog = new LoadingDialog(view.getContext());
    }

    public void sendVerifyCode(String phoneNum, String code, boolean type) {
        // Any value other than 60 means a countdown is already running, so repeat taps neither
        // start a second thread nor send another request.
        if (countdown != 60) {
            return;
        }
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString3(R.string.dl_no_net));
        } else if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
            view.showToast(getString3(R.string.dl_input_phoneNum));
        } else {
            // The countdown starts before the request is sent, so resending stays blocked while
            // the request is in flight.
            running = true;
            countdownThread = new Thread(this);
            countdownThread.start();
            // 走网关的.
            String types = type ? "yzm_mobile_myop" : "yzm_mobile_modify";
            ApiFactory.getYunApi().getVerifyCode(phoneNum, types, code, IdentityManager.getUniqueId(), buildTimeCode())
                    .enqueue(new Callback<SimpleResult>() {
                        @Override
                        public void onFailure(Call<SimpleResult> call, Throwable t) {
                            loadingDialog.dismiss();
                            // Setting countdown to 0 ends the countdown early. On its next pass
                            // run decrements it to -1, resets it to 60 and restores the send
                            // label, so the user can retry.
                            countdown = 0;
                            view.showToast(getString3(R.string.dl_net_timeOut));
                        }

                        @Override
                        public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                            if (response.isSuccessful() && response.body() != null) {
                                SimpleResult result = response.body();
                                if (result.isSuccess()) {
                                    view.showToast(getString3(R.string.dl_verifyCode_send_success));
                                } else {
                                    view.showToast(result.getMsg());
                                }
                            } else {
                                countdown = 0;
                                view.showToast(getString3(R.string.dl_server_err));
                            }
                        }
                    });
        }
    }

    public void bindPhone2(String phoneNum, String code, boolean type) {
        if (!NetworkUtil.isNetworkAvailable(view.getContext())) {
            view.showToast(getString3(R.string.dl_no_net));
        } else if (phoneNum == null || phoneNum.equals("") || phoneNum.length() != 11) {
            view.showToast(getString3(R.string.dl_input_phoneNum));
        } else if (code == null || code.equals("")) {
            view.showToast(getString3(R.string.dl_input_verifyCode));
        } else {
            Map<String, String> params = new HashMap<>();
            // The account is the partner user name stored in shared preferences, or empty if none
            // was saved.
            params.put("account", (String) SpUtils.get(view.getContext(), "SDK_PartnerUserName", ""));
            params.put("token", PartnerStore.createToken(view.getContext()));
            params.put("mobile", phoneNum);
            params.put("yzm", code);
            // auth must be added last: it is the MD5 of the sign string built from the four
            // entries above, so it covers them but not itself.
            params.put("auth", StringCodec.md5(SignUtils.buildSignString(params)));
            loadingDialog.show();
            ApiFactory.getYunApi().bindPhone(params).enqueue(new Callback<SimpleResult>() {
                @Override
                public void onFailure(Call<SimpleResult> call, Throwable t) {
                    loadingDialog.dismiss();
                    LogUtil.log("ming", "bindPhoneNum err:" + t.getMessage());
                }

                @Override
                public void onResponse(Call<SimpleResult> call, Response<SimpleResult> response) {
                    loadingDialog.dismiss();
                    if (response.isSuccessful() && response.body() != null) {
                        final SimpleResult result = response.body();

                        if (result.isSuccess()) {
                            // On success the number is stored locally and announced by the
                            // ACTION_BIND_PHONE_OK broadcast with a phoneNum extra, then the
                            // screen closes. The cast requires the view's context to be an
                            // Activity.
                            PhoneStorage.setUserPhone(phoneNum);
                            view.showToast(getString3(R.string.dl_bind_success));
                            Intent i = new Intent("com.lornelia.cloudpc.ACTION_BIND_PHONE_OK");
                            i.putExtra("phoneNum", phoneNum);
                            view.getContext().sendBroadcast(i);
                            ((Activity) view.getContext()).finish();
                        } else {
                            view.showToast(result.getMsg());
                        }
                    } else {
                        view.showToast(getString3(R.string.dl_server_err));
                    }
                }
            });
        }
    }

    /**
     * True while a countdown is running, read from the same sentinel that sendVerifyCode checks.
     */
    public boolean isCountingDown() {
        return countdown != 60;
    }

    public void stopCountdown() {
        if (countdownThread == null) {
            return;
        }
        // Clearing running stops the loop at its next check. SystemClock.sleep ignores interrupts,
        // so the thread may run up to about a second longer.
        running = false;
        if (countdownThread.isAlive()) {
            countdownThread.interrupt();
        }
        countdownThread = null;
    }

    @Override
    public void run() {
        while (running) {
            // From 60, the first pass shows 59 followed by the seconds string and sleeps a second.
            // The pass that reaches 0 resets to 60 and shows the send label instead.
            countdown--;
            if (countdown <= 0) {
                running = false;
                countdown = 60;
                // The UI method is found by name through MethodInvoker. Renaming
                // setVerifyCodeTextUI or changing its String parameter breaks the update without a
                // compile error.
                MethodInvoker.invoke(this, "setVerifyCodeTextUI", "发送验证");
                break;
            }
            MethodInvoker.invoke(this, "setVerifyCodeTextUI", countdown + getString3(R.string.dl_second));
            SystemClock.sleep(1000);
        }
    }

    // Invoked by name through MethodInvoker.
    protected void setVerifyCodeTextUI(String text) {
        view.showVerifyCodeText(text);
    }
}
