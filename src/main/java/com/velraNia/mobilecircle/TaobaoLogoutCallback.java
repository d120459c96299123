/*
 * Logout counterpart of TaobaoLoginCallback. On success it relabels tabThird from the current
 * isLogin state and shows a long toast. onFailure does nothing, so the label stays as it was.
 */
package com.velraNia.mobilecircle;

import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.velraNia.R;

class TaobaoLogoutCallback implements AlibcLoginCallback {

    final TaobaoLoginToggleClickListener toggleListener;

    TaobaoLogoutCallback(TaobaoLoginToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }


    @Override
    public void onSuccess(int code) {

        // Shows the logout text if the SDK still reports a login, and the login text otherwise.
        toggleListener.owner.tabThird.setText(toggleListener.owner.context.getString(AlibcLogin.getInstance().isLogin() ? R.string.string_taobao_logout : R.string.string_taobao_login));
        Toast.makeText(toggleListener.owner.context, "退出淘宝成功 ", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onFailure(int code, String msg) {

    }
}
