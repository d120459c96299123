/*
 * Places a WeChat unified order and launches the WeChat payment. pay() creates the API and runs
 * UnifiedOrderTask, which in the background builds and signs the order XML, posts it and parses
 * the reply into a map. Back on the UI thread, onOrderResult stores the map in payResult and
 * buildPayRequest fills payReq with the prepay id and a second signature. sendPayRequest then
 * hands payReq to WeChat. Failures along the way end the flow silently rather than reaching the
 * caller.
 */
package com.velraNia.mobilecircle.tool;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Xml;

import com.velraNia.Setting;
import com.miraria.mobiletool.Base642;
import com.miraria.mobiletool.UrlEncoder;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.StringReader;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;

import net.sourceforge.simcpux.Util;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;

public class WeChatPay {
    /**
     * Static, so each constructor call overwrites the value that getAttach reads for every
     * instance.
     */
    public static int clientId;
    private Context context;
    private String totalFee;
    private IWXAPI wxApi;
    private String body;
    private String notifyUrl;
    private String attach;
    /**
     * Set by onOrderResult before buildPayRequest reads prepay_id from it.
     */
    Map<String, String> payResult;
    PayReq payReq;

    /**
     * Leaves attach and notifyUrl null, so getAttach and buildOrderXml supply defaults.
     */
    public WeChatPay(String totalFee, String body, int clientId, Context context) {
        this.body = body;
        WeChatPay.clientId = clientId;
        this.totalFee = totalFee;
        this.context = context;
    }

    public WeChatPay(String totalFee, String body, String attach, String notifyUrl, int clientId, Context context) {
        this.body = body;
        WeChatPay.clientId = clientId;
        this.totalFee = totalFee;
        this.attach = attach;
        this.context = context;
        this.notifyUrl = notifyUrl;
    }

    public void pay() {
        this.wxApi = WXAPIFactory.createWXAPI(this.context, null);
        this.payReq = new PayReq();
        this.wxApi.registerApp("");
        // wxApi and payReq are set before the task starts, because onOrderResult uses both once
        // the order returns.
        new UnifiedOrderTask().execute(new Void[0]);
    }

    // Places the unified order in the background, then sends the pay request to WeChat.
    private class UnifiedOrderTask extends AsyncTask<Void, Void, Map<String, String>> {
        private UnifiedOrderTask() {
        }

        protected void onPreExecute() {
        }

        /**
         * Runs on the UI thread after doInBackground returns.
         */
        protected void onPostExecute(Map<String, String> result) {
            onOrderResult(result);
        }

        protected void onOrderResult(Map<String, String> result) {
            WeChatPay.this.payResult = result;
            // If parseXml returned null, payResult.get throws here and the catch ends the flow
            // with nothing sent.
            try {
                WeChatPay.this.buildPayRequest();
                WeChatPay.this.sendPayRequest();
            } catch (Exception e) {
            }
        }

        protected void onCancelled() {
            super.onCancelled();
        }

        protected Map<String, String> doInBackground(Void... params) {
            String orderString = WeChatPay.this.buildOrderXml();
            if (orderString == null) {
                // An empty map leaves prepay_id null in the later pay request.
                return new HashMap();
            }
            byte[] buf = Util.httpPost("https://api.mch.weixin.qq.com/pay/unifiedorder", orderString);
            if (buf == null) {
                return new HashMap();
            }
            // The response bytes are decoded with the platform default charset.
            return WeChatPay.this.parseXml(new String(buf));
        }
    }

    public Map<String, String> parseXml(String xml) {
        try {
            Map<String, String> map = new HashMap<>();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            // The event numbers are XmlPullParser constants: 0 is START_DOCUMENT, 1 is
            // END_DOCUMENT and 2 is START_TAG.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                String nodeName = parser.getName();
                if (eventType != 0) {
                    switch (eventType) {
                        case 2:
                            if (!"xml".equals(nodeName)) {
                                // Each child element's text is stored under its tag name, so a
                                // repeated tag keeps its last value. A nested element makes
                                // nextText throw, and the method then returns null.
                                map.put(nodeName, parser.nextText());
                                break;
                            } else {
                                continue;
                            }
                    }
                }
            }
            return map;
        } catch (Exception e) {
            return null;
        }
    }

    private String createNonceStr() {
        // Hashes a random number from 0 to 9999, so at most 10000 distinct nonces exist.
        return com.miraria.crypto.digest.MessageDigestUtil.digestHex(String.valueOf(new Random().nextInt(10000)).getBytes());
    }

    private String buildOrderXml() {
        StringBuffer xml = new StringBuffer();
        try {
            if (TextUtils.isEmpty(this.notifyUrl)) {
                // Writes the default into the field, so later calls reuse it.
                this.notifyUrl = "http://pay.vendor.example/weichat_notify_url_MobileCoins.aspx";
            }
            xml.append("</xml>");
            List<NameValuePair> packageParams = new LinkedList<>();
            packageParams.add(new BasicNameValuePair("appid", ""));
            packageParams.add(new BasicNameValuePair("attach", getAttach()));
            packageParams.add(new BasicNameValuePair("body", this.body));
            packageParams.add(new BasicNameValuePair("", ""));
            packageParams.add(new BasicNameValuePair("nonce_str", createNonceStr()));
            packageParams.add(new BasicNameValuePair("notify_url", this.notifyUrl));
            packageParams.add(new BasicNameValuePair("out_trade_no", createOutTradeNo()));
            packageParams.add(new BasicNameValuePair("spbill_create_ip", ""));
            // The fee is parsed as a double, multiplied by 100 and truncated toward zero, so
            // "12.5" becomes 1250.
            packageParams.add(new BasicNameValuePair("total_fee", ((int) (com.miraria.mobiletool.StringUtils2.toDouble(this.totalFee) * 100.0d)) + ""));
            packageParams.add(new BasicNameValuePair("trade_type", "APP"));
            // The signature covers only the pairs added before it, because it is computed before
            // being added to the list.
            packageParams.add(new BasicNameValuePair("sign", createSign(packageParams)));
            // The default-charset bytes are reread as ISO8859-1, one char per byte. Any exception
            // above yields an empty string instead.
            return new String(toXml(packageParams).toString().getBytes(), "ISO8859-1");
        } catch (Exception e) {
            return "";
        }
    }

    private String toXml(List<NameValuePair> params) {
        // Values are written without XML escaping: the pair ("body", "x") becomes <body>x</body>
        // inside the root.
        StringBuilder sb = new StringBuilder();
        sb.append("<xml>");
        for (int i = 0; i < params.size(); i++) {
            sb.append("<" + params.get(i).getName() + ">");
            sb.append(params.get(i).getValue());
            sb.append("</" + params.get(i).getName() + ">");
        }
        sb.append("</xml>");
        return sb.toString();
    }

    // Digest of all parameters in order followed by the key, upper-cased.
    private String createSign(List<NameValuePair> params) {
        // Pairs are written as name=value& in list order, empty values included, so changing the
        // order of the list changes the signature.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < params.size(); i++) {
            sb.append(params.get(i).getName());
            sb.append('=');
            sb.append(params.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        return com.miraria.crypto.digest.MessageDigestUtil.digestHex(sb.toString().getBytes()).toUpperCase(Locale.getDefault());
    }

    private long currentTimeSeconds() {
        // Whole seconds since the epoch, used as the pay request timestamp.
        return System.currentTimeMillis() / 1000;
    }

    private String createOutTradeNo() {
        return randomDigits(8);
    }

    public static String randomDigits(int length) {
        String str = "";
        for (int i = 0; i < length; i++) {
            // Math.random()*50 gives 0 to 49, +50 gives 50 to 99, %10 gives 0 to 9, and +48 turns
            // that into a digit character. For example 0.37 gives 18, then 68, then 8, then '8'.
            // Leading zeros are possible, and length 0 returns an empty string.
            str = str + String.valueOf((char) ((char) ((((int) (Math.random() * 50.0d)) + 50) % 10) + 48));
        }
        return str;
    }

    private String getAttach() {
        if (!TextUtils.isEmpty(this.attach)) {
            return this.attach;
        }
        // Without attach, joins user name, the static clientId and device id, then applies Base642
        // and UrlEncoder.
        return UrlEncoder.encode(Base642.encode((Setting.getCurrentUser().getUserName() + "" + clientId + "" + com.ixrinix.Setting.getDeviceId(this.context)).getBytes()));
    }

    private void buildPayRequest() {
        this.payReq.appId = "";
        this.payReq.partnerId = "";
        this.payReq.prepayId = this.payResult.get("prepay_id");
        this.payReq.packageValue = "Sign=WXPay";
        // A fresh nonce and timestamp are made here, separate from the ones sent with the order.
        this.payReq.nonceStr = createNonceStr();
        this.payReq.timeStamp = String.valueOf(currentTimeSeconds());
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", this.payReq.appId));
        signParams.add(new BasicNameValuePair("noncestr", this.payReq.nonceStr));
        signParams.add(new BasicNameValuePair("package", this.payReq.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", this.payReq.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", this.payReq.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", this.payReq.timeStamp));
        // The signed names are in fixed lowercase order and take their values from payReq, so
        // payReq must not change after signing.
        this.payReq.sign = createPaySign(signParams);
    }

    private void sendPayRequest() {
        // Registration is repeated right before sending.
        this.wxApi.registerApp("");
        this.wxApi.sendReq(this.payReq);
    }

    private String createPaySign(List<NameValuePair> signParams) {
        // Uses the same name=value& format as createSign, applied to the pay request fields.
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < signParams.size(); i++) {
            sb.append(signParams.get(i).getName());
            sb.append('=');
            sb.append(signParams.get(i).getValue());
            sb.append('&');
        }
        sb.append("key=");
        return com.miraria.crypto.digest.MessageDigestUtil.digestHex(sb.toString().getBytes()).toUpperCase(Locale.getDefault());
    }
}
