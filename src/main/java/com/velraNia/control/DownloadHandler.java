/*
 * Receives the download-finished event from the file downloader and asks the user whether to open
 * the saved file. The event's value, turned into a string, is taken as the saved path and
 * formatted into the message. The yes button passes that path to InstallClickListener, and the no
 * button only cancels the dialog.
 */
package com.velraNia.control;

import com.velraNia.R;

import com.miraria.control.CustomAlertDialog;
import com.miraria.control.EventPool;


class DownloadHandler extends EventPool.EventListener {
    final WebPanel panel;

    DownloadHandler(WebPanel panel, EventPool eventPool) {
        // The qualified super call is required because EventListener is an inner class of
        // EventPool and must be bound to an instance of it.
        eventPool.super();
        this.panel = panel;
    }

    @Override
    public void onEvent(EventPool.OperateEvent o) {

        final String toPath = o.getValue().toString();

        try {
            new CustomAlertDialog(panel.context)
                    .setTitle(panel.context.getString(R.string.Tips))
                    .setMessage(String.format(panel.context.getString(R.string.FileSavedSuccess), toPath))
                    .setIcon(R.drawable.icon_question)
                    .setConfirm(panel.context.getString(R.string.yes),
                            new InstallClickListener(this, toPath))
                    .setCancel(panel.context.getString(R.string.no),
                            new CancelClickListener10(this))
                    .show();
        } catch (Exception ex) {
        }
    }
}
