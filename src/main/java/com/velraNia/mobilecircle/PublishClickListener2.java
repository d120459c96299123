/*
 * Click listener for the publish button: it checks that no upload is running, that a video is
 * chosen and not too large, and that a title was typed, then marks the upload as started and calls
 * publish.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.R;
import com.velraNia.download.DownloadHelper;
import com.miraria.mobiletool.ToastUtils;

class PublishClickListener2 implements View.OnClickListener {
    final VideoPublishView owner;

    PublishClickListener2(VideoPublishView owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // publishState is 0 while idle; PublishUploadCallback sets it back to 0 when an upload
        // ends.
        if (owner.publishState != 0) {
            ToastUtils.showShort(owner.context.getString(R.string.publishing));
            return;
        }
        String title = owner.titleEdit.getText().toString().trim();
        if (TextUtils.isEmpty(owner.videoPath)) {
            ToastUtils.showShort(owner.context.getString(R.string.publish_content_null));
            return;
        } else if (DownloadHelper.getFileSize(owner.videoPath) > 40 * 1024 * 1024) {
            ToastUtils.showShort(owner.context.getString(R.string.publishVideoPaper_tip));
            return;
        }
        if (!TextUtils.isEmpty(title)) {
            // The state is set before publish, so a second tap during the upload hits the guard
            // above.
            owner.publishState = 1;
            owner.publish(title);
        } else {
            ToastUtils.showShort(owner.context.getString(R.string.set_title));
        }
    }
}
