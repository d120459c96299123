/*
 * Toggles the AlibcLogin session on click: it logs out when logged in and logs in otherwise. It
 * passes itself to the chosen callback so the callback can reach the owner's tabThird.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.alibaba.baichuan.trade.biz.login.AlibcLogin;
import com.velraNia.mobilecircle.topmenubar.TaoBaoTopMenuBar;

class TaobaoLoginToggleClickListener implements View.OnClickListener {

    final CircleMenuView owner;

    TaobaoLoginToggleClickListener(CircleMenuView owner) {
        this.owner = owner;
    }


    @Override
    public void onClick(View view) {

        if (AlibcLogin.getInstance().isLogin()) {
            TaoBaoTopMenuBar.logout(new TaobaoLogoutCallback(this));
        } else {
            TaoBaoTopMenuBar.login(new TaobaoLoginCallback(this));
        }
    }
}
