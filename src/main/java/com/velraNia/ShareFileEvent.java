/*
 * Prepares and opens a share sheet once the event pool hands over a file path: the file is first
 * copied to sourcePath plus fileName, then that copy becomes the image of the OneKeyShare helper.
 * One ShareHelper built from the stored image, title and text backs both the content customizer
 * and the result callback.
 */
package com.velraNia;

import com.ixrinix.onekeyshare.OneKeyShare;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.FileUtils2;

import java.io.File;

class ShareFileEvent extends EventPool.EventListener {
    final ActiveShareActivity activity;
    final String sourcePath;
    final String fileName;
    final OneKeyShare shareHelper;
    final String sharePath;
    final String shareTitle;
    final String shareText;
    final String shareUrl;
    final String shareImage;

    ShareFileEvent(ActiveShareActivity activity, EventPool pool, String sourcePath, String fileName,
                   OneKeyShare shareHelper, String sharePath, String shareTitle, String shareText,
                   String shareUrl, String shareImage) {
        // The qualified super call is required because EventListener is an inner class of
        // EventPool, so each listener is bound to a pool instance.
        pool.super();
        this.activity = activity;
        this.sourcePath = sourcePath;
        this.fileName = fileName;
        this.shareHelper = shareHelper;
        this.sharePath = sharePath;
        this.shareTitle = shareTitle;
        this.shareText = shareText;
        this.shareUrl = shareUrl;
        this.shareImage = shareImage;
    }

    @Override
    public void onEvent(EventPool.OperateEvent e) {
        String cmd = e.getData().toString();

        // 拷贝到本地
        try {

            // sourcePath is joined to fileName without a separator, so it must already end with
            // one; a failed copy is ignored and sharing still goes ahead with that path.
            new FileUtils2().copyFile(new File(cmd), new File(sourcePath
                    + fileName));
        } catch (Exception ex) {
        }

        shareHelper.setImagePath(sourcePath + fileName);
        shareHelper.setUrl(sharePath);
        shareHelper.setText(activity.getString(R.string.share_text));
        shareHelper.setSite(activity.getString(R.string.share_app));
        shareHelper.setSiteUrl(sharePath);
        // Moments shows only the title, so it gets the content; the result address is reported
        // to after a finished share.
        ShareHelper helper = new ShareHelper(activity, shareImage, shareTitle, shareText,
                R.string.ssdk_recomm_share_completed);
        shareHelper.setContentCustomizer(new ShareTitleListener(helper));
        shareHelper.setCallback(new ShareActionListener(helper));
        shareHelper.show(activity);
    }
}
