/*
 * Tile view for redeeming a gift code with an on-screen check code. The commit button leads
 * through a login check to submitExchange, which compares the typed check code with the shown one
 * and, if they match, sends the user name, code and a fingerprint to the exchange endpoint;
 * ExchangeResultCallback2 handles the reply. The view is subscribed to EventBus from construction
 * until onClose, and a SUBMIT_ADDRESS event refills the check code and submits again.
 * loadingDialog is a package field the callback creates and clears.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobiletool.VoicePathHolder;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.control.FontedTextView;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressLint("ViewConstructor")
public class GiftsExchangeView extends BaseTileView {
    /**
     * Package field that the listeners and callbacks read to show dialogs and open windows.
     */
    Context context;
    private RelativeLayout codeLayout;
    private TextView codeLabel;// 兑换码
    private EditText codeEdit;
    private RelativeLayout rememberLayout;
    private TextView rememberTipsText;
    private TextView rememberText;// 验证码
    private FontedTextView addressText;
    private EditText rememberEdit;// 验证兑换码
    private TextView tipsText1;
    private TextView tipsText2;
    private Button commitButton;
    /**
     * Kept from the constructor; updateLayout does not change it.
     */
    private AbsoluteLayout.LayoutParams layoutParams;
    LoadingDialog2 loadingDialog;
    private View rootView;

    /**
     * Resizes the tile and sizes rootView to fill it from 0,0 while windowParams keeps a clone of
     * p, e.g. p of 480 by 320 gives rootView 0,0,480,320.
     */
    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams p) {
        setLayoutParams(p);
        windowParams = Setting.cloneLayoutParams(p);
        AbsoluteLayout.LayoutParams lp = Setting.newLayoutParams(0, 0, p.width, p.height);
        rootView.setLayoutParams(lp);
    }

    /**
     * Ends the EventBus subscription taken in the constructor; the isRegistered check means a
     * repeated call skips the unregister.
     */
    @Override
    public void onClose() {
        super.onClose();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    public GiftsExchangeView(Context context, AbsoluteLayout.LayoutParams params) {
        super(context);
        this.context = context;
        layoutParams = params;
        // The subscription lasts until onClose; message() then receives String events on the main
        // thread.
        EventBus.getDefault().register(this);
        setLayoutParams(params);
        // initViews must run before bindListeners, which attaches to commitButton.
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        commitButton.setOnClickListener(new ExchangeCommitClickListener(this));
    }

    private void initViews() {
        // The null check keeps a repeated call from inflating and adding a second root view.
        if (rootView == null) {
            rootView = View.inflate(context, R.layout.view_gifts_exchange, null);
            codeLayout = (RelativeLayout) rootView.findViewById(R.id.ll_gifts_code);
            CircleMenuView.styleView(codeLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});

            codeLabel = (TextView) rootView.findViewById(R.id.tv_gifts_code);
            CircleMenuView.styleView(codeLabel, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 0, 0, 0});
            codeEdit = (EditText) rootView.findViewById(R.id.edit_gifts_code);
            CircleMenuView.styleView(codeEdit, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});

            rememberLayout = (RelativeLayout) rootView.findViewById(R.id.ll_checkRemeber);
            CircleMenuView.styleView(rememberLayout, 0, 0, 60, new int[]{0, 0, 0, 0}, new int[]{0, 0, 0, 0});
            rememberTipsText = (TextView) rootView.findViewById(R.id.tv_checkRemeber_tips);
            CircleMenuView.styleView(rememberTipsText, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 0, 0, 0});
            rememberText = (TextView) rootView.findViewById(R.id.tv_checkRemeber);
            CircleMenuView.styleView(rememberText, 14, 0, 0, new int[]{10, 5, 10, 5}, new int[]{0, 0, 15, 0});
            rememberEdit = (EditText) rootView.findViewById(R.id.edit_checkRemeber);
            CircleMenuView.styleView(rememberEdit, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{10, 0, 10, 0});

            commitButton = (Button) rootView.findViewById(R.id.btn_commit);
            commitButton.setTextSize(Setting.roundedTextSize(18));
            // The button's text size and normal and pressed styles come from Setting rather than
            // from styleView.
            JsonParser.setButtonStyle(commitButton, Setting.buttonNormal, Setting.buttonPressed);

            tipsText1 = (TextView) rootView.findViewById(R.id.tv_tips1);
            CircleMenuView.styleView(tipsText1, 14, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 30, 0, 0});
            tipsText2 = (TextView) rootView.findViewById(R.id.tv_tips2);
            CircleMenuView.styleView(tipsText2, 10, 0, 0, new int[]{0, 0, 0, 0}, new int[]{15, 10, 10, 0});

            // The check code shown comes from Setting.generateVerifyCode() and is refreshed after each
            // failed check.
            rememberText.setText(Setting.generateVerifyCode());

            addressText = (FontedTextView) rootView.findViewById(R.id.tv_address);
            // The underline marks the address text as a link; tapping it opens the address
            // manager.
            addressText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            addressText.setOnClickListener(new AddressClickListener(this));

            addView(rootView);
        }
    }

    /**
     * Only the SUBMIT_ADDRESS string acts; any other String event is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void message(String msg) {
        if ("SUBMIT_ADDRESS".equals(msg)) {
            VoicePathHolder.path = null;
            // Copying the shown check code into the input makes submitExchange's comparison pass,
            // so the exchange is sent without the user typing the code.
            rememberEdit.setText(rememberText.getText().toString().trim());
            submitExchange();
        }

    }

    /**
     * Sends nothing unless the typed check code is non-empty and equals the shown one after
     * trimming both; e.g. shown ab12 with typed ' ab12 ' passes, while typed AB12 fails and
     * replaces the shown code.
     */
    final void submitExchange() {
        String code = codeEdit.getText().toString().trim();
        String checkCode = rememberEdit.getText().toString().trim();
        String rememberStr = rememberText.getText().toString().trim();

        if (TextUtils.isEmpty(checkCode) || !rememberStr.equals(checkCode)) {
            Setting.showToast(context, context.getString(R.string.VerifyIsNeed));
            rememberText.setText(Setting.generateVerifyCode());
            return;
        }


        Map<String, String> params = new HashMap<>();
        // The fingerprint is UserInfo.getFingerPrint over the user name followed by the code, e.g.
        // user amy and code X1 give the input amyX1.
        String fingerPrint = UserInfo.getFingerPrint(Setting.getUserInfo(context)
                .UserName + code);
        params.put("UserName", Setting.getUserInfo(context).UserName);
        params.put("fingerPrint", fingerPrint);
        params.put("Code", code);
        String url = Setting.apiBaseUrl + "api/ExchangeCode.aspx";
        Log.e("xyz", "url:" + url);
        NetworkUtils.request(context, url, params, String.class, false,
                new ExchangeResultCallback2(this));
    }

}
