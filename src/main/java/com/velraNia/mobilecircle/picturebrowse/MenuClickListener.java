/*
 * Handles a choice from the image menu built by showMenu, acting on the URL it was created with.
 * It can save the file to external storage, decode a QR code on a background thread, or set the
 * picture as wallpaper or app list background.
 */
package com.velraNia.mobilecircle.picturebrowse;

import android.os.Environment;

import com.velraNia.R;
import com.velraNia.newmobiletool.BackgroundExecutor;
import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;
import com.miraria.mobiletool.Base642;

class MenuClickListener extends EventPool.EventListener
{
    final PictureBrowser browser;
    final String url;

    MenuClickListener(PictureBrowser browser, EventPool eventPool, String url)
    {
        // EventListener is an inner class of EventPool, so this qualified super call ties the
        // listener to the given pool instance.
        eventPool.super();

        this.browser = browser;
        this.url = url;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateEvent)
    {
        // Tags match the suffixes that showMenu appends after ':' to each label; an unknown tag
        // does nothing.
        String tag = operateEvent.getData().toString();
        if (tag.equals("SaveImagee")) {
            if (url != null) {
                // saved file name: encoded last path segment plus the original extension
                int start = url.lastIndexOf("/");
                String filename = "";
                if (start >= 0)
                    filename = url.substring(start);
                String ext = "";
                start = url.lastIndexOf(".");
                if (start >= 0 && start > url.lastIndexOf("/"))
                    ext = url.substring(start);
                filename = Base642.encode(filename.getBytes()) + ext;
                String path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/" + filename;
                // The download writes to path, and SaveSuccessListener reports that same path in
                // its toast.
                new FileDownloader(browser.context, url, browser.context.getString(R.string.ex_downloading), path).setListener(new SaveSuccessListener(this, new EventPool(), path));
            }
        } else if (tag.equals("findTwoDCode"))
            BackgroundExecutor.getInstance().execute(new QrDecodeTask(this));
        else if (tag.equals("Desktop_Wallpaper"))
            browser.setWallpaper(url, false);
        else if (tag.equals("wind_Wallpaper"))
            browser.setWallpaper(url, true);
    }
}
