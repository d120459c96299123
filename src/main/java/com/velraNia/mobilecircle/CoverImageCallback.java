/*
 * Handles the reply to setting a cover image. On success it reloads the panel's coverImage from
 * the stored user info's CoverIMG, using sd_bg as placeholder and error image. Any other result,
 * and onFailure, show the set_cover_fail toast, while the message and string results are ignored.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.api.MobileApi;
import com.velraNia.mobilecircle.tool.GlideUtils;
import com.miraria.mobiletool.ToastUtils;

class CoverImageCallback implements MobileApi.ResultCallback {
    final MobileCircleController owner;

    CoverImageCallback(MobileCircleController controller) {
        this.owner = controller;
    }

    @Override
    public void onMessage(String result) {
    }

    @Override
    public void onResult(String result) {
    }

    @Override
    public void onObjectResult(Object object) {
        // A result of 1 means the cover was set on the server
        boolean isResult = ((Integer) object).intValue() == 1;
        // A result of 1 with an empty stored CoverIMG still takes the failure toast branch.
        if (isResult && !TextUtils.isEmpty(Setting.getUserInfo(this.owner.panel.context).CoverIMG)) {
            GlideUtils.loadImageWithSize(this.owner.panel.context, Setting.getUserInfo(this.owner.panel.context).CoverIMG, R.drawable.sd_bg, R.drawable.sd_bg, this.owner.panel.coverImage);
        } else {
            ToastUtils.showShort(this.owner.panel.context.getString(R.string.set_cover_fail));
        }
    }

    @Override
    public void onFailure(String result) {
        ToastUtils.showShort(this.owner.panel.context.getString(R.string.set_cover_fail));
    }
}
