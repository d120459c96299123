/*
 * Builds a pull-to-refresh grid of theme subjects for one category and starts loading at
 * construction. load shows a LoadingDialog2 and requests the page's XML with an AlbumLoadCallback
 * bound to this host. Results come back through addItems and addToCache, and showLastUpdate closes
 * a pull once loaded is true. Item width, height, spacing, resources and computeColumns are not
 * declared here and come from DecorSizer.
 */
package com.velraNia.mobilecircle.decor;

import android.content.Context;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;

import com.androidquery.util.XmlDom;
import com.ixrinix.CenterDataParser;
import com.miraria.mobiletool.NetworkUtils;
import com.miraria.pulltorefresh.library.PullToRefreshGridView;
import com.velraNia.R;
import com.velraNia.mobilecircle.adapter.AlbumAdapter;
import com.velraNia.mobilecircle.tool.LoadingDialog2;

import java.util.ArrayList;

/** The theme subjects of one style (category), page by page in a grid; AlbumLoadCallback fills it. */
public class DecorHost extends DecorSizer {
    final Context context;
    final String category;
    LoadingDialog2 loader;
    /**
     * Each load resets this to false, and showLastUpdate does nothing while it is false.
     */
    boolean loaded = false;
    /**
     * The page index put into the request URL; load sends whatever value it holds.
     */
    int page = 0;
    /**
     * The list the adapter shows; appends must go through addItems or be followed by
     * notifyDataSetChanged to appear.
     */
    ArrayList<CenterDataParser.SubjectItem> items = new ArrayList();
    /**
     * Filled only through addToCache; nothing in this class reads it back.
     */
    ArrayList<CenterDataParser.SubjectItem> cachedItems = new ArrayList();
    private final PullToRefreshGridView gridView;
    private final AlbumAdapter adapter;
    private final View rootView;

    public DecorHost(Context context, String category) {
        super(context);
        this.context = context;
        this.category = category;
        rootView = LinearLayout.inflate(context, R.layout.fos_decor_album, null);
        // The adapter is given the items list itself, so later appends to that list show after
        // notifyDataSetChanged.
        adapter = new AlbumAdapter(context, items, albumItemWidth, albumItemHeight);
        gridView = (PullToRefreshGridView) rootView.findViewById(R.id.gridbase);
        // The column count is derived from the item width, so the grid's columns follow the item
        // size.
        gridView.getRefreshableView().setNumColumns(computeColumns(albumItemWidth));
        gridView.setAdapter(adapter);
        // Loading starts in the constructor, so the loading dialog shows as soon as a host is
        // created.
        load();
    }

    public void load() {
        loaded = false;
        // A new dialog is created on every call, replacing the reference to the previous one.
        loader = new LoadingDialog2();
        loader.show(context, true);
        NetworkUtils.request(context, CenterDataParser.UrlBuilder.buildThemeSubjectListUrl(category, page, spacingSmall),
                null, XmlDom.class, true, true, new AlbumLoadCallback(this, category));
    }

    void addItems(ArrayList<CenterDataParser.SubjectItem> subjects) {
        items.addAll(subjects);
        adapter.notifyDataSetChanged();
    }

    /**
     * Static and taking the host, so the callback can add to the cache of the host it was given.
     */
    static void addToCache(DecorHost host, ArrayList<CenterDataParser.SubjectItem> subjects) {
        host.cachedItems.addAll(subjects);
    }

    /**
     * fromStart picks which loading layout gets the label: true labels the start layout and false
     * the end one. It is unboxed, so it must not be null.
     */
    void showLastUpdate(Boolean fromStart) {
        if (loaded) {
            String time = DateUtils.formatDateTime(context, System.currentTimeMillis(), 524305);
            gridView.getLoadingLayoutProxy(fromStart, !fromStart).setLastUpdatedLabel(
                    resources.getString(R.string.decor_last_update) + " " + time);
            // This runs only once loaded is true, so a pull started earlier stays open until a
            // later call.
            gridView.onRefreshComplete();
        }
    }

    public View getView() {
        return rootView;
    }
}
