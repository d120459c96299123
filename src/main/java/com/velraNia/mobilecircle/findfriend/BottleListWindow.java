/*
 * Tile view that lists the user's thrown drift bottles page by page. refresh() restarts at page 0
 * and requests that page through MobileApi. BottleListCallback then writes back into the
 * package-visible handler, emptyView, listView and pageIndex fields. onInit closes in two steps:
 * the first call only shows a toast and sets selected.
 */
package com.velraNia.mobilecircle.findfriend;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.TextView;

import com.velraNia.R;
import com.velraNia.Setting;
import com.velraNia.control.BaseTileView;
import com.velraNia.mobilecircle.api.MobileApi;
import com.miraria.mobiletool.ToastUtils;
import com.miraria.pulltorefresh.library.PullToRefreshListView;

public class BottleListWindow extends BaseTileView {
    /**
     * Message code matched on this window's handler when a page has loaded.
     */
    static final int MSG_LOAD_BOTTLES = 20170217;
    TextView emptyView;
    Handler handler;
    PullToRefreshListView listView;
    /**
     * Zero-based page to request; page 0 is the only page whose empty result shows emptyView.
     */
    int pageIndex;
    private int pageSize;
    private Context context;
    private View contentView;

    @Override
    public void updateLayout(AbsoluteLayout.LayoutParams layoutParams) {
        this.bounds = Setting.fromLayoutParams(layoutParams);
        // Content takes the layout's x, width and height but always sits at y 0.
        this.contentView.setLayoutParams(Setting.createLayoutParams(layoutParams.x, 0, layoutParams.width, layoutParams.height));
    }

    @Override
    public void setup() {
        super.setup();
        onInit2();
    }

    public void refresh() {
        this.pageIndex = 0;
        loadBottles();
    }

    @Override
    public void onInit2() {

    }

    @Override
    public void onInit() {
        // On a second call with selected already set, the launcher is notified and contentView is
        // dropped instead of toasting again.
        if (this.selected) {
            notifyLauncher();
            this.contentView = null;
            return;
        }
        ToastUtils.showLongRes(R.string.wnd_back_again);
        this.selected = true;
    }

    private void loadBottles() {
        MobileApi.fetchMyDriftBottles(this.context, this.pageIndex, this.pageSize, new BottleListCallback(this));
    }

    protected BottleListWindow() {
        super(null);
    }
}
