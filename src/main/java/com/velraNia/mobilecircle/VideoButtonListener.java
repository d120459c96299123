/*
 * Click handler for a video's download button: it shows a toast and stops if that video is already
 * downloading, shows login tips when Setting.memberExpireDate() returns false, and otherwise calls
 * the owner's download.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.velraNia.R;
import com.velraNia.download.DownLoadService;
import com.velraNia.mobilecircle.tool.ToolHelper;
import com.ixrinix.Setting;
import com.miraria.mobiletool.ToastUtils;

class VideoButtonListener implements View.OnClickListener {
    final VideoDetailView owner;

    VideoButtonListener(VideoDetailView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        if (DownLoadService.isDownloading(owner.videoBean.getVideo())) {
            ToastUtils.showLong(owner.context, owner.context.getString(R.string
                    .comm_downloading));
            return;
        }

        if (!Setting.memberExpireDate()) {
            ToolHelper.showLoginTips(owner.context);
            return;
        }

        owner.download();
    }
}
