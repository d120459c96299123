/*
 * Finishes a download started by DownloadProgressStarter once the progress view reports back. It
 * always removes the view tagged DownloadProcessBar. Unless the value is "CloseEvent", it then
 * either unpacks a sound archive or asks whether to open the saved file. fileName is the target
 * path fixed at construction, and the event value is only compared with "CloseEvent".
 */
package com.velraNia;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;
import com.miraria.mobiletool.ArchiveUtils;

class DownloadCompleteHandler extends EventPool.EventListener {
    final String fileName;
    final DownloadProgressStarter owner;

    DownloadCompleteHandler(DownloadProgressStarter starter, EventPool pool, String path) {
        pool.super();
        this.owner = starter;
        this.fileName = path;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String filePath = event.getValue().toString();
        this.owner.navigator.removeViewByTag("DownloadProcessBar");
        if (!filePath.equals("CloseEvent")) {
            // URLs containing /Tools/sound/ are unzipped into Setting.alarmSoundPath. Both success
            // and failure return here, so no open-file dialog follows, and a failed unzip shows
            // nothing.
            if (this.owner.url.contains("/Tools/sound/")) {
                try {
                    ArchiveUtils.unzip(this.fileName, Setting.alarmSoundPath);
                    Setting.showToast(this.owner.navigator.context9, this.owner.navigator.context9.getString(R.string.WebAlarmSetSuccess));
                    return;
                } catch (Exception e) {
                    return;
                }
            }
            new CustomAlertDialog(this.owner.navigator.context9).setTitle(this.owner.navigator.context9.getString(R.string.Tips)).setMessage(String.format(this.owner.navigator.context9.getString(R.string.FileSavedSuccess), new Object[]{this.fileName})).setIcon(R.drawable.icon_question).setConfirm(this.owner.navigator.context9.getString(R.string.yes), new DownloadSaveOkListener(this)).setCancel(this.owner.navigator.context9.getString(R.string.no), new DownloadCancelListener(this)).show();
        }
    }
}
