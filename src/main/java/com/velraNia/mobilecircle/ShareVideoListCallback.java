/*
 * Applies a page of the share-video list from the server to ShareVideoView. When page is 0 (a
 * first load), the whole response is stored, the sign-in state is rebound and the list is
 * replaced; later pages are appended. A non-empty page advances page. An empty page switches
 * pull-to-refresh to PULL_FROM_START, which turns off pulling from the end. The no-data label then
 * follows whether the list is empty.
 */
package com.velraNia.mobilecircle;

import android.text.TextUtils;
import android.view.View;

import com.velraNia.mobilecircle.entity.ShareVideo;
import com.velraNia.newmobiletool.JsonParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class ShareVideoListCallback implements NetworkUtils.RequestCallback<String> {
    final ShareVideoView owner;

    ShareVideoListCallback(ShareVideoView shareVideoView) {
        this.owner = shareVideoView;
    }

    @Override
    public void onFinish(String url) {
        if (this.owner.loadingProgress != null) {
            this.owner.loadingProgress.dismiss();
            this.owner.loadingProgress = null;
        }
        this.owner.refreshView.onRefreshComplete();
    }

    @Override
    public void onSuccess(String json, String url) {
        if (!TextUtils.isEmpty(json)) {
            ShareVideo shareVideo = JsonParser.fromJson(ShareVideo.class, json);
            // A nonzero page means the list already holds earlier pages, so new items are appended
            // and the stored shareVideo header data is left as it is.
            if (this.owner.page != 0) {
                if (shareVideo != null) {
                    List<ShareVideo.VideoListBean> repVideoList = shareVideo.getVideoList();
                    if (repVideoList == null || repVideoList.size() <= 0) {
                        this.owner.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        ShareVideoView shareVideoView = this.owner;
                        // Example: the first load moves page from 0 to 1, and each later non-empty
                        // page adds one more.
                        shareVideoView.page++;
                        this.owner.videoList.addAll(repVideoList);
                        this.owner.videoAdapter.setVideos(this.owner.videoList);
                    }
                }
            } else if (shareVideo != null) {
                this.owner.shareVideo = shareVideo;
                this.owner.bindSignState();
                List<ShareVideo.VideoListBean> repVideoList = shareVideo.getVideoList();
                if (repVideoList == null || repVideoList.size() <= 0) {
                    this.owner.refreshView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    ShareVideoView shareVideoView = this.owner;
                    shareVideoView.page++;
                    // Clearing first makes a reload from page 0 replace the list instead of
                    // duplicating it. BOTH then allows loading more from the end again.
                    this.owner.videoList.clear();
                    this.owner.videoList.addAll(repVideoList);
                    this.owner.videoAdapter.setVideos(this.owner.videoList);
                    this.owner.refreshView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }
        // Runs for an empty reply too, so the label reflects whatever list is already held.
        if (this.owner.tvNoData != null) {
            if (this.owner.videoList == null || this.owner.videoList.size() == 0) {
                this.owner.tvNoData.setVisibility(View.VISIBLE);
            } else {
                this.owner.tvNoData.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String url) {
        if (this.owner.tvNoData != null && (this.owner.videoList == null || this.owner.videoList.size() == 0)) {
            this.owner.tvNoData.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onStart(String url) {

    }
}
