/*
 * Handles the server's answer to a form registration. On success it finishes the waiting
 * indicator, opens the return page or the first top menu page, may offer a share, and notifies the
 * launcher.
 */
package com.velraNia;

import android.text.TextUtils;

import cn.sharesdk.wechat.moments.WechatMoments;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.miraria.mobiletool.ToastUtils;

class RegisterCallback implements MobileApi.ResultCallback {
    final RegisterView owner;

    RegisterCallback(RegisterView owner) {
        this.owner = owner;
    }

    @Override
    public void onObjectResult(Object result) {
        if(Launcher.getInstance(this.owner.context20) != null) {
        	Launcher.getInstance(this.owner.context20).finishWaiting(false);
            // With no return page, the top menu at index 0 opens instead.
            if (TextUtils.isEmpty(this.owner.returnPage)) {
                TopMenuActions.open(this.owner.context20, 0);
            } else {
                ToolHelper.openPage(this.owner.context20, this.owner.returnPage);
            }
        }
        // The share prompt is skipped for golden members or when the global skip flag is set.
        if(!Setting.getCurrentUser(this.owner.context20).isGoldenMember() && !Setting.skipShare) {
            ToolHelper.showShare(this.owner.context20, WechatMoments.NAME);
        }
        this.owner.notifyLauncher();
    }

    @Override
    public void onMessage(String message) {
        // Only hides the waiting indicator; no page is opened.
        if(Launcher.getInstance(this.owner.context20) != null) {
        	Launcher.getInstance(this.owner.context20).hideWaiting();
        }

    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onFailure(String message) {
        // Empty or null messages show no toast.
        if(!TextUtils.isEmpty(message)) {
            ToastUtils.showLong(message);
        }

    }
}
