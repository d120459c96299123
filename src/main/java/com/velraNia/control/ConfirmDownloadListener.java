package com.velraNia.control;

import android.content.DialogInterface;
import android.widget.AbsoluteLayout;

import com.velraNia.Setting;
import com.miraria.control.DownloadView;
import com.miraria.control.EventPool;

import java.util.Objects;

/**
 * On confirm, downloads the style archive into the cache directory and shows a full-panel progress
 * overlay.
 */
class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final WebPanelView owner;
    final String url;          // Download URL
    final String styleName;    // Desktop style name

    // Constructor: Initializes ConfirmDownloadListener with download details
    ConfirmDownloadListener(WebPanelView owner, String downloadUrl, String name) {
        this.owner = owner;
        this.url = downloadUrl;
        this.styleName = name;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Prepare a cache file path for the downloaded archive
        String downloadPath = owner.context.getCacheDir().getAbsolutePath()
                + "/" + Setting.randomString(6) + ".zip";

        // Create and configure DownloadView for the download process
        DownloadView downloadView = new DownloadView(
                owner.context,
                url,
                downloadPath,
                new AbsoluteLayout.LayoutParams(owner.bounds.width,
                        owner.bounds.height,
                        0, 0)
        );
        // This tag is what applyLayoutParams and the download callback use to find and remove the
        // overlay.
        downloadView.setTag("DownloadProcessBar");
        downloadView.setCallback(
                new DownloadEventListener(this, Objects.requireNonNull(new EventPool()))
        );
        owner.addView(downloadView); // Add DownloadView to the layout
        downloadView.bringToFront(); // Bring DownloadView to the front
    }
}
