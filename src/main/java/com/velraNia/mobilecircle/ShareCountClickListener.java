/*
 * On a tap in the sign list, requests the video share sign-in only if today's stored count under
 * todayShareKey has reached the goal in shareVideo. Otherwise the tap does nothing.
 */
package com.velraNia.mobilecircle;

import android.view.View;

import com.ixrinix.ConfigPrefs;

class ShareCountClickListener implements View.OnClickListener {
    final ShareVideoView.SignListAdapter panelItem;

    ShareCountClickListener(ShareVideoView.SignListAdapter signListAdapter) {
        this.panelItem = signListAdapter;
    }

    @Override
    public void onClick(View v) {
        if (Long.valueOf(ConfigPrefs.getLong2(this.panelItem.context, this.panelItem.shareView.todayShareKey, 0)).longValue() >= this.panelItem.shareView.shareVideo.getShareCount()) {
            this.panelItem.shareView.requestVideoShareSign();
        }
    }
}
