package com.velraNia.control;

import com.tencent.smtt.sdk.DownloadListener;

class DownloadStartListener implements DownloadListener {
    final WebPanel panel;

    DownloadStartListener(WebPanel webPanel) {
        panel = webPanel;
    }

    @Override
    public void onDownloadStart(String url, String arg1, String arg2,
                                String arg3, long arg4) {
        panel.startDownload(url);
    }
}
