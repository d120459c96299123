/*
 * Login callback that, on success, relabels the owner's tabThird from the live AlibcLogin state
 * and shows a long toast. Failures are ignored and leave the label unchanged.
 */
package com.velraNia.mobilecircle;

import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;
import com.velraNia.R;

class TaobaoLoginCallback implements AlibcLoginCallback {

    final TaobaoLoginToggleClickListener toggleListener;

    TaobaoLoginCallback(TaobaoLoginToggleClickListener toggleListener) {
        this.toggleListener = toggleListener;
    }


    @Override
    public void onSuccess(int code) {

        // isLogin is read again rather than assumed, so the label follows the SDK's actual state
        // after the callback.
        toggleListener.owner.tabThird.setText(toggleListener.owner.context.getString(AlibcLogin.getInstance().isLogin() ? R.string.string_taobao_logout : R.string.string_taobao_login));
        Toast.makeText(toggleListener.owner.context, "成功登陆淘宝 ", Toast.LENGTH_LONG).show();
    }


    @Override
    public void onFailure(int code, String msg) {
    }
}
