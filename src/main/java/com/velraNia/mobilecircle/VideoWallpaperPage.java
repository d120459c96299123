/*
 * Shows one video category as a three-column pull-to-refresh grid. Selecting the tab calls hide,
 * which on first use shows the cached first page and then requests one from the server. Pulling
 * down restarts from page 0, and pulling up asks for pageIndex. Every response goes through
 * showVideos, which uses pageIndex and partialCount to replace the list, append to it, or swap out
 * the last short page. Only non-empty page 0 answers are saved, under a key per category, to fill
 * the next first load.
 */
package com.velraNia.mobilecircle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.google.gson.Gson;
import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.mobilecircle.adapter.VideoAdapter;
import com.velraNia.mobilecircle.topmenubar.TopMenuActions;
import com.velraNia.mobiletool.VideoWallpaperUtils;
import com.ixrinix.ConfigPrefs;
import com.miraria.data.UserInfo;
import com.miraria.data.VideoInfo;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;

// One category tab of the video wallpaper centre: a three-column grid, 21 videos a page.
public class VideoWallpaperPage implements CircleItemView {
    final Context context;
    final String category;
    final ArrayList<VideoInfo.VideoBean> videoList = new ArrayList<>();
    View contentView;
    PullToRefreshGridView pullToRefreshGrid;
    VideoAdapter gridAdapter;
    /**
     * Cell size worked out from the page width by setLayoutParams2.
     */
    int itemWidth, itemHeight;
    /**
     * Next page to request; it advances only after a full page of 21 comes from the server.
     */
    int pageIndex = 0;
    /**
     * Count of items from the last short or cached page, removed before that page is shown again.
     */
    int partialCount = 0;
    /**
     * Makes the load in hide happen only once.
     */
    boolean loaded = false;

    public VideoWallpaperPage(Context context, String category, AbsoluteLayout.LayoutParams layoutParams) {
        this.context = context;
        this.category = category;
        contentView = FrameLayout.inflate(context, R.layout.fos_decor_theme_item, null);
        pullToRefreshGrid = (PullToRefreshGridView) contentView.findViewById(R.id.gridbase);
        GridView grid = pullToRefreshGrid.getRefreshableView();
        grid.setNumColumns(3);
        grid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        // Runs before the adapter exists, so only the sizes are set here; the null check skips the
        // adapter update.
        setLayoutParams2(layoutParams);
        gridAdapter = new VideoAdapter(context, videoList, itemWidth, itemHeight);
        pullToRefreshGrid.setAdapter(gridAdapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Grid positions index videoList directly.
                VideoInfo.VideoBean videoBean = videoList.get(position);
                // A video with a preview opens a detail page first; one without a preview is
                // applied as wallpaper straight away.
                if (!TextUtils.isEmpty(videoBean.getPreview())) {
                    TopMenuActions.openVideoWallpaperDetail(VideoWallpaperPage.this.context, videoBean);
                } else {
                    VideoWallpaperUtils.applyVideoWallpaper(VideoWallpaperPage.this.context, videoBean.getVideo());
                }
            }
        });
        pullToRefreshGrid.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-down restarts at page 0, so showVideos clears the list before adding.
                pageIndex = 0;
                requestPage();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                // Pull-up asks for pageIndex again; after a short page this is the same page,
                // fetched again to pick up new items.
                requestPage();
            }
        });
    }

    final void requestPage() {
        UserInfo user = Setting.getUserInfo(context);
        // The page size of 21 must match the 21 checked in showVideos. The fingerprint is built
        // from the user name followed by the page number, for example the name plus 0 for the
        // first page.
        String url = Setting.hostOf("http://www.videoserver.example/") + "API/GetVideoList.aspx?page=" + pageIndex + "&pagesize=21&category=" + category
                + "&username=" + user.getUserName() + "&isbuy=0&FingerPrint=" + UserInfo.getFingerPrint(user.getUserName() + pageIndex)
                + "&channel=" + Setting.getChannel(context);
        NetworkUtils.request(context, url, null, String.class, false, true, new NetworkUtils.Callback<String>() {
            @Override
            public void onSuccess(String json, String requestUrl) {
                // pageIndex is read when the answer arrives, not when the request was sent.
                if (pageIndex == 0 && !TextUtils.isEmpty(json)) {
                    ConfigPrefs.saveString(context, "vediowallpaper_" + category, json);
                }
                showVideos(json, false);
            }

            @Override
            public void onFinish(String requestUrl) {
                // Runs on success and on failure, so the spinner always stops.
                pullToRefreshGrid.onRefreshComplete();
            }

            @Override
            public void onFailure(NetworkUtils.NetworkFialEnum failType, String descript, String requestUrl) {
                ToastUtils.showLong(context, context.getString(R.string.net_error));
            }
        });
    }

    /** A first page replaces the list; a full page of 21 moves paging on, unless it came from the cache. */
    final void showVideos(String json, boolean cached) {
        VideoInfo info;
        try {
            // JSON that Gson cannot parse, or that has no data, leaves the list unchanged.
            info = new Gson().fromJson(json, VideoInfo.class);
        } catch (Exception e) {
            return;
        }
        if (info == null || info.data == null) {
            return;
        }
        if (pageIndex == 0) {
            videoList.clear();
        } else {
            // Example: page 1 first returned 8 items, so partialCount is 8. The repeated page 1
            // then returns 12, so the last 8 are removed and the 12 added. Math.max keeps the
            // start index from going negative.
            videoList.subList(Math.max(0, videoList.size() - partialCount), videoList.size()).clear();
        }
        videoList.addAll(info.data);
        // A cached page never advances paging, so the server's page 0 is still fetched and
        // replaces it.
        if (!cached && info.data.size() >= 21) {
            pageIndex++;
            partialCount = 0;
        } else {
            partialCount = info.data.size();
        }
        // The adapter is updated after every change to the list.
        gridAdapter.updateSize(itemWidth, itemHeight);
    }

    @Override
    public View getView5() {
        return contentView;
    }

    @Override
    public void setLayoutParams2(AbsoluteLayout.LayoutParams params) {
        itemWidth = params.width / 3;
        // Cells keep a 45:80 shape; a 360-pixel width gives 120 wide and 120*80/45 = 213 high
        // after integer division.
        itemHeight = itemWidth * 80 / 45;
        if (gridAdapter != null) {
            gridAdapter.updateSize(itemWidth, itemHeight);
        }
    }

    @Override
    public void show2() {
    }

    /** Selecting the tab loads it once: the cached first page at once, then the server's. */
    @Override
    public void hide() {
        if (!loaded) {
            loaded = true;
            String cache = ConfigPrefs.getString(context, "vediowallpaper_" + category);
            if (!TextUtils.isEmpty(cache)) {
                showVideos(cache, true);
            }
            requestPage();
        }
    }

    @Override
    public void remove() {
    }

    @Override
    public void refresh() {
    }

    @Override
    public void release() {
        // Only the list is cleared; pageIndex, partialCount and loaded keep their values.
        videoList.clear();
    }
}
