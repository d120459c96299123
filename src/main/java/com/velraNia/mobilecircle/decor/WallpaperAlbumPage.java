/*
 * Shows wallpaper subject albums in a paged pull-to-refresh grid. refresh requests page 0 with a
 * WallpaperFirstPageCallback, and loadMore requests the current page with a
 * WallpaperNextPageCallback. Those callbacks fill items, advance page after a full page, and limit
 * the grid to pull-down after a short one. Both requests clear loading, and each callback's
 * onFinish sets it again before calling showLastUpdate. showLastUpdate only updates the label and
 * ends the refresh while loading is set.
 */
package com.velraNia.mobilecircle.decor;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.androidquery.util.XmlDom;
import com.velraNia.R;
import com.velraNia.mobilecircle.adapter.AlbumAdapter;
import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshBase;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;

import java.util.ArrayList;
import java.util.Iterator;

public class WallpaperAlbumPage extends DecorSizer {

    Context context;
    ArrayList<CenterDataParser.SubjectItem> items = new ArrayList();
    boolean loading = false;
    /**
     * Index of the next page to request. refresh resets it to 0 and the page callbacks advance it.
     */
    int page = 0;
    PullToRefreshGridView gridView;
    private View rootView;
    AlbumAdapter adapter;

    public WallpaperAlbumPage(Context context) {
        super(context);
        this.context = context;
        init();
    }

    public void init() {
        this.rootView = LinearLayout.inflate(this.context,
                R.layout.fos_decor_album, null);
        this.adapter = new AlbumAdapter(this.context, this.items,
                this.albumItemWidth, this.albumItemHeight);
        this.gridView = ((PullToRefreshGridView) this.rootView
                .findViewById(R.id.gridbase));
        this.gridView.getRefreshableView().setNumColumns(computeColumns(this.albumItemWidth));
        this.gridView.getRefreshableView().setSelector(new ColorDrawable(0));
        this.gridView.setAdapter(this.adapter);
        this.gridView.setOnRefreshListener(new AlbumRefreshListener(this));
        refresh(true);
    }

    public void refresh(boolean initial) {
        this.loading = false;
        this.page = 0;
        // Pull-up is re-enabled here because an earlier short page may have left the grid in
        // pull-down-only mode.
        this.gridView.setMode(PullToRefreshBase.Mode.BOTH);
        // The callbacks treat fewer results than spacingSmall as the last page, so the same value
        // is sent with each request.
        String url = CenterDataParser.UrlBuilder.buildWallpaperSubjectListUrl(
                this.page, this.spacingSmall);
        requestPage(url, initial);
    }

    public void loadMore(boolean initial) {
        this.loading = false;
        int i = this.spacingSmall;
        String url = CenterDataParser.UrlBuilder.buildWallpaperSubjectListUrl(
                this.page, i);
        requestNextPage(url, initial);
    }

    public void requestPage(String url, boolean initial) {
        NetworkUtils.request(this.context, url, null, XmlDom.class,
                !initial, true, new WallpaperFirstPageCallback(this));
    }

    public void requestNextPage(String url, boolean initial) {
        NetworkUtils.request(this.context, url, null, XmlDom.class,
                !initial, true, new WallpaperNextPageCallback(this));
    }

    /**
     * Appends in order without filtering duplicates.
     */
    void addItems(ArrayList<CenterDataParser.SubjectItem> subjects) {
        Iterator iterator = subjects.iterator();
        while (true) {
            if (!iterator.hasNext()) {
                return;
            }
            CenterDataParser.SubjectItem subject = (CenterDataParser.SubjectItem) iterator
                    .next();
            this.items.add(subject);
        }
    }

    /**
     * fromStart selects the header (true) or the footer (false) loading layout, since
     * getLoadingLayoutProxy receives it and its negation. The page callbacks pass true, so the
     * header label is the one updated.
     */
    void showLastUpdate(Boolean fromStart) {
        if (this.loading) {
            Context context = this.context;
            long now = System.currentTimeMillis();
            int flags = 524305;
            String updateTime = DateUtils.formatDateTime(context, now, flags);
            this.gridView.getLoadingLayoutProxy(fromStart.booleanValue(),
                    !fromStart.booleanValue()).setLastUpdatedLabel(
                    this.resources.getString(R.string.decor_last_update) + " "
                            + updateTime);
            this.gridView.onRefreshComplete();
        }
    }

    public View getView() {
        return rootView;
    }
}
