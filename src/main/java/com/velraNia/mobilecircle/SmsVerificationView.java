/*
 * A tile view that verifies a phone number by SMS code. GetCodeClickListener and NextClickListener
 * copy the inputs into the package-visible phone and identifyCode fields, validate them and call
 * MobileApi, passing type along. SendCodeCallback and VerifyCallback share loadingDialog; the
 * first starts the resend countdown and the second reports type, name and phone to the Launcher
 * and closes the view.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.StringUtils;
import com.miraria.mobiletool.ToastUtils;

public class SmsVerificationView extends BaseTileView {
    /**
     * Disabled by SendCodeCallback after a code is sent, and enabled again by
     * SmsCountDownTimer.onFinish.
     */
    Button getCodeButton;
    private View rootView;
    private AbsoluteLayout.LayoutParams layoutParams;
    private TextView accountNameLabel;
    EditText accountNameInput;
    EditText identifyCodeInput;
    private Button nextButton;
    Context context;
    LoadingDialog2 loadingDialog;
    SmsCountDownTimer countDownTimer;
    int type;
    String identifyCode;
    String name = "";
    String phone;
    /**
     * Starts at 0 and is set to 1 by SendCodeCallback once the server confirms that a code was
     * sent.
     */
    int codeSent = 0;

    /**
     * An inner class, so it can relabel getCodeButton directly. Each tick shows the whole seconds
     * left; finishing restores the label and enables the button.
     */
    public class SmsCountDownTimer extends CountDownTimer {
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            getCodeButton.setText(context.getString(R.string.tpl_get_verify_code));
            getCodeButton.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division drops the fraction. For example, 45300 ms left shows 45 followed by
            // the seconds unit string.
            getCodeButton.setText(millisUntilFinished / 1000 + context.getString(R.string.second));
        }
    }

    public SmsVerificationView(Context context, AbsoluteLayout.LayoutParams layoutParams, int type, String name) {
        super(context);
        this.setLayoutParams(layoutParams);
        this.context = context;
        this.type = type;
        // A null name keeps the empty-string default, so the launcher is given an empty string
        // rather than null.
        if (name != null)
            this.name = name;
        rootView = LayoutInflater.from(context).inflate(R.layout.view_smsverification, null);
        initViews();
        // The inflated layout is placed at the tile's origin with the constructor's size;
        // updateLayout resizes it later.
        addView(rootView, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        // A copy is also kept in tileLayoutParams, and the inflated root is resized to match at
        // offset 0,0.
        this.layoutParams = layoutParams;
        this.setLayoutParams(layoutParams);
        tileLayoutParams = Setting.cloneLayoutParams(layoutParams);
        rootView.setLayoutParams(Setting.createLayoutParams(0, 0, layoutParams.width, layoutParams.height));
    }

    @Override
    public void initialize() {
        super.initialize();
        onInit2();
    }

    @Override
    public void onInit2() {
    }

    private void initViews() {
        accountNameLabel = (TextView) rootView.findViewById(R.id.tv_accountname);
        accountNameInput = (EditText) rootView.findViewById(R.id.edit_accountname);
        getCodeButton = (Button) rootView.findViewById(R.id.btn_getIdentifyCode);
        identifyCodeInput = (EditText) rootView.findViewById(R.id.edit_identifyCode);
        nextButton = (Button) rootView.findViewById(R.id.btn_next);
        getCodeButton.setOnClickListener(new GetCodeClickListener(this));
        nextButton.setOnClickListener(new NextClickListener(this));
    }

    final boolean checkPhone() {
        // StringUtils.a decides whether the number is valid. A rejected number shows an error
        // toast and returns false.
        if (!StringUtils.a(phone)) {
            ToastUtils.showLong(context.getString(R.string.erroe_phone));
            return false;
        }
        return true;
    }

    final boolean checkIdentifyCode() {
        // Only the BETWEEN result is accepted; any other result toasts a request for the code.
        if (StringUtils.b(identifyCode) != StringUtils.StringCode.BETWEEN) {
            ToastUtils.showLong(context.getString(R.string.VerifyIsNeed));
            return false;
        }
        return true;
    }

    final void verifyAndBind() {
        // VerifyCallback handles the reply and closes this view on success.
        MobileApi.verifyCode(context, phone, identifyCode, type, new VerifyCallback(this));
    }

    final void requestIdentifyCode() {
        MobileApi.sendVerifyCode(context, phone, type, new SendCodeCallback(this));
    }
}
