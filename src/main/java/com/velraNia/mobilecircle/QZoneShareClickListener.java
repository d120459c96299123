/*
 * Calls shareTo with the QZone platform name and then dismisses the owner's share dialog, which
 * must be non-null when this runs.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import cn.sharesdk.tencent.qzone.QZone;

class QZoneShareClickListener implements View.OnClickListener {
    final ShareVideoView owner;

    QZoneShareClickListener(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onClick(View v) {
        this.owner.shareTo(QZone.NAME);
        this.owner.shareDialog.dismiss();
    }
}
