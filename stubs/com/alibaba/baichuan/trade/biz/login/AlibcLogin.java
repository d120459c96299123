// Stand-in for the Taobao (Baichuan) SDK's login: no Taobao account service is reachable here, so
// nobody is ever logged in and a login attempt fails as not authorised.
package com.alibaba.baichuan.trade.biz.login;

public class AlibcLogin {
    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        // Always false, unlike the SDK after a successful login.
        return false;
    }

    public void showLogin(AlibcLoginCallback callback) {
        callback.onFailure(-1, "not authorised");
    }

    public void logout(AlibcLoginCallback callback) {
        callback.onSuccess(0);
    }
}
