/*
 * Handles a message-bearing reply for ShareVideoView. When the request finishes, the loading
 * progress dialog is dismissed and cleared. A non-empty reply is parsed, its message is toasted,
 * and the first page of videos is reloaded. A failure toasts a network error.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.velraNia.mobilecircle.entity.MessgaeData;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.velraNia.newmobiletool.JsonParser;

class ShareMessageCallback implements NetworkUtils.RequestCallback<String> {
    final ShareVideoView owner;

    ShareMessageCallback(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onFinish(String url) {
        if (this.owner.loadingProgress != null) {
            this.owner.loadingProgress.dismiss();
            this.owner.loadingProgress = null;
        }
    }

    @Override
    public void onStart(String url) {
    }

    @Override
    public void onSuccess(String json, String url) {
        // An empty reply skips both the toast and the reload.
        if (!TextUtils.isEmpty(json)) {
            MessgaeData msg = JsonParser.fromJson(MessgaeData.class, json);
            ToastUtils.showLong(msg.getMessage());
            this.owner.reloadFirstPage();
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        ToastUtils.showLong(this.owner.context.getString(R.string.network_error));
    }
}
