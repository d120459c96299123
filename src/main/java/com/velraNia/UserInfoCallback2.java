/*
 * Receives the server response to a third-party login sent by submitUserInfo.
 */
package com.velraNia;

import com.ixrinix.VoiceDefaults;
import com.miraria.mobiletool.NetworkUtils;

class UserInfoCallback2 implements NetworkUtils.RequestCallback<String> {
    final RegisterView owner;

    UserInfoCallback2(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onStart(String message) {
    }

    @Override
    public void onSuccess(String result, String tag) {
        try {
            if(tag.equals(VoiceDefaults.thirdLoginTag())) {
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFail(NetworkUtils.NetworkFialEnum failure, String message, String tag) {
        // A failure tagged as third-party login, with the network available, resubmits the same
        // userInfo; failures while offline or with another tag are dropped.
        if(NetworkUtils.isNetworkAvailable(this.owner.context20) && tag.equals(VoiceDefaults.thirdLoginTag())) {
            this.owner.submitUserInfo(this.owner.userInfo);
        }

    }

    @Override
    public void onFinish(String message) {
    }
}
