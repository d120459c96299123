/*
 * Shows a small form with the Alipay account, the real name and a confirm button, and sends both
 * values to the server on confirm. onClick checks that neither field is blank, shows the loading
 * dialog and builds the request address from URL-encoded parameters plus a fingerprint of the user
 * name and account. It then hands the address to NetworkUtils. BindResultCallback receives the
 * reply: it dismisses the dialog when the request ends, shows the server's message and closes the
 * window when the reply reports success.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

import org.json.JSONObject;

import java.net.URLEncoder;

/**
 * Binds an Alipay account, with the holder's real name, to the user for coin exchanges; the
 * Alipay counterpart of MobileBindWeiChat.
 */
public class BindAlipayView extends BaseTileView implements View.OnClickListener {
    Context context;
    private LinearLayout form;
    private EditText accountEdit;
    private EditText nameEdit;
    /**
     * Created on the first confirm and reused afterwards; it stays null until the first request.
     */
    LoadingDialog2 loadingDialog;

    // Reply of the binding request: the server's message is shown, and success closes the window.
    static class BindResultCallback implements NetworkUtils.Callback2<String> {
        final BindAlipayView owner;

        BindResultCallback(BindAlipayView owner) {
            this.owner = owner;
        }

        @Override
        public void onStart(String url) {
        }

        @Override
        public void onFinish(String url) {
            // Dismissing here instead of in onSuccess and onError covers both outcomes, as long as
            // NetworkUtils calls onFinish for each.
            if (owner.loadingDialog != null) {
                owner.loadingDialog.dismiss();
            }
        }

        @Override
        public void onError(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
            ToastUtils.showLongRes(R.string.net_error);
        }

        @Override
        public void onSuccess(String result, String url) {
            try {
                JSONObject json = new JSONObject(result);
                // The message is shown for failure and success alike; an absent or empty Message
                // shows nothing.
                if (!TextUtils.isEmpty(json.optString("Message"))) {
                    ToastUtils.showLong(json.optString("Message"));
                }
                // optInt gives 0 when success is missing or not a number, so only an explicit 1
                // closes the window.
                if (json.optInt("success") == 1) {
                    owner.closeWindow();
                }
            } catch (Exception e) {
                // Reply text that is not a JSON object ends up here and is reported like a network
                // error.
                ToastUtils.showLongRes(R.string.net_error);
            }
        }
    }

    public BindAlipayView(Context context, AbsoluteLayout.LayoutParams layoutParams) {
        super(context);
        this.context = context;
        setLayoutParams(layoutParams);
        form = new LinearLayout(context);
        form.setOrientation(LinearLayout.VERTICAL);
        // Setting.dip(16) on every side keeps the fields away from the window edge.
        form.setPadding(Setting.dip(16), Setting.dip(16), Setting.dip(16), Setting.dip(16));
        accountEdit = new EditText(context);
        accountEdit.setHint(R.string.alipay_account_hint);
        form.addView(accountEdit);
        nameEdit = new EditText(context);
        nameEdit.setHint(R.string.real_name_hint);
        form.addView(nameEdit);
        Button ensure = new Button(context);
        ensure.setText(R.string.binding_Alipay);
        ensure.setOnClickListener(this);
        form.addView(ensure);
        // The form fills the whole view from its top-left corner, and updateLayout keeps it that
        // way after a resize.
        addView(form, new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        setLayoutParams(layoutParams);
        form.setLayoutParams(new AbsoluteLayout.LayoutParams(layoutParams.width, layoutParams.height, 0, 0));
    }

    @Override
    public void onClick(View v) {
        String account = accountEdit.getText().toString().trim();
        String realName = nameEdit.getText().toString().trim();
        // Both values are already trimmed, so a field holding only spaces counts as empty; the
        // hint text is reused as the error message.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showLongRes(R.string.alipay_account_hint);
            return;
        }
        if (TextUtils.isEmpty(realName)) {
            ToastUtils.showLongRes(R.string.real_name_hint);
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog2();
        }
        // Shown before the request starts and dismissed by the callback's onFinish.
        loadingDialog.show(context, true);
        // The user name comes from the stored profile; encode sends a null name as empty.
        String userName = Setting.getUserInfo(context).getUserName();
        // The fingerprint hashes the user name followed directly by the account. Each parameter
        // goes through encode, so an & or = typed into a field stays inside its own parameter.
        String url = Setting.hostOf("http://www.desktop-api.example/") + "api/makemoney/BindAlipay.aspx?UserName=" + encode(userName)
                + "&AlipayAccount=" + encode(account) + "&RealName=" + encode(realName)
                + "&FingerPrint=" + encode(UserInfo.getFingerPrint(userName + account));
        NetworkUtils.requestJsonEx(context, url, null, String.class, false, true, new BindResultCallback(this));
    }

    /**
     * Null encodes as empty; UTF-8 is always available, so the empty fallback only handles the
     * checked exception.
     */
    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }
}
