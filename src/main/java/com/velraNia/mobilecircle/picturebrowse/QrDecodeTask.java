/*
 * Background step of QR decoding. It reads the image view of the page that is current when it
 * runs, decodes it, and posts the text to the browser's handler so QrResultTask handles it on that
 * thread.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.widget.ImageView;

import com.velraNia.mobilecircle.tool.ToolHelper;

class QrDecodeTask implements Runnable
{
    final MenuClickListener parent;

    QrDecodeTask(MenuClickListener menuclicklistener)
    {
        parent = menuclicklistener;
    }

    public void run()
    {
        String result = ToolHelper.decodeQrFromView(parent.browser.context, parent.browser.imageViews.get(parent.browser.position));
        parent.browser.handler.post(new QrResultTask(this, result));
    }
}
