/*
 * Applies one decoded server page, posted through the owner's handler by parseVideoResponse:
 * appends it to the grid list, stops or advances paging, shows empty-result tips and resizes the
 * adapter. On page 0 the list was cleared before posting, so the append replaces the old results.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;

import com.velraNia.R;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class ResultListUpdater implements Runnable {
    final VideoWallpaperSearchView owner;
    final boolean isRefresh;

    ResultListUpdater(VideoWallpaperSearchView owner, boolean isSilence) {
        this.owner = owner;
        this.isRefresh = isSilence;
    }

    @Override
    public void run() {
        // A missing page adds nothing and counts as size 0 below, which also stops loading from
        // the end.
        if (owner.videoInfo != null && owner.videoInfo.data != null) {
            owner.videoList.addAll(owner.videoInfo.data);
        }

        // Fewer than 21 items in this page means the end was reached; otherwise the page advances
        // unless this is a refresh.
        int pageSize = (owner.videoInfo != null && owner.videoInfo.data != null) ? owner.videoInfo.data.size() : 0;
        if (pageSize < 21)// 到底
        {
            owner.pullToRefreshGrid.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        } else if (!isRefresh) {
            owner.pageIndex++;
        }

        // Both tips can appear together, for example filter 1 plus a keyword with no results.
        if (owner.buyFilter == 1 && owner.videoList.size() == 0) {
            ToastUtils.showLong(owner.context, owner.context.getString(R.string.vedio_wallpaper_buy_empty_tips));
        }
        if(!TextUtils.isEmpty(owner.searchKeyword) && owner.videoList.size() == 0) {
            ToastUtils.showLong(owner.context, owner.context.getString(R.string.video_search_empty));
        }

        // notifyLauncher sets the adapter to null, so the resize is skipped after teardown.
        if (owner.gridAdapter != null) {
            owner.gridAdapter.updateSize(owner.itemWidth3, owner.itemHeight3);
        }
    }
}
