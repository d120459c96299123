/*
 * Opens the tapped grid video. A bean with a preview goes to the detail screen through
 * TopMenuActions, and one without a preview is applied as the wallpaper straight from its video.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.miraria.data.VideoInfo;

class VideoItemClickListener2 implements AdapterView.OnItemClickListener {
    VideoItemClickListener2(VideoWallpaperSearchView view) {
        this.searchView = view;
    }

    final VideoWallpaperSearchView searchView;

    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes videoList directly, so the grid must show that list in the same order.
        VideoInfo.VideoBean videoBean = searchView.videoList.get(position);
        if (!TextUtils.isEmpty(videoBean.getPreview())){
            TopMenuActions.openVideoWallpaperDetail(searchView.context,videoBean);
        }else{
            VideoWallpaperUtils.applyVideoWallpaper(searchView.context,videoBean.getVideo());
        }
    }
}
