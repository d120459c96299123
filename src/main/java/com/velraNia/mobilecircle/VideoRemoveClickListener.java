/*
 * Delete button on a search-history row. It removes the entry from the stored history and from the
 * adapter's list, then refreshes the list.
 */
package com.velraNia.mobilecircle;

import android.view.View;

class VideoRemoveClickListener implements View.OnClickListener {
    final VideoWallpaperView.SearchItem item;
    final int position;
    final VideoWallpaperView.SearchAdapter outer;

    VideoRemoveClickListener(VideoWallpaperView.SearchAdapter searchadapter, VideoWallpaperView.SearchItem searchitem, int i) {
        outer = searchadapter;
        item = searchitem;
        position = i;
    }

    public void onClick(View view) {
        // Raised the same way TouchFlagListener raises it while a row is touched.
        outer.wallpaperView.suppressHide = true;
        outer.wallpaperView.removeSearchHistory(item.text);
        outer.items.remove(position);
        // If seven entries remain, the seventh is also removed. For example, eight items less the
        // tapped one leaves seven, then six.
        if (outer.items.size() == 7) {
            outer.items.remove(6);
        }
        outer.notifyDataSetChanged();
    }
}
