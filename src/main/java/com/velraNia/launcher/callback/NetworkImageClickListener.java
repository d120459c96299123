/*
 * A tap shows the picture through the Launcher found for the adapter's context.
 */
package com.velraNia.launcher.callback;

import android.view.View;

import com.velraNia.launcher.Launcher;

class NetworkImageClickListener implements View.OnClickListener {
    final ChatMsgAdapter owner;
    final String url;

    NetworkImageClickListener(ChatMsgAdapter owner, String url) {
        this.owner = owner;
        this.url = url;
    }

    @Override
    public void onClick(View v) {
        // For http URLs the "/small" segment is removed so the full-size image is shown. Other
        // URLs are passed through unchanged.
        if (url.startsWith("http")) {
            // Every "/small" occurrence is removed, so ".../img/small/1.jpg" becomes
            // ".../img/1.jpg"; "https" addresses also match the prefix test.
            Launcher.getLauncher(owner.context).viewImage(url.replace("/small", ""));
        } else {
            Launcher.getLauncher(owner.context).viewImage(url);
        }
    }
}
