/*
 * Builds an Alipay order string, gets it signed by a remote service, and starts the payment when
 * the signature comes back. pay() assembles the order with buildOrderInfo. requestSign then posts
 * it with the user name and a fingerprint. The XML reply goes through SignResponseHandler to an
 * AlipaySignCallback, which holds this object and the exact order text that was signed. A missing
 * notify URL or body is filled with a default while the order is built.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.velraNia.Setting;
import com.ixrinix.dialogs.TextUtilsEx;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.UrlEncoder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

public class AlipayPay {
    Context context;
    private String bodyData;
    private String notifyUrl;
    private String subject;
    private String totalFee;
    private int userId;

    /**
     * Leaves bodyData and notifyUrl null, so the order uses the default notify URL and the body
     * built by getBody.
     */
    public AlipayPay(String totalFee, String subject, int userId, Context context) {
        this.subject = subject;
        this.userId = userId;
        this.totalFee = totalFee;
        this.context = context;
    }

    public AlipayPay(String totalFee, String subject, String bodyData, String notifyUrl, int userId, Context context) {
        this.subject = subject;
        this.notifyUrl = notifyUrl;
        this.userId = userId;
        this.totalFee = totalFee;
        this.context = context;
        this.bodyData = bodyData;
    }

    public void pay() {
        String orderInfo = buildOrderInfo(this.subject, this.totalFee);
        // Depends on Setting.getCurrentUser() returning a user. The callback keeps orderInfo so
        // the signature is later appended to the same text that was signed.
        requestSign(this.context, Setting.getCurrentUser().getUserName(), orderInfo, new AlipaySignCallback(this, orderInfo));
    }

    private String buildOrderInfo(String subject, String totalFee) {
        // Writes the default into the field, so later calls reuse it.
        if (TextUtils.isEmpty(this.notifyUrl)) {
            this.notifyUrl = "http://pay.vendor.example/alipay_notify_url_MobileCoins.aspx";
        }
        String orderInfo = "partner=\"PARTNER_ID\"" + "";
        // Each value is wrapped in double quotes and pairs are joined with &; subject and totalFee
        // are inserted as given, with no escaping.
        String orderInfo2 = (((((((((orderInfo + "&out_trade_no=\"" + createOutTradeNo() + "\"") + "&subject=\"" + subject + "\"") + "&body=\"" + getBody() + "\"") + "&total_fee=\"" + totalFee + "\"") + "&notify_url=\"" + this.notifyUrl + "\"") + "&service=\"mobile.securitypay.pay\"") + "&payment_type=\"1\"") + "&_input_charset=\"utf-8\"") + "&it_b_pay=\"30m\"") + "&return_url=\"m.alipay.com\"";
        return orderInfo2;
    }

    public String createOutTradeNo() {
        // Keeps the first 15 characters of the formatted current time followed by a random int,
        // which may be negative and so start with a minus sign.
        return (new SimpleDateFormat("", Locale.getDefault()).format(new Date()) + new Random().nextInt()).substring(0, 15);
    }

    private String getBody() {
        if (!TextUtils.isEmpty(this.bodyData)) {
            return this.bodyData;
        }
        // Without bodyData, joins user name, userId and device id, then applies Base642 and
        // UrlEncoder in that order.
        return UrlEncoder.encode(Base642.encode((Setting.getCurrentUser().getUserName() + "" + this.userId + "" + com.ixrinix.Setting.getDeviceId(this.context)).getBytes()));
    }

    public static void requestSign(Context context, String userName, String content, TextUtilsEx.SignCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("UserName", userName);
        params.put("Content", content);
        // The fingerprint is taken over the user name followed by the content, the same two values
        // sent alongside it.
        params.put("FingerPrint", UserInfo.getFingerPrint(userName + content));
        NetworkUtils.request(context, Setting.hostOf("http://pay.vendor.example/") + "getAlipaySign.aspx", params, XmlDom.class, false, new SignResponseHandler(callback));
    }

    public String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
