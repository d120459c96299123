/*
 * Login result handler: on success it rebuilds the host bar's items and shows a toast, and a
 * failed login changes nothing.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.widget.Toast;

import com.alibaba.baichuan.trade.biz.login.AlibcLoginCallback;

class LoginCallback implements AlibcLoginCallback {
    final LoginToggleClickListener parent;

    LoginCallback(LoginToggleClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onSuccess(int loginResult) {
        // Clearing first matters because initMenuItems only appends, and without this step the
        // items would be doubled.
        parent.host.removeAllViews();
        parent.host.initMenuItems();
        Toast.makeText(parent.host.context, "登录成功 ", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(int code, String msg) {
    }
}
