/*
 * Toggles the session on tap. It checks AlibcLogin's current state and starts a logout when signed
 * in, or a login otherwise, each with a callback that rebuilds the host bar.
 */
package com.velraNia.mobilecircle.topmenubar;

import android.view.View;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;

class LoginToggleClickListener implements View.OnClickListener {
    final TaoBaoTopMenuBar host;

    LoginToggleClickListener(TaoBaoTopMenuBar host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        if (AlibcLogin.getInstance().isLogin()) {
            TaoBaoTopMenuBar.logout(new LogoutCallback(this));
        } else {
            TaoBaoTopMenuBar.login(new LoginCallback(this));
        }
    }
}
