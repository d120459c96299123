/*
 * Fills a UserInfoView profile form from an XML user-info response and copies the values into the
 * UserInfo from Setting.getUserInfo and the static Setting.nickName. The start, finish and failure
 * callbacks do nothing, so a failed request leaves the form as it was. The birthday is rewritten
 * to a slash-separated date. Server sex values become localized strings and are selected in the
 * panel's sex selector.
 */
package com.velraNia;

import android.content.Context;
import android.text.TextUtils;

import com.androidquery.util.XmlDom;
import com.miraria.data.UserInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.StringUtils2;

class UserInfoCallback implements NetworkUtils.ResponseListener<XmlDom> {
    final UserInfoView panel;
    final Context context;

    UserInfoCallback(UserInfoView panel, Context context) {
        this.panel = panel;
        this.context = context;
    }

    @Override
    public void onFinish(String responseText) {

    }

    @Override
    public void onStart(String physicId) {

    }

    @Override
    public void onSuccess(XmlDom dom, String url) {
        // A null document is ignored and nothing in the form changes.
        if (dom == null)
            return;
        UserInfo userInfo = Setting.getUserInfo(context);
        if (dom != null) {
            // The user name shown comes from Setting.userName, not from the response.
            panel.userNameField.setValue(Setting.userName);
            panel.nickNameField.setValue(dom.text("NickName"));
            userInfo.setNickName(StringUtils2.normalize(dom
                    .text("NickName")));
            Setting.nickName = userInfo.NickName;

            try {
                String birthdayStr = "" + StringUtils2.normalize(dom.text("Birthday"));
                // An empty birthday, or the 0001/01/01 placeholder, is shown and stored as
                // 1900/01/01.
                if (TextUtils.isEmpty(birthdayStr)
                        || birthdayStr.equals("0001/01/01")) {
                    panel.birthdayField.setValue("1900/01/01");
                    userInfo.setBirthday("1900/01/01");
                } else {
                    // 带时间部分（T 之后）的日期格式需要处理
                    if (birthdayStr.indexOf("T") != -1) {
                        // For example, "1990-05-20T08:00:00" keeps "1990-05-20", and the next step
                        // makes it "1990/05/20". Any exception in this block leaves the birthday
                        // field and userInfo unchanged.
                        birthdayStr = birthdayStr.split("T")[0];
                    }
                    birthdayStr = birthdayStr.replace("-", "/");
                    if (birthdayStr.indexOf(" ") != -1) {
                        // A space-separated time is dropped too: "1990/5/20 0:00:00" becomes
                        // "1990/5/20".
                        birthdayStr = birthdayStr.split(" ")[0];
                    }
                    panel.birthdayField.setValue(birthdayStr);
                    userInfo.setBirthday(birthdayStr);
                }
            } catch (Exception ex) {
            }

            // The memo is filled from the "Intruduce" element and is not copied into userInfo.
            panel.memoField.setValue(StringUtils2.normalize(dom
                    .text("Intruduce")));

            panel.emailField.setValue(StringUtils2.normalize(dom.text("Email")));

            String WeiXin = StringUtils2.normalize(dom.text("WeiXin"));
            // A blank WeiXin or AliPay value leaves the form field and the stored value as they
            // were. Email, below, is copied every time.
            if (!TextUtils.isEmpty(WeiXin.trim())) {
                panel.weixinField.setValue(WeiXin.trim());
                userInfo.setWeiXin(WeiXin.trim());
            }

            String Alipay = StringUtils2.normalize(dom.text("AliPay"));
            if (!TextUtils.isEmpty(Alipay.trim())) {
                panel.alipayField.setValue(Alipay.trim());
                userInfo.setAliPay(Alipay.trim());
            }
            userInfo.setEmail(StringUtils2.normalize(dom.text("Email")));
            String xSex = "" + StringUtils2.normalize(dom.text("Sex"));
            // The Chinese male and female values become the localized Sir and Miss strings. Any
            // other value passes through unchanged and is compared as it is.
            if (xSex.equals("男")) {
                xSex = panel.context.getString(R.string.Sir);
                userInfo.setSex(panel.context.getString(R.string.Sir));
            }

            if (xSex.equals("女")) {
                xSex = panel.context.getString(R.string.Miss);
                userInfo.setSex(panel.context.getString(R.string.Miss));
            }
            // select runs only for options equal to xSex, so a value matching no option selects
            // nothing.
            for (int i = 0; i < panel.sexOptions.length; i++) {
                if (panel.sexOptions[i].equals(xSex))
                    panel.sexSelector.select(panel.sexOptionMap, xSex, true, false);
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum status, String statusText, String physicId) {

    }
}
