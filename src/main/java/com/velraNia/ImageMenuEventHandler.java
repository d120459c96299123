/*
 * Carries out the action picked in an image's popup menu for the image URL given at construction;
 * the event value holds the action name. Save, wallpaper and frame-photo actions go straight to
 * WindowsIE. findTwoDCode downloads the image first and continues in FindTwoDCodeEventHandler.
 * Names that match none of these are ignored.
 */
package com.velraNia;

import com.miraria.control.EventPool;
import com.miraria.control.FileDownloader;

import java.util.Objects;

class ImageMenuEventHandler extends EventPool.EventListener {
    final WebImageLongClickListener handler;
    private final String url;

    ImageMenuEventHandler(WebImageLongClickListener handler, EventPool pool, String url) {
        pool.super();
        this.handler = handler;
        this.url = url;
    }

    @Override
    public void onEvent(EventPool.OperateEvent event) {
        String action = event.getValue().toString();
        if (action.equals("SaveWebFile")) {
            this.handler.windowsIE.askDownload(this.url);
        } else if (action.equals("SetWallPaper")) {
            this.handler.windowsIE.askSetWallpaper(this.url);
        } else if (action.equals("SetFramePhoto")) {
            this.handler.windowsIE.askSetFramePhoto(this.url);
        } else if (action.equals("findTwoDCode")) {
            // Decoding resumes in the downloader's listener, which receives the saved file path as
            // its event value.
            FileDownloader downloader = new FileDownloader(this.handler.context, this.url, "");
            downloader.setListener(new FindTwoDCodeEventHandler(this, Objects.requireNonNull(new EventPool())));
        }
    }
}
