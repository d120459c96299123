/*
 * Reacts to EventPool menu events by their tag. Each of four tags opens a new
 * VideoWallpaperSearchView window through the Launcher, with the video wallpaper title. The window
 * is then told what to list: buy filter 1, downloaded videos, local videos, or buy filter 2. Any
 * other tag does nothing.
 */
package com.velraNia.mobilecircle;

import com.velraNia.R;
import com.velraNia.launcher.Launcher;
import com.miraria.control.EventPool;

class WallpaperMenuListener extends EventPool.EventListener {
    final VideoWallpaperView outer;

    WallpaperMenuListener(VideoWallpaperView videoview, EventPool eventpool) {
        // EventListener is an inner class of EventPool, so the pool instance is needed for the
        // qualified super call.
        eventpool.super();
        outer = videoview;
    }

    @Override
    public void onEvent(EventPool.OperateEvent operateevent) {
        // getTag() must not be null, because toString is called on it.
        String s = operateevent.getTag().toString();
        VideoWallpaperSearchView videowallpapersearchview;
        if (s.equals("menu_buy")) {
            // outer.context must be the Launcher activity, because it is cast to read the window
            // params.
            videowallpapersearchview = new VideoWallpaperSearchView(outer.context, ((Launcher) outer.context).getWindowParams());
            Launcher.getInstance(outer.context).openWindow(videowallpapersearchview, "MobileVedioWallpaperCenter", outer.context.getString(R.string.wallpaper_vedio), "");
            // The filter is set after openWindow, so the window is already open when it is told
            // what to list.
            videowallpapersearchview.setBuyFilter(1);

        } else if (s.equals("menu_download")) {
            videowallpapersearchview = new VideoWallpaperSearchView(outer.context, ((Launcher) outer.context).getWindowParams());
            Launcher.getInstance(outer.context).openWindow(videowallpapersearchview, "MobileVedioWallpaperCenter", outer.context.getString(R.string.wallpaper_vedio), "");
            videowallpapersearchview.loadDownloadedVideos();

        } else if (s.equals("local_video")) {
            videowallpapersearchview = new VideoWallpaperSearchView(outer.context, ((Launcher) outer.context).getWindowParams());
            Launcher.getInstance(outer.context).openWindow(videowallpapersearchview, "MobileVedioWallpaperCenter", outer.context.getString(R.string.wallpaper_vedio), "");
            videowallpapersearchview.loadLocalVideos();

        } else if (s.equals("my_uplode")) {
            videowallpapersearchview = new VideoWallpaperSearchView(outer.context, ((Launcher) outer.context).getWindowParams());
            Launcher.getInstance(outer.context).openWindow(videowallpapersearchview, "MobileVedioWallpaperCenter", outer.context.getString(R.string.wallpaper_vedio), "");
            videowallpapersearchview.setBuyFilter(2);
        }
    }
}
