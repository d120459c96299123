/*
 * Receives account data for AccountListView. onObjectResult parses the string into LoginDate and
 * feeds the login and pay lists to their adapters. onMessage ends the pull refresh, and onFailure
 * shows a network-error toast.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.entity.LoginDate;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.ToastUtils;

class LoginDataCallback implements MobileApi.ResultCallback {
    final AccountListView owner;

    LoginDataCallback(AccountListView owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(String result) {

    }

    @Override
    public void onObjectResult(Object result) {
        String tmp = (String) result;
        if (tmp != null) {
            LoginDate loginDate = JsonParser.fromJson(LoginDate.class, (String) result);
            // Each list replaces the stored one only when it has at least one entry, so an empty
            // list keeps the previous rows. The login list goes to accountAdapter and the pay list
            // to loginAdapter.
            if (loginDate != null && loginDate.getLoginList().size() > 0) {
                owner.loginList = loginDate.getLoginList();
                owner.accountAdapter.setData(owner.loginList);
            }

            if(loginDate != null && loginDate.getPayList().size() > 0){
                owner.payList = loginDate.getPayList();
                owner.loginAdapter.setData(owner.payList);
            }
        }
    }

    @Override
    public void onMessage(String message) {
        owner.refreshView.onRefreshComplete();
    }

    @Override
    public void onFailure(String message) {
        ToastUtils.showLongRes(R.string.net_error);
    }
}
