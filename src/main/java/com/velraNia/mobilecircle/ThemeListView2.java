/*
 * A tile view that shows a paged grid of wallpaper thumbnails fetched as XML, with a top menu bar
 * above it and a loading or empty page that can take the grid's place. viewState records which of
 * the three is attached (1000 loading, 1001 grid, 1002 empty), and updateLayout, setCategory and
 * the show methods branch on it. reload inflates the grid, builds an adapter over the shared items
 * list and requests page 0; pull-down reloads page 0 and pull-up appends the next page. Tapping a
 * tile either downloads the image into the wallpaper directory or opens a detail view, and
 * notifyLauncher releases the views, dialog and handler.
 */
package com.velraNia.mobilecircle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.control.BaseTileView;
import com.velraNia.launcher.Launcher;
import com.velraNia.mobilecircle.adapter.ImageOnlyAdapter;
import com.velraNia.mobilecircle.decor.ThemeWallpaperPage;
import com.velraNia.mobilecircle.decor.WallpaperAlbumPage;
import com.velraNia.mobilecircle.tool.LoadingDialog2;
import com.velraNia.mobilecircle.tool.ResultCallback2;
import com.velraNia.mobilecircle.topmenubar.RecommendTopMenuBar;
import com.ixrinix.Setting;
import com.ixrinix.CenterDataParser;
import com.ixrinix.CenterDataParser.WallpaperItem;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.io.File;
import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ThemeListView2 extends BaseTileView {
    private RecommendTopMenuBar topMenuBar;
    private View contentView;

    private AbsoluteLayout.LayoutParams gridLayoutParams;
    PullToRefreshGridView gridView;

    String category;
    /**
     * Starts at 1001 (grid attached); 1000 and 1002 mark the loading and empty pages.
     */
    private int viewState = 1001;

    private ThemeWallpaperPage loadingStateView;
    private WallpaperAlbumPage emptyStateView;
    ImageOnlyAdapter adapter;
    /**
     * Shared with the adapter: parseWallpapers refills it in place and addItems appends to it, so
     * notifyDataSetChanged is enough for the grid to show new rows.
     */
    ArrayList<WallpaperItem> items = new ArrayList<WallpaperItem>();
    boolean loadFailed = false;
    /**
     * Page to request next; loadFirstPage resets it to 0 and it is increased only when a page
     * comes back full.
     */
    int pageIndex = 0;
    private boolean topMenuHidden = false;
    /**
     * Receives messages posted by the launcher image callback; a what of 1 carries a directory
     * string in obj, which becomes the dirName of a new WallpaperItem opened in the detail view.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                String dir = (String) msg.obj;
                WallpaperItem item = new WallpaperItem();
                item.dirName = dir;
                DecorWallpaperDetail.openDetail(context, item);
            }
        }
    };
    /**
     * Passed on to DecorWallpaperDetail.openDetail when a tile is tapped outside downloadMode.
     */
    boolean directOpen = false;
    /**
     * When true, tapping a tile downloads its image and refreshes the launcher wallpaper instead
     * of opening the detail view.
     */
    boolean downloadMode = false;
    LoadingDialog2 progressDialog;

    public void setDownloadMode(boolean downloadMode) {
        this.downloadMode = downloadMode;
    }

    /**
     * Sets the same flag as setDownloadMode.
     */
    public void setWallpaperOnly(boolean wallpaperOnly) {
        setDownloadMode(wallpaperOnly);
    }

    public ThemeListView2(Context context, AbsoluteLayout.LayoutParams p) {
        super(context);
        this.context = context;

        init(context, p);
    }

    public ThemeListView2(Context context, AbsoluteLayout.LayoutParams p, boolean directOpen) {
        super(context);
        this.context = context;

        this.directOpen = directOpen;

        init(context, p);
    }

    public int columnWidth;
    public int itemHeight;

    public Resources resources;

    /**
     * reload must run first because it creates contentView and gridView; the top bar is added
     * next, and its measured bounds size gridLayoutParams, the area below the bar where
     * contentView is attached.
     */
    private void init(Context context, AbsoluteLayout.LayoutParams p) {
        this.setLayoutParams(p);
        setEnabledFlag(true);

        if (items == null) {
            items = new ArrayList<WallpaperItem>();
        }

        reload();

        topMenuBar = new RecommendTopMenuBar(context, new AbsoluteLayout.LayoutParams(windowBounds.width, Setting.topMenuBarHeight, 0, 0));
        addView(topMenuBar);

        com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getBounds(topMenuBar);
        // The grid fills the given height minus the bar's height and starts at the bar's bottom
        // edge.
        gridLayoutParams = new AbsoluteLayout.LayoutParams(p.width, p.height - bounds.height,
                0, bounds.bottom);

        if (loadingStateView != null) {
            removeView(loadingStateView.getView());
        }

        if (emptyStateView != null) {
            removeView(emptyStateView.getView());
        }
        addView(contentView, gridLayoutParams);
    }

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams p) {
        this.setLayoutParams(p);

        topMenuBar.applyLayoutParams(new AbsoluteLayout.LayoutParams(windowBounds.width, topMenuHidden ? 0 : Setting.topMenuBarHeight, 0, 0));

        com.miraria.mobiletool.Setting.ViewBounds bounds = Setting.getBounds(topMenuBar);
        // Only the view currently attached, as recorded by viewState, is resized to the area under
        // the bar.
        if (1001 == viewState) {
            contentView.setLayoutParams(Setting.newLayoutParams(0,
                    bounds.bottom,
                    p.width,
                    p.height - bounds.height));
        } else if (1000 == viewState) {
            loadingStateView.getView().setLayoutParams(Setting.newLayoutParams(0,
                    bounds.bottom,
                    p.width,
                    p.height - bounds.height));
        } else if (1002 == viewState) {
            emptyStateView.getView().setLayoutParams(Setting.newLayoutParams(0,
                    bounds.bottom,
                    p.width,
                    p.height - bounds.height));
        }
    }

    /**
     * In grid state a new category only reloads page 0 with cache allowed; from loading or empty
     * state, reload builds a new grid and attaches it in place of those pages. Either way the
     * state ends as 1001.
     */
    public void setCategory(String category) {
        this.category = category;

        if (1001 == viewState) {
            loadFirstPage(true);
        } else if (1000 == viewState || 1002 == viewState) {
            reload();

            if (loadingStateView != null) {
                removeView(loadingStateView.getView());
            }

            if (emptyStateView != null) {
                removeView(emptyStateView.getView());
            }
            addView(contentView, gridLayoutParams);
        }

        viewState = 1001;
    }

    Context context;
    String listKey;
    String tag;

    /**
     * A non-null tagName switches page requests to the subject-image list URL; with tag null the
     * category picks the list.
     */
    public ThemeListView2(Context context, AbsoluteLayout.LayoutParams p, String category, String listKey, String tagName) {
        super(context);

        this.context = context;

        tag = tagName;
        this.category = category;
        this.listKey = listKey;

        init(context, p);
    }

    /**
     * Acts only from grid or empty state: a new ThemeWallpaperPage is built on each call and takes
     * the grid area, detaching whatever was there.
     */
    public void showLoadingState() {
        if (1001 == viewState || 1002 == viewState) {
            loadingStateView = new ThemeWallpaperPage(context);

            if (contentView != null) {
                removeView(contentView);
            }

            if (emptyStateView != null) {
                removeView(emptyStateView.getView());
            }
            addView(loadingStateView.getView(), gridLayoutParams);

            viewState = 1000;
        }
    }

    /**
     * The page swap happens only from grid or loading state, but viewState becomes 1002 even when
     * it was already 1002.
     */
    public void showEmptyState() {
        if (1001 == viewState || 1000 == viewState) {
            emptyStateView = new WallpaperAlbumPage(context);

            if (contentView != null) {
                removeView(contentView);
            }

            if (loadingStateView != null) {
                removeView(loadingStateView.getView());
            }

            addView(emptyStateView.getView(), gridLayoutParams);
        }

        viewState = 1002;
    }

    /**
     * Builds a new contentView, adapter and set of listeners on every call, then fetches page 0
     * with cache allowed, which also shows the progress dialog.
     */
    public void reload() {
        viewState = 1001;

        resources = context.getResources();

        // Column width is the item width plus twice the content padding and twice the item
        // padding, and layoutGrid turns it into a column count; itemHeight scales the item width
        // by 47/63, e.g. 126 px wide gives 126 / 63 * 47 = 94 px.
        columnWidth = resources.getDimensionPixelSize(R.dimen.decor_content_padding)
                * 2 + resources.getDimensionPixelSize(R.dimen.decor_item_padding)
                * 2 + resources.getDimensionPixelSize(R.dimen.decor_wallpaper_item_width);

        // keep the 63:47 thumbnail aspect ratio
        itemHeight = (int) ((float) resources.getDimensionPixelSize(R.dimen.decor_wallpaper_item_width) / (float) 63
                * 47);

        contentView = FrameLayout.inflate(context, R.layout.fos_decor_theme_item, null);
        initQuery(contentView);

        adapter = new ImageOnlyAdapter(context, items, columnWidth, itemHeight);
        gridView = (PullToRefreshGridView) contentView.findViewById(R.id.gridbase);
        gridView.getRefreshableView().setNumColumns(layoutGrid(columnWidth));
        // A transparent selector stops the grid drawing its default highlight on tapped tiles.
        gridView.getRefreshableView().setSelector(new ColorDrawable(0));

        gridView.setAdapter(adapter);

        // Any exception while handling a tap, such as a position past the end of items, is caught
        // and ignored.
        gridView.getRefreshableView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    if (items != null) {
                        WallpaperItem wi = items.get(position);
                        if (downloadMode) {
                            if (progressDialog == null) {
                                progressDialog = new LoadingDialog2();
                            }
                            progressDialog.show(context, true);

                            // The image is saved as photoName plus .png under the wallpaper
                            // directory, with the progress view shown while it downloads.
                            aq.progress(R.id.progress).download(wi.imageUrl, new File(Setting.wallpaperDir, wi
                                    .photoName + ".png"), new AjaxCallback() {
                                @Override
                                public void callback(String url, Object object, AjaxStatus ajaxStatus) {
                                    this.onDownloaded(url, (File) object, ajaxStatus);
                                }

                                public void onDownloaded(String url, File object, AjaxStatus ajaxStatus) {
                                    // The launcher wallpaper is refreshed only for HTTP 200 with
                                    // an existing file; in every case the dialog is dismissed and
                                    // the view is closed.
                                    if ((ajaxStatus.getCode() != 200) || (object == null) || !object.exists()) {

                                    } else {
                                        Launcher.getLauncher(ThemeListView2.this.context).refreshWallpaper();
                                    }

                                    if (progressDialog != null) {
                                        progressDialog.dismiss();
                                        progressDialog = null;
                                    }
                                    notifyLauncher();
                                }
                            });
                        } else {
                            DecorWallpaperDetail.openDetail(context, wi, directOpen);
                        }

                    }
                } catch (Exception ex) {

                }
            }
        });

        // Pull-down restarts from page 0 and pull-up appends the next page, both with useCache
        // false, which skips the progress dialog and passes true as the fifth argument of
        // NetworkUtils.load.
        gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
                Setting.prepareRefresh(context);
                loadFirstPage(false);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
                Setting.prepareRefresh(context);
                loadNextPage(false);
            }
        });

        loadFirstPage(true);
    }

    /**
     * Keeps the current pageIndex; requestMorePage appends the results to items instead of
     * replacing them.
     */
    public void loadNextPage(boolean useCache) {
        loadFailed = false;

        if (tag == null) {
            String url = CenterDataParser.UrlBuilder.buildWallpaperListUrl(category, pageIndex, itemWidth);
            requestMorePage(url, useCache);
        } else {
            String url = CenterDataParser.UrlBuilder.buildWallpaperSubjectImageListUrl(tag, pageIndex, itemWidth);
            requestMorePage(url, useCache);
        }
    }

    public void loadFirstPage(boolean useCache) {
        loadFailed = false;
        pageIndex = 0;
        // BOTH turns pull-up back on, since an earlier short page may have limited the grid to
        // PULL_FROM_START.
        gridView.setMode(PullToRefreshBase.Mode.BOTH);

        if (tag == null) {
            String url = CenterDataParser.UrlBuilder.buildWallpaperListUrl(category, pageIndex, itemWidth);
            requestPage(url, useCache);
        } else {
            String url = CenterDataParser.UrlBuilder.buildWallpaperSubjectImageListUrl(tag, pageIndex, itemWidth);
            requestPage(url, useCache);
        }
    }

    /**
     * The dialog appears only for cache-allowed loads, that is the first load from reload and
     * category changes in grid state, not for pull refreshes.
     */
    public void requestPage(String url, boolean useCache) {
        if (useCache) {
            if (progressDialog == null) {
                progressDialog = new LoadingDialog2();
            }

            progressDialog.show(context, true);
        }

        // On error the dialog closes, loadFailed is set and updateRefreshTime stamps the pull
        // header and ends the refresh animation; a parsed page goes to handleDom.
        NetworkUtils.load(context, url, null, XmlDom.class, !useCache, true, new NetworkUtils.LoadCallback<XmlDom>() {
            @Override
            public void onLoadError(String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                loadFailed = true;
                ThemeListView2.this.updateRefreshTime(true);
            }

            @Override
            public void onLoadSuccess(XmlDom object, String url) {
                handleDom(object);
            }

            @Override
            public void onLoadFail(NetworkUtils.NetworkFialEnum failType, String msg, String error) {
            }

            @Override
            public void onLoadStart(String reqId) {
            }
        });
    }

    private void handleDom(XmlDom dom) {
        if (dom != null) {
            // parseWallpapers clears the list, then parses this page into it.
            CenterDataParser.UrlBuilder.parseWallpapers(dom, items, listKey, tag);

            // A page with fewer entries than itemWidth is treated as the last one and pull-up is
            // switched off, while a full page moves pageIndex on; e.g. with itemWidth 30, 30
            // entries advance to page 1 and 12 entries stop paging.
            if (items.size() < itemWidth) {
                gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
            } else {
                pageIndex++;
            }

            adapter.notifyDataSetChanged();
        }
    }

    public void requestMorePage(String url, boolean useCache) {
        // Follows requestPage without the dialog, except that the parsed page goes into a separate
        // list and is then appended to items.
        NetworkUtils.load(context, url, null, XmlDom.class, !useCache, true, new NetworkUtils.LoadCallback<XmlDom>() {
            @Override
            public void onLoadError(String url) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                    progressDialog = null;
                }

                loadFailed = true;
                ThemeListView2.this.updateRefreshTime(true);
            }

            @Override
            public void onLoadSuccess(XmlDom object, String url) {
                parseDom(object);
            }

            @Override
            public void onLoadFail(NetworkUtils.NetworkFialEnum failType, String msg, String error) {
            }

            @Override
            public void onLoadStart(String reqId) {
            }

            private void parseDom(XmlDom dom) {
                if (dom != null) {
                    ArrayList<WallpaperItem> moreData = new ArrayList<WallpaperItem>();
                    CenterDataParser.UrlBuilder.parseWallpapers(dom, moreData, listKey, tag);

                    // Same last-page test as handleDom, applied to this page's count alone rather
                    // than the whole list.
                    if (moreData.size() < itemWidth) {
                        gridView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        pageIndex++;
                    }

                    addItems(moreData);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    void addItems(ArrayList<WallpaperItem> moreData) {
        for (WallpaperItem item : moreData) {
            items.add(item);
        }
    }

    /**
     * Does nothing unless loadFailed is set; then it labels the header (fromStart true) or the
     * footer with the current date and time and ends the refresh animation.
     */
    void updateRefreshTime(Boolean fromStart) {
        if (loadFailed) {
            String label = DateUtils.formatDateTime(context, System.currentTimeMillis(),
                    DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

            if (fromStart) {
                gridView.getLoadingLayoutProxy(true, false).setLastUpdatedLabel(resources.getString(R.string.decor_last_update) + " " + label);
            } else {
                gridView.getLoadingLayoutProxy(false, true).setLastUpdatedLabel(resources.getString(R.string.decor_last_update) + " " + label);
            }

            gridView.onRefreshComplete();
        }
    }

    /**
     * The callback is registered before the launcher opens the image picker, so the chosen result
     * reaches handler; 1600 and 1280 are passed on to the launcher unchanged.
     */
    public void openTopPage() {
        registerLauncherCallback();
        Launcher.getLauncher(context).pickImage(true, 1600, 1280);
    }

    public void openBottomPage() {
        registerLauncherCallback();
        Launcher.getLauncher(context).captureImage(true, 1600, 1280);
    }

    /**
     * The result string is posted to handler as a what-1 message, so the detail page opens on the
     * thread that created this view.
     */
    private void registerLauncherCallback() {
        Launcher.getLauncher(context).setImageCallback(new ResultCallback2() {
            @Override
            public void onResult(Object result) {
                String filename = ((String) result);
                Message message = handler.obtainMessage();
                message.obj = filename;
                message.what = 1;
                handler.sendMessage(message);
            }
        });
    }

    /**
     * Clears the launcher image callback first so no later result reaches the handler, then drops
     * the adapter, items, views and layout params, closes any dialog and empties and nulls the
     * handler.
     */
    @Override
    public void notifyLauncher() {
        super.notifyLauncher();

        Launcher.getLauncher(context).setImageCallback((ResultCallback2) null);

        if (adapter != null) {
            adapter = null;
        }

        if (items != null) {
            items.clear();
        }
        gridView = null;
        contentView = null;
        topMenuBar = null;
        gridLayoutParams = null;

        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        handler.removeCallbacksAndMessages(null);
        handler = null;
    }

    /**
     * Returns the grid layout, not the loading or empty page, and null once notifyLauncher has
     * run.
     */
    @Override
    public View getRootView() {
        return contentView;
    }
}
