/*
 * Handles a tap on a row of AccountListView's pay list by the row's pay code. "Weichat" opens the
 * WeChat binding screen with the row's details. "Alipay" opens a BindAlipayView window in the
 * Launcher. Any other code opens the row's bind URL. The first two close the account list window
 * afterwards; the URL branch leaves it open.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.BindAlipayView;
import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.entity.LoginDate;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.newmobiletool.JsonParser;

class PayListItemClickListener implements AdapterView.OnItemClickListener {
    final AccountListView outer;

    PayListItemClickListener(AccountListView accountlistview) {
        outer = accountlistview;
    }

    public void onItemClick(AdapterView parent, View view, int position, long id) {
        LoginDate.PayListBean paylistbean = outer.payList.get(position);
        // getPayCode() must not be null here, because equals is called on it.
        if (paylistbean.getPayCode().equals("Weichat")) {
            // Each null or empty field is passed as an empty string, so openBindWeChat gets no
            // null argument.
            String s = !TextUtils.isEmpty(paylistbean.getAccount()) ? paylistbean.getAccount() : "";
            String s1 = !TextUtils.isEmpty(paylistbean.getNickName()) ? paylistbean.getNickName() : "";
            String s2 = !TextUtils.isEmpty(paylistbean.getHeadUrl()) ? paylistbean.getHeadUrl() : "";
            String s3 = !TextUtils.isEmpty(paylistbean.getName()) ? paylistbean.getName() : "";
            TopMenuActions.openBindWeChat(outer.mContext, s, s1, s2, s3);
            outer.closeWindow();
            return;
        }
        if (paylistbean.getPayCode().equals("Alipay")) {
            // mContext must be the Launcher activity, because it is cast to Launcher for the
            // window params and for openWindow.
            BindAlipayView bindalipayview = new BindAlipayView(outer.mContext, ((Launcher) outer.mContext).getWindowParams());
            ((Launcher) outer.mContext).openWindow(bindalipayview, "MobileBindAlipay", outer.mContext.getString(R.string.binding_Alipay), "");
            outer.closeWindow();
            return;
        } else {
            JsonParser.openUrl(outer.mContext, paylistbean.getBindUrl());
            return;
        }
    }
}
