/*
 * Pull-to-refresh handler for the font grid. Pulling down calls Setting.onPullToRefresh and then
 * FontDecorView.refresh, which reloads the list and ends the animation. Pulling up only calls
 * Setting.onPullToRefresh, and the grid is set to pull only from the start.
 */
package com.velraNia.mobilecircle.decor;

import android.widget.GridView;

import com.velraNia.Setting;
import com.miraria.pulltorefresh.library.PullToRefreshBase;

class FontRefreshListener implements PullToRefreshBase.OnRefreshListener2<GridView> {




    final  FontDecorView   fontView;
    FontRefreshListener(FontDecorView   fontView){
        this.fontView = fontView;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.onPullToRefresh(fontView.context);
        fontView.refresh(false);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
        Setting.onPullToRefresh(fontView.context);
    }
}
