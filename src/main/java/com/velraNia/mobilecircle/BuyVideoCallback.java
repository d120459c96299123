package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.download.DownloadHelper;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;

/**
 * Purchase callback; only a successful object result acts, and the message, plain result and
 * failure callbacks are ignored.
 */
class BuyVideoCallback implements MobileApi.ResultCallback {
    final VideoDetailView owner;

    BuyVideoCallback(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onMessage(String data) {
    }

    @Override
    public void onResult(String data) {
    }

    @Override
    public void onObjectResult(Object object) {
        // After a purchase the video download starts straight away, then the window closes, as on
        // the free path.
        ToastUtils.showLong(owner.context, owner.context.getString(R.string.buy_wallvideo_tips));
        DownloadHelper.startDownload(owner.videoBean.getVideo(), "wall_vedio",
                true, owner.context);
        owner.notifyLauncher();
    }

    @Override
    public void onFailure(String data) {
    }
}
