/*
 * Background step of the image QR lookup: it loads the downloaded file, decodes it, and posts the
 * text, which may be empty, to the launcher's UI handler as a TwoDCodeResultRunnable.
 */
package com.velraNia;

import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.tool.ToolHelper;

class TwoDCodeDecodeRunnable implements Runnable {
    final FindTwoDCodeEventHandler handler;
    private final String path;

    TwoDCodeDecodeRunnable(FindTwoDCodeEventHandler handler, String path) {
        this.handler = handler;
        this.path = path;
    }

    @Override
    public void run() {
        String result = ToolHelper.decodeQrCode(Setting.loadImageFile(this.path));
        // The context is reached back through the handler chain to WebImageLongClickListener; when
        // it is null, no result is posted.
        if (this.handler.handler.handler.context != null) {
            Launcher.getLauncher(this.handler.handler.handler.context).getUiHandler().post(new TwoDCodeResultRunnable(this, result));
        }
    }
}
